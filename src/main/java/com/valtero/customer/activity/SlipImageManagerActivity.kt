/*
 * Shows a grid of slip images for one job and driver, passed in by intent, and lets the user
 * delete an image after confirming or add a new one from another screen. onCreate stores the job
 * and driver IDs in the view model and hands the image list to the adapter. The adapter reports
 * delete taps back here. A deletion sends the file name and the stored user credentials through
 * the view model, and the adapter drops that position only when the response code is 200. New
 * images come back as a result from the attach screen and are added to the adapter.
 */
package com.valtero.customer.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.recyclerview.widget.GridLayoutManager
import com.valtero.customer.R
import com.valtero.customer.adapter.SlipImageAdapter
import com.valtero.customer.api.base.BaseResponse
import com.valtero.customer.base.BaseActivity
import com.valtero.customer.databinding.ActivitySlipImageManagerBinding
import com.valtero.customer.dialog.CommonDlg
import com.valtero.customer.extensions.setDefaultToolbar
import com.valtero.customer.extensions.px
import com.valtero.customer.extensions.createSimpleDialog
import com.valtero.customer.model.ReqRemoveSlip
import com.valtero.customer.model.SlipDto
import com.valtero.customer.model.State
import com.valtero.customer.services.User
import com.valtero.customer.viewmodel.SlipImageViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class SlipImageManagerActivity : BaseActivity() {

    companion object {
        private const val ARG_JOB_ID = "ARG_JOB_ID"
        private const val ARG_DRIVER_ID = "ARG_DRIVER_ID"
        private const val ARG_IMAGE_LIST = "ARG_IMAGE_LIST"

        @JvmStatic
        fun startActivity(context: Context, jobId: String, driverId: String, imageList: List<SlipDto>) {
            context.startActivity(buildIntent(context, jobId, driverId, imageList))
        }

        @JvmStatic
        fun buildIntent(context: Context, jobId: String, driverId: String, imageList: List<SlipDto>): Intent {
            return Intent(context, SlipImageManagerActivity::class.java).apply {
                putExtra(ARG_JOB_ID, jobId)
                putExtra(ARG_DRIVER_ID, driverId)
                // The list is copied into an ArrayList because putParcelableArrayListExtra accepts
                // only that type.
                putParcelableArrayListExtra(ARG_IMAGE_LIST, ArrayList(imageList))
            }
        }
    }

    private val binding: ActivitySlipImageManagerBinding by lazy {
        ActivitySlipImageManagerBinding.inflate(layoutInflater)
    }

    private val viewModel: SlipImageViewModel by viewModel()

    /**
     * Assigned only in initView, so it stays uninitialised when onCreate finishes early on an
     * empty or missing list.
     */
    lateinit var slipImageAdapter: SlipImageAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setDefaultToolbar(binding.toolbar)

        // Missing extras become empty strings, so later requests carry "" instead of null.
        viewModel.jobId = intent.getStringExtra(ARG_JOB_ID) ?: ""
        viewModel.driverId = intent.getStringExtra(ARG_DRIVER_ID) ?: ""

        // API 33 and above uses the typed overload, and older versions fall back to the deprecated
        // untyped one.
        val imageList =
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
                intent.getParcelableArrayListExtra(ARG_IMAGE_LIST, SlipDto::class.java)
            } else {
                @Suppress("DEPRECATION")
                intent.getParcelableArrayListExtra(ARG_IMAGE_LIST)
            }
        // With nothing to manage, the screen closes at once and no views or listeners are set up.
        if (imageList.isNullOrEmpty()) {
            finish()
            return
        }

        initView(imageList.toMutableList())
    }

    private fun initView(imageList: MutableList<SlipDto>) {
        enableEdgeToEdge()
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            // The root keeps its own bottom padding. The bottom inset instead goes to the content
            // layout, which gets that inset plus 16.px.
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, v.paddingBottom)
            binding.layoutContent.setPadding(
                binding.layoutContent.paddingLeft,
                binding.layoutContent.paddingTop,
                binding.layoutContent.paddingRight,
                systemBars.bottom + 16.px
            )
            // Returning CONSUMED stops the insets from being passed on to child views.
            WindowInsetsCompat.CONSUMED
        }

        // The adapter passes the tapped index and file name. The index is kept so the same
        // position can be removed once the server confirms.
        slipImageAdapter = SlipImageAdapter(imageList) { index, fileName ->
            var dlg: AlertDialog? = null

            // dlg is declared before it is built so that both button lambdas can dismiss the
            // dialog they belong to.
            dlg = CommonDlg.build(this)
                .twoWay(
                    "",
                    getString(R.string.msg_are_you_sure_delete),
                    getString(
                        R.string.btn_delete
                    ),
                    getString(R.string.back),
                    { _ ->
                        apiRemoveSlip(fileName, index)
                        // The removal request runs asynchronously, so the dialog closes without
                        // waiting for its result.
                        dlg?.dismiss()
                    },
                    { _ ->
                        dlg?.dismiss()
                    }
                )
            dlg?.show()
        }

        binding.rcvSlip.apply {
            // Images are laid out three per row.
            layoutManager = GridLayoutManager(this@SlipImageManagerActivity, 3)
            adapter = slipImageAdapter
        }

        binding.btnAddPhoto.setOnClickListener {
            val intent = TipsAttachSlipActivity.buildIntent(
                this, viewModel.jobId, viewModel.driverId
            )
            // The result of this launch is handled by attachSlipLauncher.
            attachSlipLauncher.launch(intent)
        }
    }

    /**
     * It is registered as a field initializer so registration happens before the activity starts,
     * as the Activity Result API requires.
     */
    private val attachSlipLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            val data = result.data
            if (data != null) {
                // Both the URL and the file-name extras must be present, and if either is missing
                // nothing is added.
                data.getStringExtra("ARG_R_URL")
                    ?.let { fileUrl ->
                        data.getStringExtra("ARG_R_FILE_NAME")
                            ?.let { photoName ->
                                slipImageAdapter.addImage(fileUrl, photoName)
                            }
                    }
            }
        }
    }

    private fun apiRemoveSlip(fileName: String, position: Int) {

        val jobId = viewModel.jobId
        val email = User.getEmail()
        val password = User.getPassword()

        val body = ReqRemoveSlip(
            fileName, jobId, email, password
        )

        // Each deletion adds a new observer tied to this activity's lifecycle. Loading shows the
        // indicator, and both the success and error paths dismiss it.
        viewModel.apiRemoveSlip(body).observe(this) { state ->
            when (state) {
                is State.Success -> onRemoveSlipSuccess(state.data, position)
                is State.Error -> showApiErrorDialog(state.message ?: "")
                is State.Loading -> showLoading()
            }
        }
    }

    private fun onRemoveSlipSuccess(result: BaseResponse, position: Int) {
        // A delivered response can still report failure, and only code 200 removes the image. Any
        // other code shows its description, or an empty message when that is null.
        if (200 != result.responseCode) {
            showApiErrorDialog(result.responseDesc ?: "")
            return
        }

        // This removes by the position captured when the dialog opened, not by file name.
        slipImageAdapter.removeImage(position)
        dismissLoading()
    }

    private fun showApiErrorDialog(message: String) {
        // The loading indicator is hidden before the error dialog appears, so the two never
        // overlap.
        dismissLoading()
        createSimpleDialog(
            getString(R.string.error),
            message,
            getString(R.string.btn_ok)
        ).show()
    }
}
