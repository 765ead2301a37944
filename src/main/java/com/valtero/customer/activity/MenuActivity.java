/*
 * Hosts the customer app's main screen: a navigation drawer whose menu is rebuilt from the login
 * state, and a content frame holding one fragment at a time. The field fragment always holds the
 * last committed fragment, and changeScreenTo, deep links, the back callbacks and EventBus events
 * swap it. onCreate wires the views, back handling, window insets and the drawer, then starts the
 * startup network checks. onResume and onPause toggle isTransactionSafe and the local broadcast
 * receiver, so delayed fragment swaps are dropped and broadcasts go unhandled outside the resumed
 * state. Unread chat, unread news and overdue-invoice results come back through LiveData or OkHttp
 * callbacks and reach the UI on the main thread, with badge counts relayed through EventBus into
 * this activity's own subscribers.
 */
package com.valtero.customer.activity;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import android.window.OnBackInvokedDispatcher;

import androidx.activity.EdgeToEdge;
import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.material.button.MaterialButton;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;
import com.valtero.customer.FreeCreditV2Fragment;
import com.valtero.customer.R;
import com.valtero.customer.ValteroApp;
import com.valtero.customer.adapter.CustomExpandAdapter;
import com.valtero.customer.analytics.AnalyticService;
import com.valtero.customer.api.API;
import com.valtero.customer.api.CallApi;
import com.valtero.customer.api.HttpClient;
import com.valtero.customer.api.OkHttpService;
import com.valtero.customer.api.base.ResponseApi;
import com.valtero.customer.base.LocationBeginActivity;
import com.valtero.customer.dialog.CommonDlg;
import com.valtero.customer.dialog.RatingJobDlg;
import com.valtero.customer.event.BadgeEvent;
import com.valtero.customer.event.OpenMenuEvent;
import com.valtero.customer.event.RatingDialogEvent;
import com.valtero.customer.eventbus.ChatBadgeEvent;
import com.valtero.customer.eventbus.ChatUnreadEvent;
import com.valtero.customer.eventbus.LoginEvent;
import com.valtero.customer.extensions.DialogBuilder;
import com.valtero.customer.fragment.FavoriteDriverFragment;
import com.valtero.customer.fragment.InvoiceFragment;
import com.valtero.customer.fragment.JobFragment;
import com.valtero.customer.fragment.MainHomeFragment;
import com.valtero.customer.fragment.NewsFragment;
import com.valtero.customer.fragment.ProfileFragment;
import com.valtero.customer.fragment.WalletFragment;
import com.valtero.customer.fragment.WebViewDlgFragment;
import com.valtero.customer.interfaces.OnSingleClickListener;
import com.valtero.customer.model.NewsUnreadItem;
import com.valtero.customer.model.ResChatUnread;
import com.valtero.customer.model.SampleTO;
import com.valtero.customer.model.State;
import com.valtero.customer.remaster.constants.PermissionCode;
import com.valtero.customer.remaster.dialogs.SaveContactDialog;
import com.valtero.customer.services.AppCountPref;
import com.valtero.customer.services.User;
import com.valtero.customer.services.UserEventListener;
import com.valtero.customer.utils.LocaleManager;
import com.valtero.customer.utils.NotificationReceiverListener;
import com.valtero.customer.utils.ValteroLog;
import com.valtero.customer.utils.Utils;
import com.valtero.customer.viewmodel.MenuViewModel;
import com.valtero.customer.widget.view.BadgeView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kotlin.Unit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;
import org.koin.android.compat.ViewModelCompat;

import timber.log.Timber;

public class MenuActivity extends LocationBeginActivity {

    private static final String TAG = MenuActivity.class.getSimpleName();

    /**
     * Request code for LoginMainActivity; onActivityResult matches it to refresh badges, warnings
     * and the visible screen after a login attempt.
     */
    public static final int REQ_LOG_IN = 1110;
    /**
     * Local broadcast action names; the receiver built by onNewNotification turns the invoice and
     * job ones into dialogs.
     */
    public static final String ACTION_NEW_INVOICE = "new_invoice", ACTION_WAITING = "waiting", ACTION_PENDING_INVOICE = "pending_invoice", ACTION_ACCEPTED_JOB = "accepted_job", ACTION_COMPLETED_JOB = "completed_job", ACTION_CHANGED_DRIVER = "changed_driver";
    public static final String ACTION_FAIL = "fail", ACTION_COMPLETE = "complete";
    /**
     * Message code handled by the Handler created in onCreate to start the overdue-invoice check.
     */
    public static final int MSG_CHECK_INV_NOT_PAID = 11110;

    /**
     * Shared OkHttp client that loadPromotion sends its request through.
     */
    private final OkHttpClient okHttpClient = OkHttpService.getClient();

    /**
     * Badge on the toolbar menu button; it shows a number for unread news, or a blank two-space
     * badge for unread chat.
     */
    private BadgeView tvBadgeMenu;
    private View titleHome;
    private TextView title;
    private DrawerLayout mDrawerLayout;
    private View mLayoutDrawer;
    private View viewFeedbackUs;
    private ProgressBar mLoading;
    private MenuViewModel viewModel;

    private CustomExpandAdapter listAdapter;
    /**
     * Menu group rows and their child lists, keyed by title. prepareListMenu clears and refills
     * both in place, so they stay the same objects that setUpDrawer handed to CustomExpandAdapter;
     * every child list is empty, so each group acts as a single tap target.
     */
    private final List<SampleTO> listDataHeader = new ArrayList<>();
    private final HashMap<String, List<String>> listDataChild = new HashMap<>();
    private final MyUserEventListener userEventListener = new MyUserEventListener();

    /**
     * Fragment currently committed to R.id.content_frame. setUpDrawer assigns it during onCreate,
     * and later code compares its class to decide whether a navigation is a no-op or needs a fresh
     * instance.
     */
    private Fragment fragment = null;

    /**
     * Time in milliseconds of the last back press on the home screen; a second press within 2000
     * ms of it leaves.
     */
    private long backPressed = 0;

    private final DrawerLayout.DrawerListener mDrawerListener = new DrawerLayout.DrawerListener() {
        @Override
        public void onDrawerSlide(View drawerView, float slideOffset) {

        }

        // Rebuilds the menu each time the drawer opens, so the items match the current login state
        // even if it changed while the drawer was closed.
        @Override
        public void onDrawerOpened(View drawerView) {
            runOnUiThread(() -> {
                prepareListMenu();
                listAdapter.notifyDataSetChanged();
            });
        }

        @Override
        public void onDrawerClosed(View drawerView) {

        }

        @Override
        public void onDrawerStateChanged(int newState) {

        }
    };
    /**
     * Guards initLocalReceiver against registering mLocalReceiver a second time.
     */
    private boolean isBroadcastRegistered = false;
    /**
     * Set when returning from the login screen; apiCheckInvoiceNotPaid clears it when it runs.
     */
    private boolean fromLogIn = false;

    /**
     * Extra from the launching intent; "jobMenu" makes setUpDrawer open the history screen instead
     * of home.
     */
    String navigateTo;
    private final BroadcastReceiver mLocalReceiver = onNewNotification();
    private AlertDialog notificationDialog;
    /**
     * True between onResume and onPause. Delayed fragment swaps and logout check it, because
     * committing a transaction after the activity state is saved throws IllegalStateException.
     */
    private boolean isTransactionSafe = true;
    private MaterialButton mBtnRatingOk, mBtnRatingCancel;
    private TextView mTvShouldRating;
    /**
     * Overlay views for the prompt shown when several jobs wait for a rating, driven by
     * setBadgeRating.
     */
    private View mLayoutBlockContent, mLayoutShouldRating;

    /**
     * Keeps at most one notification dialog on screen: any earlier one still showing is dismissed
     * and replaced by the new one. Nothing is shown while the activity is finishing or destroyed,
     * since its window can no longer host a dialog.
     */
    private void showNotificationDialog(AlertDialog dialog) {
        if (!isFinishing() && !isDestroyed()) {
            if (notificationDialog != null && notificationDialog.isShowing()) {
                notificationDialog.dismiss();
            }

            notificationDialog = dialog;
            notificationDialog.show();
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        // Wraps the base context with the stored locale so resources resolve in the chosen
        // language from the start.
        super.attachBaseContext(LocaleManager.setLocale(base));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Handles a deep link delivered to an existing instance, the same way onCreate handles the
        // launching intent.
        initDeepLink(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        isTransactionSafe = true;
        // Registration is tied to the foreground, so broadcasts arriving while paused never become
        // dialogs.
        initLocalReceiver();
    }

    @Override
    protected void onPause() {
        super.onPause();
        isTransactionSafe = false;
        destroyLocalReceiver();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches this activity from the static User listeners and from EventBus so neither keeps
        // calling into a destroyed activity.
        User.removeListener(userEventListener);
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void init() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The locale is applied before super.onCreate and before the layout inflates, so views use
        // the chosen language.
        LocaleManager.setLocale(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu);
        viewModel = ViewModelCompat.getViewModel(this, MenuViewModel.class);

        // Android 13 and later route back gestures through OnBackInvokedDispatcher; older versions
        // use the OnBackPressedCallback below. Both follow the same rule: away from home, back
        // returns to home; on home, a first press shows a toast and a second within 2000 ms
        // leaves. Example: presses at 10000 ms and 11500 ms exit, since 10000 + 2000 > 11500;
        // presses at 10000 ms and 12500 ms only show the toast twice.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getOnBackInvokedDispatcher().registerOnBackInvokedCallback(OnBackInvokedDispatcher.PRIORITY_DEFAULT, () -> {
                if (!fragment.getClass().equals(MainHomeFragment.class)) {
                    // "Book Now" has no case in changeScreenTo, so it falls to the default branch,
                    // which opens MainHomeFragment.
                    changeScreenTo("Book Now");
                } else {
                    if (backPressed + 2000 > System.currentTimeMillis()) {
                        // Hands the second press to the activity's back dispatcher to leave; the
                        // pre-13 path calls finish directly.
                        getOnBackPressedDispatcher().onBackPressed();
                    } else {
                        Toast.makeText(this, getResources().getString(R.string.msg_exit), Toast.LENGTH_SHORT).show();
                    }
                    backPressed = System.currentTimeMillis();
                }
            });
        } else {
            getOnBackPressedDispatcher().addCallback(new OnBackPressedCallback(true) {
                @Override
                public void handleOnBackPressed() {
                    if (!fragment.getClass().equals(MainHomeFragment.class)) {
                        changeScreenTo("Book Now");
                    } else {
                        if (backPressed + 2000 > System.currentTimeMillis()) {
                            finish();
                        } else {
                            Toast.makeText(MenuActivity.this, getResources().getString(R.string.msg_exit), Toast.LENGTH_SHORT).show();
                        }
                        backPressed = System.currentTimeMillis();
                    }
                }
            });
        }

        // Registers for the @Subscribe methods below; onDestroy unregisters.
        EventBus.getDefault().register(this);
        viewFeedbackUs = findViewById(R.id.layout_feedback_us);
        mLayoutDrawer = findViewById(R.id.layout_drawer);

        // Edge to edge
        EdgeToEdge.enable(this);
        // Applies the system bar insets to three views: the app bar gets the top and side insets,
        // the rating panel gets the bottom inset, and the drawer content gets all four. The insets
        // are returned unconsumed so other views still see them. mLayoutShouldRating is assigned
        // further down in onCreate; this listener reads it only when insets are dispatched.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.app_bar), new OnApplyWindowInsetsListener() {
            @NonNull
            @Override
            public WindowInsetsCompat onApplyWindowInsets(@NonNull View v, @NonNull WindowInsetsCompat insets) {
                Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
                Timber.d("insert : %s", systemBars);
                v.setPadding(systemBars.left, systemBars.top, systemBars.right, 0);
                mLayoutShouldRating.setPadding(mLayoutShouldRating.getPaddingLeft(), mLayoutShouldRating.getPaddingTop(), mLayoutShouldRating.getPaddingRight(), systemBars.bottom);
                mLayoutDrawer.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
                return insets;
            }
        });

        Toolbar topToolbar = findViewById(R.id.inc_toolbar);
        setSupportActionBar(topToolbar);
        ActionBar actionBar = getSupportActionBar();
        // Replaces the toolbar content with the ab_menu layout, which holds the menu button, both
        // title views and the badge.
        actionBar.setCustomView(R.layout.ab_menu);
        actionBar.setDisplayShowCustomEnabled(true);

        View view = actionBar.getCustomView();
        View imgBack = view.findViewById(R.id.home);
        // The menu button toggles the drawer open or closed.
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!mDrawerLayout.isDrawerOpen(mLayoutDrawer))
                    mDrawerLayout.openDrawer(mLayoutDrawer);
                else mDrawerLayout.closeDrawer(mLayoutDrawer);
            }
        });

        // There are two title modes: the plain text title for inner screens and titleHome for the
        // home screen. Every screen change makes exactly one of them visible.
        title = view.findViewById(R.id.title);
        title.setText(getString(R.string.home));
        title.setVisibility(View.GONE);

        titleHome = view.findViewById(R.id.layout_title_home_menu);

        TextView tvBadge = view.findViewById(R.id.txt_badge);
        tvBadgeMenu = new BadgeView(this, tvBadge);

        mLoading = findViewById(R.id.loading_bar);
        mLoading.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(this, R.color.color_btn_primary), PorterDuff.Mode.SRC_ATOP);

        mLayoutBlockContent = findViewById(R.id.layout_block_content);
        mLayoutShouldRating = findViewById(R.id.layout_should_rating);
        mTvShouldRating = findViewById(R.id.tv_should_rating_desc);
        mBtnRatingOk = findViewById(R.id.btn_rating_ok);
        mBtnRatingCancel = findViewById(R.id.btn_rating_cancel);

        navigateTo = getIntent().getStringExtra("navigateTo");

        setUpDrawer();
        User.addListener(userEventListener);

        // Message-based trigger for the overdue-invoice check; returning false leaves the message
        // unconsumed, so the Handler's own handleMessage still runs.
        Handler mHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case MSG_CHECK_INV_NOT_PAID:

                        // ValteroApp.isWarningNotPaidInvoice is process-wide, so the
                        // overdue-invoice check runs at most once until logout resets it.
                        if (!ValteroApp.isWarningNotPaidInvoice) {
                            apiCheckInvoiceNotPaid();
                        }
                        break;
                }

                return false;
            }
        });

        // At startup the check runs only for a logged-in user; after a login, onActivityResult
        // calls apiCheckInvoiceNotPaid directly instead.
        if (User.isLoggedIn() && !fromLogIn) {
            mHandler.sendEmptyMessage(MSG_CHECK_INV_NOT_PAID);
        }

        // For a logged-in user, also requests the waiting-rating count and the unread chat count;
        // the chat result reaches the badge through apiChatUnread.
        if (User.isLoggedIn()) {
            CallApi.call(this).getNoOfWaitingRating();

            apiChatUnread();
        }

        viewFeedbackUs.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                changeScreenTo("Feedback us");
            }
        });

        // The shared loading flag in MenuViewModel drives the progress bar; setShowLoading lets
        // callers on any thread change it.
        viewModel.getLoading().observe(this, isLoading -> {
            if (isLoading) {
                mLoading.setVisibility(View.VISIBLE);
            } else {
                mLoading.setVisibility(View.GONE);
            }
        });

        // Startup order: the deep link in the launching intent may replace the fragment set by
        // setUpDrawer, followed by the one-time inactive warning, the news badge fetch and the
        // server-closure banner.
        initDeepLink(getIntent());
        alertWarningInactive();
        apiNewsUnread();
        initWarningCloseServer();
    }

    /**
     * Shows a dismissible banner with the server-closure warning from the app config, in Thai or
     * English by the current locale; a null or empty text hides the banner.
     */
    private void initWarningCloseServer() {
        View layout = findViewById(R.id.layout_warning_close_server);
        TextView tvWarning = findViewById(R.id.tv_warning_close_server);
        View ivClose = findViewById(R.id.iv_close_warning_close_server);

        String warning;
        if (LocaleManager.isThaiLanguage(this)) {
            warning = ValteroApp.getAppConfig().getWarningCloseServerTh();
        } else {
            warning = ValteroApp.getAppConfig().getWarningCloseServerEn();
        }

        if (!TextUtils.isEmpty(warning)) {
            tvWarning.setText(warning);
            // Selecting the TextView lets marquee-ellipsized text scroll.
            tvWarning.setSelected(true);
            layout.setVisibility(View.VISIBLE);
        } else {
            layout.setVisibility(View.GONE);
        }

        ivClose.setOnClickListener(v -> layout.setVisibility(View.GONE));
    }

    /**
     * Routes by URI path. /neworder and /news open for anyone; /freecredit, /dashboard, /favorite
     * and /invoice need a logged-in user and are ignored otherwise. An intent without data does
     * nothing. Unlike changeScreenTo, the /news-with-id and /invoice branches commit at once,
     * without the 300 ms delay or the isTransactionSafe check.
     */
    private void initDeepLink(@NotNull Intent intent) {
        Uri uri = intent.getData();
        if (null != uri) {
            "paymentSetting".equals(uri.getQueryParameter("tab"));

            if ("/neworder".equals(uri.getPath())) {
                changeScreenTo("Book Now");
                return;
            } else if ("/news".equals(uri.getPath())) {
                ValteroLog.d(TAG, "onCreate() -> deep link to news");

                // With a newsId the news screen opens on that item; without one the plain news
                // list opens. This branch has no return, so control reaches the login check below,
                // where no later path matches.
                String newsId = uri.getQueryParameter("newsId");
                if (newsId != null) {
                    fragment = NewsFragment.newInstance(newsId);
                    title.setText(getString(R.string.news_and_promotion));
                    title.setVisibility(View.VISIBLE);
                    titleHome.setVisibility(View.GONE);
                    getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_left).replace(R.id.content_frame, fragment).commit();
                } else {
                    changeScreenTo("News");
                }
            }

            if (!User.isLoggedIn()) {
                return;
            }

            if ("/freecredit".equals(uri.getPath())) {
                changeScreenTo("Free Credit");
                return;
            } else if ("/dashboard".equals(uri.getPath())) {
                String jid = uri.getQueryParameter("jid");
                // jid is the job to open in detail on page 0; a missing jid opens only the history
                // list.
                changeJobHistory(jid, 0);
                return;
            } else if ("/favorite".equals(uri.getPath())) {
                changeScreenTo("Favorite Driver");
                return;
            } else if ("/invoice".equals(uri.getPath())) {
                ValteroLog.d(TAG, "onCreate() -> deep link to invoice");

                String invoiceId = uri.getQueryParameter("invoiceId");
                // The invoice id is set on the new fragment before the commit, so it is present
                // when the fragment attaches.
                fragment = new InvoiceFragment();
                ((InvoiceFragment) fragment).invoiceId = invoiceId;
                title.setText(getString(R.string.payment));
                title.setVisibility(View.VISIBLE);
                titleHome.setVisibility(View.GONE);
                getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_left).replace(R.id.content_frame, fragment).commit();
                return;
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Result of the contact-permission request. On grant, the contact dialog opens only while
        // the home screen is shown; a denial, or an empty result from a cancelled request, shows a
        // short "Fail" toast.
        if (requestCode == PermissionCode.REQ_CODE_PERMISSION_READ_CONTACT) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (fragment.getClass() == MainHomeFragment.class) {
                    SaveContactDialog.create(this).showContact();
                }
            } else {
                Toast.makeText(this, "Fail", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Sets the process-wide flag before the request goes out, so later triggers skip the check
     * even if this request fails. A server answer is shown only when its body parses as JSON with
     * code 200 and a non-empty message in the current language; the dialog cannot be cancelled,
     * and its button opens the Payment screen. onFailure does nothing.
     */
    private void apiCheckInvoiceNotPaid() {
        fromLogIn = false;
        ValteroApp.isWarningNotPaidInvoice = true;

        CallApi.call(this).doGetInvoiceOverDue(User.getUserId(), new Callback() {
            @Override
            public void onFailure(@NotNull Call call, @NotNull IOException e) {

            }

            @Override
            public void onResponse(@NotNull Call call, @NotNull Response response) throws IOException {
                try {
                    // The body is read on the OkHttp worker thread; only the dialog work moves to
                    // the UI thread.
                    String data = response.body().string();
                    if (response.isSuccessful()) {
                        ValteroLog.d(TAG, "Check invoice not paid response : " + data);

                        if (!TextUtils.isEmpty(data.trim())) {
                            final JSONObject jsonObject = new JSONObject(data);

                            MenuActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        if (jsonObject.getInt("code") == 200) {
                                            boolean isTh = LocaleManager.isThaiLanguage(MenuActivity.this);
                                            // Picks descTH for Thai and descEng otherwise; a
                                            // missing key throws JSONException, which is caught
                                            // below, and no dialog appears.
                                            final String msg = jsonObject.getString((isTh) ? "descTH" : "descEng");

                                            if (!msg.isEmpty()) {
                                                AlertDialog dialog = (new AlertDialog.Builder(MenuActivity.this)).setTitle("").setMessage(msg).create();
                                                dialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.show_detail2), (dialogInterface, i) -> changeScreenTo("Payment"));
                                                dialog.setCancelable(false);
                                                dialog.show();
                                            }
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        }
                    }
                } catch (JSONException e) {
                    ValteroLog.e(TAG, e.getMessage(), e);
                }
            }
        });
    }

    /**
     * Builds the drawer: the scrim, the open listener, the menu list and the first fragment, which
     * is history when navigateTo is "jobMenu" and home otherwise. It must run before anything
     * reads fragment, because the back callbacks and changeScreenTo call getClass on it.
     */
    private void setUpDrawer() {
        mDrawerLayout = findViewById(R.id.drawer_layout);
        // Semi-transparent white scrim, alpha 180 of 255, over the content while the drawer is
        // open.
        mDrawerLayout.setScrimColor(Color.argb(180, 255, 255, 255));
        mDrawerLayout.addDrawerListener(mDrawerListener);

        ExpandableListView expandableList = findViewById(R.id.lv_menu);
        prepareListMenu();
        listAdapter = new CustomExpandAdapter(this, listDataHeader, listDataChild);
        expandableList.setAdapter(listAdapter);

        if ("jobMenu".equals(navigateTo))
            fragment = new JobFragment();
        else fragment = new MainHomeFragment();

        getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_left).replace(R.id.content_frame, fragment).commit();
        mDrawerLayout.closeDrawer(mLayoutDrawer);

        expandableList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Groups are matched by their displayed title against string resources, so a title
                // that matches none navigates nowhere. Promotion, Logout and Register or login are
                // handled here directly; the others go through the delayed changeScreenTo.
                final String selected = listDataHeader.get(groupPosition).getTitle();

                if (selected.equals(getString(R.string.home))) {
                    changeScreenTo("Book Now");
                } else if (selected.equals(getString(R.string.history))) {
                    changeScreenTo("History");
                } else if (selected.equals(getString(R.string.payment))) {
                    changeScreenTo("Payment");
                } else if (selected.equals(getString(R.string.promotion))) {
                    loadPromotion();
                } else if (selected.equals(getString(R.string.favorite_driver))) {
                    changeScreenTo("Favorite Driver");
                } else if (selected.equals(getString(R.string.news_and_promotion))) {
                    changeScreenTo("News");
                } else if (selected.equals(getString(R.string.valtero_wallet))) {
                    changeScreenTo("MENU_VALTERO_WALLET");
                } else if (selected.equals(getString(R.string.free_credit))) {
                    changeScreenTo("Free Credit");
                } else if (selected.equals(getString(R.string.profile))) {
                    changeScreenTo("Settings");
                } else if (selected.equals(getString(R.string.profile_no_login))) {
                    changeScreenTo("Settings");
                } else if (selected.equals(getString(R.string.chat))) {
                    changeScreenTo("Chat");
                } else if (selected.equals(getString(R.string.logout))) {
                    // Logout asks for confirmation first; only Yes calls logout.
                    AlertDialog.Builder dialog = new AlertDialog.Builder(MenuActivity.this);

                    dialog.setTitle(R.string.confirmation);
                    dialog.setMessage(R.string.do_you_want_to_logout);
                    dialog.setPositiveButton(android.R.string.yes, (DialogInterface dialogInterface, int i) -> logout());
                    dialog.setNegativeButton(android.R.string.no, (DialogInterface dialogInterface, int i) -> {
                    });
                    dialog.create().show();
                } else if (selected.equals(getString(R.string.register_or_login))) {
                    Intent loginIntent = new Intent(MenuActivity.this, LoginMainActivity.class);
                    // The result comes back to onActivityResult under REQ_LOG_IN.
                    startActivityForResult(loginIntent, REQ_LOG_IN);
                }

                // Commits whatever fragment holds at this moment; the chosen screen replaces it
                // when changeScreenTo's delayed swap runs 300 ms later.
                getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, fragment).commit();
                mDrawerLayout.closeDrawer(mLayoutDrawer);

                // Returning false lets the list apply its default group click, though every group
                // has an empty child list.
                return false;
            }
        });

        listAdapter.notifyDataSetChanged();
    }

    /**
     * Closes the drawer and, 300 ms later, swaps the content to the named screen. If that screen
     * is already showing, the switch returns early without a commit; otherwise it creates a new
     * fragment instance and sets the title. An unknown name, such as "Book Now", opens home, and
     * nothing happens if the activity paused during the delay.
     */
    private void changeScreenTo(String selected) {
        mDrawerLayout.closeDrawer(mLayoutDrawer);

        new Handler().postDelayed(() -> {
            if (!isTransactionSafe) return;

            switch (selected) {
                default:
                    // An already showing home screen is kept rather than replaced by a fresh copy.
                    if (fragment.getClass() == MainHomeFragment.class) {
                        return;
                    } else {
                        fragment = new MainHomeFragment();
                        title.setText(getString(R.string.home));
                        title.setVisibility(View.GONE);
                        titleHome.setVisibility(View.VISIBLE);
                    }
                    break;
                case "History":
                    if (fragment.getClass().equals(JobFragment.class)) {
                        return;
                    } else {
                        fragment = new JobFragment();
                        title.setText(getString(R.string.history));
                        title.setVisibility(View.VISIBLE);
                        titleHome.setVisibility(View.GONE);
                    }
                    break;
                case "Payment":
                    if (fragment.getClass().equals(InvoiceFragment.class)) {
                        return;
                    } else {
                        fragment = new InvoiceFragment();
                        title.setText(getString(R.string.payment));
                        title.setVisibility(View.VISIBLE);
                        titleHome.setVisibility(View.GONE);
                    }
                    break;
                case "Favorite Driver":
                    if (fragment.getClass().equals(FavoriteDriverFragment.class)) {
                        return;
                    } else {
                        fragment = new FavoriteDriverFragment();
                        title.setText(getString(R.string.favorite_driver));
                        title.setVisibility(View.VISIBLE);
                        titleHome.setVisibility(View.GONE);
                    }
                    break;
                case "MENU_VALTERO_WALLET":
                    if (fragment.getClass().equals(WalletFragment.class)) {
                        return;
                    } else {
                        fragment = new WalletFragment();
                        title.setText("Wallet");
                        title.setVisibility(View.VISIBLE);
                        titleHome.setVisibility(View.GONE);
                    }
                    break;
                case "Free Credit":
                    if (fragment.getClass().equals(FreeCreditV2Fragment.class)) {
                        return;
                    } else {
                        fragment = new FreeCreditV2Fragment();
                        title.setText(getString(R.string.free_credit));
                        title.setVisibility(View.VISIBLE);
                        titleHome.setVisibility(View.GONE);
                    }
                    break;
                case "News":
                    if (fragment.getClass().equals(NewsFragment.class)) {
                        return;
                    } else {
                        fragment = NewsFragment.newInstance(null);
                        title.setText(getString(R.string.news_and_promotion));
                        title.setVisibility(View.VISIBLE);
                        titleHome.setVisibility(View.GONE);
                    }
                    break;
                // "Settings" and "Settings and Account" open the same ProfileFragment and differ
                // only in the title string.
                case "Settings":
                    if (fragment.getClass().equals(ProfileFragment.class)) {
                        return;
                    } else {
                        fragment = new ProfileFragment();
                        title.setText(getString(R.string.profile_no_login));
                        title.setVisibility(View.VISIBLE);
                        titleHome.setVisibility(View.GONE);
                    }
                    break;
                case "Settings and Account":
                    if (fragment.getClass().equals(ProfileFragment.class)) {
                        return;
                    } else {
                        fragment = new ProfileFragment();
                        title.setText(getString(R.string.profile));
                        title.setVisibility(View.VISIBLE);
                        titleHome.setVisibility(View.GONE);
                    }
                    break;
                // Chat opens in WebViewActivity instead of a fragment. fragment is left as is, so
                // the commit below replaces the content with the same fragment. The email is
                // URL-encoded with '@' kept literal, used for both user and subTitle, and sent
                // with the device id from ValteroApp.
                case "Chat": {
                    String url = "https://chat.delivery-app.example/";
                    String token = User.getEmail();
                    String uniqueKey = String.format("%sjoin?role=user&user=%s&title=แชท&subTitle=%s&deviceId=%s", HttpClient.getRealUrl(url), Uri.encode(token, "@"), Uri.encode(token, "@"), ValteroApp.getApp().getOneSignalId());
                    WebViewActivity.startActivity(this, getString(R.string.chat), uniqueKey, false, false, true, WebViewActivity.WebType.CHAT);
                }
                break;
                case "Feedback us": {
                    // For logged-in users, the email and user id are appended as extra query
                    // parameters.
                    String url = "https://form.jotform.me/YOUR_JOTFORM_FORM_ID?platform=android";
                    if (User.isLoggedIn()) {
                        url = url + "&email=" + Uri.encode(User.getEmail(), "@") + "&user_id=" + User.getUserId();
                    }
                    // Feedback is shown in a WebViewDlgFragment placed in the content frame like
                    // any other screen; with no early return, choosing it again reloads it.
                    fragment = WebViewDlgFragment.newInstance("", url);
                    title.setText(getString(R.string.feedback_us));
                    title.setVisibility(View.VISIBLE);
                    titleHome.setVisibility(View.GONE);
                }
                break;
            }

            // Shared commit for every branch that did not return early.
            getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_left).replace(R.id.content_frame, fragment).commit();
        }, 300);
    }

    /**
     * Rebuilds the drawer menu in place. Logged-in users get ten groups: home, history, favorite
     * driver, wallet, free credit, news, payment, profile, chat and logout. Guests get four: home,
     * news, guest profile and register-or-login. Each group gets an empty child list keyed by its
     * title, and the feedback link shows only when logged in. After setup, callers follow it with
     * listAdapter.notifyDataSetChanged, as the drawer listener, logout and the login listener do.
     */
    private void prepareListMenu() {
        // set user header
        setHeaderMenu();

        listDataHeader.clear();
        listDataChild.clear();

        listDataHeader.add(new SampleTO(getString(R.string.home), R.drawable.ic_valtero_home, false));

        if (User.isLoggedIn()) {
            listDataHeader.add(new SampleTO(getString(R.string.history), R.drawable.ic_menu_jobs, false));
            listDataHeader.add(new SampleTO(getString(R.string.favorite_driver), R.drawable.ic_menu_fav_driver, false));
            listDataHeader.add(new SampleTO(getString(R.string.valtero_wallet), R.drawable.ic_menu_wallet, false));
            listDataHeader.add(new SampleTO(getString(R.string.free_credit), R.drawable.ic_menu_free_credit, false));
        }

        listDataHeader.add(new SampleTO(getString(R.string.news_and_promotion), R.drawable.ic_menu_news, false));

        if (User.isLoggedIn()) {
            listDataHeader.add(new SampleTO(getString(R.string.payment), R.drawable.ic_menu_invoices, false));
        }

        listDataChild.put(getString(R.string.home), new ArrayList<>());

        if (User.isLoggedIn()) {
            listDataChild.put(getString(R.string.history), new ArrayList<>());
            listDataChild.put(getString(R.string.favorite_driver), new ArrayList<>());
            listDataChild.put(getString(R.string.valtero_wallet), new ArrayList<>());
            listDataChild.put(getString(R.string.free_credit), new ArrayList<>());
        }

        listDataChild.put(getString(R.string.news_and_promotion), new ArrayList<>());

        if (User.isLoggedIn()) {
            listDataChild.put(getString(R.string.payment), new ArrayList<>());
        }

        listDataChild.put(getString(R.string.promotion), new ArrayList<>());

        if (User.isLoggedIn()) {
            listDataHeader.add(new SampleTO(getString(R.string.profile), R.drawable.ic_settings, false));
            listDataChild.put(getString(R.string.profile), new ArrayList<>());

            listDataHeader.add(new SampleTO(getString(R.string.chat), R.drawable.ic_chat, false));
            listDataChild.put(getString(R.string.chat), new ArrayList<>());

            listDataHeader.add(new SampleTO(getString(R.string.logout), R.drawable.ic_menu_logout, false));
            listDataChild.put(getString(R.string.logout), new ArrayList<>());

            viewFeedbackUs.setVisibility(View.VISIBLE);
        } else {
            listDataHeader.add(new SampleTO(getString(R.string.profile_no_login), R.drawable.ic_settings, false));
            listDataChild.put(getString(R.string.profile_no_login), new ArrayList<>());

            listDataHeader.add(new SampleTO(getString(R.string.register_or_login), R.drawable.ic_menu_login, false));
            listDataChild.put(getString(R.string.register_or_login), new ArrayList<>());

            viewFeedbackUs.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the drawer header for a logged-in user and hides it for guests. The initials are the
     * first letters of the first and last name, upper-cased: first "ann", last "lo" gives "A L".
     * An empty last name leaves only "A" and an empty full-name line, because name is set only
     * when a last name exists.
     */
    private void setHeaderMenu() {
        View layoutHeader = findViewById(R.id.layout_header_menu);

        if (User.isLoggedIn()) {
            layoutHeader.setVisibility(View.VISIBLE);

            String prefix;
            String userLastName = User.getLastName();
            String userFirstName = User.getFirstName();
            String tier = User.getUserTier();

            // A null tier becomes "", which takes the fallback styling below and shows an empty
            // tier label.
            if (tier == null) tier = "";

            if (!userFirstName.isEmpty()) {
                prefix = String.valueOf(userFirstName.charAt(0));
            } else prefix = "";

            String name = "";
            if (!userLastName.isEmpty()) {
                prefix += String.format(" %s", userLastName.charAt(0));

                name = String.format("%s %s", userFirstName, userLastName);
            }

            prefix = prefix.toUpperCase();

            TextView tvPrefix = findViewById(R.id.tv_profile);
            TextView tvName = findViewById(R.id.tv_full_name);
            TextView tvEmail = findViewById(R.id.tv_email);
            TextView tvTier = findViewById(R.id.tv_user_tier);
            View layoutTier = findViewById(R.id.layout_tier);
            View imgTier = findViewById(R.id.iv_tier);
            tvPrefix.setText(prefix);
            tvPrefix.setTextColor(ContextCompat.getColor(this, R.color.appThemeColor));
            tvName.setText(name);
            tvEmail.setText(User.getEmail());

            // Silver, Gold, Platinum and NORMAL, matched case-insensitively, get their own colors,
            // the tier icon, the arrow and a tap that opens TierActivity. Any other value gets
            // normal colors with no icon, no arrow and no tap handler.
            boolean showReward = false;
            if ("Silver".equalsIgnoreCase(tier)) {
                tvPrefix.setTextColor(ContextCompat.getColor(this, R.color.tier_silver));
                tvPrefix.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_profile_silver));
                layoutTier.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_tier_silver));
                imgTier.setVisibility(View.VISIBLE);

                showReward = true;
            } else if ("Gold".equalsIgnoreCase(tier)) {
                tvPrefix.setTextColor(ContextCompat.getColor(this, R.color.tier_gold));
                tvPrefix.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_profile_gold));
                layoutTier.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_tier_gold));
                imgTier.setVisibility(View.VISIBLE);

                showReward = true;
            } else if ("Platinum".equalsIgnoreCase(tier)) {
                tvPrefix.setTextColor(ContextCompat.getColor(this, R.color.tier_platinum));
                tvPrefix.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_profile_platinum));
                layoutTier.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_tier_platinum));
                imgTier.setVisibility(View.VISIBLE);

                showReward = true;
            } else if ("NORMAL".equalsIgnoreCase(tier)) {
                tvPrefix.setTextColor(ContextCompat.getColor(this, R.color.tier_normal));
                tvPrefix.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_profile_normal));
                layoutTier.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_tier_normal));
                imgTier.setVisibility(View.VISIBLE);

                showReward = true;
            } else {
                tvPrefix.setTextColor(ContextCompat.getColor(this, R.color.tier_normal));
                tvPrefix.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_profile_normal));
                layoutTier.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_tier_normal));
                imgTier.setVisibility(View.GONE);
            }
            tvTier.setText(tier.toUpperCase());

            if (showReward) {
                layoutTier.setOnClickListener(new OnSingleClickListener() {
                    @Override
                    public void onSingleClick(View v) {
                        TierActivity.startActivity(MenuActivity.this);
                        mDrawerLayout.closeDrawer(mLayoutDrawer);
                    }
                });

                findViewById(R.id.iv_tier_arrow).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.iv_tier_arrow).setVisibility(View.GONE);
                // Clears a handler set by an earlier call, since this method runs on every drawer
                // open.
                layoutTier.setOnClickListener(null);
            }
        } else {
            layoutHeader.setVisibility(View.GONE);
        }
    }

    /**
     * Shows a wait dialog for one second, then logs out and resets the session. If the activity
     * paused meanwhile, the dialog closes and nothing else happens, so the user stays logged in.
     * Resetting both warning flags lets the overdue-invoice and inactive warnings show again after
     * the next login.
     */
    private void logout() {
        final ProgressDialog dialog = ProgressDialog.show(this, "", getString(R.string.please_wait));
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                dialog.dismiss();

                if (!isTransactionSafe) return;

                User.logout();
                prepareListMenu();
                ValteroApp.isWarningNotPaidInvoice = false;
                ValteroApp.isWarningInactive = false;
                AppCountPref.from(MenuActivity.this).clear();

                // Calls the badge handler directly with a zero count; the badge hides unless a
                // stored chat unread count is still above zero.
                onNewsBadgeEvent(new BadgeEvent(0));
                listAdapter.notifyDataSetChanged();

                // On home, a new MainHomeFragment is committed at once so it redraws for the
                // logged-out state; on any other screen, changeScreenTo returns to home.
                if (fragment.getClass() == MainHomeFragment.class) {
                    fragment = new MainHomeFragment();
                    getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_left).replace(R.id.content_frame, fragment).commit();
                    mDrawerLayout.closeDrawer(mLayoutDrawer);
                } else {
                    changeScreenTo("Book Now");
                }

                ValteroApp.orderCache = null;
                apiNewsUnread();
                // Tells other subscribers that the login state changed; the same event is posted
                // after a successful login.
                EventBus.getDefault().post(new LoginEvent());
            }
        }, 1000);
    }

    /**
     * Requests the promotion text for the user's channel, which is appended to the endpoint URL,
     * and shows it in a dialog. A network failure shows a connection toast; a non-success status
     * closes the response and shows a system-error toast. All five JSON fields must be present, or
     * the JSONException is logged and no dialog shows.
     */
    private void loadPromotion() {
        final String url = API.getRealUrl(API.PROMOTION) + User.getChannel();

        final Request request = new Request.Builder()
                .url(url)
                .build();

        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                MenuActivity.this.runOnUiThread(() -> {
                    Toast.makeText(MenuActivity.this, getString(R.string.internet_connection_problem), Toast.LENGTH_SHORT).show();
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    final String responseData = response.body().string();

                    try {
                        ValteroLog.d(TAG, "== Promotion ResponseApi: " + responseData);
                        JSONObject jsonObject = new JSONObject(responseData);
                        final String descTh = jsonObject.getString("descTH");
                        final String respCode = jsonObject.getString("respCode");
                        final String descEn = jsonObject.getString("descEN");
                        final String headerEn = jsonObject.getString("headerEN");
                        final String headerTh = jsonObject.getString("headerTH");

                        MenuActivity.this.doShowPromotion(descTh, descEn, headerEn, headerTh);
                    } catch (JSONException e) {
                        ValteroLog.e(TAG, e.getMessage(), e);
                    }
                } else {
                    response.close();
                    MenuActivity.this.runOnUiThread(() -> {
                        Toast.makeText(MenuActivity.this, getString(R.string.system_error), Toast.LENGTH_SHORT).show();
                    });
                }
            }
        });
    }

    private void alertWarningInactive() {
        // -1 marks an inactive user
        if (!User.isLoggedIn() || User.getUserStatus() != -1 || ValteroApp.isWarningInactive) {
            return;
        }

        ValteroApp.isWarningInactive = true;
        // Shown at most once per login session: isWarningInactive is set just before, and logout
        // resets it. The Call button starts onCallValtero; Cancel has no action.
        CommonDlg.build(this)
                .twoWay(getString(R.string.warning), getString(R.string.warning_inactive), getString(R.string.call), getString(R.string.btn_cancel), view -> onCallValtero(), null).show();
    }

    /**
     * Places a phone call after Dexter confirms the CALL_PHONE permission. A permanent denial
     * opens a dialog pointing to settings, an ordinary denial does nothing, and the rationale step
     * continues the request without extra explanation. onSameThread delivers the callbacks on the
     * calling thread.
     */
    private void onCallValtero() {
        Dexter.withContext(this).withPermission(Manifest.permission.CALL_PHONE).withListener(new PermissionListener() {
            @Override
            public void onPermissionGranted(PermissionGrantedResponse response) {
                Intent intent = new Intent(Intent.ACTION_CALL);
                intent.setData(Uri.parse("tel:02-555-0100"));
                startActivity(intent);
            }

            @Override
            public void onPermissionDenied(PermissionDeniedResponse response) {
                if (response.isPermanentlyDenied()) {
                    Utils.onSettingDialog(MenuActivity.this, getString(R.string.need_phone_permission));
                }
            }

            @Override
            public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
                token.continuePermissionRequest();
            }
        }).onSameThread().check();
    }

    /**
     * loadPromotion calls this from the OkHttp thread. It moves to the UI thread, picks the Thai
     * or English header and body, and on OK sends guests to the login screen. The callback returns
     * Unit.INSTANCE because DialogBuilder takes a Kotlin function.
     */
    public void doShowPromotion(final String descTh, final String descEn, String headerEn, String headerTh) {
        runOnUiThread(() -> {
            boolean th = LocaleManager.isThaiLanguage(this);
            String headerDesc = th ? headerTh : headerEn;
            String body = th ? descTh : descEn;

            DialogBuilder.createSimpleDialog(this, headerDesc, body, getString(R.string.btn_ok), (dialog) -> {
                dialog.dismiss();

                if (User.isLoggedIn()) {
                    return Unit.INSTANCE;
                } else {
                    startActivityForResult(new Intent(MenuActivity.this, LoginMainActivity.class), REQ_LOG_IN);
                    return Unit.INSTANCE;
                }
            }).show();
        });
    }

    /**
     * Registers for seven actions on each resume: complete, fail, new invoice, changed driver,
     * accepted job, completed job and pending invoice. It also marks a receiver as present in
     * NotificationReceiverListener.
     */
    protected void initLocalReceiver() {
        IntentFilter intentFilter = new IntentFilter(ACTION_COMPLETE);
        intentFilter.addAction(ACTION_FAIL);
        intentFilter.addAction(ACTION_NEW_INVOICE);
        intentFilter.addAction(ACTION_CHANGED_DRIVER);
        intentFilter.addAction(ACTION_ACCEPTED_JOB);
        intentFilter.addAction(ACTION_COMPLETED_JOB);
        intentFilter.addAction(ACTION_PENDING_INVOICE);
        if (!isBroadcastRegistered) {
            LocalBroadcastManager.getInstance(this).registerReceiver(mLocalReceiver, intentFilter);
            isBroadcastRegistered = true;
            NotificationReceiverListener.putReceiver();
        }
    }

    /**
     * Paired with initLocalReceiver from onPause; clearing the flag lets the next onResume
     * register again.
     */
    protected void destroyLocalReceiver() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mLocalReceiver);
        isBroadcastRegistered = false;
        NotificationReceiverListener.deleteReceiver();
    }

    /**
     * Builds the receiver that turns invoice and job broadcasts into non-cancelable two-button
     * dialogs through showNotificationDialog. New and pending invoices offer Pay, which opens
     * Payment; pending invoices use the "data" extra as the message. Driver-change, accepted-job
     * and completed-job broadcasts show the "alert" extra, and Detail passes the received intent
     * itself to startActivity, so the broadcast's own intent decides what opens.
     */
    private BroadcastReceiver onNewNotification() {
        return new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (ACTION_NEW_INVOICE.equals(intent.getAction())) {
                    // A one-element array lets the click listener reach the dialog built in the
                    // same statement, since an inner class can capture only effectively final
                    // locals.
                    final AlertDialog[] dlg = new AlertDialog[1];
                    dlg[0] = CommonDlg.build(MenuActivity.this).twoWay(getString(R.string.title_new_message), getString(R.string.alert_new_invoice), getString(R.string.btn_pay), getString(R.string.btn_close), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            changeScreenTo("Payment");
                            dlg[0].dismiss();
                        }
                    }, null);
                    dlg[0].setCancelable(false);
                    showNotificationDialog(dlg[0]);
                } else if (ACTION_PENDING_INVOICE.equals(intent.getAction())) {
                    final String message = intent.getStringExtra("data");

                    final AlertDialog[] dlg = new AlertDialog[1];
                    dlg[0] = CommonDlg.build(MenuActivity.this).twoWay(getString(R.string.title_new_message), message, getString(R.string.btn_pay), getString(R.string.btn_close), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            changeScreenTo("Payment");
                            dlg[0].dismiss();
                        }
                    }, null);
                    dlg[0].setCancelable(false);
                    showNotificationDialog(dlg[0]);
                } else if (ACTION_CHANGED_DRIVER.equals(intent.getAction()) || ACTION_ACCEPTED_JOB.equals(intent.getAction()) || ACTION_COMPLETED_JOB.equals(intent.getAction())) {
                    final AlertDialog[] dlg = new AlertDialog[1];
                    dlg[0] = CommonDlg.build(MenuActivity.this).twoWay(getString(R.string.title_new_message), intent.getStringExtra("alert"), getString(R.string.btn_detail), getString(R.string.btn_close), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            MenuActivity.this.startActivity(intent);
                            dlg[0].dismiss();
                        }
                    }, null);
                    dlg[0].setCancelable(false);
                    showNotificationDialog(dlg[0]);
                }
            }
        };
    }

    /**
     * Runs after every return from the login screen, whether or not the login succeeded. It
     * re-checks the warnings and unread counts and rebuilds a history, payment or profile screen
     * so it reflects the new state. Only RESULT_OK posts LoginEvent and sets analytics consent
     * from User.isInvoiceEnable.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQ_LOG_IN) {
            // Marks the return from login; apiCheckInvoiceNotPaid clears this flag when it runs.
            fromLogIn = true;
            if (User.isLoggedIn() && !ValteroApp.isWarningNotPaidInvoice) {
                apiCheckInvoiceNotPaid();
            }
            alertWarningInactive();
            apiNewsUnread();
            apiChatUnread();

            if (fragment.getClass() == JobFragment.class) {
                reloadScreen(new JobFragment());
            } else if (fragment.getClass() == InvoiceFragment.class) {
                reloadScreen(new InvoiceFragment());
            } else if (fragment.getClass() == ProfileFragment.class) {
                reloadScreen(new ProfileFragment());
            }

            if (resultCode == RESULT_OK) {
                EventBus.getDefault().post(new LoginEvent());
                AnalyticService.INSTANCE.setConsent(User.isInvoiceEnable());
            }
        }
    }

    /**
     * An Integer posted on EventBus switches to the history screen at that page without opening a
     * job.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Integer page) {
        changeJobHistory(null, page);
    }

    /**
     * Lets other screens navigate by posting the same menu names that changeScreenTo accepts.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOpenMenu(@NonNull OpenMenuEvent event) {
        changeScreenTo(event.getMenuName());
    }

    /**
     * Shows the history screen at the given page, then opens job detail when invoiceId is not
     * empty. If history is already showing, the existing fragment's setPage is used; otherwise a
     * new JobFragment gets page as a field before its commit. This path commits at once, without
     * the delay or the isTransactionSafe check.
     */
    private void changeJobHistory(String invoiceId, int page) {
        if (fragment.getClass() == JobFragment.class) {
            ((JobFragment) fragment).setPage(page);
            openJobDetail(invoiceId);
            return;
        }

        fragment = new JobFragment();
        ((JobFragment) fragment).page = page;
        title.setText(getString(R.string.history));
        title.setVisibility(View.VISIBLE);
        titleHome.setVisibility(View.GONE);
        getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_left).replace(R.id.content_frame, fragment).commit();
        openJobDetail(invoiceId);
    }

    /**
     * Replaces the content with the given new instance after 300 ms, dropped if the activity
     * paused, so the screen is rebuilt for the new login state.
     */
    private void reloadScreen(Fragment newFragment) {
        new Handler().postDelayed(() -> {
            if (!isTransactionSafe) return;
            fragment = newFragment;
            getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_left).replace(R.id.content_frame, fragment).commit();
        }, 300);
    }

    /**
     * Null or empty ids are skipped, so a /dashboard link without jid opens only the list.
     */
    private void openJobDetail(String invoiceId) {
        if (TextUtils.isEmpty(invoiceId)) return;

        JobDetailActivityV2.startActivity(this, invoiceId, 0);
    }

    /**
     * Reacts to the number of jobs waiting for a rating. More than one shows the in-activity panel
     * with the count in its text; OK opens RatingJobActivity and closes the panel, while Cancel or
     * a tap on the block layer closes it. Exactly one goes to RatingJobDlg with the job from the
     * event, and zero or less changes nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setBadgeRating(@NonNull RatingDialogEvent event) {
        if (event.getNoOfRatingCount() > 1) {
            mLayoutShouldRating.setVisibility(View.VISIBLE);
            mLayoutBlockContent.setVisibility(View.VISIBLE);
            mTvShouldRating.setText(getString(R.string.should_rating_desc, event.getNoOfRatingCount()));
            // An empty click listener makes the panel consume taps on itself.
            mLayoutShouldRating.setOnClickListener(view -> {
            });
            mBtnRatingOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(MenuActivity.this, RatingJobActivity.class));
                    dismissRatingDialog();
                }
            });
            View.OnClickListener clickListener = view -> dismissRatingDialog();
            mBtnRatingCancel.setOnClickListener(clickListener);
            mLayoutBlockContent.setOnClickListener(clickListener);
        } else if (event.getNoOfRatingCount() == 1) {
            RatingJobDlg dialog = new RatingJobDlg(this, event.getRateJobDto(), null);
        }
    }

    private void dismissRatingDialog() {
        mLayoutShouldRating.setVisibility(View.GONE);
        mLayoutBlockContent.setVisibility(View.GONE);
    }

    /**
     * LiveData.setValue must run on the main thread, so this goes through runOnUiThread; the
     * observer in onCreate then shows or hides the progress bar.
     */
    public void setShowLoading(boolean showLoading) {
        runOnUiThread(() -> viewModel.getLoading().setValue(showLoading));
    }

    /**
     * Fetches the unread chat total, first removing earlier observers so repeated calls don't
     * stack. The observer detaches after the first Success with data, stores the count in
     * AppCountPref and posts ChatBadgeEvent, which onChatBadgeEvent turns into the badge. Other
     * states leave the observer attached.
     */
    private void apiChatUnread() {
        LiveData<State<ResChatUnread>> liveData = viewModel.apiGetChatRead();

        liveData.removeObservers(this);
        liveData.observe(this, state -> {
            if (state != null && state instanceof State.Success) {
                ResChatUnread data = ((State.Success<ResChatUnread>) state).getData();

                if (data != null) {
                    liveData.removeObservers(this);
                    int currentChatUnreadCount = data.getSumUnreadCount();
                    AppCountPref.from(this).setChatUnreadCount(currentChatUnreadCount);
                    EventBus.getDefault().post(new ChatBadgeEvent(currentChatUnreadCount));
                }
            }
        });
    }

    /**
     * Same pattern for unread news. The observer is a named lambda so onNewsUnread can remove
     * observers from this same LiveData once a Success arrives.
     */
    private void apiNewsUnread() {
        LiveData<State<ResponseApi<NewsUnreadItem>>> liveData = viewModel.apiGetNewsUnreadCount();
        Observer<State<ResponseApi<NewsUnreadItem>>> observer = state -> onNewsUnread(liveData, state);

        liveData.removeObservers(this);
        liveData.observe(this, observer);
    }

    /**
     * Detaches on any Success, even one whose responseCode is not 200. Only a 200 result stores
     * the count and posts BadgeEvent, which onNewsBadgeEvent handles.
     */
    private void onNewsUnread(LiveData<State<ResponseApi<NewsUnreadItem>>> liveData, State<ResponseApi<NewsUnreadItem>> state) {
        if (state != null && state instanceof State.Success) {
            liveData.removeObservers(this);
            ResponseApi<NewsUnreadItem> result = ((State.Success<ResponseApi<NewsUnreadItem>>) state).getData();

            if (result != null && result.responseCode == 200) {
                NewsUnreadItem newsUnreadItem = result.result;
                AppCountPref.from(this).setNewsUnreadCount(newsUnreadItem.getCount());
                EventBus.getDefault().post(new BadgeEvent(newsUnreadItem.getCount()));
            }
        }
    }

    /**
     * Refetches the unread chat count whenever this event is posted.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChatUnreadEvent(ChatUnreadEvent event) {
        apiChatUnread();
    }

    /**
     * Shows the news count capped at "999+": 42 shows "42", and 1500 shows "999+". A count of zero
     * or less hides the badge only when the stored chat unread count is also zero or less, so
     * pending chat keeps it visible.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewsBadgeEvent(@NonNull BadgeEvent event) {
        if (event.getCountBadge() > 0) {
            if (event.getCountBadge() > 999)
                tvBadgeMenu.setText("999+");
            else tvBadgeMenu.setText(String.valueOf(event.getCountBadge()));
            tvBadgeMenu.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            tvBadgeMenu.setBadgePosition(2);
            tvBadgeMenu.show();
        } else {
            int count = AppCountPref.from(this).getChatUnreadCount();
            if (count <= 0) {
                tvBadgeMenu.hide(true);
            }
        }
    }

    /**
     * Chat shows a blank two-space badge rather than a number and does not overwrite a badge
     * already showing. A zero count hides the badge only when its text is blank, so a news number
     * stays: with "42" showing, a zero chat event leaves it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChatBadgeEvent(ChatBadgeEvent event) {
        if (event.getCount() > 0) {
            if (!tvBadgeMenu.isShown()) {
                tvBadgeMenu.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
                tvBadgeMenu.setText("  ");
                tvBadgeMenu.show();
            }
        } else {
            if (tvBadgeMenu.getText().toString().trim().isEmpty()) {
                tvBadgeMenu.hide(true);
            }
        }
    }

    /**
     * Rebuilds the menu on the UI thread when User reports a login; it is registered in onCreate
     * and removed in onDestroy.
     */
    private final class MyUserEventListener implements UserEventListener {

        @Override
        public void onUserLoggedIn() {
            MenuActivity.this.runOnUiThread(() -> {
                prepareListMenu();
                listAdapter.notifyDataSetChanged();
            });
        }
    }
}
