/*
 * Builds the news screen: a pager of menu pages with a tab strip bound to it. When the fragment is
 * created with a news id, it also starts that item's detail activity. The id travels in the
 * fragment arguments, so it is still there when the fragment is recreated.
 */
package com.valtero.customer.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.valtero.customer.R;
import com.valtero.customer.activity.NewsDetailActivity;
import com.valtero.customer.adapter.NewsMenuPagerAdapter;
import com.valtero.customer.widget.view.PagerSlidingTabStrip;

/**
 * News and promotion tabs. Given a news id, that item's detail opens once on top.
 */
public class NewsFragment extends Fragment {
    private static final String ARG_NEWS_ID = "news_id";

    /**
     * A null newsId is stored as given and starts no detail.
     */
    public static NewsFragment newInstance(@Nullable String newsId) {
        NewsFragment fragment = new NewsFragment();
        Bundle args = new Bundle();
        args.putString(ARG_NEWS_ID, newsId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_news, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ViewPager viewPager = view.findViewById(R.id.viewpager);
        PagerSlidingTabStrip tabs = view.findViewById(R.id.tabs);
        // The pager adapter is given the child fragment manager, which ties whatever fragments it
        // manages to this fragment.
        viewPager.setAdapter(new NewsMenuPagerAdapter(getChildFragmentManager(), requireContext()));
        tabs.setShouldExpand(true);
        tabs.setViewPager(viewPager);

        String newsId = getArguments() != null ? getArguments().getString(ARG_NEWS_ID) : null;
        // savedInstanceState is null only on first creation, so after a rotation or restore the
        // detail is not started again even though the argument is still set.
        if (savedInstanceState == null && newsId != null) {
            NewsDetailActivity.startActivity(requireContext(), newsId, null);
        }
    }
}
