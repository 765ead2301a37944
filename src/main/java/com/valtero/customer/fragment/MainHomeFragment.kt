/*
 * Shows a home screen whose pager holds an express-delivery page and a daily page, with the daily
 * tab revealed only when a request for full-day packages returns a non-empty list. On view
 * creation it sets up insets and the pager with tabs hidden and swiping disabled. It shows a
 * promotion dialog while ValteroApp.sawPromotion is false, then requests the packages. Results are
 * written into the activity-scoped MenuViewModel so other screens see them. The selected tab is
 * kept in ValteroApp.homeTab across instances, and a LoginEvent hides the daily tab and reloads
 * the packages.
 */
package com.valtero.customer.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

import com.valtero.customer.R
import com.valtero.customer.ValteroApp
import com.valtero.customer.activity.LoginMainActivity
import com.valtero.customer.activity.MenuActivity
import com.valtero.customer.databinding.FragmentMainHomeBinding
import com.valtero.customer.eventbus.LoginEvent
import com.valtero.customer.extensions.createSimpleDialog
import com.valtero.customer.extensions.gone
import com.valtero.customer.extensions.visible
import com.valtero.customer.model.State
import com.valtero.customer.services.User
import com.valtero.customer.utils.LocaleManager
import com.valtero.customer.viewmodel.MainHomeViewModel
import com.valtero.customer.viewmodel.MenuViewModel

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class MainHomeFragment : Fragment() {
    /**
     * Inflated from layoutInflater on first access, then reused by onCreateView and every helper
     * in this fragment.
     */
    private val binding: FragmentMainHomeBinding by lazy { FragmentMainHomeBinding.inflate(layoutInflater) }
    private lateinit var adapter: MyPagerAdapter
    private val viewModel: MainHomeViewModel by viewModel()
    /**
     * Scoped to the host activity, so the loading flag and the package list set here reach other
     * fragments of that activity.
     */
    private val sharedViewModel: MenuViewModel by activityViewModel()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initView()
        apiGetPackagesFullDay()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Registration lasts from onCreate to onDestroy rather than the view's lifetime, so
        // onLogin can arrive while no view exists.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        // showFullDayTab reads this value, so a stored 1 reopens the daily tab the next time
        // packages arrive.
        ValteroApp.homeTab = binding.tabLayout.selectedTabPosition  // save current tab
        // Observers of the shared model then see an empty list once this fragment is gone.
        sharedViewModel.packagesFullDay.value = listOf()            // reset full day packages
        super.onDestroy()
    }

    private fun initView() {
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { v, windowInsets ->
            val insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.updatePadding(bottom = insets.bottom)
            // Consuming the insets here keeps child views from applying the same bottom padding
            // again.
            WindowInsetsCompat.CONSUMED
        }

        val tabTitles = listOf(
            getString(R.string.express_delivery),
            getString(R.string.daily)
        )
        // Uses childFragmentManager so the two pages are nested inside this fragment.
        adapter = MyPagerAdapter(childFragmentManager, tabTitles)
        binding.viewPager.adapter = adapter
        binding.tabLayout.setupWithViewPager(binding.viewPager)

        // Tabs stay hidden and page 0 stays fixed until showFullDayTab runs.
        binding.tabLayout.gone()
        binding.viewPager.disableSwipe()

        if (!ValteroApp.sawPromotion) {
            apiGetPromotion()
            // The flag is set as soon as the request is made, not when it succeeds, so the
            // promotion is requested only once.
            ValteroApp.sawPromotion = true
        }
    }

    private fun apiGetPromotion() {
        viewModel.apiGetPromotion().observe(viewLifecycleOwner) { state ->
            when (state) {
                is State.Success -> {
                    val isThai = LocaleManager.isThaiLanguage(context)
                    binding.root.context.createSimpleDialog(
                        if (isThai) state.data.headerTH else state.data.headerEN,
                        if (isThai) state.data.descTH else state.data.descEN,
                        getString(R.string.btn_ok),
                        {
                            it.dismiss()
                            // Only users who are not logged in are sent to login, and the host
                            // activity receives the result under REQ_LOG_IN.
                            if (!User.isLoggedIn()) {
                                val intent = Intent(activity, LoginMainActivity::class.java)
                                activity?.startActivityForResult(intent, MenuActivity.REQ_LOG_IN)
                            }
                        }).show()
                }
                else -> {}
            }
        }
    }

    private fun apiGetPackagesFullDay() {
        viewModel.apiGetPackagesFullDay().observe(viewLifecycleOwner) { state ->
            when (state) {
                is State.Loading -> sharedViewModel.loading.value = true

                is State.Success -> {
                    sharedViewModel
                        .packagesFullDay
                        .value = state.data

                    // The empty check picks the branch: an empty list keeps only page 0 reachable.
                    if (state.data.isEmpty()) {
                        hideFullDayTab()
                    } else {
                        showFullDayTab()
                    }
                }
                is State.Error -> {
                    // A null message falls back to an empty string, so the toast still shows.
                    Toast.makeText(activity, state.message ?: "", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    private fun showFullDayTab() {
        binding.tabLayout.visible()
        binding.viewPager.enableSwipe()

        // Only a stored 1 switches tabs, while null or 0 leaves page 0 selected, and clearing it
        // makes the restore happen at most once.
        if (ValteroApp.homeTab == 1) {
            binding.tabLayout.getTabAt(1)?.select()
            ValteroApp.homeTab = null       // reset
        }
    }

    private fun hideFullDayTab() {
        binding.tabLayout.gone()
        binding.viewPager.disableSwipe()
        // go to home_tab
        if (binding.tabLayout.selectedTabPosition == 1) {
            binding.tabLayout.getTabAt(0)?.select()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLogin(event: LoginEvent) {
        hideFullDayTab()
        // Without a view, onViewCreated requests the packages again when the view is recreated.
        if (view != null) apiGetPackagesFullDay()
    }

    class MyPagerAdapter(fm: FragmentManager, private val tabTitles: List<String>) : FragmentStatePagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
        override fun getItem(position: Int): Fragment {
            // Position 0 gives HomeFragment and every other position gives FullDayFragment; with
            // getCount at 2, that means position 1.
            return if (position == 0) HomeFragment() else FullDayFragment()
        }

        override fun getPageTitle(position: Int): CharSequence {
            // tabTitles needs at least getCount entries, and its order must match the pages from
            // getItem.
            return tabTitles[position]
        }

        override fun getCount(): Int {
            return 2
        }
    }
}
