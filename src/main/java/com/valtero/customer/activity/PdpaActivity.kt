/*
 * Validates the two radio groups on confirm and shows an error under each refused or unanswered
 * question. It then branches on userId. With a real id, the post runs through the view model and
 * only response code 200 moves on, while any other code or failure shows a dialog and stays.
 * Otherwise this screen's extras are forwarded to the user type screen and its result is awaited.
 */
package com.valtero.customer.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.valtero.customer.R
import com.valtero.customer.base.BaseActivity
import com.valtero.customer.databinding.ActivityPdpaBinding
import com.valtero.customer.dialog.CommonDlg
import com.valtero.customer.extensions.setDefaultToolbar
import com.valtero.customer.model.ReqPostUserPdpa
import com.valtero.customer.model.State
import com.valtero.customer.viewmodel.PdpaViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Consent questions. Question 1 must be accepted; question 2 is the user's choice. With a user id
 * the answer is posted and the menu opens; without one (-1, registration) the answer goes on to
 * the user type screen as the pdpa_question2 extra.
 */
class PdpaActivity : BaseActivity() {

    private val binding by lazy { ActivityPdpaBinding.inflate(layoutInflater) }
    private val viewModel by viewModel<PdpaViewModel>()
    private var userId = -1

    /**
     * When the user type screen returns RESULT_OK, this screen returns RESULT_OK to its own caller
     * and closes; other results leave it open.
     */
    private val registerLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    companion object {
        private const val ARG_USER_ID = "user_id"

        @JvmStatic
        fun startActivity(activity: Activity, userId: Int) {
            val intent = Intent(activity, PdpaActivity::class.java)
            intent.putExtra(ARG_USER_ID, userId)
            activity.startActivity(intent)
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
        // A missing extra gives -1, the registration path.
        userId = intent.getIntExtra(ARG_USER_ID, -1)

        // Any new choice in a group hides that group's error.
        binding.radioGroupQ1.setOnCheckedChangeListener { _, _ -> binding.tvQ1Error.visibility = View.GONE }
        binding.radioGroupQ2.setOnCheckedChangeListener { _, _ -> binding.tvQ2Error.visibility = View.GONE }
        binding.btnConfirm.setOnClickListener { onConfirm() }
    }

    private fun onConfirm() {
        // Only the first answer of question 1 counts as acceptance; the other answer shows the Q1
        // error.
        val q1Accepted = binding.q1Answer1.isChecked
        val q2Answered = binding.radioGroupQ2.checkedRadioButtonId != View.NO_ID
        binding.tvQ1Error.visibility = if (q1Accepted) View.GONE else View.VISIBLE
        // Both errors are set before returning, so both problems show at once.
        binding.tvQ2Error.visibility = if (q2Answered) View.GONE else View.VISIBLE
        if (!q1Accepted || !q2Answered) return

        // The first Q2 answer sends 1, the other sends 0.
        val question2 = if (binding.q2Answer1.isChecked) 1 else 0
        if (userId == -1) {
            val next = Intent(this, RegisterSelectUserTypeActivity::class.java)
            // intent here is this screen's own intent, so every extra it was started with is
            // carried forward along with pdpa_question2.
            intent.extras?.let { next.putExtras(it) }
            next.putExtra("pdpa_question2", question2)
            registerLauncher.launch(next)
            return
        }
        // Loading shows the progress view; success and error both dismiss it before acting.
        viewModel.apiPostUserPdpa(ReqPostUserPdpa(userId, question2)).observe(this) { state ->
            when (state) {
                is State.Loading -> showLoading()
                is State.Success -> {
                    dismissLoading()
                    if (state.data.responseCode == 200) startMenu() else showError(state.data.responseDesc)
                }
                is State.Error -> {
                    dismissLoading()
                    showError(state.message)
                }
            }
        }
    }

    private fun showError(message: String?) {
        // A null message falls back to the system_error text.
        CommonDlg.build(this).alert(getString(R.string.error), message ?: getString(R.string.system_error),
            getString(R.string.btn_close)).show()
    }

    private fun startMenu() {
        val intent = Intent(this, MenuActivity::class.java)
        // The menu starts in a cleared task, so back cannot return to this or earlier screens.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        startActivity(intent)
        finish()
    }
}
