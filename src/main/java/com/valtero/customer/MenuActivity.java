/*
 * Main screen that hosts one content fragment inside a drawer layout. The drawer's expandable menu
 * is rebuilt from the login state. Menu clicks, back presses, deep links, EventBus events and
 * local broadcasts all lead to swaps of the fragment held in `fragment`, mostly through
 * changeScreenTo. changeScreenTo waits 300 ms and then skips the swap while the activity is
 * paused, which it detects through `isTransactionSafe` (set in onResume and cleared in onPause).
 * The activity also shows warnings for overdue invoices, an inactive account and promotions, and
 * drives the menu-button badge from news and chat unread counts. EventBus and the user listener
 * are registered in onCreate and released in onDestroy; the local receiver is registered in
 * onResume and released in onPause.
 */
package com.valtero.customer;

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

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.material.button.MaterialButton;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;
import com.valtero.customer.activity.JobDetailActivityV2;
import com.valtero.customer.activity.LoginMainActivity;
import com.valtero.customer.activity.RatingJobActivity;
import com.valtero.customer.activity.WebViewJavaActivity;
import com.valtero.customer.adapter.CustomExpandAdapter;
import com.valtero.customer.api.API;
import com.valtero.customer.api.CallApi;
import com.valtero.customer.api.HttpClient;
import com.valtero.customer.api.NetworkResponse;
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
import com.valtero.customer.fragment.FavoriteDriverFragment;
import com.valtero.customer.fragment.HomeFragment;
import com.valtero.customer.fragment.InvoiceFragment;
import com.valtero.customer.fragment.JobFragment;
import com.valtero.customer.fragment.NewsFragment;
import com.valtero.customer.fragment.ProfileFragment;
import com.valtero.customer.fragment.WalletFragment;
import com.valtero.customer.fragment.WebViewDlgFragment;
import com.valtero.customer.interfaces.OnSingleClickListener;
import com.valtero.customer.model.ChatUnread;
import com.valtero.customer.model.NewsUnreadItem;
import com.valtero.customer.model.SampleTO;
import com.valtero.customer.notification.OneSignalReceiver;
import com.valtero.customer.remaster.constants.PermissionCode;
import com.valtero.customer.remaster.dialogs.SaveContactDialog;
import com.valtero.customer.services.AppCountPref;
import com.valtero.customer.services.User;
import com.valtero.customer.services.UserEventListener;
import com.valtero.customer.utils.LocaleManager;
import com.valtero.customer.utils.ValteroLog;
import com.valtero.customer.utils.Utils;
import com.valtero.customer.viewmodel.NewsViewModel;
import com.valtero.customer.widget.view.BadgeView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class MenuActivity extends LocationBeginActivity {

    /**
     * Used as the log tag and as the key under which this activity is registered with
     * OneSignalReceiver in initLocalReceiver and removed in destroyLocalReceiver.
     */
    private static final String TAG = MenuActivity.class.getSimpleName();
    /**
     * Broadcast action names; every one except ACTION_WAITING is added to the local receiver's
     * filter in initLocalReceiver.
     */
    public static final String ACTION_WAITING = "waiting";
    public static final String ACTION_FAIL = "fail";
    public static final String ACTION_COMPLETE = "complete";
    public static final String ACTION_NEW_INVOICE = "new_invoice";
    public static final String ACTION_CHANGED_DRIVER = "changed_driver";
    public static final String ACTION_ACCEPTED_JOB = "accepted_job";
    public static final String ACTION_COMPLETED_JOB = "completed_job";
    public static final String ACTION_PENDING_INVOICE = "pending_invoice";
    /**
     * The login screen is started with the literal 1110, which equals this value, so its result
     * reaches the REQ_LOG_IN case of onActivityResult.
     */
    public static final int REQ_LOG_IN = 1110;
    /**
     * Message code handled by the Handler built in onCreate, which triggers the overdue-invoice
     * check.
     */
    public static final int MSG_CHECK_INV_NOT_PAID = 11110;

    /**
     * Shared client used only by loadPromotion.
     */
    private final OkHttpClient okHttpClient = OkHttpService.getClient();
    private DrawerLayout mDrawerLayout;
    private View mLayoutDrawer;
    private CustomExpandAdapter listAdapter;
    /**
     * These two containers are handed to CustomExpandAdapter once in setUpDrawer. prepareListMenu
     * clears and refills these same instances instead of replacing them, and each caller then
     * calls notifyDataSetChanged.
     */
    private final List<SampleTO> listDataHeader = new ArrayList<>();
    private final HashMap<String, List<String>> listDataChild = new HashMap<>();
    /**
     * Kept in a field so onDestroy can remove the same instance that onCreate added.
     */
    private final MyUserEventListener userEventListener = new MyUserEventListener();
    /**
     * Fragment currently placed in content_frame. Navigation code compares its class to skip
     * redundant swaps and casts it to reach fragment-specific members. setUpDrawer assigns it
     * during onCreate, before any back press or event can read it.
     */
    private Fragment fragment = null;
    private TextView title;
    private View titleHome;
    /**
     * Time of the last back press on the home screen, used for the press-twice-within-2000-ms exit
     * rule.
     */
    private long backPressed = 0L;
    private ProgressBar mLoading;
    private View mLayoutBlockContent;
    private View mLayoutShouldRating;
    private TextView mTvShouldRating;
    private MaterialButton mBtnRatingOk, mBtnRatingCancel;
    private BadgeView tvBadgeMenu;
    private NewsViewModel newsUnreadViewModel;
    /**
     * Only onDrawerOpened does work. It rebuilds the menu every time the drawer opens, so the
     * entries follow any login or logout that happened since the last build.
     */
    private final DrawerLayout.DrawerListener mDrawerListener = new DrawerLayout.DrawerListener() {
        @Override
        public void onDrawerSlide(View drawerView, float slideOffset) {

        }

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
     * Prevents initLocalReceiver from registering the same receiver twice; destroyLocalReceiver
     * resets it.
     */
    private boolean isBroadcastRegistered = false;
    /**
     * Set to true when the login screen returns, and reset to false by apiCheckInvoiceNotPaid.
     */
    private boolean fromLogIn = false;
    /**
     * Created once with the activity so that the exact instance registered in onResume is the one
     * unregistered in onPause.
     */
    private final BroadcastReceiver mLocalReceiver = onNewNotification();
    /**
     * Optional extra from the launching intent; the value "jobMenu" makes setUpDrawer open the job
     * list instead of the home screen.
     */
    String navigateTo;
    /**
     * True only between onResume and onPause. Delayed runnables check it and drop their fragment
     * transaction rather than commit while the activity is paused; such a dropped navigation is
     * lost, not queued.
     */
    private boolean isTransactionSafe = true;

    @Override
    protected void init() {
        // Obtains a NewsViewModel scoped to this activity; apiNewsUnread and apiChatUnread both
        // read from it.
        LocaleManager.setLocale(this);
        newsUnreadViewModel = new ViewModelProvider(this).get(NewsViewModel.class);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with the saved locale so that every resource lookup in this
        // activity resolves in that language.
        newBase = LocaleManager.setLocale(newBase);
        super.attachBaseContext(newBase);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Deep links that arrive while the activity already exists go through the same routing as
        // the launching intent in onCreate.
        initDeepLink(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-enables the delayed fragment swaps before the receiver is registered, so a
        // notification handled right after resuming can still navigate.
        isTransactionSafe = true;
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
        // Releases the two registrations made in onCreate; otherwise the user listener and
        // EventBus would keep references to a destroyed activity.
        User.removeListener(userEventListener);
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu);

        // Back handling has two paths with the same rule. On API 33 and up it uses the platform
        // dispatcher; below that it uses an androidx callback. Any screen other than home goes
        // back to home. On home, a second press within 2000 ms exits, and otherwise a toast is
        // shown. Example: a press at t=10000 shows the toast and stores 10000; a press at t=11500
        // finds 12000 > 11500 and exits.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getOnBackInvokedDispatcher().registerOnBackInvokedCallback(OnBackInvokedDispatcher.PRIORITY_DEFAULT, () -> {
                if (fragment.getClass() != HomeFragment.class) {
                    changeScreenTo("Book Now");
                } else {
                    // On this path the exit is handed to the androidx back dispatcher rather than
                    // calling finish directly. The timestamp is refreshed on every press at home.
                    if (backPressed + 2000 > System.currentTimeMillis()) getOnBackPressedDispatcher().onBackPressed();
                    else Toast.makeText(this, getResources().getString(R.string.msg_exit), Toast.LENGTH_SHORT).show();
                    backPressed = System.currentTimeMillis();
                }
            });
        } else {
            getOnBackPressedDispatcher().addCallback(new OnBackPressedCallback(true) {
                @Override
                public void handleOnBackPressed() {
                    if (fragment.getClass() != HomeFragment.class) {
                        changeScreenTo("Book Now");
                    } else {
                        // Below API 33 the second press closes the activity with finish().
                        if (backPressed + 2000 > System.currentTimeMillis()) finish();
                        else Toast.makeText(MenuActivity.this, getResources().getString(R.string.msg_exit), Toast.LENGTH_SHORT).show();
                        backPressed = System.currentTimeMillis();
                    }
                }
            });
        }

        // Subscribers below are declared with ThreadMode.MAIN, so they may touch views even when
        // the event is posted from a background thread.
        EventBus.getDefault().register(this);

        final Toolbar toolbar = findViewById(R.id.inc_toolbar);
        setSupportActionBar(toolbar);
        final ActionBar mActionBar = getSupportActionBar();
        // Replaces the toolbar content with a custom layout; its home button opens the drawer when
        // closed and closes it when open.
        mActionBar.setCustomView(R.layout.ab_menu);
        mActionBar.setDisplayShowCustomEnabled(true);
        final View mCustomView = mActionBar.getCustomView();
        mCustomView.findViewById(R.id.home).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDrawerLayout.isDrawerOpen(mLayoutDrawer)) mDrawerLayout.closeDrawer(mLayoutDrawer);
                else mDrawerLayout.openDrawer(mLayoutDrawer);
            }
        });
        // The plain title is hidden on the home screen, where titleHome is shown instead; every
        // navigation path toggles the two together.
        title = mCustomView.findViewById(R.id.title);
        title.setText(getString(R.string.home));
        title.setVisibility(View.GONE);
        titleHome = mCustomView.findViewById(R.id.layout_title_home_menu);
        TextView tvBadge = mCustomView.findViewById(R.id.txt_badge);
        // Badge wrapper around the toolbar badge text view; onNewsBadgeEvent and onChatBadgeEvent
        // share it.
        tvBadgeMenu = new BadgeView(this, tvBadge);
        mLoading = findViewById(R.id.loading_bar);
        // Tints the indeterminate spinner with the primary button color using SRC_ATOP.
        mLoading.getIndeterminateDrawable()
                .setColorFilter(ContextCompat.getColor(this, R.color.color_btn_primary), PorterDuff.Mode.SRC_ATOP);

        mLayoutBlockContent = findViewById(R.id.layout_block_content);
        mLayoutShouldRating = findViewById(R.id.layout_should_rating);
        mTvShouldRating = findViewById(R.id.tv_should_rating_desc);
        mBtnRatingOk = findViewById(R.id.btn_rating_ok);
        mBtnRatingCancel = findViewById(R.id.btn_rating_cancel);

        // Must be read before setUpDrawer runs, because setUpDrawer chooses the first fragment
        // from it. setUpDrawer is then called, and the user listener is added so that a later
        // login rebuilds the menu.
        navigateTo = getIntent().getStringExtra("navigateTo");

        //query menu
        setUpDrawer();
        //register listener
        User.addListener(userEventListener);

        // The handler is bound to the main looper. The queued message is handled after onCreate
        // returns, and the overdue-invoice check runs only if no warning has already been shown in
        // this process.
        Handler handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (msg.what == MSG_CHECK_INV_NOT_PAID) {
                    if (!ValteroApp.isWarningNotPaidInvoice) {
                        apiCheckInvoiceNotPaid();
                    }
                }
                return false;
            }
        });

        // The overdue-invoice check is queued only for a logged-in user who did not just come back
        // from the login screen.
        if (User.isLoggedIn() && !fromLogIn) {
            handler.sendEmptyMessage(MSG_CHECK_INV_NOT_PAID);
        }

        // The rating count and chat unread count are fetched only for logged-in users. News unread
        // is fetched below for everyone.
        if (User.isLoggedIn()) {
            CallApi.call(this).getNoOfWaitingRating();
            apiChatUnread();
        }

        findViewById(R.id.layout_feedback_us).setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                changeScreenTo("Feedback us");
            }
        });

        // The launching intent's deep link is handled after setUpDrawer has committed the first
        // fragment, so the deep link's screen replaces it.
        initDeepLink(getIntent());
        alertWarningInactive();
        apiNewsUnread();
    }

    /**
     * Routes a deep link by exact URI path. /neworder and /news work for everyone; /freecredit,
     * /dashboard, /favorite and /invoice are honored only when logged in. An intent without data
     * is ignored.
     */
    private void initDeepLink(Intent intent) {
        Uri data = intent.getData();
        if (data == null) return;

        String tabSetting = "paymentSetting";
        if (tabSetting.equals(data.getQueryParameter("tab"))) {

        }
        if ("/neworder".equals(data.getPath())) {
            changeScreenTo("Book Now");
        } else if ("/news".equals(data.getPath())) {
            ValteroLog.d(TAG, "onCreate() -> deep link to news");
            String newsId = data.getQueryParameter("newsId");
            // With a newsId, for example "/news?newsId=42", the news fragment is opened on that
            // item and committed at once. Without one, the request goes through changeScreenTo
            // after its usual delay.
            if (newsId != null) {
                fragment = NewsFragment.newInstance(newsId);
                title.setText(getString(R.string.news_and_promotion));
                title.setVisibility(View.VISIBLE);
                titleHome.setVisibility(View.GONE);
                getSupportFragmentManager().beginTransaction()
                        .setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_left)
                        .replace(R.id.content_frame, fragment)
                        .commit();
            } else {
                changeScreenTo("News");
            }
        }

        if (User.isLoggedIn()) {
            if ("/freecredit".equals(data.getPath())) {
                changeScreenTo("Free Credit");
            } else if ("/dashboard".equals(data.getPath())) {
                // `jid` may be absent. changeJobHistory then shows page 0 of the job list without
                // opening a detail screen.
                String jobId = data.getQueryParameter("jid");
                changeJobHistory(jobId, 0);
            } else if ("/favorite".equals(data.getPath())) {
                changeScreenTo("Favorite Driver");
            } else if ("/invoice".equals(data.getPath())) {
                ValteroLog.d(TAG, "onCreate() -> deep link to invoice");
                String invoiceId = data.getQueryParameter("invoiceId");
                // invoiceId is assigned before the commit so the fragment has it when it starts.
                // It stays null when the link has no invoiceId parameter. Like the news case, this
                // commits immediately, without the delay or the paused check.
                fragment = new InvoiceFragment();
                ((InvoiceFragment) fragment).invoiceId = invoiceId;
                title.setText(getString(R.string.payment));
                title.setVisibility(View.VISIBLE);
                titleHome.setVisibility(View.GONE);
                getSupportFragmentManager().beginTransaction()
                        .setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_left)
                        .replace(R.id.content_frame, fragment)
                        .commit();
            }
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PermissionCode.REQ_CODE_PERMISSION_READ_CONTACT) {
            // an interrupted request delivers empty results
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) { //granted
                // The contact dialog opens only if the home screen is still showing when
                // permission is granted.
                if (fragment.getClass() == HomeFragment.class) SaveContactDialog.create(this).showContact();
            } else Toast.makeText(this, "Fail",Toast.LENGTH_SHORT).show(); //fail
        }
    }

    /**
     * The app-wide flag is set before the request, so the overdue warning is attempted at most
     * once until logout clears the flag. Network failures are ignored. The body is read on the
     * OkHttp thread, and the dialog is built on the UI thread.
     */
    private void apiCheckInvoiceNotPaid() {
        fromLogIn = false;
        ValteroApp.isWarningNotPaidInvoice = true;

        CallApi.call(this).doGetInvoiceOverDue(User.getUserId(), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    // The body is read before the status check. A non-success response is then
                    // dropped without any message.
                    String result = response.body().string();
                    if (response.isSuccessful()) {
                        ValteroLog.d(TAG, "Check invoice not paid response : " + result);
                        // A blank body is skipped, since parsing it would throw a JSONException.
                        if (!TextUtils.isEmpty(result.trim())) {
                            JSONObject mInvObj = new JSONObject(result);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        // A dialog appears only when the payload code is 200 and
                                        // the description for the current language is non-empty.
                                        // The dialog cannot be cancelled; its only button goes to
                                        // the Payment screen.
                                        if (mInvObj.getInt("code") == 200) {
                                            String desc = LocaleManager.isThaiLanguage(MenuActivity.this)
                                                ? mInvObj.getString("descTH") : mInvObj.getString("descEng");
                                            if (!desc.isEmpty()) {
                                                final AlertDialog alertDialog = new AlertDialog.Builder(MenuActivity.this).setTitle("").setMessage(desc).create();
                                                alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.show_detail2), (dialog, which) -> changeScreenTo("Payment"));
                                                alertDialog.setCancelable(false);
                                                alertDialog.show();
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

    private void setUpDrawer() {
        mDrawerLayout = findViewById(R.id.drawer_layout);
        mLayoutDrawer = findViewById(R.id.layout_drawer);
        // The scrim is white with alpha 180 of 255, about 70% opacity, so the content behind the
        // open drawer is washed out.
        mDrawerLayout.setScrimColor(Color.argb(180, 255, 255, 255));
        mDrawerLayout.addDrawerListener(mDrawerListener);

        ExpandableListView listMenu = findViewById(R.id.lv_menu);
        // The lists must be filled before the adapter is built around them.
        prepareListMenu();
        listAdapter = new CustomExpandAdapter(this, listDataHeader, listDataChild);

        listMenu.setAdapter(listAdapter);

        // The first fragment is committed directly, without the 300 ms delay that changeScreenTo
        // uses.
        if ("jobMenu".equals(navigateTo)) fragment = new JobFragment();
        else fragment = new HomeFragment();
        getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_left)
                .replace(R.id.content_frame, fragment)
                .commit();

        //close the drawer
        mDrawerLayout.closeDrawer(mLayoutDrawer);

        // The clicked header is matched by its localized title. prepareListMenu builds the titles
        // from the same getString calls, so the strings compare equal in any language.
        listMenu.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView expandableListView, View view, int groupPosition, long id) {
                String title = listDataHeader.get(groupPosition).getTitle();
                if (title.equals(getString(R.string.home))) {
                    changeScreenTo("Book Now");
                } else if (title.equals(getString(R.string.history))) {
                    changeScreenTo("History");
                } else if (title.equals(getString(R.string.payment))) {
                    changeScreenTo("Payment");
                } else if (title.equals(getString(R.string.promotion))) {
                    loadPromotion();
                }  else if (title.equals(getString(R.string.favorite_driver))) {
                    changeScreenTo("Favorite Driver");
                } else if (title.equals(getString(R.string.news_and_promotion))) {
                    changeScreenTo("News");
                } else if (title.equals(getString(R.string.valtero_wallet))) {
                    changeScreenTo("MENU_VALTERO_WALLET");
                } else if (title.equals(getString(R.string.free_credit))) {
                    changeScreenTo("Free Credit");
                } else if (title.equals(getString(R.string.profile))) {
                    changeScreenTo("Settings");
                } else if (title.equals(getString(R.string.profile_no_login))) {
                    changeScreenTo("Settings");
                } else if (title.equals(getString(R.string.chat))) {
                    changeScreenTo("Chat");
                } else if (title.equals(getString(R.string.logout))) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(MenuActivity.this);
                    builder.setTitle(R.string.confirmation);
                    builder.setMessage(R.string.do_you_want_to_logout);
                    builder.setPositiveButton(android.R.string.yes, (dialog, which) -> {
                        // Logout runs only after the user confirms in this dialog.
                        logout();
                    });
                    builder.setNegativeButton(android.R.string.no, (dialog, which) -> {
                        //no call
                    });
                    AlertDialog alert = builder.create();
                    alert.show();
                } else if (title.equals(getString(R.string.register_or_login))) {
                    Intent intent = new Intent(MenuActivity.this, LoginMainActivity.class);
                    // Uses the same code as REQ_LOG_IN, so the result is handled by the login
                    // branch of onActivityResult.
                    startActivityForResult(intent, 1110);
                }
                getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, fragment).commit();
                mDrawerLayout.closeDrawer(mLayoutDrawer);
                // Returning false leaves ExpandableListView's default group handling in place.
                return false;
            }
        });
        listAdapter.notifyDataSetChanged();
    }

    /**
     * Closes the drawer at once, then swaps the content 300 ms later. Each branch first returns if
     * the target fragment class is already showing, so repeated taps do not rebuild the screen.
     * Any name without a branch, such as "Book Now", goes to home. "Chat" opens a separate WebView
     * activity instead of a new fragment. "Feedback us" always builds a new fragment.
     */
    private void changeScreenTo(String screenName) {

        mDrawerLayout.closeDrawer(mLayoutDrawer);

        // The Handler is bound to the calling thread's looper, so this method must be called on
        // the main thread.
        new Handler().postDelayed(() -> {

            // If the activity was paused during the delay, the whole navigation is dropped.
            if (!isTransactionSafe) return;

            if (screenName.equals("History")) {
                if (JobFragment.class.equals(fragment.getClass())) return;
                fragment = new JobFragment();
                title.setText(getString(R.string.history));
                title.setVisibility(View.VISIBLE);
                titleHome.setVisibility(View.GONE);
            } else if (screenName.equals("Payment")) {
                if (InvoiceFragment.class.equals(fragment.getClass())) return;
                fragment = new InvoiceFragment();
                title.setText(getString(R.string.payment));
                title.setVisibility(View.VISIBLE);
                titleHome.setVisibility(View.GONE);
            } else if (screenName.equals("Favorite Driver")) {
                if (FavoriteDriverFragment.class.equals(fragment.getClass())) return;
                fragment = new FavoriteDriverFragment();
                title.setText(getString(R.string.favorite_driver));
                title.setVisibility(View.VISIBLE);
                titleHome.setVisibility(View.GONE);
            }  else if (screenName.equals("News")) {
                if (fragment.getClass().equals(NewsFragment.class)) return;
                fragment = NewsFragment.newInstance(null);
                title.setText(getString(R.string.news_and_promotion));
                title.setVisibility(View.VISIBLE);
                titleHome.setVisibility(View.GONE);
            } else if (screenName.equals("MENU_VALTERO_WALLET")) {
                if (fragment.getClass().equals(WalletFragment.class)) return;
                fragment = new WalletFragment();
                title.setText("Wallet");
                title.setVisibility(View.VISIBLE);
                titleHome.setVisibility(View.GONE);
            } else if (screenName.equals("Free Credit")) {
                if (fragment.getClass().equals(FreeCreditV2Fragment.class)) return;
                fragment = new FreeCreditV2Fragment();
                title.setText(getString(R.string.free_credit));
                title.setVisibility(View.VISIBLE);
                titleHome.setVisibility(View.GONE);
            } else if(screenName.equals("Settings and Account")){
            if (ProfileFragment.class.equals(fragment.getClass())) return;
            fragment = new ProfileFragment();
            title.setText(getString(R.string.profile));
            title.setVisibility(View.VISIBLE);
            titleHome.setVisibility(View.GONE);
        } else if(screenName.equals("Settings")){
                if (ProfileFragment.class.equals(fragment.getClass())) return;
                fragment = new ProfileFragment();
                title.setText(getString(R.string.profile_no_login));
                title.setVisibility(View.VISIBLE);
                titleHome.setVisibility(View.GONE);
            } else if (screenName.equals("Chat")) {
                // The chat link takes the URI-encoded email in two parameters and the push-service
                // device id as deviceId, and the base address goes through HttpClient.getRealUrl.
                String url = String.format("%sjoin?role=user&user=%s&title=%s&subTitle=%s&deviceId=%s", HttpClient.getRealUrl("https://chat.delivery-app.example/"), Uri.encode(User.getEmail()), "แชท", Uri.encode(User.getEmail()), ValteroApp.getApp().getOneSignalId());
                WebViewJavaActivity.startActivity(this, getString(R.string.chat), url, false, false, true, WebViewJavaActivity.WebType.CHAT);
            } else if (screenName.equals("Feedback us")) {
                String formUrl;
                // Logged-in users get their encoded email and user id appended to the form
                // address; guests send only the platform.
                if (User.isLoggedIn()) formUrl = "https://form.jotform.me/FORM_ID_PLACEHOLDER" + "?platform=android&email=" + Uri.encode(User.getEmail()) + "&user_id=" + User.getUserId();
                else formUrl = "https://form.jotform.me/FORM_ID_PLACEHOLDER" + "?platform=android";
                fragment = WebViewDlgFragment.newInstance("", formUrl);
                title.setText(getString(R.string.feedback_us));
                title.setVisibility(View.VISIBLE);
                titleHome.setVisibility(View.GONE);
            } else {
                if (fragment.getClass() == HomeFragment.class) return;
                fragment = new HomeFragment();
                title.setText(getString(R.string.home));
                title.setVisibility(View.GONE);
                titleHome.setVisibility(View.VISIBLE);
            }

            getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_left)
                .replace(R.id.content_frame, fragment)
                .commit();

        }, 300);
    }

    //rehydrate menus
    private void prepareListMenu() {
        // Refreshes the drawer header before the lists. When logged in, this builds ten entries:
        // Home, History, Favorite Driver, Wallet, Free Credit, News, Payment, Profile, Chat and
        // Logout. When logged out it builds four: Home, News, Settings and Register/Login. Each
        // header gets an empty child list keyed by the same title. This method touches views, so
        // callers run it on the UI thread.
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


        // Logged-in users get the profile and chat entries; guests get a settings entry under a
        // different title string, which the click handler maps to the same "Settings" screen.
        if (User.isLoggedIn()) {
            listDataHeader.add(new SampleTO(getString(R.string.profile), R.drawable.ic_settings, false));
            listDataChild.put(getString(R.string.profile), new ArrayList<>());
            listDataHeader.add(new SampleTO(getString(R.string.chat), R.drawable.ic_chat, false));
            listDataChild.put(getString(R.string.chat), new ArrayList<>());
        } else {
            listDataHeader.add(new SampleTO(getString(R.string.profile_no_login), R.drawable.ic_settings, false));
            listDataChild.put(getString(R.string.profile_no_login), new ArrayList<>());
        }
        if (User.isLoggedIn()) {
            listDataHeader.add(new SampleTO(getString(R.string.logout), R.drawable.ic_menu_logout, false));
            listDataChild.put(getString(R.string.logout), new ArrayList<>());
        } else {
            listDataHeader.add(new SampleTO(getString(R.string.register_or_login),R.drawable.ic_menu_login, false));
            listDataChild.put(getString(R.string.register_or_login), new ArrayList<>());
        }
    }

    /**
     * Fills the drawer header for a logged-in user and hides it for guests.
     */
    private void setHeaderMenu(){
        View layoutHeaderMenu = findViewById(R.id.layout_header_menu);
        if(User.isLoggedIn()) {
            layoutHeaderMenu.setVisibility(View.VISIBLE);
            String firstName = User.getFirstName();
            String lastName = User.getLastName();
            String userTier = User.getUserTier();

            // Builds initials from the first letters of the names. Example: "anna" and "lee" give
            // fullname "anna lee" and initials "A L". With an empty last name the initials are
            // just "A", and fullname stays empty. With an empty first name, "lee" gives " L".
            String fName = firstName.isEmpty() ? "" : String.valueOf(firstName.charAt(0));
            String fullname = "", showName = "";
            if (!lastName.isEmpty()) {
                fullname = String.format("%s %s", firstName, lastName);
                showName = String.format("%s %s", fName, lastName.charAt(0));
            } else {
                showName = fName;
            }
            showName = showName.toUpperCase();

            TextView tvProfile = findViewById(R.id.tv_profile);
            TextView tvFullname = findViewById(R.id.tv_full_name);
            TextView tvEmail = findViewById(R.id.tv_email);
            TextView tvUserTier = findViewById(R.id.tv_user_tier);

            View layoutTier = findViewById(R.id.layout_tier);

            //Initial profile
            tvProfile.setText(showName);
            tvProfile.setTextColor(ContextCompat.getColor(this, R.color.appThemeColor));

            //User Name and email
            tvFullname.setText(fullname);
            tvEmail.setText(User.getEmail());

            // Tier names are matched exactly and case-sensitively. Any other value, including
            // null, gets the normal style and the label "NORMAL".
            if ("Silver".equals(userTier)) {
                tvProfile.setTextColor(ContextCompat.getColor(MenuActivity.this, R.color.osloGray));
                tvProfile.setBackground(ContextCompat.getDrawable(MenuActivity.this, R.drawable.bg_profile_silver));
                layoutTier.setBackground(ContextCompat.getDrawable(MenuActivity.this, R.drawable.bg_tier_silver));
                tvUserTier.setText(userTier.toUpperCase());
            } else if ("Gold".equals(userTier)) {
                tvProfile.setTextColor(ContextCompat.getColor(MenuActivity.this, R.color.alpine));
                tvProfile.setBackground(ContextCompat.getDrawable(MenuActivity.this, R.drawable.bg_profile_gold));
                layoutTier.setBackground(ContextCompat.getDrawable(MenuActivity.this, R.drawable.bg_tier_gold));
                tvUserTier.setText(userTier.toUpperCase());
            } else if ("Platinum".equals(userTier)) {
                tvProfile.setTextColor(ContextCompat.getColor(MenuActivity.this, R.color.matisse));
                tvProfile.setBackground(ContextCompat.getDrawable(MenuActivity.this, R.drawable.bg_profile_platinum));
                layoutTier.setBackground(ContextCompat.getDrawable(MenuActivity.this, R.drawable.bg_tier_platinum));
                tvUserTier.setText(userTier.toUpperCase());
            } else {
                tvProfile.setTextColor(ContextCompat.getColor(MenuActivity.this, R.color.appThemeColor));
                tvProfile.setBackground(ContextCompat.getDrawable(MenuActivity.this, R.drawable.bg_profile_normal));
                layoutTier.setBackground(ContextCompat.getDrawable(MenuActivity.this, R.drawable.bg_tier_normal));
                tvUserTier.setText("NORMAL");
            }

        } else layoutHeaderMenu.setVisibility(View.GONE);
    }

    /**
     * A progress dialog runs for 1 s before the logout happens. If the activity was paused in the
     * meantime, the dialog is still dismissed but the logout is skipped.
     */
    private void logout() {
        final ProgressDialog dialog = ProgressDialog.show(this, "", getString(R.string.please_wait));
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dialog.dismiss();

                if (!isTransactionSafe) return;

                // Clears the user, rebuilds the menu for a guest, and resets both app-wide warning
                // flags so the next login can show its warnings again.
                User.logout();
                prepareListMenu();
                ValteroApp.isWarningNotPaidInvoice = false;
                ValteroApp.isWarningInactive = false;

                AppCountPref.from(MenuActivity.this).clear();
                // Calls the badge handler directly with zero, right after the counters are
                // cleared. The handler hides the badge only if the stored chat count it reads is
                // not positive.
                onNewsBadgeEvent(new BadgeEvent(0));
                listAdapter.notifyDataSetChanged();

                // On the home screen a new HomeFragment is committed at once so that it reflects
                // the logged-out state; on any other screen the user is sent home through
                // changeScreenTo.
                if (fragment.getClass() == HomeFragment.class) {
                    fragment = new HomeFragment();
                    getSupportFragmentManager().beginTransaction()
                            .setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_left)
                            .replace(R.id.content_frame, fragment)
                            .commit();
                    //close the drawer
                    mDrawerLayout.closeDrawer(mLayoutDrawer);
                } else changeScreenTo("Book Now");
                ValteroApp.orderCache = null;
                // Refetches the news unread count, now for the logged-out user id.
                apiNewsUnread();

            }
        }, 1000);
    }

    /**
     * Requests the promotion endpoint with the user's channel appended to the address. A network
     * failure shows a connection toast. A non-success status closes the response and shows a
     * system-error toast. A successful body is parsed for the EN and TH headers and descriptions,
     * which are passed to doShowPromotion.
     */
    private void loadPromotion() {
        Request request = new Request.Builder()
                .url(API.getRealUrl(API.PROMOTION) + User.getChannel())
                .build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(() -> Toast.makeText(MenuActivity.this, getString(R.string.internet_connection_problem), Toast.LENGTH_SHORT).show());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    String result = response.body().string();
                    try {
                        ValteroLog.d(TAG,"== Promotion ResponseApi: " + result);

                        JSONObject mJsonObject = new JSONObject(result);
                        String descTH = mJsonObject.getString("descTH");
                        // The value of respCode is not used, but getString throws if the key is
                        // missing, so a payload without it goes to the catch block and no dialog
                        // is shown.
                        mJsonObject.getString("respCode");
                        String descEN = mJsonObject.getString("descEN");
                        String headerEN = mJsonObject.getString("headerEN");
                        String headerTH = mJsonObject.getString("headerTH");
                        doShowPromotion(descTH, descEN, headerEN, headerTH);
                    } catch (JSONException e) {
                        // Parse errors are only logged; the user sees nothing.
                        ValteroLog.e(TAG, e.getMessage(), e);
                    }
                } else {
                    response.close();
                    runOnUiThread(() -> Toast.makeText(MenuActivity.this, getString(R.string.system_error), Toast.LENGTH_SHORT).show());
                }

            }
        });
    }

    /**
     * Shows the inactive-account dialog only to a logged-in user whose status is -1, and only once
     * per process until logout resets the flag. The flag is set before the dialog is shown. The
     * call button starts onCallValtero, and the cancel button has no action.
     */
    private void alertWarningInactive() {
        if (!User.isLoggedIn() || User.getUserStatus() != -1 || ValteroApp.isWarningInactive) return;
        ValteroApp.isWarningInactive = true;
        CommonDlg.build(this).twoWay(getString(R.string.warning), getString(R.string.warning_inactive), getString(R.string.call), getString(R.string.btn_cancel),
                view -> onCallValtero(),
                null).show();
    }

    /**
     * Asks for CALL_PHONE through Dexter and calls the fixed number directly once permission is
     * granted. A permanent denial opens the settings prompt; an ordinary denial does nothing. When
     * a rationale is due, the request simply continues without any explanation shown.
     */
    private void onCallValtero() {
        Dexter.withContext(this)
                .withPermission(Manifest.permission.CALL_PHONE)
                .withListener(new PermissionListener() {
                    @Override
                    public void onPermissionGranted(PermissionGrantedResponse permissionGrantedResponse) {
                        final Intent intent = new Intent(Intent.ACTION_CALL);
                        intent.setData(Uri.parse("tel:02-555-0100"));
                        startActivity(intent);
                    }

                    @Override
                    public void onPermissionDenied(PermissionDeniedResponse permissionDeniedResponse) {
                        if (permissionDeniedResponse.isPermanentlyDenied()) {
                            Utils.onSettingDialog(MenuActivity.this, getString(R.string.need_phone_permission));
                        }
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(PermissionRequest permissionRequest, PermissionToken permissionToken) {
                        permissionToken.continuePermissionRequest();
                    }
                }).onSameThread().check();
    }

    /**
     * May be called from the OkHttp callback thread, so it moves to the UI thread before building
     * the dialog. English text is used unless the locale is Thai.
     */
    public void doShowPromotion(String descTH, String descEN, String headerEN, String headerTH) {
        runOnUiThread(() -> {

            boolean thai = LocaleManager.isThaiLanguage(MenuActivity.this);
            CommonDlg.build(MenuActivity.this)
                    .alertNoHTML(!thai ? headerEN : headerTH,
                            !thai ? descEN : descTH,
                            getString(R.string.btn_ok), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // For guests, confirming the promotion also opens login with request
                            // code 1110, so its result is handled like any other login.
                            if (!User.isLoggedIn()) {
                                Intent intent = new Intent(MenuActivity.this, LoginMainActivity.class);
                                startActivityForResult(intent, 1110);
                            }
                        }
                    }).show();
        });
    }

    /**
     * The filter is rebuilt on every resume, but registration happens only while
     * isBroadcastRegistered is false. Registration also records this activity's class with
     * OneSignalReceiver under TAG.
     */
    protected void initLocalReceiver() {
        IntentFilter mIntentFilter = new IntentFilter(ACTION_COMPLETE);
        mIntentFilter.addAction(ACTION_FAIL);
        mIntentFilter.addAction(ACTION_NEW_INVOICE);
        mIntentFilter.addAction(ACTION_CHANGED_DRIVER);
        mIntentFilter.addAction(ACTION_ACCEPTED_JOB);
        mIntentFilter.addAction(ACTION_COMPLETED_JOB);
        mIntentFilter.addAction(ACTION_PENDING_INVOICE);

        if (!isBroadcastRegistered) {
            LocalBroadcastManager.getInstance(this).registerReceiver(mLocalReceiver, mIntentFilter);
            isBroadcastRegistered = true;
            OneSignalReceiver.putReceiver(TAG, getClass());
        }
    }

    /**
     * Called from onPause. It unregisters without checking the flag and then resets the flag and
     * the OneSignalReceiver entry.
     */
    protected void destroyLocalReceiver() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mLocalReceiver);
        isBroadcastRegistered = false;
        OneSignalReceiver.deleteReceiver(TAG);
    }

    /**
     * Builds the receiver that shows a non-cancellable two-button dialog for each handled action.
     * NEW_INVOICE uses a fixed message; PENDING_INVOICE uses the "data" extra. Both pay buttons go
     * to the Payment screen. The three job/driver actions show the "alert" extra. Other registered
     * actions show nothing.
     */
    private BroadcastReceiver onNewNotification() {
        return new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, final Intent intent) {
                if (ACTION_NEW_INVOICE.equals(intent.getAction())) {
                    // A one-element array lets the click listener reach the dialog that is created
                    // in the same statement, because a local variable captured by an inner class
                    // must be effectively final.
                    final AlertDialog[] dlg = new AlertDialog[1];
                    dlg[0] = CommonDlg.build(MenuActivity.this).twoWay(getString(R.string.title_new_message), getString(R.string.alert_new_invoice), getString(R.string.btn_pay), getString(R.string.btn_close), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            changeScreenTo("Payment");
                            dlg[0].dismiss();
                        }
                    }, null);
                    dlg[0].setCancelable(false);
                    dlg[0].show();
                } else if (ACTION_PENDING_INVOICE.equals(intent.getAction())) {
                    String msg = intent.getStringExtra("data");
                    final AlertDialog[] dlg2 = new AlertDialog[1];
                    dlg2[0] = CommonDlg.build(MenuActivity.this).twoWay(getString(R.string.title_new_message),
                        msg,
                        getString(R.string.btn_pay), getString(R.string.btn_close), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                changeScreenTo("Payment");
                                dlg2[0].dismiss();
                            }
                        }, null);
                    dlg2[0].setCancelable(false);
                    dlg2[0].show();
                } else if (ACTION_CHANGED_DRIVER.equals(intent.getAction()) || ACTION_ACCEPTED_JOB.equals(intent.getAction()) || ACTION_COMPLETED_JOB.equals(intent.getAction())) {
                    final AlertDialog[] dlg = new AlertDialog[1];
                    dlg[0] = CommonDlg.build(MenuActivity.this).twoWay(getString(R.string.title_new_message), intent.getStringExtra("alert"), getString(R.string.btn_detail), getString(R.string.btn_close), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The Detail button starts the received broadcast intent itself as an
                            // activity, so the sender must build an intent that resolves to an
                            // activity.
                            startActivity(intent);
                            dlg[0].dismiss();
                        }
                    }, null);
                    dlg[0].setCancelable(false);
                    dlg[0].show();
                }
            }
        };
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After the login screen returns, the warnings, news count and chat count are refreshed
        // whether or not login succeeded. Job, invoice and profile screens are rebuilt through
        // reloadScreen. Home is reloaded only on RESULT_OK.
        switch (requestCode) {
            case REQ_LOG_IN:
                fromLogIn = true;

                // Skips the overdue check if a warning was already shown in this process.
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
                    title.setText(getString(R.string.profile));
                    reloadScreen(new ProfileFragment());
                } else if (resultCode == RESULT_OK) {
                    if (fragment.getClass() == HomeFragment.class) {
                        ((HomeFragment) fragment).reloadByLogin();
                    }
                }
                break;
            // For request code 6563 with RESULT_OK while home is showing, the returned data URI is
            // passed to the home fragment's dlg.
            case 6563:
                if (resultCode == RESULT_OK) {
                    if (fragment.getClass() == HomeFragment.class) {
                        ((HomeFragment) fragment).dlg.setContact(data.getData());
                    }
                }
                break;
        }
    }

    /**
     * Any Integer posted on EventBus opens the job list at that page, without opening a job
     * detail.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Integer page) {
        changeJobHistory(null, page);
    }

    /**
     * The event's menu name must match one of changeScreenTo's branch strings; any other name
     * leads to home.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOpenMenu(OpenMenuEvent openMenuEvent) {
        changeScreenTo(openMenuEvent.getMenuName());
    }

    /**
     * If the job list is already showing, only its page is changed. Otherwise a new JobFragment is
     * created, its page is set before the commit, and it is committed at once with no delay or
     * paused check. In both cases a non-empty jobId then opens that job's detail screen.
     */
    private void changeJobHistory(String jobId, int page) {
        if (fragment.getClass() == JobFragment.class) {
            ((JobFragment) fragment).setPage(page);
            openJobDetail(jobId);
            return;
        }

        fragment = new JobFragment();
        ((JobFragment) fragment).page = page;

        title.setText(getString(R.string.history));
        title.setVisibility(View.VISIBLE);
        titleHome.setVisibility(View.GONE);

        getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_left)
                .replace(R.id.content_frame, fragment)
                .commit();

        openJobDetail(jobId);
    }

    private void openJobDetail(String jobId) {
        // A null or empty id opens nothing.
        if (TextUtils.isEmpty(jobId)) return;
        JobDetailActivityV2.startActivity(MenuActivity.this, jobId, 0);
    }

    /**
     * Unlike changeScreenTo, this always commits the new instance even when a fragment of the same
     * class is showing, which is how screens are refreshed after login. It keeps the same 300 ms
     * delay and paused check.
     */
    private void reloadScreen(Fragment newFragment) {
        new Handler().postDelayed(() -> {
            if (!isTransactionSafe) return;
            fragment = newFragment;
            getSupportFragmentManager().beginTransaction()
                    .setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_left)
                    .replace(R.id.content_frame, fragment)
                    .commit();
        }, 300);
    }

    /**
     * A count above 1 shows the in-layout prompt with the count in its text, over a blocking
     * layer. A count of exactly 1 hands the single job to RatingJobDlg. Zero or less does nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setBadgeRating(RatingDialogEvent ratingDialogEvent) {
        if (ratingDialogEvent.getNoOfRatingCount() > 1) {
            mLayoutShouldRating.setVisibility(View.VISIBLE);
            mLayoutBlockContent.setVisibility(View.VISIBLE);
            mTvShouldRating.setText(getString(R.string.should_rating_desc, ratingDialogEvent.getNoOfRatingCount()));

            // A no-op listener makes the prompt consume its own taps, so they do not fall through
            // to the blocking layer behind it, which would dismiss it.
            mLayoutShouldRating.setOnClickListener(v -> {/*nothing*/});
            mBtnRatingOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(MenuActivity.this, RatingJobActivity.class));
                    dismissRatingDialog();
                }
            });

            // Cancel and a tap on the blocking layer outside the prompt both hide the prompt and
            // the layer.
            View.OnClickListener dismissClick = view -> dismissRatingDialog();
            mBtnRatingCancel.setOnClickListener(dismissClick);
            mLayoutBlockContent.setOnClickListener(dismissClick);

        } else if (ratingDialogEvent.getNoOfRatingCount() == 1) {
            new RatingJobDlg(this, ratingDialogEvent.getRateJobDto(), null);
        }

    }

    private void dismissRatingDialog() {
        mLayoutShouldRating.setVisibility(View.GONE);
        mLayoutBlockContent.setVisibility(View.GONE);
    }

    /**
     * Safe to call from any thread; off the main thread the change is posted, so isShowLoading can
     * report the old state until that post runs.
     */
    public void setShowLoading(boolean isLoading) {
        runOnUiThread(() -> mLoading.setVisibility(isLoading ? View.VISIBLE : View.GONE));
    }

    public boolean isShowLoading() {
        return mLoading.getVisibility() == View.VISIBLE;
    }

    /**
     * A one-shot observation. Earlier observers on this LiveData are removed first so repeated
     * calls do not stack, and the first non-null response removes the observer. Only status 1 with
     * data stores the count and posts a ChatBadgeEvent.
     */
    private void apiChatUnread() {
        LiveData<NetworkResponse<ChatUnread>> chatUnreadData = newsUnreadViewModel.getChatUnread();
        chatUnreadData.removeObservers(this);
        chatUnreadData.observe(this, response -> {
            if (response == null) return;
            chatUnreadData.removeObservers(this);
            if (1 == response.status && response.data != null) {
                AppCountPref.from(this).setChatUnreadCount(response.data.getSumUnreadCount());
                EventBus.getDefault().post(new ChatBadgeEvent(response.data.getSumUnreadCount()));
            }
        });
    }

    //Call unread api
    private void apiNewsUnread() {
        // Uses the current user id, whether or not anyone is logged in; the response is handled
        // once in onNewsUnread.
        LiveData<NetworkResponse<ResponseApi<NewsUnreadItem>>> data = newsUnreadViewModel.getNewsUnreadList(User.getUserId());
        Observer<NetworkResponse<ResponseApi<NewsUnreadItem>>> observer = response -> onNewsUnread(data, response);

        data.removeObservers(this);
        data.observe(this, observer);
    }

    private void onNewsUnread(LiveData<NetworkResponse<ResponseApi<NewsUnreadItem>>> data, NetworkResponse<ResponseApi<NewsUnreadItem>> response) {
        // A null value is ignored and observation continues. Any non-null response ends the
        // observation, even if it is then rejected.
        if (response == null) return;
        data.removeObservers(this);
        if (1 != response.status) return;

        ResponseApi<NewsUnreadItem> result = response.data;
        // Requires status 1, a non-null body and responseCode 200. The stored count is then posted
        // as a BadgeEvent, which comes back to onNewsBadgeEvent on the main thread.
        if (result == null || result.responseCode != 200) return;

        NewsUnreadItem newsUnread = result.result;
        AppCountPref.from(this).setNewsUnreadCount(newsUnread.getCount());
        EventBus.getDefault().post(new BadgeEvent(newsUnread.getCount()));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChatUnreadEvent(ChatUnreadEvent event) {
        // Refetches the chat count whenever such an event is posted.
        apiChatUnread();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewsBadgeEvent(BadgeEvent badgeEvent) {
        // A positive news count is shown as a number capped at "999+". Example: 1000 shows "999+",
        // 5 shows "5". A count of zero or less hides the badge only when the stored chat count is
        // not positive; otherwise the badge is left as it is.
        if(badgeEvent.getCountBadge() > 0){
            if(badgeEvent.getCountBadge() > 999) tvBadgeMenu.setText("999+");
            else tvBadgeMenu.setText(String.valueOf(badgeEvent.getCountBadge()));
            tvBadgeMenu.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            tvBadgeMenu.setBadgePosition(2);
            tvBadgeMenu.show();
        } else {
            int chatUnread = AppCountPref.from(this).getChatUnreadCount();
            if (chatUnread <= 0) tvBadgeMenu.hide(true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChatBadgeEvent(ChatBadgeEvent badgeEvent) {
        // A positive chat count shows a blank badge only if no badge is visible, so a numeric news
        // badge already shown is kept. A zero count hides the badge only when its trimmed text is
        // empty, which is the chat-only placeholder, so a news number survives.
        if (badgeEvent.getCount() > 0) {
            if (!tvBadgeMenu.isShown()) {
                tvBadgeMenu.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
                tvBadgeMenu.setText("  ");
                tvBadgeMenu.show();
            }
        } else {
            String unReadCount = tvBadgeMenu.getText().toString().trim();
            if (unReadCount.isEmpty()) tvBadgeMenu.hide(true);
        }
    }

    /**
     * On login, the menu is rebuilt on the UI thread, since the callback may arrive on another
     * thread. The listener is added in onCreate and removed in onDestroy.
     */
    private final class MyUserEventListener implements UserEventListener {

        @Override
        public void onUserLoggedIn() {
            runOnUiThread(() -> {
                prepareListMenu();
                listAdapter.notifyDataSetChanged();
            });
        }
    }
}
