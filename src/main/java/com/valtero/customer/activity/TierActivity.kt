/*
 * Shows the signed-in user's loyalty tier as a header card with spending progress and dates above
 * a tabbed pager of tiers. On creation it sets up insets and the pager, then starts two
 * independent view-model requests that both use the stored email and password: one for the user's
 * tier, one for tier promotions. Each request's LiveData shows its own loading layout while
 * pending, fills its part of the screen on success, and shows a toast on error. Results are also
 * written to the view model's promotions and tier values.
 */
package com.valtero.customer.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.activity.enableEdgeToEdge
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.valtero.customer.R
import com.valtero.customer.base.BaseActivity
import com.valtero.customer.databinding.ActivityTierBinding
import com.valtero.customer.extensions.gone
import com.valtero.customer.extensions.setDefaultToolbar
import com.valtero.customer.extensions.toFormatCurrency
import com.valtero.customer.extensions.toFormatDateDefault
import com.valtero.customer.extensions.visible
import com.valtero.customer.model.BaseResponse
import com.valtero.customer.model.ReqUserTier
import com.valtero.customer.model.ResUserTier
import com.valtero.customer.model.ResUserTierPromotion
import com.valtero.customer.model.State
import com.valtero.customer.services.User
import com.valtero.customer.viewmodel.TierViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import kotlin.math.roundToInt

class TierActivity : BaseActivity() {

    companion object {
        @JvmStatic
        fun startActivity(context: Context) {
            val intent = Intent(context, TierActivity::class.java)
            context.startActivity(intent)
        }
    }

    private lateinit var pageAdapter: PageAdapter
    /**
     * Inflated on first access, which is setContentView in onCreate; the toolbar and views are
     * only reachable after that call.
     */
    private val binding: ActivityTierBinding by lazy {
        ActivityTierBinding.inflate(layoutInflater)
    }
    private val viewModel: TierViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        this.setDefaultToolbar(binding.toolbar)
        initView()
    }

    private fun initView() {
        enableEdgeToEdge()
        // Pads the left, top and right by the system bars but keeps the existing bottom padding,
        // so content clears the status bar once edge-to-edge is on.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { view, windowInsets ->
            val systemBars = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
            view.setPadding(systemBars.left, systemBars.top, systemBars.right, view.paddingBottom)
            windowInsets
        }
        // The tabs must exist before updateUserTier selects one by index; if a tab is missing,
        // getTabAt returns null and the selection is skipped.
        pageAdapter = PageAdapter(supportFragmentManager)
        binding.viewPager.adapter = pageAdapter
        binding.tabLayout.setupWithViewPager(binding.viewPager)
        apiGetUserTier()
        apiGetTierPromotion()
    }

    private fun apiGetTierPromotion() {
        val req = ReqUserTier(
            userName = User.getEmail(),
            password = User.getPassword()
        )
        // The loading layout is hidden only on a successful response with code 200; on any error
        // it stays visible and a toast is shown.
        viewModel.apiGetTierPromotion(req).observe(this) {
            when (it) {
                is State.Success -> updatePromotion(it.data)
                is State.Error -> errorUi(it.message)
                is State.Loading -> binding.layoutBottomLoading.visible()
            }
        }
    }

    private fun apiGetUserTier() {
        val req = ReqUserTier(
            userName = User.getEmail(),
            password = User.getPassword()
        )
        viewModel.apiGetUserTier(req).observe(this) {
            when (it) {
                is State.Success -> updateUserTier(it.data)
                is State.Error -> errorUi(it.message)
                is State.Loading -> binding.layoutHeaderLoading.visible()
            }
        }
    }

    private fun updatePromotion(data: BaseResponse<List<ResUserTierPromotion>>) {
        // The code is compared as the string "200", so any other value, null included, shows
        // responseDesc and leaves the promotions unset.
        if (!"200".equals(data.responseCode)) {
            errorUi(data.responseDesc)
            return
        }
        binding.layoutBottomLoading.gone()
        viewModel.promotions.value = data.items
    }

    private fun updateUserTier(data: ResUserTier) {
        if (!"200".equals(data.responseCode)) {
            errorUi(data.responseDesc)
            return
        }
        binding.layoutHeaderLoading.gone()
        val bgTier: Int
        // Tier names are matched ignoring case against the first three names; any other value,
        // including null, falls through to the platinum background and the fourth tab.
        if (PageAdapter.TIERS_NAME[0].equals(data.tier, true)) {
            bgTier = R.drawable.bg_tier_normal_v2
            binding.tabLayout.getTabAt(0)?.select()
        } else if (PageAdapter.TIERS_NAME[1].equals(data.tier, true)) {
            bgTier = R.drawable.bg_tier_silver_v2
            binding.tabLayout.getTabAt(1)?.select()
        } else if (PageAdapter.TIERS_NAME[2].equals(data.tier, true)) {
            bgTier = R.drawable.bg_tier_gold_v2
            binding.tabLayout.getTabAt(2)?.select()
        } else {
            bgTier = R.drawable.bg_tier_platinum_v2
            binding.tabLayout.getTabAt(3)?.select()
        }
        // A next-tier threshold at or below current spending counts as maximum, which also avoids
        // dividing by zero. Example: spending 2500 of 10000 gives 250000 / 10000.0 = 25 percent.
        val isMax = data.tierSpending >= data.nextTierSpending
        val percentage = if (isMax) {
            100
        } else {
            val per = data.tierSpending * 100
            (per / data.nextTierSpending.toDouble()).roundToInt()
        }
        viewModel.tier.value = data.tier
        // When the next tier equals the current one, the label shows the maintain message instead
        // of the next-tier message.
        val isNextTierEqual = data.tier == data.nextTier
        binding.layoutHeader.apply {
            tvCurrentTier.text = data.tier
            tvName.text = User.getFirstName().plus(" ").plus(User.getLastName())
            layoutTier.setBackgroundResource(bgTier)
            tvCurrentScore.text = data.tierSpending.toFormatCurrency()
            tvMaxScore.text = "/".plus(data.nextTierSpending.toFormatCurrency())
            tvMaxScore.visibility = if (isMax) View.GONE else View.VISIBLE
            tvCurrentTierExpire.text =
                getString(R.string.tier_benefit_until, data.expiredDate.toFormatDateDefault())
            // Precedence is maximum first, then maintain, then next tier, so a maximum user never
            // sees the maintain text.
            tvNextTier.text = if (isMax) {
                getString(R.string.tier_max)
            } else if (isNextTierEqual) {
                getString(R.string.tier_maintain, data.nextTier)
            } else {
                getString(R.string.next_tier, data.nextTier)
            }
            tvNextDate.text =
                getString(R.string.tier_next_update, data.nextCalcDate.toFormatDateDefault())
            tvNextCurrentTier.text = if (isMax) {
                getString(R.string.max_tier_next_current, data.currentTier)
            } else {
                getString(R.string.tier_next_current, data.currentTier)
            }
            pgScore.progress = percentage
        }
    }

    /**
     * A null message shows nothing, so errors without text leave the screen unchanged.
     */
    private fun errorUi(message: String?) {
        message?.let {
            Toast.makeText(this, it, Toast.LENGTH_SHORT).show()
        }
    }
}
