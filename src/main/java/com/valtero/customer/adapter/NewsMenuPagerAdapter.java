/*
 * Supplies the two tabs of a news screen: position 1 is a NewsListFragment for "promotion" and
 * every other position one for "news", titled from the matching string resources.
 */
package com.valtero.customer.adapter;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.valtero.customer.R;
import com.valtero.customer.fragment.NewsListFragment;

public class NewsMenuPagerAdapter extends FragmentPagerAdapter {
    private final String[] tabTitles;
    private static final int PAGE_COUNT = 2;

    public NewsMenuPagerAdapter(@NonNull FragmentManager fm, Context context) {
        // With this behaviour only the visible tab's fragment is resumed; the other stays at most
        // started.
        super(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        // Order must match getItem: index 0 is news, index 1 promotion.
        tabTitles = new String[]{
                context.getString(R.string.news),
                context.getString(R.string.promotion)
        };
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 1:
                return NewsListFragment.newInstance("promotion");
            default:
                return NewsListFragment.newInstance("news");
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabTitles[position];
    }

    @Override
    public int getCount() {
        return PAGE_COUNT;
    }
}
