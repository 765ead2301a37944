/*
 * Lets the user attach a tip payment slip image, either chosen from the photo picker or taken with
 * the camera, and uploads it for a job and driver. onCreate copies the job and driver ids from the
 * intent into the view model, and initView opens the source dialog straight away. Both launcher
 * callbacks write the image to the same cache file, store its path in viewModel.filePath and
 * enable the confirm button. Confirm encodes that file as Base64 JPEG and sends it. On a 200
 * response code, the caller gets RESULT_OK with the file name and URL.
 */
package com.valtero.customer.activity

import android.Manifest
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.util.Base64
import android.view.View

import androidx.activity.enableEdgeToEdge
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

import coil.load
import coil.size.Scale

import com.karumi.dexter.Dexter
import com.karumi.dexter.MultiplePermissionsReport
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.multi.MultiplePermissionsListener
import com.valtero.customer.R
import com.valtero.customer.base.BaseActivity
import com.valtero.customer.databinding.ActivityTipsAttachSlipBinding
import com.valtero.customer.dialog.SelectPhotoDialog
import com.valtero.customer.extensions.createSimpleDialog
import com.valtero.customer.extensions.disable
import com.valtero.customer.extensions.enable
import com.valtero.customer.extensions.getBitmap
import com.valtero.customer.extensions.reduceQuality
import com.valtero.customer.extensions.saveTo
import com.valtero.customer.extensions.setDefaultToolbar
import com.valtero.customer.extensions.showAppSettingDialog
import com.valtero.customer.model.ReqUploadSlip
import com.valtero.customer.model.ResUploadSlip
import com.valtero.customer.model.State
import com.valtero.customer.services.User
import com.valtero.customer.viewmodel.TipsAttachSlipViewModel

import androidx.core.content.FileProvider

import org.koin.androidx.viewmodel.ext.android.viewModel

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException

/**
 * Start this activity through buildIntent with a result launcher to read ARG_R_FILE_NAME and
 * ARG_R_URL; startActivity launches it without a way to receive them.
 */
class TipsAttachSlipActivity : BaseActivity() {

    companion object {
        /**
         * These keys are private, so callers pass the ids through startActivity or buildIntent.
         */
        private const val ARG_JOB_ID = "ARG_JOB_ID"
        private const val ARG_DRIVER_ID = "ARG_DRIVER_ID"

        /**
         * These public keys are read by the caller from the result intent after RESULT_OK.
         */
        const val ARG_R_FILE_NAME = "ARG_R_FILE_NAME"
        const val ARG_R_URL = "ARG_R_URL"

        /**
         * The path is relative to cacheDir. Gallery and camera both write here, so the latest
         * image overwrites the previous one; the camera branch spells out the same path inline.
         */
        private const val IMAGE_PATH = "/tips/image.jpg"

        @JvmStatic
        fun startActivity(context: Context, jobId: String, driverId: String) {
            val intent = buildIntent(context, jobId, driverId)
            context.startActivity(intent)
        }

        @JvmStatic
        fun buildIntent(context: Context, jobId: String, driverId: String): Intent {
            val intent = Intent(context, TipsAttachSlipActivity::class.java)
            intent.putExtra(ARG_JOB_ID, jobId)
            intent.putExtra(ARG_DRIVER_ID, driverId)
            return intent
        }

    }

    private val binding by lazy { ActivityTipsAttachSlipBinding.inflate(layoutInflater) }
    private val viewModel by viewModel<TipsAttachSlipViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setDefaultToolbar(binding.toolbar)

        // A missing extra becomes an empty string, which is later sent in the upload request.
        viewModel.jobId = intent.getStringExtra(ARG_JOB_ID) ?: ""
        viewModel.driverId = intent.getStringExtra(ARG_DRIVER_ID) ?: ""

        initView()
    }

    private fun initView() {
        enableEdgeToEdge()
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { v: View, insets: WindowInsetsCompat ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            // The root takes the top and side insets but keeps its own bottom padding; the bottom
            // inset goes to layoutContent so its controls clear the navigation bar.
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, v.paddingBottom)
            binding.layoutContent.setPadding(
                binding.layoutContent.paddingLeft,
                binding.layoutContent.paddingTop,
                binding.layoutContent.paddingRight,
                systemBars.bottom
            )
            // Consuming the insets stops child views from applying them a second time.
            WindowInsetsCompat.CONSUMED
        }

        // Confirm stays disabled until an image path exists. If the view model already holds one,
        // for example after the activity is recreated, the image is reloaded and confirm is
        // enabled again.
        binding.btnConfirm.disable()
        viewModel.filePath?.let { path ->
            binding.ivImage.load(File(path)) {
                crossfade(true)
                scale(Scale.FIT)
            }
            binding.btnConfirm.enable()
        }
        binding.btnReAttachSlip.setOnClickListener { showSelectPhotoDialog() }
        binding.btnConfirm.setOnClickListener { apiUploadSlip() }

        // The dialog opens on every initView, including after recreation.
        showSelectPhotoDialog()
    }

    private fun showSelectPhotoDialog() {
        SelectPhotoDialog(
            this,
            onSelectPhoto = {
                this.pickImageLauncher.launch(
                    PickVisualMediaRequest
                        .Builder()
                        .setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly)
                        .build()
                )
            },
            onTakePhoto = {
                val permissions = ArrayList<String>()
                permissions.add(Manifest.permission.CAMERA)
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                    // Storage write permission is requested only on API 28 and below; camera
                    // permission is always requested.
                    permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                }

                Dexter.withContext(this)
                    .withPermissions(permissions)
                    .withListener(object : MultiplePermissionsListener {
                        override fun onPermissionsChecked(report: MultiplePermissionsReport) {
                            // A permanently denied permission shows the settings dialog and
                            // returns without launching the camera.
                            if (report.isAnyPermissionPermanentlyDenied) {
                                this@TipsAttachSlipActivity.showAppSettingDialog(getString(R.string.need_camera_permission))
                                return
                            }

                            var intent: Intent? = Intent(MediaStore.ACTION_IMAGE_CAPTURE)

                            // The output file is attached before launch; a missing camera app is caught below
                            intent?.apply {
                                val photoFile = try {
                                    // Only the directory is created here; the camera app writes
                                    // the image file itself through EXTRA_OUTPUT.
                                    File("$cacheDir/tips").mkdirs()
                                    File("$cacheDir/tips/image.jpg").apply {
                                        putExtra("PhotoPath", "file:$absolutePath")
                                    }
                                } catch (ex: IOException) {
                                    // Error occurred while creating the File
                                    null
                                }

                                // putExtra returns the same Intent, so intent keeps its value when
                                // a file exists. It becomes null if file creation threw, and then
                                // no camera is launched.
                                intent = photoFile?.let { file ->
                                    putExtra(
                                        MediaStore.EXTRA_OUTPUT,
                                        FileProvider.getUriForFile(
                                            this@TipsAttachSlipActivity,
                                            "com.valtero.customer",
                                            file
                                        )
                                    )
                                }
                            }

                            intent?.let {
                                try {
                                    // The result arrives in takeImageLauncher; a device with no
                                    // camera app only logs the exception.
                                    takeImageLauncher.launch(it)
                                } catch (e: ActivityNotFoundException) {
                                    e.printStackTrace()
                                }
                            }
                        }

                        override fun onPermissionRationaleShouldBeShown(
                            list: MutableList<PermissionRequest>,
                            permissionToken: PermissionToken
                        ) {
                            // No rationale is shown; the request simply continues.
                            permissionToken.continuePermissionRequest()
                        }
                    }).onSameThread().check()
            }
        ).show()
    }

    private fun apiUploadSlip() {
        // With no image selected, tapping confirm does nothing.
        val filePath = viewModel.filePath ?: return
        // The file is decoded in full and re-encoded as JPEG at quality 100; NO_WRAP keeps the
        // Base64 string free of line breaks.
        val bitmap = BitmapFactory.decodeFile(filePath)
        val base64 = ByteArrayOutputStream().use { os ->
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os)
            val byteArray: ByteArray = os.toByteArray()
            val base64Raw = Base64.encodeToString(byteArray, Base64.NO_WRAP)
            base64Raw
        }

        // The request carries the stored user email and password alongside the image and ids.
        val req = ReqUploadSlip(
            image = base64,
            jobId = viewModel.jobId,
            valteroId = viewModel.driverId,
            username = User.getEmail(),
            password = User.getPassword()
        )

        // Each tap adds a new observer. Loading shows the spinner, Error shows its message or an
        // empty one, and Success still has to pass the response-code check.
        viewModel.apiUploadSlip(req).observe(this) { state ->
            when (state) {
                is State.Success -> onUploadSlipSuccess(state.data)
                is State.Error -> showConfirmDialog(state.message ?: "")
                is State.Loading -> showLoading()
            }
        }
    }

    private fun onUploadSlipSuccess(data: ResUploadSlip) {
        // The response code in the body decides the outcome, so a State.Success with any code
        // other than 200 is shown as an error.
        when (data.responseCode) {
            200 -> {
                val intent = Intent()
                intent.putExtra(ARG_R_FILE_NAME, data.fileName)
                intent.putExtra(ARG_R_URL, data.imageUrl)

                // The file name and URL are returned to the caller and the screen closes.
                setResult(Activity.RESULT_OK, intent)
                finish()
            }

            else -> {
                showConfirmDialog(data.responseDesc ?: "")
            }
        }
    }

    private fun showConfirmDialog(message: String) {
        // Hides the spinner before the dialog on both error paths.
        dismissLoading()
        createSimpleDialog(
            title = getString(R.string.error),
            message = message,
            btnOkText = getString(R.string.btn_ok)
        ).show()
    }

    /**
     * Registered as a field initializer so it exists before the activity is started, as the
     * Activity Result API requires.
     */
    private val pickImageLauncher = registerForActivityResult(
        ActivityResultContracts.PickVisualMedia()
    ) { uri ->
        // Callback is invoked after the user selects a media item or closes the
        // photo picker.
        if (uri != null) {
            // A null URI (picker closed) or a bitmap that cannot be read leaves the previous image
            // and button state unchanged.
            uri.getBitmap(this)?.let { bitmap ->
                File("$cacheDir/tips").mkdirs()

                // saveTo returns the written file, which is then shown and recorded as the upload
                // source.
                val file = bitmap.saveTo(File("$cacheDir$IMAGE_PATH"))

                binding.ivImage.load(file) {
                    crossfade(true)
                    scale(Scale.FIT)
                }

                viewModel.filePath = file.absolutePath
                binding.btnConfirm.enable()
            }
        }
    }

    private val takeImageLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            try {
                // The camera output is passed through reduceQuality and the returned file is used.
                // The camera preview uses Scale.FILL, while picked images use Scale.FIT.
                File("$cacheDir$IMAGE_PATH").reduceQuality().let { file ->
                    binding.ivImage.load(file) {
                        crossfade(true)
                        scale(Scale.FILL)
                    }

                    // Recording the path is what lets apiUploadSlip find the image.
                    viewModel.filePath = file.absolutePath
                    binding.btnConfirm.enable()
                }
            } catch (e: NullPointerException) {
                e.printStackTrace()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }
}
