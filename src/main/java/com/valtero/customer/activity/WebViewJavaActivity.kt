package com.valtero.customer.activity

import android.Manifest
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
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.FileProvider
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

class WebViewJavaActivity : BaseActivity() {
    /**
     * Inflated on first access, which is setContentView in onCreate; initView, the toolbar updates
     * and the back callback all use this one instance.
     */
    internal val binding by lazy {
        ActivityWebViewBinding.inflate(layoutInflater)
    }

    /**
     * On every onCreate and onNewIntent each field is written again from the intent, so the fields
     * follow the latest intent rather than any earlier state.
     */
    private val viewModel by viewModel<WebViewModel>()

    /**
     * The WebView callback of the file chooser that is still waiting for an answer. Only one is
     * held, and every path that answers it sets it back to null so it is never answered twice.
     */
    private var filePathCallback: ValueCallback<Array<Uri>>? = null
    /**
     * Set to "file:" plus the absolute path of the camera target file before the camera starts,
     * and used as the result when the camera returns no data.
     */
    internal var cameraPhotoPath: String? = null

    lateinit var pickImageLauncher: ActivityResultLauncher<PickVisualMediaRequest>
    lateinit var takeImageLauncher: ActivityResultLauncher<Intent>

    /**
     * registerForActivityResult has to be called before the activity reaches STARTED, so both
     * launchers are registered while the object is being constructed.
     */
    init {
        pickImageLauncher = registerForActivityResult(
            ActivityResultContracts.PickVisualMedia()
        ) { uri ->
            if (uri != null) {
                // A non-null pick answers the page with the uri. A cancelled pick answers it
                // with null.
                filePathCallback?.onReceiveValue(arrayOf(uri))
                filePathCallback = null
            } else {
                filePathCallback?.onReceiveValue(null)
                filePathCallback = null
            }
        }
        takeImageLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            if (result.resultCode != Activity.RESULT_OK) {
                // On cancel the page is answered with null.
                filePathCallback?.onReceiveValue(null)
                filePathCallback = null
                return@registerForActivityResult
            }

            // A returned data uri is preferred. Without one, the page gets the path prepared for
            // the camera, e.g. "file:/…/cache/WebView/JPEG_<stamp>.jpg" parsed into a file-scheme
            // uri. If both are null, the page is answered with null.
            val resultUris: Array<Uri>? = result.data?.dataString?.let {
                arrayOf(Uri.parse(it))
            } ?: cameraPhotoPath?.let {
                arrayOf(Uri.parse(it))
            }

            filePathCallback?.onReceiveValue(resultUris)

            filePathCallback = null
        }
    }

    /**
     * With FLAG_ACTIVITY_SINGLE_TOP, a start aimed at an instance already on top arrives here
     * instead of onCreate. The extras are read with the same defaults as in onCreate, and initView
     * then loads the new url into the same WebView.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        intent?.let {
            viewModel.title = it.getStringExtra(TITLE)
            viewModel.url = it.getStringExtra(URL)
            viewModel.zoom = it.getBooleanExtra(ZOOM, true)
            viewModel.showError = it.getBooleanExtra(SHOW_ERROR, true)
            viewModel.useTitleWeb = it.getBooleanExtra(USE_TITLE_WEB, false)
            // WebType.from matches constant names, so "CHAT" gives CHAT, while a missing or
            // unknown value gives null, which counts as neither type below.
            viewModel.webType = WebType.from(it.getStringExtra(WEB_TYPE))
            binding.toolbar.title = viewModel.title
            initView()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        viewModel.title = intent.getStringExtra(TITLE)
        viewModel.url = intent.getStringExtra(URL)
        viewModel.zoom = intent.getBooleanExtra(ZOOM, true)
        viewModel.showError = intent.getBooleanExtra(SHOW_ERROR, true)
        viewModel.useTitleWeb = intent.getBooleanExtra(USE_TITLE_WEB, false)
        viewModel.webType = WebType.from(intent.getStringExtra(WEB_TYPE))

        // Back first steps through the WebView history. Only when no history is left does the
        // screen close, and a chat page first posts ChatUnreadEvent on the default EventBus.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (binding.webView.canGoBack()) {
                    binding.webView.goBack()
                } else {
                    if (WebType.CHAT == viewModel.webType) {
                        EventBus.getDefault().post(ChatUnreadEvent())
                    }
                    finish()
                }
            }
        })

        setDefaultToolbar(binding.toolbar, viewModel.title)
        initView()
    }

    override fun onDestroy() {
        // Pairs with the assignment at the start of initView.
        ValteroApp.app.currentWebView = null
        super.onDestroy()
    }

    /**
     * Runs on create and on every new intent, so each call reapplies every setting and replaces
     * both clients instead of adding to them.
     */
    private fun initView() {
        ValteroApp.app.currentWebView = viewModel.webType
        binding.webView.settings.let { settings ->
            settings.javaScriptEnabled = true
            settings.loadWithOverviewMode = true
            settings.useWideViewPort = true
            // Zoom is switched on or off here. Settings stay on the same WebView between calls, so
            // each call sets them from the current intent.
            if (viewModel.zoom) {
                settings.setSupportZoom(true)
                settings.builtInZoomControls = true
            } else {
                settings.setSupportZoom(false)
                settings.builtInZoomControls = false
            }
            settings.displayZoomControls = false
            settings.allowContentAccess = true
            settings.allowFileAccess = true
            settings.blockNetworkImage = false
            // Every load goes to the network rather than the HTTP cache.
            settings.cacheMode = WebSettings.LOAD_NO_CACHE
            settings.javaScriptCanOpenWindowsAutomatically = false
            settings.domStorageEnabled = true
            // Remote debugging is a static, process-wide switch. It is turned on only when isDev
            // returns true and is never turned off here.
            if (ValteroApp.app.isDev(this)) {
                WebView.setWebContentsDebuggingEnabled(true)
            }
        }

        // With a null url nothing is loaded, and the WebView and error view keep their current
        // visibility.
        viewModel.url?.let { pageUrl ->
            ValteroLog.d(TAG, pageUrl)
            binding.tvError.gone()
            binding.webView.apply {
                visible()
                setInitialScale(1)
                setWebViewClient(object : WebViewClient() {
                    // Returning true stops the WebView from loading the link itself. Any path that
                    // falls through to super lets the WebView load the link normally.
                    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                        val linkUrl = request?.url.toString()
                        if (linkUrl.startsWith("intent://")) {
                            try {
                                val intent: Intent? = Intent.parseUri(linkUrl, Intent.URI_INTENT_SCHEME)
                                intent?.let {
                                    // Adding the browsable category and clearing the component and
                                    // selector means the intent resolves only through its action,
                                    // data and categories, not through a class named in the link.
                                    intent.addCategory(Intent.CATEGORY_BROWSABLE)
                                    intent.component = null
                                    intent.selector = null
                                    val fallbackUrl = intent.getStringExtra("browser_fallback_url")
                                    if (fallbackUrl != null) {
                                        view?.loadUrl(fallbackUrl)
                                    } else {
                                        try {
                                            startActivity(intent)
                                        } catch (e: ActivityNotFoundException) {
                                            e.printStackTrace()
                                        }
                                    }
                                    return true
                                }
                            } catch (e: URISyntaxException) {
                                e.printStackTrace()
                            }
                        } else if (WebType.CHAT == viewModel.webType) {
                            // On chat pages, a link whose extension maps to an image MIME type
                            // (e.g. "photo.png" gives "image/png") is saved with DownloadManager
                            // instead of being opened.
                            val extension =
                                MimeTypeMap.getFileExtensionFromUrl(request?.url.toString())
                            if (extension != null) {
                                val type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension)
                                if (type != null && type.startsWith("image")) {
                                    // True up to Android 9 (API 28); only those versions need the
                                    // storage permission, and newer ones download straight away.
                                    if (Build.VERSION_CODES.P >= Build.VERSION.SDK_INT) {
                                        Dexter.withContext(this@WebViewJavaActivity)
                                            .withPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                            .withListener(object : PermissionListener {
                                                override fun onPermissionGranted(response: PermissionGrantedResponse?) {
                                                    downloadImage(request, extension)
                                                }

                                                override fun onPermissionDenied(response: PermissionDeniedResponse?) {
                                                    // A plain denial does nothing; only a permanent
                                                    // denial sends the user to the app settings.
                                                    if (response?.isPermanentlyDenied == true) {
                                                        showAppSettingDialog(getString(R.string.need_write_permission))
                                                    }
                                                }

                                                override fun onPermissionRationaleShouldBeShown(
                                                    permissionRequest: PermissionRequest?,
                                                    token: PermissionToken?
                                                ) {
                                                    // Continues to the system permission dialog without
                                                    // showing a custom rationale.
                                                    token?.continuePermissionRequest()
                                                }

                                            })
                                            .check()
                                    } else {
                                        downloadImage(request, extension)
                                    }
                                    // The reload runs at once, while a download behind the
                                    // permission check starts only when the listener reports a
                                    // grant.
                                    view?.reload()
                                    return true
                                }
                            }
                        }
                        return super.shouldOverrideUrlLoading(view, request)
                    }

                    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                        super.onPageStarted(view, url, favicon)
                        binding.loading.visible()
                    }

                    override fun onPageFinished(view: WebView?, url: String?) {
                        // This tests the url the screen was opened with, not the url that just
                        // finished. So every page finish in a session opened on a Drive url runs
                        // the script that removes the element with role "toolbar".
                        if (pageUrl.contains("drive.google.com")) {
                            this@apply.loadUrl(
                                """
                                javascript:(function() { document.querySelector('[role="toolbar"]').remove();})()
                                """.trimIndent()
                            )
                        }
                        binding.loading.gone()
                        super.onPageFinished(view, url)
                    }

                    override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
                        binding.loading.gone()
                        // When showError is false, only the loading bar is hidden and the WebView
                        // keeps whatever it rendered.
                        if (viewModel.showError) {
                            binding.webView.gone()
                            binding.tvError.visible()
                        }
                        super.onReceivedError(view, request, error)
                    }
                })
                loadUrl(pageUrl)
                setWebChromeClient(object : WebChromeClient() {
                    override fun onReceivedTitle(view: WebView?, title: String?) {
                        super.onReceivedTitle(view, title)
                        // With useTitleWeb, the page title replaces the title from the intent; a
                        // null title leaves the current one.
                        if (viewModel.useTitleWeb && title != null) {
                            binding.toolbar.title = title
                        }
                    }

                    override fun onShowFileChooser(
                        webView: WebView?,
                        filePathCallback: ValueCallback<Array<Uri>>?,
                        fileChooserParams: FileChooserParams?
                    ): Boolean {
                        // A callback still pending from an earlier chooser is answered with null
                        // first, because the WebView expects every callback to be answered. The
                        // new callback is then stored for the launchers, and returning true tells
                        // the WebView the app is handling the chooser.
                        this@WebViewJavaActivity.filePathCallback?.onReceiveValue(null)
                        this@WebViewJavaActivity.filePathCallback = filePathCallback

                        // The dialog gets two actions: the first opens the photo picker limited to
                        // images, and the second requests camera permissions and starts the
                        // camera.
                        SelectPhotoDialog(this@apply.context, {
                            pickImageLauncher.launch(
                                PickVisualMediaRequest.Builder()
                                    .setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly)
                                    .build()
                            )
                        }, {
                            Dexter.withContext(this@apply.context)
                                .withPermissions(
                                    mutableListOf<String>().apply {
                                        this.add(Manifest.permission.CAMERA)
                                        // Android 9 and lower also ask for WRITE_EXTERNAL_STORAGE;
                                        // newer versions ask for CAMERA alone.
                                        if (Build.VERSION_CODES.P >= Build.VERSION.SDK_INT) {
                                            this.add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                        }
                                    }
                                )
                                .withListener(object : MultiplePermissionsListener {
                                    override fun onPermissionsChecked(report: MultiplePermissionsReport) {
                                        // A permanent denial of any requested permission takes
                                        // priority and opens the settings prompt. A denial that is
                                        // not permanent launches nothing.
                                        if (report.isAnyPermissionPermanentlyDenied) {
                                            showAppSettingDialog(getString(R.string.need_camera_permission))
                                        } else if (report.areAllPermissionsGranted()) {
                                            var takePictureIntent: Intent? = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                                            // Ensure that there's a camera activity to handle the intent
                                            if (takePictureIntent?.resolveActivity(packageManager) != null) {
                                                // Create the File where the photo should go
                                                val photoFile: File? = try {
                                                    // createImageFile only builds a path and its folder.
                                                    // Nothing is written until the camera saves to it.
                                                    createImageFile().also {
                                                        takePictureIntent.putExtra("PhotoPath", cameraPhotoPath)
                                                    }
                                                } catch (ex: IOException) {
                                                    // Error occurred while creating the File
                                                    null
                                                }
                                                // Continue only if the File was successfully created
                                                if (photoFile != null) {
                                                    // The "file:" prefix makes Uri.parse in the camera
                                                    // result produce a file-scheme uri.
                                                    cameraPhotoPath =
                                                        "file:${photoFile.absolutePath}"
                                                    // The camera writes through a FileProvider content
                                                    // uri. getUriForFile throws unless a provider with
                                                    // this authority is declared whose paths cover the
                                                    // WebView folder in cacheDir.
                                                    takePictureIntent.putExtra(
                                                        MediaStore.EXTRA_OUTPUT,
                                                        FileProvider.getUriForFile(
                                                            this@WebViewJavaActivity,
                                                            "com.valtero.customer",
                                                            photoFile
                                                        )
                                                    )
                                                } else {
                                                    // Nulling the intent makes the check below skip the
                                                    // launch when no file could be prepared.
                                                    takePictureIntent = null
                                                }
                                            }

                                            if (takePictureIntent?.resolveActivity(packageManager) != null) {
                                                takeImageLauncher.launch(takePictureIntent)
                                            }

                                        }
                                    }

                                    override fun onPermissionRationaleShouldBeShown(
                                        list: List<PermissionRequest>,
                                        permissionToken: PermissionToken
                                    ) {
                                        permissionToken.continuePermissionRequest()
                                    }
                                })
                                .onSameThread()
                                .check()
                        }).show()

                        return true
                    }
                })
            }
        }
    }

    /**
     * The suppression covers getExternalStoragePublicDirectory.
     */
    @Suppress("DEPRECATION")
    internal fun downloadImage(request: WebResourceRequest?, extension: String) {
        val downloadManager = this.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager

        val downloadUri = request?.url
        // The file goes into the public Pictures folder, named with the current millisecond time
        // plus the link's extension, e.g. "<millis>.png". DownloadManager fetches the link url and
        // shows a notification that stays after completion.
        val fileName = "${java.lang.System.currentTimeMillis()}.$extension"
        val file = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), fileName)
        val uri = Uri.fromFile(file)
        val downloadRequest = DownloadManager.Request(downloadUri).apply {
            setDescription("Downloading ...")
            setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
            setDestinationUri(uri)
        }

        Toast.makeText(this, "Downloading...", Toast.LENGTH_SHORT).show()
        // enqueue returns at once, and the system download service writes the file in the
        // background.
        downloadManager.enqueue(downloadRequest)
    }

    /**
     * This returns a File object and creates the WebView folder under cacheDir for it, so the
     * camera can write the file through the provider uri.
     */
    @Throws(IOException::class)
    internal fun createImageFile(): File {
        // Create an image file name
        val timeStamp: String = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(Date())
        // Names have one-second precision, so two captures within the same second get the same
        // file name.
        val imageFileName = "JPEG_${timeStamp}.jpg"
        val storageDir = File(cacheDir.toString() + "/WebView/")
        // The mkdirs result is not checked; a folder that already exists is fine, and the file
        // itself is written later by the camera.
        storageDir.mkdirs()
        return File(storageDir, imageFileName)
    }

    enum class WebType(val type: String) {
        CHAT("chat"),
        OTHER("other");

        companion object {
            /**
             * Matches the constant name exactly and is case-sensitive, so "OTHER" gives OTHER,
             * while "other" or null gives null.
             */
            fun from(level: String?): WebType? {
                for (ll in values()) {
                    if (ll.name == level) return ll
                }
                return null
            }
        }
    }

    companion object {
        /**
         * These keys are shared by getIntent and by the readers in onCreate and onNewIntent.
         */
        private const val TAG = "WebViewJavaActivity"
        private const val TITLE = "TITLE"
        private const val URL = "URL"
        private const val ZOOM = "ZOOM"
        private const val SHOW_ERROR = "SHOW_ERROR"
        private const val USE_TITLE_WEB = "USE_TITLE_WEB"
        private const val WEB_TYPE = "WEB_TYPE"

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
        ) {
            context.startActivity(getIntent(context, title, url, zoom, showError, useTitleWeb, webType))
        }

        private fun getIntent(
            context: Context,
            title: String?,
            url: String,
            zoom: Boolean,
            showError: Boolean,
            useTitleWeb: Boolean,
            webType: WebType,
        ): Intent {
            return Intent(context, WebViewJavaActivity::class.java).apply {
                // NEW_TASK allows a start from a non-activity context, and SINGLE_TOP delivers a
                // start onto an existing top instance through onNewIntent.
                flags = Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
                putExtra(TITLE, title)
                putExtra(URL, url)
                putExtra(ZOOM, zoom)
                putExtra(SHOW_ERROR, showError)
                putExtra(USE_TITLE_WEB, useTitleWeb)
                // The constant name is stored, which is the form WebType.from matches.
                putExtra(WEB_TYPE, webType.name)
            }
        }
    }
}
