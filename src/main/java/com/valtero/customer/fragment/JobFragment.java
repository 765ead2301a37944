/*
 * Hosts a two-tab pager of job lists: current jobs and completed jobs, each built by
 * JobListFragment.createInstance with a status key. onViewCreated wires the adapter and tab strip,
 * then opens the tab held in the public page field, so page must be set before the view is
 * created. setPage can move the pager later, and onResume refreshes the adapter each time the
 * fragment returns.
 */
package com.valtero.customer.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.valtero.customer.R;
import com.valtero.customer.widget.view.PagerSlidingTabStrip;

public class JobFragment extends Fragment {
    /**
     * Index of the tab opened first: 0 for current jobs, 1 for completed jobs.
     */
    public int page = 0;

    private ViewPager viewPager;
    private MyFragmentPagerAdapter adapter;

    @Override
    public void onResume() {
        super.onResume();

        // adapter is created in onViewCreated, which runs before onResume, so it is non-null here.
        adapter.notifyDataSetChanged();
    }

    public JobFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_job, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        viewPager = (ViewPager) view.findViewById(R.id.viewpager);
        adapter = new MyFragmentPagerAdapter(getChildFragmentManager());
        PagerSlidingTabStrip tabStrip = (PagerSlidingTabStrip) view.findViewById(R.id.tabs);
        viewPager.setAdapter(adapter);
        tabStrip.setViewPager(viewPager);

        adapter.notifyDataSetChanged();

        // Applied after the adapter is attached, so the index refers to an existing page.
        viewPager.setCurrentItem(page);
    }

    /**
     * Inner, non-static class, so the getString calls in tabTitles use the enclosing fragment and
     * need it attached when the adapter is built.
     */
    public class MyFragmentPagerAdapter extends FragmentStatePagerAdapter {
        final int PAGE_COUNT = 2;
        private final String tabTitles[] = {
                getString(R.string.job_current),
                getString(R.string.job_complete)
        };

        MyFragmentPagerAdapter(FragmentManager fragmentManager) {
            // Only the visible page's fragment reaches the resumed state; off-screen pages stay at
            // most started.
            super(fragmentManager, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        @Override
        public int getCount() {
            return PAGE_COUNT;
        }

        @Override
        public Fragment getItem(int position) {
            // Any position other than 0 yields the completed list; getCount limits positions to 0
            // and 1.
            if (position == 0) {
                return JobListFragment.createInstance("current");
            } else {
                return JobListFragment.createInstance("completed");
            }
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles use the same order as getItem: index 0 is current and index 1 is completed.
            return tabTitles[position];
        }
    }

    public void setPage(int page) {
        // Moves only when the completed tab (index 1) is not showing; requires the view to exist,
        // since viewPager is assigned in onViewCreated.
        if (viewPager.getCurrentItem() != 1)
            viewPager.setCurrentItem(page);
    }
}
