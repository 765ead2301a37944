package com.valtero.customer.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.LiveData
import com.valtero.customer.R
import com.valtero.customer.api.base.BaseResponse
import com.valtero.customer.base.BaseActivity
import com.valtero.customer.databinding.ActivityDriverRatingBinding
import com.valtero.customer.dialog.DriverFavBlockDialog
import com.valtero.customer.extensions.setDefaultToolbar
import com.valtero.customer.model.ReqAddFavoriteDriver
import com.valtero.customer.model.ReqBlockDriver
import com.valtero.customer.model.ReqJobRating
import com.valtero.customer.model.State
import com.valtero.customer.services.User
import com.valtero.customer.viewmodel.DriverRatingViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Rates the driver of a job with stars, reasons and a comment ("reasons$$$comment"), then offers
 * to favourite (5 stars) or block (2 or fewer) the driver. With a PromptPay id the driver can be
 * tipped through the tips QR screen. The stars sent come back as ARG_R_RATE_NUMBER.
 */
class DriverRatingActivity : BaseActivity() {

    private val binding by lazy { ActivityDriverRatingBinding.inflate(layoutInflater) }
    private val viewModel by viewModel<DriverRatingViewModel>()
    private val rateFeel = intArrayOf(R.string.rate_one_star, R.string.rate_two_stars, R.string.rate_three_stars,
        R.string.rate_four_stars, R.string.rate_five_stars)
    private val reasonChips by lazy {
        listOf(binding.chipComment1, binding.chipComment2, binding.chipComment3, binding.chipComment4,
            binding.chipComment5, binding.chipComment6)
    }
    private val tipChips by lazy { listOf(binding.chipTips1, binding.chipTips2, binding.chipTips3, binding.chipTips4) }
    private val tipsLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { }

    companion object {
        private const val ARG_RATING = "ARG_RATING"
        private const val ARG_JOB_DESC = "ARG_JOB_DESC"
        private const val ARG_JOB_ID = "ARG_JOB_ID"
        private const val ARG_DRIVER_ID = "ARG_DRIVER_ID"
        private const val ARG_DRIVER_NAME = "ARG_DRIVER_NAME"
        private const val ARG_DRIVER_PROMPT_PAY = "ARG_DRIVER_PROMPT_PAY"
        private const val ARG_RATING_COMMENT = "ARG_RATING_COMMENT"
        const val ARG_R_RATE_NUMBER = "ARG_R_RATE_NUMBER"

        @JvmStatic
        fun buildIntent(
            context: Context, rating: Int, jobDesc: String?, jobId: String?, driverId: String?,
            driverName: String?, driverPromptPay: String?, ratingComment: String?
        ): Intent = Intent(context, DriverRatingActivity::class.java).apply {
            putExtra(ARG_RATING, rating)
            putExtra(ARG_JOB_DESC, jobDesc)
            putExtra(ARG_JOB_ID, jobId)
            putExtra(ARG_DRIVER_ID, driverId)
            putExtra(ARG_DRIVER_NAME, driverName)
            putExtra(ARG_DRIVER_PROMPT_PAY, driverPromptPay)
            putExtra(ARG_RATING_COMMENT, ratingComment)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        enableEdgeToEdge()
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            WindowInsetsCompat.CONSUMED
        }
        setDefaultToolbar(binding.toolbar)

        if (savedInstanceState == null) {
            viewModel.rateNumber = intent.getIntExtra(ARG_RATING, 0)
            viewModel.desc = intent.getStringExtra(ARG_JOB_DESC) ?: ""
            viewModel.jobId = intent.getStringExtra(ARG_JOB_ID) ?: ""
            viewModel.driverId = intent.getStringExtra(ARG_DRIVER_ID) ?: ""
            viewModel.driverName = intent.getStringExtra(ARG_DRIVER_NAME) ?: ""
            viewModel.driverPromptPay = intent.getStringExtra(ARG_DRIVER_PROMPT_PAY) ?: ""
            viewModel.comment = intent.getStringExtra(ARG_RATING_COMMENT) ?: ""
        }
        initView()
    }

    private fun initView() = binding.apply {
        tvDriverId.text = "${viewModel.driverId} ${viewModel.driverName}"
        tvJobDesc.text = viewModel.desc
        val parts = viewModel.comment.split("$$$")
        if (parts.size >= 2) edtComment.setText(parts.last())
        rtbRating.setOnRatingBarChangeListener { _, rating, _ -> onRatingChanged(rating.toInt()) }
        rtbRating.rating = viewModel.rateNumber.toFloat()
        onRatingChanged(viewModel.rateNumber)

        layoutTips.visibility = if (viewModel.driverPromptPay.isEmpty()) View.GONE else View.VISIBLE
        tipChips.forEach { chip ->
            chip.setOnCheckedChangeListener { _, checked -> if (checked) edtTips.setText(chip.text) }
        }
        btnTips.setOnClickListener { onTips() }
        btnConfirm.setOnClickListener { onConfirm() }
    }

    /**
     * Below five stars the six complaint reasons show; at five the four compliments (array entries
     * 6 to 9) show. Reasons already in the stored comment start checked.
     */
    private fun onRatingChanged(rating: Int) {
        viewModel.rateNumber = rating
        if (rating == 0) {
            binding.tvRateFeel.text = ""
            binding.layoutComment.visibility = View.GONE
            return
        }
        binding.tvRateFeel.setText(rateFeel[rating - 1])
        binding.layoutComment.visibility = View.VISIBLE
        val texts = resources.getStringArray(R.array.text_rate_driver)
        val sent = resources.getStringArray(R.array.text_sent_rate_driver)
        val offset = if (rating >= 5) 6 else 0
        reasonChips.forEachIndexed { i, chip ->
            val visible = rating < 5 || i < 4
            chip.visibility = if (visible) View.VISIBLE else View.GONE
            if (visible) {
                chip.text = texts[i + offset]
                chip.isChecked = viewModel.comment.contains(sent[i + offset])
            }
        }
    }

    private fun ratingComment(): String {
        val sent = resources.getStringArray(R.array.text_sent_rate_driver)
        val offset = if (viewModel.rateNumber >= 5) 6 else 0
        val reasons = reasonChips.withIndex()
            .filter { it.value.visibility == View.VISIBLE && it.value.isChecked }
            .joinToString(",") { sent[it.index + offset] }
        val comment = "$reasons$$$${binding.edtComment.text.toString().trim()}"
        return if (comment == "$$$") "" else comment
    }

    private fun onTips() {
        val amount = binding.edtTips.text.toString().toIntOrNull() ?: 0
        if (amount <= 0) {
            binding.layoutEdtTips.error = getString(R.string.error_tips_limit)
            return
        }
        binding.layoutEdtTips.error = null
        tipsLauncher.launch(
            DriverTipsQRCodeActivity.buildIntent(this, viewModel.jobId, viewModel.driverId, viewModel.driverName,
                viewModel.driverPromptPay, amount)
        )
    }

    private fun onConfirm() {
        val rating = viewModel.rateNumber
        if (rating == 0) {
            Toast.makeText(this, R.string.please_rate, Toast.LENGTH_SHORT).show()
            return
        }
        viewModel.comment = ratingComment()
        val req = ReqJobRating(User.getEmail(), User.getPassword(), User.getFacebookId() ?: "",
            User.getFacebookToken() ?: "", viewModel.jobId, rating, viewModel.comment)
        observe(viewModel.apiJobRating(req)) { res ->
            val askFavBlock = when (res.responseCode) {
                200 -> rating <= 2 || rating == 5
                201 -> rating <= 2
                else -> {
                    Toast.makeText(this, res.responseDesc, Toast.LENGTH_SHORT).show()
                    return@observe
                }
            }
            if (askFavBlock) showFavBlockDialog(rating) else finishRated()
        }
    }

    private fun showFavBlockDialog(rating: Int) {
        DriverFavBlockDialog(this, rating, viewModel.driverId, viewModel.driverName,
            onConfirm = {
                val call = if (it == 5) {
                    viewModel.apiAddFavoriteDriver(ReqAddFavoriteDriver(User.getUserId(), viewModel.driverId, remark = "user favorite"))
                } else {
                    viewModel.apiBlockDriver(ReqBlockDriver(User.getUserId(), viewModel.driverId))
                }
                observe(call) { res ->
                    if (res.responseCode == 200) Toast.makeText(this, res.responseDesc, Toast.LENGTH_SHORT).show()
                    finishRated()
                }
            },
            onCancel = { finishRated() }
        ).show()
    }

    private fun observe(liveData: LiveData<State<BaseResponse>>, onSuccess: (BaseResponse) -> Unit) {
        liveData.observe(this) { state ->
            when (state) {
                is State.Loading -> showLoading()
                is State.Success -> {
                    dismissLoading()
                    onSuccess(state.data)
                }
                is State.Error -> {
                    dismissLoading()
                    Toast.makeText(this, state.message, Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    private fun finishRated() {
        setResult(Activity.RESULT_OK, Intent().putExtra(ARG_R_RATE_NUMBER, viewModel.rateNumber))
        finish()
    }
}
