/*
 * Feeds a four-page tab pager: each tier name is both the page title and the argument for that
 * page's benefit fragment, and only the current page's fragment is resumed.
 */
package com.valtero.customer.activity

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.valtero.customer.fragment.TierBenefitFragment

/**
 * One benefit tab per tier, in ascending order.
 */
class PageAdapter(fragmentManager: FragmentManager) :
    FragmentPagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    companion object {
        val TIERS_NAME = arrayOf("Normal", "Silver", "Gold", "Platinum")
    }

    override fun getCount() = TIERS_NAME.size

    /**
     * Positions index TIERS_NAME directly; the pager asks only for 0 to getCount() minus 1.
     */
    override fun getItem(position: Int): Fragment = TierBenefitFragment.newInstance(TIERS_NAME[position])

    override fun getPageTitle(position: Int): CharSequence = TIERS_NAME[position]
}
