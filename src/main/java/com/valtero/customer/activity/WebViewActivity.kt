/*
 * Shows a web page inside a WebView whose behaviour is set by intent extras: title, zoom, error
 * display, toolbar visibility and a page type. Callers build the intent through getIntent or
 * startActivity, and both onCreate and onNewIntent copy the extras into the view model before
 * initView configures the WebView and loads the URL. The WebViewClient decides per page type which
 * navigations leave the WebView: intent links, map links and image downloads for chat pages, and a
 * payment response that ends the activity with a result for credit card pages. The WebChromeClient
 * answers web file inputs through a photo dialog that leads to the gallery picker or the camera,
 * and both launchers hand the outcome back through the shared filePathCallback.
 */
package com.valtero.customer.activity

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.app.DownloadManager
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.webkit.MimeTypeMap
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.FileProvider
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import com.karumi.dexter.Dexter
import com.karumi.dexter.MultiplePermissionsReport
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionDeniedResponse
import com.karumi.dexter.listener.PermissionGrantedResponse
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.multi.MultiplePermissionsListener
import com.karumi.dexter.listener.single.PermissionListener
import com.valtero.customer.R
import com.valtero.customer.ValteroApp
import com.valtero.customer.base.BaseActivity
import com.valtero.customer.databinding.ActivityWebViewBinding
import com.valtero.customer.dialog.SelectPhotoDialog
import com.valtero.customer.eventbus.ChatUnreadEvent
import com.valtero.customer.extensions.gone
import com.valtero.customer.extensions.setDefaultToolbar
import com.valtero.customer.extensions.showAppSettingDialog
import com.valtero.customer.extensions.visible
import com.valtero.customer.utils.ValteroLog
import com.valtero.customer.viewmodel.WebViewModel
import java.io.File
import java.io.IOException
import java.net.URISyntaxException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import org.greenrobot.eventbus.EventBus
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber

/**
 * Only back navigation, insets and the WebView setup live here; the launch options are kept in
 * WebViewModel and read back by initView and the client callbacks.
 */
class WebViewActivity : BaseActivity() {
    /**
     * Inflated on first use, which is the setContentView call in onCreate, so every later access
     * gets the same view tree.
     */
    private val binding: ActivityWebViewBinding by lazy { ActivityWebViewBinding.inflate(layoutInflater) }
    private val viewModel: WebViewModel by viewModel()
    /**
     * Pending callback from the page's file input. Each one must get exactly one onReceiveValue
     * call, with null meaning cancel, and is set back to null afterwards so it is never answered
     * twice.
     */
    private var filePathCallback: ValueCallback<Array<Uri>>? = null
    /**
     * Set to "file:" plus the absolute path of the file created for the camera, so Uri.parse turns
     * it into a file URI when the camera result carries no data.
     */
    var cameraPhotoPath: String? = null

    /**
     * Because the launch flags include SINGLE_TOP, a new launch while this activity is on top
     * arrives here instead of creating a new instance; the extras are read again and initView
     * reloads the same WebView, so its back history is kept.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        viewModel.run {
            title = intent.getStringExtra(TITLE)
            url = intent.getStringExtra(URL)
            zoom = intent.getBooleanExtra(ZOOM, true)
            showError = intent.getBooleanExtra(SHOW_ERROR, true)
            useTitleWeb = intent.getBooleanExtra(USE_TITLE_WEB, false)
            // from returns null for a missing or unknown name, and a null type matches none of the
            // CHAT or CREDIT_CARD branches, so the page then behaves like OTHER.
            webType = WebType.from(intent.getStringExtra(WEB_TYPE))
            hideToolbar = intent.getBooleanExtra(HIDE_TOOLBAR, false)
        }
        binding.toolbar.title = viewModel.title
        // Reruns the full setup, which replaces both clients and loads the new URL.
        initView()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // First access of binding, which inflates the layout.
        setContentView(binding.root)

        viewModel.run {
            title = intent.getStringExtra(TITLE)
            url = intent.getStringExtra(URL)
            zoom = intent.getBooleanExtra(ZOOM, true)
            useTitleWeb = intent.getBooleanExtra(USE_TITLE_WEB, false)
            webType = WebType.from(intent.getStringExtra(WEB_TYPE))
            showError = intent.getBooleanExtra(SHOW_ERROR, true)
            hideToolbar = intent.getBooleanExtra(HIDE_TOOLBAR, false)
        }

        // Registered with this activity as owner, so it is removed when the activity is destroyed.
        onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    // Back steps through the web history first, and only finishes the activity
                    // once the page has nothing left to go back to.
                    if (binding.webView.canGoBack()) binding.webView.goBack()
                    else {
                        // Leaving a chat page posts ChatUnreadEvent so any subscriber can refresh
                        // its unread state before this screen closes.
                        if (WebType.CHAT == viewModel.webType) EventBus.getDefault().post(ChatUnreadEvent())
                        finish()
                    }
                }
            },
        )

        with(binding) {
            with(toolbar) { setDefaultToolbar(this, viewModel.title) }
            initView()
        }
    }

    /**
     * Clears the marker that initView sets, so the app no longer reports a web page type as open.
     */
    override fun onDestroy() {
        ValteroApp.app.currentWebView = null
        super.onDestroy()
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun initView() {
        // Only hides the toolbar; nothing in this method shows it again.
        if (viewModel.hideToolbar) {
            binding.toolbar.gone()
        }

        enableEdgeToEdge()
        // Side and top system bar insets go to the root, while the bottom inset goes to
        // layoutContent so the keyboard can push content up.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { v, windowInsets ->
            val systemInsets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
            val imeInsets = windowInsets.getInsets(WindowInsetsCompat.Type.ime())
            v.updatePadding(
                left = systemInsets.left,
                top = systemInsets.top,
                right = systemInsets.right
            )

            with(binding) {
                layoutContent.updatePadding(
                    bottom = if (imeInsets.bottom == 0) {
                        systemInsets.bottom
                    } else {
                        imeInsets.bottom
                    }
                )
            }
            // Consuming the insets stops them reaching child views, which would otherwise pad a
            // second time.
            WindowInsetsCompat.CONSUMED
        }

        // Records which page type is showing; onDestroy sets it back to null.
        ValteroApp.app.currentWebView = viewModel.webType
        val settings = binding.webView.settings
        // Wide viewport with overview mode, together with setInitialScale(1) below, lets a wide
        // page first appear zoomed out to the screen width.
        settings.javaScriptEnabled = true
        settings.loadWithOverviewMode = true
        settings.useWideViewPort = true

        // The zoom extra defaults to true, so pinch zoom is on unless a caller turns it off.
        if (viewModel.zoom) {
            settings.setSupportZoom(true)
            settings.builtInZoomControls = true
        } else {
            settings.setSupportZoom(false)
            settings.builtInZoomControls = false
        }

        // Pinch zoom still works when enabled, but no on-screen zoom buttons are drawn.
        settings.displayZoomControls = false
        settings.allowContentAccess = true
        settings.allowFileAccess = true
        settings.blockNetworkImage = false
        // Every load goes to the network instead of the cache.
        settings.cacheMode = WebSettings.LOAD_NO_CACHE
        settings.javaScriptCanOpenWindowsAutomatically = false
        settings.domStorageEnabled = true
        // Remote debugging of page contents is turned on only when isDev reports true.
        if (ValteroApp.app.isDev(this)) {
            WebView.setWebContentsDebuggingEnabled(true)
        }

        viewModel.url?.let { webUrl ->
            ValteroLog.d(TAG, webUrl)
            // A previous error view is hidden before a new load starts.
            binding.tvError.gone()
            with(binding.webView) {
                visible()
                setInitialScale(1)
                webViewClient = object : WebViewClient() {
                    // Returning true means this app handled the navigation and the WebView stays
                    // on its page; falling through to super lets the WebView load the URL itself.
                    // Checks run in order: intent links, then chat rules, then the credit card
                    // response.
                    override fun shouldOverrideUrlLoading(
                        view: WebView?,
                        request: WebResourceRequest?
                    ): Boolean {
                        // Check if the URL matches the "intent://" scheme
                        if (request?.url.toString().startsWith("intent://")) {
                            try {
                                // Clearing component and selector and adding BROWSABLE means the
                                // parsed intent can only reach apps that accept browsable links,
                                // not a component named inside the link.
                                val intent = Intent.parseUri(request?.url.toString(), Intent.URI_INTENT_SCHEME)
                                if (intent != null) {
                                    intent.addCategory(Intent.CATEGORY_BROWSABLE)
                                    intent.component = null
                                    intent.selector = null
                                    // Check if fallback URL is available
                                    val fallbackUrl = intent.getStringExtra("browser_fallback_url")
                                    if (fallbackUrl != null) {
                                        // Load the fallback URL in the WebView
                                        view?.loadUrl(fallbackUrl)
                                    } else {
                                        // Start the activity corresponding to the intent scheme
                                        startActivity(intent)
                                    }
                                    // Both the fallback load and the app launch count as handled.
                                    return true
                                }
                            } catch (e: URISyntaxException) {
                                e.printStackTrace()
                            } catch (e: ActivityNotFoundException) {
                                e.printStackTrace()
                            }
                        } else if (viewModel.webType == WebType.CHAT) {
                            // In chat pages, URLs without a file extension are checked against map
                            // hosts, while URLs with an image extension are downloaded instead of
                            // shown.
                            val url = request?.url.toString()
                            // Returns an empty string when the URL has no extension, e.g.
                            // ".../photo.jpg" gives "jpg" and ".../place" gives "".
                            val extension = MimeTypeMap.getFileExtensionFromUrl(url)
                            if (extension.isBlank()) {
                                // Only these three hosts open in an external app; any other link
                                // without an extension loads in the WebView.
                                if (request?.url?.host == "maps.app.goo.gl" || request?.url?.host == "www.google.com" || request?.url.let { it?.host == "www.googlemaps.com" }) {
                                    // Open Google Maps app
                                    val gmmIntentUri = request?.url
                                    // ACTION_VIEW with the same URI lets whichever app handles
                                    // that link open it.
                                    val mapIntent = Intent(Intent.ACTION_VIEW, gmmIntentUri)
                                    try {
                                        startActivity(mapIntent)
                                        return true
                                    } catch (e: ActivityNotFoundException) {
                                        // No app could take the link, so after this toast the code
                                        // falls through and the WebView loads it itself.
                                        Toast.makeText(
                                            this@WebViewActivity,
                                            "No application found to open the link.",
                                            Toast.LENGTH_LONG
                                        ).show()
                                    }
                                }
                            } else {
                                // The extension is mapped to a MIME type, and only image types are
                                // intercepted; e.g. "png" gives "image/png", while "pdf" falls
                                // through to the WebView.
                                val type =
                                    MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension)
                                if (type?.startsWith("image") == true) {
                                    // Up to API 28, writing into the public Pictures folder needs
                                    // WRITE_EXTERNAL_STORAGE, so the download waits for the grant;
                                    // on newer versions it starts at once.
                                    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                                        Dexter.withContext(this@WebViewActivity)
                                            .withPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                            .withListener(object : PermissionListener {
                                                override fun onPermissionGranted(response: PermissionGrantedResponse?) {
                                                    downloadImage(request, extension)
                                                }

                                                override fun onPermissionDenied(response: PermissionDeniedResponse?) {
                                                    // Only a permanent denial leads to the settings
                                                    // dialog; an ordinary denial drops the download
                                                    // without a message.
                                                    if (response?.isPermanentlyDenied == true) {
                                                        showAppSettingDialog(
                                                            getString(R.string.need_write_permission)
                                                        )
                                                    }
                                                }

                                                override fun onPermissionRationaleShouldBeShown(
                                                    permission: PermissionRequest?,
                                                    token: PermissionToken?
                                                ) {
                                                    // Continues straight to the system prompt without
                                                    // showing any rationale.
                                                    token?.continuePermissionRequest()
                                                }
                                            })
                                            .check()
                                    } else {
                                        downloadImage(request, extension)
                                    }
                                    // Dexter's check does not block, so the reload and the return
                                    // happen before the permission answer and the page stays where
                                    // it was.
                                    view?.reload()
                                    return true
                                }
                            }
                        } else if (viewModel.webType == WebType.CREDIT_CARD) {
                            // Only the payment response path is intercepted; other credit card
                            // URLs load normally.
                            if (handleFromCreditCard(request?.url)) {
                                return true
                            }
                        }
                        return super.shouldOverrideUrlLoading(view, request)
                    }

                    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                        super.onPageStarted(view, url, favicon)
                        // Credit card pages never show the loading view.
                        if (viewModel.webType != WebType.CREDIT_CARD) {
                            binding.loading.visible()
                        }
                    }

                    override fun onPageFinished(view: WebView?, url: String?) {
                        // Tests the URL the activity was opened with, not the page that just
                        // finished, and runs a script that removes the first element with a
                        // toolbar role.
                        if (webUrl.contains("drive.google.com")) {
                            loadUrl("javascript:(function() { document.querySelector('[role=\"toolbar\"]').remove();})()");
                        }
                        // Hidden on every finished page, including credit card pages, where it was
                        // never shown.
                        binding.loading.gone()
                        super.onPageFinished(view, url)
                    }

                    override fun onReceivedError(
                        view: WebView?,
                        request: WebResourceRequest?,
                        error: WebResourceError?
                    ) {
                        // The loading view is always hidden, but the WebView is swapped for the
                        // error text only when showError is true.
                        with(binding) {
                            loading.gone()
                            if (viewModel.showError) {
                                webView.gone()
                                tvError.visible()
                            }
                        }
                        super.onReceivedError(view, request, error)
                    }
                }
                // The Chrome client is set right after the load starts, so title and file chooser
                // callbacks for this page use it.
                loadUrl(webUrl)
                webChromeClient = object : WebChromeClient() {
                    override fun onReceivedTitle(view: WebView?, title: String?) {
                        super.onReceivedTitle(view, title)
                        // Page titles replace the toolbar title only when useTitleWeb was
                        // requested; a null title keeps the current one.
                        if (viewModel.useTitleWeb && title != null) {
                            binding.toolbar.title = title
                        }
                    }

                    override fun onShowFileChooser(
                        view: WebView?,
                        filePath: ValueCallback<Array<Uri>>?,
                        fileChooserParams: FileChooserParams?
                    ): Boolean {
                        // A chooser still pending is cancelled with null before the new one takes
                        // its place, so the page's earlier input is not left waiting.
                        filePathCallback?.onReceiveValue(null)
                        filePathCallback = filePath

                        val context = binding.webView.context
                        // The gallery path uses the system photo picker limited to images; its
                        // launcher answers the callback.
                        val onGallery = {
                            pickImageLauncher.launch(
                                PickVisualMediaRequest.Builder()
                                    .setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly)
                                    .build()
                            )
                        }

                        // On API 28 and lower the list holds CAMERA and WRITE_EXTERNAL_STORAGE,
                        // and from API 29 only CAMERA.
                        val permissionToRequest = buildList {
                            add(Manifest.permission.CAMERA)
                            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                                add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            }
                        }

                        // The camera path first asks for the permissions; every branch below
                        // either launches the camera or cancels the pending callback.
                        val onCamera = {
                            Dexter.withContext(binding.webView.context)
                                .withPermissions(permissionToRequest)
                                .withListener(object : MultiplePermissionsListener {
                                    override fun onPermissionsChecked(report: MultiplePermissionsReport) {
                                        // A permanent denial of any permission opens the settings
                                        // dialog and cancels the chooser, even if the other
                                        // permission was granted.
                                        if (report.isAnyPermissionPermanentlyDenied) {
                                            showAppSettingDialog(
                                                getString(R.string.need_camera_permission)
                                            )
                                            filePathCallback?.onReceiveValue(null)
                                            filePathCallback = null
                                            return
                                        }

                                        if (report.areAllPermissionsGranted()) {
                                            var takePictureIntent: Intent? =
                                                Intent(MediaStore.ACTION_IMAGE_CAPTURE)

                                            // The file and the output URI are set up only when
                                            // some app can handle the capture intent.
                                            takePictureIntent?.resolveActivity(packageManager)
                                                ?.also {
                                                    var photoFile: File? = null
                                                    try {
                                                        photoFile = createImageFile()
                                                        takePictureIntent?.putExtra(
                                                            "PhotoPath",
                                                            cameraPhotoPath
                                                        )
                                                    } catch (ex: IOException) {
                                                    }

                                                    // Without a file to write to, the intent is dropped
                                                    // so that the chooser is cancelled below instead of
                                                    // starting the camera.
                                                    photoFile?.also {
                                                        cameraPhotoPath =
                                                            "file:" + it.absolutePath
                                                        // The camera app gets a content URI from the
                                                        // FileProvider with this authority, not a raw file
                                                        // path, to write the photo into.
                                                        val photoURI: Uri = FileProvider.getUriForFile(
                                                            this@WebViewActivity,
                                                            "com.valtero.customer",
                                                            it
                                                        )
                                                        takePictureIntent?.putExtra(
                                                            MediaStore.EXTRA_OUTPUT,
                                                            photoURI
                                                        )
                                                    } ?: run {
                                                        takePictureIntent = null
                                                    }
                                                }

                                            // A null intent means no output file could be made, so
                                            // the chooser is answered with null.
                                            if (takePictureIntent != null) {
                                                takeImageLauncher.launch(takePictureIntent)
                                            } else {
                                                filePathCallback?.onReceiveValue(null)
                                                filePathCallback = null
                                            }
                                        } else {
                                            // Permissions were neither all granted nor permanently
                                            // denied, so the chooser is cancelled.
                                            filePathCallback?.onReceiveValue(null)
                                            filePathCallback = null
                                        }
                                    }

                                    override fun onPermissionRationaleShouldBeShown(
                                        list: List<PermissionRequest>,
                                        permissionToken: PermissionToken
                                    ) {
                                        // Continues to the system prompt without showing a
                                        // rationale first.
                                        permissionToken.continuePermissionRequest()
                                    }
                                })
                                .onSameThread()
                                .check()
                        }
                        // Returning true tells the WebView that this activity owns filePath and
                        // will answer it through one of the launchers.
                        SelectPhotoDialog(context, onGallery, onCamera).show()
                        return true
                    }
                }
            }
        }
    }

    /**
     * Returns true only for a URL whose path is exactly /payment-response.html, after ending the
     * activity with its query values as result extras. For example
     * ".../payment-response.html?code=A&msg=B&i=C" gives ARG_R_CODE A, ARG_R_MSG B and ARG_R_I C;
     * a missing parameter becomes a null extra.
     */
    private fun handleFromCreditCard(uri: Uri?): Boolean {
        if (uri?.path == "/payment-response.html") {
            val rCode = uri?.getQueryParameter("code")
            val rMessage = uri?.getQueryParameter("msg")
            val rInformation = uri?.getQueryParameter("i")
            Timber.d(uri.toString())
            // Handle the response data here
            val resultIntent = Intent().apply {
                putExtra(ARG_R_CODE, rCode)
                putExtra(ARG_R_MSG, rMessage)
                putExtra(ARG_R_I, rInformation)
            }
            // RESULT_OK is set whatever the code says, so the caller must read ARG_R_CODE to tell
            // how the payment went.
            setResult(Activity.RESULT_OK, resultIntent)
            finish()
            return true
        }
        return false
    }

    /**
     * Registered while the activity is being constructed, which meets the rule that launchers must
     * exist before the activity starts. A cancelled pick gives a null uri, which is passed on as a
     * null array, the WebView's signal for cancel.
     */
    var pickImageLauncher: ActivityResultLauncher<PickVisualMediaRequest> =
        registerForActivityResult(ActivityResultContracts.PickVisualMedia()) { uri ->
            // Handle the returned Uri
            filePathCallback?.onReceiveValue(uri?.let { arrayOf(it) })
            filePathCallback = null
        }

    /**
     * Answers the chooser after the camera returns: an OK result uses the data URI when the camera
     * supplied one, otherwise the file URI saved in cameraPhotoPath; any other result code
     * cancels.
     */
    var takeImageLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == RESULT_OK) {
                val results =
                    if (result.data?.dataString != null) arrayOf(Uri.parse(result.data?.dataString!!))
                    else cameraPhotoPath?.let { arrayOf(Uri.parse(it)) }
                filePathCallback?.onReceiveValue(results)
                filePathCallback = null
            } else {
                filePathCallback?.onReceiveValue(null)
                filePathCallback = null
            }
        }

    /**
     * Hands the image URL to the system DownloadManager, which fetches it in the background and
     * shows a notification on completion.
     */
    private fun downloadImage(request: WebResourceRequest?, extension: String) {
        val downloadManager =
            this@WebViewActivity.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        val downloadUri = DownloadManager.Request(request?.url)
        // The file is named by the current time in milliseconds plus the extension, e.g. extension
        // "png" gives "<millis>.png" in the public Pictures folder.
        val destinationFile = File(
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
            System.currentTimeMillis().toString() + "." + extension
        )

        downloadUri.run {
            setDescription("Downloading ...")
            setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
            setDestinationUri(Uri.fromFile(destinationFile))
            Toast.makeText(
                this@WebViewActivity,
                "Downloading...",
                Toast.LENGTH_SHORT
            ).show()
            // enqueue returns at once; the download continues in the system service even after
            // this activity closes.
            downloadManager.enqueue(this)
        }
    }

    @Throws(IOException::class)
    private fun createImageFile(): File {
        val timeStamp: String = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(Date())
        File("$cacheDir/WebView").mkdirs()
        return File("$cacheDir/WebView/JPEG_$timeStamp.jpg")
    }

    /**
     * The page type picks which navigation rules apply, whether the loading view shows and the
     * launch flags.
     */
    enum class WebType(val type: String) {
        CHAT("chat"),
        CREDIT_CARD("CREDIT_CARD"),
        OTHER("other");

        companion object {
            /**
             * Matches the constant's name, not its type string, so "CHAT" gives CHAT, while "chat"
             * or null gives null.
             */
            infix fun from(level: String?): WebType? = entries.find { it.name == level }
        }
    }

    companion object {
        private val TAG = "WebViewActivity"

        /**
         * Intent extra keys written by getIntent and read back in onCreate and onNewIntent.
         */
        private const val TITLE = "TITLE"
        private const val URL = "URL"
        private const val ZOOM = "ZOOM"
        private const val SHOW_ERROR = "SHOW_ERROR"
        private const val USE_TITLE_WEB = "USE_TITLE_WEB"
        private const val WEB_TYPE = "WEB_TYPE"
        private const val HIDE_TOOLBAR = "HIDE_TOOLBAR"

        /**
         * Result extra keys for the payment response values, public so callers can read the
         * result.
         */
        const val ARG_R_CODE = "ARG_R_CODE"
        const val ARG_R_MSG = "ARG_R_MSG"
        const val ARG_R_I = "ARG_R_I"

        @JvmStatic
        @JvmOverloads
        fun startActivity(
            context: Context,
            title: String?,
            url: String,
            zoom: Boolean = true,
            showError: Boolean = true,
            useTitleWeb: Boolean = false,
            webType: WebType = WebType.OTHER,
            hideToolbar: Boolean = false,
        ) {
            context.startActivity(
                getIntent(
                    context,
                    title,
                    url,
                    zoom,
                    showError,
                    useTitleWeb,
                    webType,
                    hideToolbar,
                )
            )
        }

        @JvmStatic
        @JvmOverloads
        fun getIntent(
            context: Context,
            title: String?,
            url: String,
            zoom: Boolean,
            showError: Boolean,
            useTitleWeb: Boolean,
            webType: WebType,
            hideToolbar: Boolean = false
        ): Intent {
            val intent = Intent(context, WebViewActivity::class.java)
            // CREDIT_CARD leaves out NEW_TASK so the activity stays in the caller's task and its
            // result can reach a caller waiting for one; all other types also start a new task.
            // SINGLE_TOP always routes a repeat launch to onNewIntent.
            intent.flags = if (webType == WebType.CREDIT_CARD) {
                Intent.FLAG_ACTIVITY_SINGLE_TOP
            } else {
                Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
            }

            intent.putExtra(TITLE, title)
            intent.putExtra(URL, url)
            intent.putExtra(ZOOM, zoom)
            intent.putExtra(SHOW_ERROR, showError)
            intent.putExtra(USE_TITLE_WEB, useTitleWeb)
            // The type is stored by name, which is exactly what WebType.from looks up.
            intent.putExtra(WEB_TYPE, webType.name)
            intent.putExtra(HIDE_TOOLBAR, hideToolbar)
            return intent
        }
    }
}
