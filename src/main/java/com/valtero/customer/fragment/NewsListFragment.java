/*
 * Shows one tab of news items, either news or promotions, chosen by the string given to
 * newInstance and kept in the fragment arguments. onCreateView and every onResume call
 * onCloseDialog, which builds a fresh list and adapter and then asks NewsViewModel for that tab's
 * items for the current user. The first non-null network response detaches the observer. It then
 * either fills the shared list and refreshes the adapter, or hides the list and shows the empty
 * message. Tapping an item opens NewsDetailActivity and marks the item as seen.
 */
package com.valtero.customer.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringDef;
import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valtero.customer.R;
import com.valtero.customer.activity.NewsDetailActivity;
import com.valtero.customer.adapter.NewsAdapter;
import com.valtero.customer.api.NetworkResponse;
import com.valtero.customer.base.BaseFragment;
import com.valtero.customer.extensions.CommonExtension;
import com.valtero.customer.model.News;
import com.valtero.customer.services.User;
import com.valtero.customer.utils.LocaleManager;
import com.valtero.customer.viewmodel.NewsViewModel;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

public class NewsListFragment extends BaseFragment {
    /**
     * Tab values accepted by newInstance, checked at compile time through the Tabs annotation.
     */
    public static final String NEWS = "news";
    public static final String PROMOTION = "promotion";
    private static final String ARG_PARAM1 = "tab";
    private final String TAG = getClass().getSimpleName();

    /**
     * Read from the arguments in onCreate; it stays null if no arguments were set and is then
     * passed unchanged to the view model.
     */
    private String tab;

    private RecyclerView rcvNewsList;
    private TextView tvNoNews;

    private NewsAdapter newsAdapter;
    /**
     * Backing list held by the adapter; refreshNews changes it in place, so the adapter sees new
     * items without being replaced.
     */
    private List<News> newsList;
    private NewsViewModel viewModel;

    /**
     * Stores the tab in the arguments bundle so it is still there when the system re-creates the
     * fragment, which a constructor parameter would not be.
     */
    public static NewsListFragment newInstance(@Tabs String tab) {
        NewsListFragment fragment = new NewsListFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, tab);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            tab = getArguments().getString(ARG_PARAM1);
        }
        viewModel = new ViewModelProvider(this).get(NewsViewModel.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_news_list, container, false);
        bindView(view);
        onCloseDialog();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        onCloseDialog();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ViewCompat.setOnApplyWindowInsetsListener(rcvNewsList, new OnApplyWindowInsetsListener() {
            @Override
            public WindowInsetsCompat onApplyWindowInsets(@NonNull View view, @NonNull WindowInsetsCompat insets) {
                Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
                // Sets the bottom padding to the bottom system bar height plus
                // CommonExtension.getPx(8), so the last item can scroll clear of the bar; left,
                // top and right padding keep their laid-out values.
                view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), systemBars.bottom + CommonExtension.getPx(8));
                return insets;
            }
        });
    }

    /**
     * Replaces the list and adapter each time it runs, so a reload starts empty until the next
     * response arrives; the language flag is read once here and handed to the adapter.
     */
    private void initView() {
        newsList = new ArrayList<>();
        newsAdapter = new NewsAdapter(newsList, LocaleManager.isThaiLanguage(getActivity()),
                this::openNewsDetail);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        rcvNewsList.setLayoutManager(linearLayoutManager);

        // The count check stops a second divider from stacking on the same RecyclerView when
        // initView runs again on resume.
        if (getContext() != null && rcvNewsList.getItemDecorationCount() == 0) {
            rcvNewsList.addItemDecoration(
                    new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        }

        rcvNewsList.setAdapter(newsAdapter);
    }

    private void bindView(View view) {
        rcvNewsList = view.findViewById(R.id.rcv_news);
        tvNoNews = view.findViewById(R.id.tv_msg);
    }

    /**
     * The loading indicator stays up until onNewList gets a non-null response; the observer is
     * bound to the view lifecycle, so it is dropped when the view is destroyed.
     */
    private void callNewsList() {
        showLoading();
        final LiveData<NetworkResponse<List<News>>> newsList = viewModel.getNewsList(tab,
                User.getUserId());
        Observer<NetworkResponse<List<News>>> observer = response -> onNewList(newsList, response);
        newsList.removeObservers(this);
        newsList.observe(getViewLifecycleOwner(), observer);
    }

    /**
     * A null response is ignored and the loading indicator stays shown. The first non-null one
     * removes observers so later emissions do not refresh again. A failed status and a successful
     * but null or empty list both end in showDataEmpty.
     */
    private void onNewList(LiveData<NetworkResponse<List<News>>> newsList,
                           NetworkResponse<List<News>> response) {
        if (response != null) {
            newsList.removeObservers(this);
            dismissLoading();
            if (NetworkResponse.SUCCESS == response.status) {
                if (response.data != null && !response.data.isEmpty()) {
                    refreshNews(response.data);
                } else {
                    showDataEmpty();
                }
            } else {
                showDataEmpty();
            }
        }
    }

    private void refreshNews(List<News> newsList) {
        // Both visibilities are set because an earlier showDataEmpty may have hidden the list.
        tvNoNews.setVisibility(View.GONE);
        rcvNewsList.setVisibility(View.VISIBLE);
        this.newsList.clear();
        this.newsList.addAll(newsList);
        newsAdapter.notifyDataSetChanged();
    }

    private void showDataEmpty() {
        tvNoNews.setVisibility(View.VISIBLE);
        rcvNewsList.setVisibility(View.GONE);
    }

    /**
     * An item already seen is passed as the whole object, while an unseen one is passed only by
     * id; seen is set after launching, so a second tap takes the object path.
     */
    private void openNewsDetail(News news) {
        if (news.isSeen()) {
            NewsDetailActivity.startActivity(getContext(), null, news);
        } else {
            NewsDetailActivity.startActivity(getContext(), news.getId(), null);
        }
        news.setSeen(true);

    }

    /**
     * Runs from onCreateView and onResume, so each return to the fragment reloads the tab from the
     * network.
     */
    private void onCloseDialog() {
        initView();
        callNewsList();
    }

    /**
     * Limits newInstance arguments to NEWS or PROMOTION; with source retention it serves only the
     * compiler and lint.
     */
    @StringDef({NEWS, PROMOTION})
    @Retention(RetentionPolicy.SOURCE)
    @interface Tabs {
    }
}
