/*
 * Pager adapter that records each fragment it instantiates, keyed by position, so callers can
 * reach live pages. Entries are added after the superclass creates or restores a fragment and
 * removed before it destroys one.
 */
package com.valtero.customer.widget.powerup;

import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

/**
 * Keeps track of the fragments currently instantiated by the pager, by position.
 */
public abstract class SmartFragmentStatePagerAdapter extends FragmentStatePagerAdapter {

    //
    // Variable
    //

    private final SparseArray<Fragment> registeredFragments = new SparseArray<>();

    //
    // Constructor
    //

    public SmartFragmentStatePagerAdapter(FragmentManager fragmentManager) {
        // With this behavior only the current page's fragment is resumed; the others stay at most
        // started.
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    //
    // Life Cycle times
    //

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        // The stored fragment is whatever super returned, which may be a restored instance rather
        // than a new one.
        registeredFragments.put(position, fragment);
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        registeredFragments.remove(position);
        super.destroyItem(container, position, object);
    }

    //
    // Getters
    //

    public Fragment getRegisteredFragment(int position) {
        // Returns null for any position not currently instantiated.
        return registeredFragments.get(position);
    }

}
