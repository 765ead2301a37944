/*
 * Shows one news item, either fetched by id through the view model or taken from a News passed in
 * the intent. Items with a url are rendered in a WebView, and items without one are shown as
 * localized HTML text. Opening an unread item lowers the stored unread count and posts a badge
 * event. The WebView's file chooser is answered through one pending callback field. A photo dialog
 * leads either to the system image picker or, after Dexter permission checks, to the camera with a
 * cache file. Each of these paths ends by sending a result or null and clearing the field.
 */
package com.valtero.customer.activity

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.text.Html
import android.text.TextUtils
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.FileProvider
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.karumi.dexter.Dexter
import com.karumi.dexter.MultiplePermissionsReport
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.multi.MultiplePermissionsListener
import com.valtero.customer.R
import com.valtero.customer.api.base.ResponseApi
import com.valtero.customer.base.BaseActivity
import com.valtero.customer.databinding.ActivityNewsDetailBinding
import com.valtero.customer.dialog.SelectPhotoDialog
import com.valtero.customer.event.BadgeEvent
import com.valtero.customer.extensions.showAppSettingDialog
import com.valtero.customer.extensions.gone
import com.valtero.customer.extensions.visible
import com.valtero.customer.model.News
import com.valtero.customer.model.State
import com.valtero.customer.services.AppCountPref
import com.valtero.customer.utils.LocaleManager
import com.valtero.customer.viewmodel.NewsDetailV2ViewModel
import java.io.File
import java.io.IOException
import java.text.MessageFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import org.greenrobot.eventbus.EventBus
import org.koin.androidx.viewmodel.ext.android.viewModel

class NewsDetailActivity : BaseActivity() {

    /**
     * These keys must stay equal to the literal strings used in the companion startActivity, which
     * cannot see these instance fields.
     */
    private val ARG_NEWS_ID = "ARG_NEWS_ID"
    private val ARG_NEWS = "ARG_NEWS"

    private val binding by lazy { ActivityNewsDetailBinding.inflate(layoutInflater) }
    private val viewModel by viewModel<NewsDetailV2ViewModel>()

    /**
     * Holds the WebView callback still waiting for an answer. WebView expects one onReceiveValue
     * per chooser request, so every branch below answers it once and then sets it to null.
     */
    private var filePathCallback: ValueCallback<Array<Uri>>? = null

    private val pickImageLauncher =
        registerForActivityResult(ActivityResultContracts.PickVisualMedia()) { uri ->
            // Every result answers the WebView; a cancelled pick sends null. The field is cleared so
            // a later chooser never reuses a callback that was already answered.
            filePathCallback?.onReceiveValue(uri?.let { arrayOf(it) })
            filePathCallback = null
        }

    /**
     * Set to "file:" plus the absolute path of the capture file before the camera launches. It is
     * read as a fallback when the camera result carries no data string.
     */
    private var cameraPhotoPath: String? = null
    private val takeImageLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (Activity.RESULT_OK != result.resultCode) {
                filePathCallback?.onReceiveValue(null)
                filePathCallback = null
                return@registerForActivityResult
            }

            // If the result has no data string, the stored camera path is parsed into a
            // one-element array. If that path is also null, an empty array is sent instead of
            // null.
            val uris: Array<Uri> =
                if (null == result.data?.dataString) cameraPhotoPath?.let {
                    arrayOf(Uri.parse(it))
                } ?: arrayOf() else arrayOf(Uri.parse(result.data?.dataString))

            filePathCallback?.onReceiveValue(uris)
            filePathCallback = null
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        viewModel.apply {
            // When both extras are present, initView uses newsId and ignores the passed News.
            newsId = intent.getStringExtra(ARG_NEWS_ID)
            // API 33 and later use the typed getParcelableExtra overload; older versions use the
            // untyped one.
            news = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                intent.getParcelableExtra(ARG_NEWS, News::class.java)
            } else {
                intent.getParcelableExtra(ARG_NEWS)
            }
        }

        initView()
    }

    private fun initView() {
        // Edge to Edge
        enableEdgeToEdge()
        // Only the left, top and right system bar insets become padding, and the bottom padding is
        // kept. Returning CONSUMED stops the insets from reaching child views.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, v.paddingBottom)
            WindowInsetsCompat.CONSUMED
        }

        binding.btnBack.setOnClickListener { onBackPressedDispatcher.onBackPressed() }

        // If neither extra is set, nothing is loaded and the screen stays blank.
        if (!viewModel.newsId.isNullOrBlank()) {
            apiNewsDetail()
        } else if (viewModel.news != null) {
            // The unread counter is lowered only for unseen items. The fetched path makes the same
            // check in apiNewsDetailSuccess.
            if (!viewModel.news!!.isSeen) {
                updateUnread()
            }
            refreshNews(viewModel.news!!)
        }
    }

    private fun refreshNews(data: News) {
        val isThLang = LocaleManager.isThaiLanguage(this)

        // In the url branch, loading is dismissed in onPageFinished or onReceivedError. The text
        // branch dismisses it at once.
        showLoading()

        if (!TextUtils.isEmpty(data.url)) {
            // JavaScript must be on for the toolbar-removal script run in onPageFinished.
            binding.wvNewsDetail.settings.apply {
                javaScriptEnabled = true
                domStorageEnabled = true
                allowContentAccess = true
                allowFileAccess = true
            }

            binding.wvNewsDetail.visible()
            binding.tvDesc.gone()

            binding.wvNewsDetail.webViewClient = object : WebViewClient() {
                override fun onPageFinished(view: WebView?, url: String?) {
                    super.onPageFinished(view, url)

                    // For Drive links, once the page finishes, the script removes the first
                    // element whose role is toolbar.
                    if (data.url?.contains("drive.google.com") == true) {
                        view?.loadUrl("javascript:(function() { document.querySelector('[role=\"toolbar\"]').remove();})()")
                    }

                    dismissLoading()
                }

                override fun onReceivedError(
                    view: WebView?,
                    request: WebResourceRequest?,
                    error: WebResourceError?
                ) {
                    super.onReceivedError(view, request, error)
                    // onReceivedError also fires for failed subresources, so the loading indicator
                    // can close before the main page finishes.
                    dismissLoading()
                }
            }

            binding.wvNewsDetail.webChromeClient = object : WebChromeClient() {
                override fun onShowFileChooser(
                    webView: WebView?,
                    filePathCallback: ValueCallback<Array<Uri>>?,
                    fileChooserParams: FileChooserParams?
                ): Boolean {
                    // A request still pending from an earlier chooser is answered with null before
                    // the new callback replaces it. Without this, the older request would never be
                    // answered.
                    this@NewsDetailActivity.filePathCallback?.onReceiveValue(null)
                    this@NewsDetailActivity.filePathCallback = filePathCallback

                    // The first action opens the system photo picker limited to images. The second
                    // action runs the camera flow after permission checks.
                    SelectPhotoDialog(this@NewsDetailActivity, {
                        pickImageLauncher.launch(
                            PickVisualMediaRequest.Builder()
                                .setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly)
                                .build()
                        )
                    }, {
                        val permissions = mutableListOf(
                            Manifest.permission.CAMERA,
                        )
                        // Storage write permission is requested only on API 28 and lower.
                        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                            permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        }
                        Dexter.withContext(this@NewsDetailActivity)
                            .withPermissions(permissions)
                            .withListener(object : MultiplePermissionsListener {
                                override fun onPermissionsChecked(report: MultiplePermissionsReport) {
                                    // When any permission is permanently denied, the app settings
                                    // dialog is shown and the chooser is cancelled with null.
                                    if (report.isAnyPermissionPermanentlyDenied) {
                                        this@NewsDetailActivity.showAppSettingDialog(
                                            getString(R.string.need_camera_permission)
                                        )
                                        this@NewsDetailActivity.filePathCallback?.onReceiveValue(null)
                                        this@NewsDetailActivity.filePathCallback = null
                                        return
                                    }
                                    // Only a CAMERA denial cancels the chooser; a denied storage
                                    // permission alone still lets the camera start.
                                    if (report.deniedPermissionResponses.any { it.permissionName == Manifest.permission.CAMERA }) {
                                        this@NewsDetailActivity.filePathCallback?.onReceiveValue(null)
                                        this@NewsDetailActivity.filePathCallback = null
                                        return
                                    }

                                    var takePictureIntent: Intent? =
                                        Intent(MediaStore.ACTION_IMAGE_CAPTURE)

                                    var photoFile: File? = null
                                    try {
                                        photoFile = createImageFile()
                                        takePictureIntent?.putExtra(
                                            "PhotoPath",
                                            cameraPhotoPath
                                        )
                                    } catch (ex: IOException) {
                                        // Error occurred while creating the File
                                    }
                                    // Continue only if the File was successfully created
                                    if (photoFile != null) {
                                        // The "file:" prefix lets Uri.parse in takeImageLauncher
                                        // turn this string back into a file uri.
                                        cameraPhotoPath =
                                            "file:" + photoFile.absoluteFile
                                        // The authority string must match a FileProvider declared
                                        // with that authority, or getUriForFile throws.
                                        val photoURI = FileProvider.getUriForFile(
                                            this@NewsDetailActivity,
                                            "com.valtero.customer",
                                            photoFile
                                        )
                                        takePictureIntent?.putExtra(
                                            MediaStore.EXTRA_OUTPUT,
                                            photoURI
                                        )
                                    } else {
                                        // Without a file there is nowhere to write the photo, so
                                        // the chooser is cancelled and the camera is not launched.
                                        takePictureIntent = null
                                        this@NewsDetailActivity.filePathCallback?.onReceiveValue(null)
                                        this@NewsDetailActivity.filePathCallback = null
                                    }

                                    takePictureIntent?.let {
                                        takeImageLauncher.launch(it)
                                    }
                                }

                                override fun onPermissionRationaleShouldBeShown(
                                    requests: MutableList<PermissionRequest>?,
                                    token: PermissionToken
                                ) {
                                    // Continuing the request shows the system permission prompt
                                    // without any custom rationale.
                                    token.continuePermissionRequest()
                                }
                            }).check()
                    }).apply { show() }
                    // Returning true tells the WebView that this client handles the chooser and
                    // will call the callback.
                    return true
                }
            }

            val settings = binding.wvNewsDetail.settings
            settings.apply {
                // A scale of 1 together with overview mode and a wide viewport opens the page
                // zoomed out to fit the screen width. Pinch zoom stays available, but no on-screen
                // controls are shown.
                binding.wvNewsDetail.setInitialScale(1)
                loadWithOverviewMode = true
                useWideViewPort = true
                setSupportZoom(true)
                builtInZoomControls = true
                displayZoomControls = false
            }
            // data.url is non-empty in this branch, so the empty-string fallback only satisfies
            // the nullable type.
            binding.wvNewsDetail.loadUrl(data.url ?: "")

        } else {
            // The Thai or English heading and content are chosen from the device locale and parsed
            // as HTML.
            binding.tvTitle.text = Html.fromHtml(if (isThLang) data.heading?.th else data.heading?.en)
            binding.tvDesc.text = Html.fromHtml(if (isThLang) data.content?.th else data.content?.en)

            binding.wvNewsDetail.gone()
            binding.tvTitle.visible()
            binding.tvDesc.visible()

            dismissLoading()
        }
    }

    private fun apiNewsDetail() {
        // The non-null assertion holds because initView calls this only when newsId is not blank.
        val liveData = viewModel.apiNewsDetail(viewModel.newsId!!)
        liveData.observe(this) {
            // A Loading state shows the spinner, and an Error state closes the screen with the
            // generic no-news message.
            when (it) {
                is State.Loading -> {
                    showLoading()
                }

                is State.Success -> {
                    apiNewsDetailSuccess(it.data)
                }

                is State.Error -> {
                    showDataEmpty(null)
                }
            }
        }
    }

    private fun apiNewsDetailSuccess(data: ResponseApi<News>) {
        // Any response code other than 200 is treated as a failure, and the server's localized
        // description is shown before the screen closes.
        if (200 != data.responseCode) {
            showDataEmpty(data)
            return
        }

        if (!data.result.isSeen) {
            updateUnread()
        }

        refreshNews(data.result)
    }

    private fun updateUnread() {
        // Example: a count of 3 is saved as 2 and the badge receives 2. A count of 0 is left
        // unchanged, but a BadgeEvent of 0 is still posted.
        var count = AppCountPref.from(this).getNewsUnreadCount()
        if (count != 0) {
            count -= 1
            AppCountPref.from(this).setNewsUnreadCount(count)
        }

        EventBus.getDefault().post(BadgeEvent(count))
    }

    private fun showDataEmpty(data: ResponseApi<News>?) {
        // The generic message is used when there is no response. Otherwise the server's
        // description in Thai or English replaces it.
        var message: String? = getString(R.string.msg_no_news)
        if (null != data) {
            val isThLang = LocaleManager.isThaiLanguage(this)
            message = if (isThLang) data.responseDesc.th else data.responseDesc.en
        }
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
        // The screen closes after every failure, so the user never sees an empty detail view.
        finish()
    }

    @Throws(IOException::class)
    internal fun createImageFile(): File {
        // Timestamps have one-second resolution, so two captures in the same second get the same
        // name and the later one overwrites the earlier file. Locale.US keeps the digits ASCII.
        val timeStamp: String =
            SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(Date())
        // Only a path of the form cacheDir/WebView/JPEG_<timestamp>.jpg is built. Neither the file
        // nor the WebView directory is created here.
        val imageFileName: String = MessageFormat.format(
            "{0}/WebView/JPEG_{1}.jpg",
            cacheDir,
            timeStamp
        )
        return File(imageFileName)
    }

    companion object {
        @JvmStatic
        @JvmOverloads
        fun startActivity(
            context: Context, newsId: String? = null, news: News? = null
        ) {
            val intent = Intent(context, NewsDetailActivity::class.java)
            // Both extras may be null, and the JvmOverloads defaults let Java callers omit either
            // one.
            intent.putExtra("ARG_NEWS_ID", newsId)
            intent.putExtra("ARG_NEWS", news)
            context.startActivity(intent)
        }
    }
}
