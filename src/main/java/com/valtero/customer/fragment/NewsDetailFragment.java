/*
 * Shows one news item inside a dialog fragment. The item is either fetched by id through
 * NewsViewModel or handed in whole as a parcelable. An item with a URL is loaded into a WebView
 * that runs JavaScript and answers file-upload requests with the photo picker or the camera; an
 * item without one has its heading and content rendered as HTML in the Thai or English text.
 * filePathCallback carries the WebView's pending upload request from onShowFileChooser to the two
 * result launchers, and cameraPhotoPath carries the camera's output file. Opening an unseen item
 * lowers the stored unread count and posts a BadgeEvent with the new value.
 */
package com.valtero.customer.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.activity.result.contract.ActivityResultContracts.PickVisualMedia;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.valtero.customer.MyDialogListener;
import com.valtero.customer.R;
import com.valtero.customer.api.NetworkResponse;
import com.valtero.customer.api.base.ResponseApi;
import com.valtero.customer.base.BeginDlgFragment;
import com.valtero.customer.dialog.SelectPhotoDialog;
import com.valtero.customer.event.BadgeEvent;
import com.valtero.customer.extensions.ActivityExtension;
import com.valtero.customer.model.News;
import com.valtero.customer.services.AppCountPref;
import com.valtero.customer.services.User;
import com.valtero.customer.utils.LocaleManager;
import com.valtero.customer.viewmodel.NewsViewModel;

import java.io.File;
import java.io.IOException;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.greenrobot.eventbus.EventBus;

/**
 * Fills the BeginDlgFragment hooks: initSaveInstanceState restores state, initToolbar and init
 * bind the views, and getResourceLayoutId supplies the layout.
 */
public class NewsDetailFragment extends BeginDlgFragment {

    /**
     * When this is non-empty, init fetches the item from the network and ignores any passed-in
     * news.
     */
    private String newsId;
    private News news;
    private TextView tvTitle;
    private TextView tvDesc;
    private WebView webView;
    /**
     * Created on first use in showLoading and then reused, so the network fetch and the page load
     * share one dialog.
     */
    private ProgressDialog loading;

    private static final String ARG_LISTENER = "listener";
    private static final String ARG_NEWS = "news";
    private static final String ARG_NEWS_ID = "news_id";
    private static final String ARG_UNREAD_UPDATED = "unread_updated";

    private NewsViewModel viewModel;
    private MyDialogListener mListener;
    /**
     * Holds "file:" plus the absolute path of the file made for the last camera capture, and is
     * the fallback result when the camera returns no data. It is not kept in saved state.
     */
    private String cameraPhotoPath;
    /**
     * The WebView's pending chooser callback. Each path that ends a chooser request answers it and
     * then sets it to null, so the same callback is never answered twice.
     */
    private ValueCallback<Uri[]> filePathCallback;
    /**
     * Kept in saved state so that recreating the fragment does not lower the unread count a second
     * time for a passed-in item.
     */
    private boolean unreadUpdated;

    /**
     * Registered in a field initializer, so registration happens before the fragment is created,
     * as the Activity Result API requires. The uri is null when the user backs out, and that null
     * is passed on to cancel the WebView request.
     */
    ActivityResultLauncher<PickVisualMediaRequest> pickImageLauncher = registerForActivityResult(
            new ActivityResultContracts.PickVisualMedia(),
            (uri) -> {
                if (filePathCallback != null) {
                    if (uri != null) {
                        filePathCallback.onReceiveValue(new Uri[]{uri});
                    } else {
                        filePathCallback.onReceiveValue(null);
                    }
                }
                // Cleared even when no callback was pending, which leaves the field ready for the
                // next chooser request.
                filePathCallback = null;
            });
    ActivityResultLauncher<Intent> takeImageLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            (result) -> {
                // Stays null when the camera was cancelled or no path is known, so the WebView
                // gets a cancel instead of a file.
                Uri[] results = null;
                if (result.getResultCode() == Activity.RESULT_OK) {
                    // If there is no data, then we may have taken a photo
                    if (result.getData() != null && result.getData().getDataString() != null) {
                        String dataString = result.getData().getDataString();
                        // A data URI returned by the camera app takes precedence over the path
                        // created beforehand.
                        results = new Uri[]{Uri.parse(dataString)};
                    } else if (cameraPhotoPath != null) {
                        results = new Uri[]{Uri.parse(cameraPhotoPath)};
                    }
                }
                // filePathCallback may be missing if the fragment was recreated while the camera
                // was open.
                if (filePathCallback != null) {
                    filePathCallback.onReceiveValue(results);
                }
                filePathCallback = null;
            });

    /**
     * Stores only the id, so init takes the network path and the unread update follows the
     * server's seen flag.
     */
    public static NewsDetailFragment newInstance(String newsId) {

        NewsDetailFragment fragment = new NewsDetailFragment();
        Bundle args = new Bundle();
        args.putString(ARG_NEWS_ID, newsId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Stores the whole item, so no request is made and init uses it directly.
     */
    public static NewsDetailFragment newInstance(News news) {

        NewsDetailFragment fragment = new NewsDetailFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_NEWS, news);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initSaveInstanceState(Bundle savedInstanceState) {
        // Saved state wins over the arguments so that a restored unreadUpdated is kept. On first
        // creation unreadUpdated stays false.
        if (savedInstanceState != null) {
            newsId = savedInstanceState.getString(ARG_NEWS_ID);
            news = savedInstanceState.getParcelable(ARG_NEWS);
            unreadUpdated = savedInstanceState.getBoolean(ARG_UNREAD_UPDATED);
        } else if (getArguments() != null) {
            newsId = getArguments().getString(ARG_NEWS_ID);
            news = getArguments().getParcelable(ARG_NEWS);
        }
        // Scoped to this fragment, so the same NewsViewModel instance survives configuration
        // changes.
        viewModel = new ViewModelProvider(this).get(NewsViewModel.class);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(ARG_NEWS_ID, newsId);
        outState.putParcelable(ARG_NEWS, news);
        outState.putBoolean(ARG_UNREAD_UPDATED, unreadUpdated);
    }

    @Override
    protected void initToolbar(View view) {

        ImageView btnBack = view.findViewById(R.id.btn_back);
        // Back is delegated to the listener supplied by BeginDlgFragment, not to dismiss().
        btnBack.setOnClickListener(v -> getOnBackPressListener().onBackPress());
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void init(View view) {

        webView = view.findViewById(R.id.wv_news_detail);
        tvTitle = view.findViewById(R.id.tv_title);
        tvDesc = view.findViewById(R.id.tv_desc);
        // When newsId is empty and news is null, nothing is loaded and the views keep their layout
        // defaults.
        if (!TextUtils.isEmpty(newsId)) {
            callNewsDetail();
        } else if (news != null) {
            // The unread counter is only touched once, for items not yet seen.
            if (!news.isSeen() && !unreadUpdated) {
                updateUnread();
                unreadUpdated = true;
            }
            refreshNews(news);
        }
    }

    @Override
    protected int getResourceLayoutId() {
        return R.layout.news_detail;
    }

    @Override
    public void onDestroy() {
        // Closes the progress dialog before the fragment is torn down, so its window is not left
        // attached to the activity.
        dismissLoading();
        super.onDestroy();
    }

    @Override
    public void onStop() {
        super.onStop();
        // onStop also runs when the app goes to the background, so the listener hears about a
        // close on every stop, not only on the final dismissal.
        if (mListener != null) {
            mListener.OnCloseDialog(null);
        }
    }

    private void callNewsDetail() {

        showLoading();
        // The request is made for the current user, taken from User.getUserId().
        LiveData<NetworkResponse<ResponseApi<News>>> data = viewModel.getNewsDetail(newsId, User.getUserId());
        Observer<NetworkResponse<ResponseApi<News>>> observer = res -> onNewDetail(data, res);
        // Clears any observer this fragment already has on the returned LiveData, so a single
        // response reaches onNewDetail only once.
        data.removeObservers(this);
        data.observe(this, observer);
    }

    /**
     * Ignores null emissions, which keeps the loading dialog up. It removes the observer on the
     * first non-null response, so later emissions are dropped. A SUCCESS status with code 200
     * shows the item. A SUCCESS status with any other code shows the server's message. Any other
     * status shows the generic no-news message.
     */
    private void onNewDetail(LiveData<NetworkResponse<ResponseApi<News>>> liveData, NetworkResponse<ResponseApi<News>> res) {
        if (res != null) {

            liveData.removeObservers(this);
            dismissLoading();

            if (NetworkResponse.SUCCESS == res.status) {

                ResponseApi<News> apiResponse = res.data;
                if (apiResponse != null && apiResponse.responseCode == 200) {
                    // Here the server's seen flag decides, and unreadUpdated is not consulted.
                    if (!apiResponse.result.isSeen()) {
                        updateUnread();
                    }
                    refreshNews(apiResponse.result);
                    return;
                } else {
                    showDataEmpty(apiResponse);
                    return;
                }
            }

            showDataEmpty(null);
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void refreshNews(News newsItem) {

        // The language is read once, and both the heading and the content use it.
        boolean isTh = LocaleManager.isThaiLanguage(getContext());
        // Shown on both branches. The web branch closes it when the page finishes or fails, and
        // the text branch closes it straight away.
        showLoading();

        // A non-empty URL selects the WebView, and tvTitle keeps its current visibility.
        if (!TextUtils.isEmpty(newsItem.getUrl())) {
            WebSettings webSettings = webView.getSettings();
            webSettings.setJavaScriptEnabled(true);
            webSettings.setDomStorageEnabled(true);
            webSettings.setAllowContentAccess(true);
            webSettings.setAllowFileAccess(true);

            webView.setVisibility(View.VISIBLE);
            tvDesc.setVisibility(View.GONE);
            webView.setWebViewClient(new WebViewClient(){

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    // The script runs after every finished page while the item's URL is a Drive
                    // link, and only then.
                    if (newsItem.getUrl().contains("drive.google.com")) {
                        /*
                            Remove the toolbar element from the Google Drive viewer
                         */
                        webView.loadUrl("javascript:(function() { " +
                                "document.querySelector('[role=\"toolbar\"]').remove();})()");
                    }
                    dismissLoading();
                }

                @Override
                public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                    super.onReceivedError(view, request, error);
                    // This overload also fires for failed subresources such as images, so the
                    // dialog can close before the main page has finished.
                    dismissLoading();
                }
            });
            webView.setWebChromeClient(new WebChromeClient(){
                @Override
                public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                    // Cancel any callback that is still pending
                    if (NewsDetailFragment.this.filePathCallback != null) {
                        NewsDetailFragment.this.filePathCallback.onReceiveValue(null);
                    }
                    // The callback is kept until a launcher result, a permission refusal, or the
                    // next chooser request answers it.
                    NewsDetailFragment.this.filePathCallback = filePathCallback;
                    // SelectPhotoDialog receives two actions. The first opens the image-only photo
                    // picker, and the second asks for camera permissions and then opens the
                    // camera. Returning true tells the WebView that this fragment will answer the
                    // callback.
                    new SelectPhotoDialog(getContext(), new Function0<Unit>() {
                        @Override
                        public Unit invoke() {
                            // Open Photo picker
                            pickImageLauncher.launch(new PickVisualMediaRequest.Builder()
                                    .setMediaType(PickVisualMedia.ImageOnly.INSTANCE)
                                    .build());
                            // Both actions return null where Kotlin expects Unit.
                            return null;
                        }
                    }, new Function0<Unit>() {
                        @Override
                        public Unit invoke() {
                            List<String> permissions = new ArrayList<>();
                            permissions.add(Manifest.permission.CAMERA);
                            // Storage write permission is only requested up to API 28
                            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                                permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                            }
                            // The listener runs only after Dexter has settled every requested
                            // permission.
                            Dexter.withContext(getContext())
                                    .withPermissions(permissions)
                                    .withListener(new MultiplePermissionsListener() {
                                        @Override
                                        public void onPermissionsChecked(MultiplePermissionsReport report) {
                                            // A permanent denial stops here. It shows the app
                                            // settings dialog instead of opening the camera.
                                            if (report.isAnyPermissionPermanentlyDenied()) {
                                                ActivityExtension.showAppSettingDialog((AppCompatActivity) getActivity(), getString(R.string.need_camera_permission));
                                                if (NewsDetailFragment.this.filePathCallback != null) {
                                                    NewsDetailFragment.this.filePathCallback.onReceiveValue(null);
                                                    NewsDetailFragment.this.filePathCallback = null;
                                                }
                                                return;
                                            }
                                            // Only CAMERA is checked here, so a plain denial of it
                                            // also cancels the upload. The outcome of the storage
                                            // permission does not affect whether the camera opens.
                                            if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                                                if (NewsDetailFragment.this.filePathCallback != null) {
                                                    NewsDetailFragment.this.filePathCallback.onReceiveValue(null);
                                                    NewsDetailFragment.this.filePathCallback = null;
                                                }
                                                return;
                                            }
                                            // Open Camera App
                                            Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

                                            File photoFile = null;
                                            try {
                                                photoFile = createImageFile();
                                                takePictureIntent.putExtra("PhotoPath", cameraPhotoPath);
                                            } catch (IOException ex) {
                                                // Error occurred while creating the File
                                            }

                                            // Attach the output file only if it was successfully created
                                            if (photoFile != null) {
                                                // Example: for cache directory C, the file is
                                                // C/WebView/JPEG_yyyyMMdd_HHmmss.jpg and this field
                                                // becomes "file:" followed by that path. The
                                                // takeImageLauncher fallback parses this string.
                                                cameraPhotoPath = "file:" + photoFile.getAbsoluteFile();
                                                // The authority string must match a FileProvider
                                                // declared for the app, and the file must lie under
                                                // one of its configured paths. Otherwise
                                                // getUriForFile throws IllegalArgumentException.
                                                Uri photoURI = FileProvider.getUriForFile(getContext(),
                                                        "com.valtero.customer",
                                                        photoFile);
                                                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                                            } else {
                                                takePictureIntent = null;
                                            }
                                            takeImageLauncher.launch(takePictureIntent);
                                        }

                                        @Override
                                        public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                                            // Continuing without showing a rationale lets the
                                            // system permission dialog appear at once.
                                            token.continuePermissionRequest();
                                        }
                                    }).check();
                            return null;
                        }
                    }).show();

                    return true;
                }
            });
            // A scale of 1 together with overview mode and a wide viewport starts the page zoomed
            // out to fit the screen width.
            webView.setInitialScale(1);
            webSettings.setLoadWithOverviewMode(true);
            webSettings.setUseWideViewPort(true);
            webSettings.setSupportZoom(true);
            webSettings.setBuiltInZoomControls(true);
            // Pinch zoom stays available, but the on-screen zoom buttons are hidden.
            webSettings.setDisplayZoomControls(false);
            webView.loadUrl(newsItem.getUrl());
        } else {
            // The heading and content are parsed as HTML, so markup in the item's text is
            // rendered, not shown as literal tags.
            tvTitle.setText(Html.fromHtml(isTh ? newsItem.getHeading().getTh() : newsItem.getHeading().getEn()));
            tvDesc.setText(Html.fromHtml(isTh ? newsItem.getContent().getTh() : newsItem.getContent().getEn()));
            webView.setVisibility(View.GONE);
            tvTitle.setVisibility(View.VISIBLE);
            tvDesc.setVisibility(View.VISIBLE);
            dismissLoading();
        }
    }

    /**
     * Builds a path under the cache directory's WebView folder, named by the current time to the
     * second, so two captures in the same second get the same name. It only creates the File
     * object and writes nothing to disk.
     */
    private File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
        // MessageFormat inserts the cache File through its toString, which is its path.
        return new File(MessageFormat.format("{0}/WebView/JPEG_{1}.jpg", getContext().getCacheDir(), timeStamp));
    }

    /**
     * Uses the server's localized responseDesc when a response exists and the generic no-news text
     * otherwise. It then closes the dialog, so a failed load never leaves an empty screen open.
     */
    private void showDataEmpty(ResponseApi<News> responseApi) {

        String msg = getString(R.string.msg_no_news);
        if (responseApi != null) {
            msg = LocaleManager.isThaiLanguage(getContext()) ? responseApi.responseDesc.getTh() : responseApi.responseDesc.getEn();
        }

        Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
        dismiss();
    }

    private void showLoading() {

        // Built only once. A non-cancelable, indeterminate dialog keeps the user from interacting
        // while content loads.
        if (loading == null) {
            loading = new ProgressDialog(getActivity());
            loading.setCancelable(false);
            loading.setCanceledOnTouchOutside(false);
            loading.setIndeterminate(true);
            loading.setInverseBackgroundForced(false);
            String mMessage = getResources().getString(R.string.loading);
            loading.setMessage(mMessage);
        }

        if (!loading.isShowing()) {
            // show() can throw when the activity's window is no longer valid, and such a failure
            // is swallowed so loading does not crash the screen.
            try {
                loading.show();
            } catch (Exception ignore) {}
        }
    }

    private void dismissLoading() {
        // The isShowing guard makes repeated calls harmless, since both page callbacks and
        // onDestroy may call this.
        if (loading != null && loading.isShowing()) {
            try {
                loading.dismiss();
            } catch (Exception ignore) {}
        }
    }

    /**
     * Only onStop notifies this listener, passing null.
     */
    public void setMyDialogListener(MyDialogListener listener) {
        mListener = listener;
    }

    /**
     * Never lets the count go below zero. Example: with a count of 3, 2 is stored and
     * BadgeEvent(2) is posted. With a count of 0, nothing is stored and BadgeEvent(0) is posted.
     */
    private void updateUnread() {
        int count = AppCountPref.from(getActivity()).getNewsUnreadCount();
        if (count != 0) {
            count -= 1;
            AppCountPref.from(getActivity()).setNewsUnreadCount(count);
        }
        // Posted even when the count did not change, so badge subscribers get the current value
        // after every call.
        EventBus.getDefault().post(new BadgeEvent(count));
    }
}
