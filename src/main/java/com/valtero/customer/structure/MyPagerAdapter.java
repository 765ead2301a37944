/*
 * Supplies a two-page invoice pager: page 0 lists unpaid invoices and page 1 paid ones, each as a
 * new ListInvoiceFragment told its status both by a "statusInvoice" argument and by setIsPaid.
 * Page titles come from string resources through the Context that setContext must supply before
 * getPageTitle is called.
 */
package com.valtero.customer.structure;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.valtero.customer.R;
import com.valtero.customer.fragment.ListInvoiceFragment;

public class MyPagerAdapter extends FragmentStatePagerAdapter {

    private Context context;

    public MyPagerAdapter(FragmentManager fragmentManager) {
        // BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT lets only the visible page reach the resumed
        // state; off-screen pages stay started.
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    public void setContext(Context context) {
        this.context = context;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Both titles are looked up on every call, and context is null until setContext runs, so
        // an earlier call throws.
        String status = context.getResources().getString(R.string.status);
        String paid = context.getResources().getString(R.string.paid);

        if (position == 0) {
            return status;
        }

        // Any position other than 0 gets the paid title, matching getItem's else branch.
        return paid;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = new ListInvoiceFragment();
        Bundle args = new Bundle();
        if (position == 0) {
            args.putString("statusInvoice", "NotPaid");
            ((ListInvoiceFragment) fragment).setIsPaid(false);
        } else {
            args.putString("statusInvoice", "Paid");
            ((ListInvoiceFragment) fragment).setIsPaid(true);
        }

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes notifyDataSetChanged discard and rebuild every page rather than keep
        // the existing fragments.
        return POSITION_NONE;
    }

}
