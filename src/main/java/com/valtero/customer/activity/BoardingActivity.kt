/*
 * Shows four language-specific onboarding images in a pager with a tab-strip indicator; the
 * confirm button steps one page forward and turns into a start button on the last page. Skip, or
 * confirm on the last page, replaces the task with the menu screen.
 */
package com.valtero.customer.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.enableEdgeToEdge
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayoutMediator
import com.valtero.customer.R
import com.valtero.customer.adapter.OnBoardingPagerAdapter
import com.valtero.customer.base.BaseActivity
import com.valtero.customer.databinding.ActivityOnboardingBinding
import com.valtero.customer.utils.LocaleManager

/**
 * Onboarding pages shown to a logged-out user at start; skip or the last page goes on to the menu.
 */
class BoardingActivity : BaseActivity() {

    private val binding by lazy { ActivityOnboardingBinding.inflate(layoutInflater) }

    companion object {
        @JvmStatic
        fun startActivity(context: Context) {
            val intent = Intent(context, BoardingActivity::class.java)
            // The activity starts in a fresh task with everything else cleared; NEW_TASK also lets
            // a non-activity context start it.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        enableEdgeToEdge()
        // Edge-to-edge lets content draw under the system bars, so the root is padded by their
        // insets; returning CONSUMED keeps child views from applying them again.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            WindowInsetsCompat.CONSUMED
        }

        // Thai picks the th set and any other language the en set; both hold four images, so the
        // last page is index 3.
        val images = if (LocaleManager.isThaiLanguage(this)) {
            listOf(R.drawable.img_onboarding_th_1, R.drawable.img_onboarding_th_2, R.drawable.img_onboarding_th_3, R.drawable.img_onboarding_th_4)
        } else {
            listOf(R.drawable.img_onboarding_en_1, R.drawable.img_onboarding_en_2, R.drawable.img_onboarding_en_3, R.drawable.img_onboarding_en_4)
        }
        binding.viewPager.adapter = OnBoardingPagerAdapter(images)
        // The empty tab configurator gives one untitled tab per page, used only as a position
        // indicator.
        TabLayoutMediator(binding.pageIndicatorView, binding.viewPager) { _, _ -> }.attach()
        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                binding.btnConfirm.setText(if (position == images.size - 1) R.string.get_start else R.string.next)
            }
        })
        binding.txtSkip.setOnClickListener { startMenu() }
        binding.btnConfirm.setOnClickListener {
            // From page 2, next is 3 and the pager moves; from page 3, next is 4, equal to the
            // size, so the menu starts.
            val next = binding.viewPager.currentItem + 1
            if (next < images.size) binding.viewPager.currentItem = next else startMenu()
        }
    }

    private fun startMenu() {
        val intent = Intent(this, MenuActivity::class.java)
        // Clearing the task and finishing means back from the menu cannot return to onboarding.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        startActivity(intent)
        finish()
    }
}
