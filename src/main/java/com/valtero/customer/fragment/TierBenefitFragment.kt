/*
 * Shows the benefits of one tier, named by a string passed in the fragment's arguments, in a list
 * built from two adapters joined by a ConcatAdapter. The tier must be copied from the arguments
 * into the fragment's own view model before initView runs, because both adapters take it when they
 * are built. Tier and promotion data come from a view model shared across the activity. Each
 * update marks whether this page's tier is the member's current one and refills both adapters.
 */
package com.valtero.customer.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.ConcatAdapter

import com.valtero.customer.R
import com.valtero.customer.adapter.TierBenefitAdapter
import com.valtero.customer.adapter.TierBenefitPartnerAdapter
import com.valtero.customer.databinding.FragmentTierBenefitBinding
import com.valtero.customer.extensions.px
import com.valtero.customer.utils.LocaleManager
import com.valtero.customer.viewmodel.TierBenefitViewModel
import com.valtero.customer.viewmodel.TierViewModel

import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

import timber.log.Timber

class TierBenefitFragment : Fragment() {

    /**
     * Created on first access and kept for the fragment's whole life, so every onCreateView call
     * returns the same root view.
     */
    private val binding by lazy { FragmentTierBenefitBinding.inflate(layoutInflater) }

    /**
     * Scoped to the activity, so fragments in the same activity can read the same tier and
     * promotions.
     */
    private val sharedViewModel by activityViewModel<TierViewModel>()
    private val viewModel by viewModel<TierBenefitViewModel>()

    /**
     * Lives on the fragment rather than the view, so the flag stays set across listener calls.
     */
    private var insetsApplied = false

    private lateinit var tierAdapter: TierBenefitAdapter
    private lateinit var tierPartnerAdapter: TierBenefitPartnerAdapter
    private lateinit var concatAdapter: ConcatAdapter

    companion object {
        private const val ARG_TIER = "ARG_TIER"

        /**
         * The tier string is read back in onViewCreated.
         */
        fun newInstance(tier: String): TierBenefitFragment = TierBenefitFragment().apply {
            arguments = Bundle().apply {
                putString(ARG_TIER, tier)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // With no arguments, viewModel.tier keeps whatever value the view model already had.
        arguments?.let {
            viewModel.tier = it.getString(ARG_TIER)
        }

        initView()
    }

    private fun initView() {
        binding.apply {
            // Pad the list above the system bars once, when a bottom inset first appears
            ViewCompat.setOnApplyWindowInsetsListener(rcvBenefit) { v, insets ->
                val systemBarsInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars())
                Timber.d("insert : %s", systemBarsInsets)
                // Padding is set only once, at the first positive bottom inset, so later inset
                // changes are ignored. With a bottom inset of 48 px, the bottom padding becomes 48
                // plus 8.px.
                if (!insetsApplied && systemBarsInsets.bottom > 0) {
                    v.setPadding(v.paddingLeft, v.paddingTop, v.paddingRight, systemBarsInsets.bottom + 8.px)
                    insetsApplied = true
                }
                insets
            }

            val isTH = LocaleManager.isThaiLanguage(context)
            tierAdapter = TierBenefitAdapter(isTH, viewModel.tier)
            tierPartnerAdapter = TierBenefitPartnerAdapter(isTH, viewModel.tier)
            // Rows from tierAdapter come first, followed by the partner rows.
            concatAdapter = ConcatAdapter(tierAdapter, tierPartnerAdapter)
            rcvBenefit.adapter = concatAdapter

            sharedViewModel.tier.observe(viewLifecycleOwner) { tier ->
                val isCurrent = tier.equals(viewModel.tier, true)
                tvTierStatus.text = if (tier.equals(viewModel.tier, true)) {
                    getString(R.string.tier_current)
                } else {
                    getString(R.string.tier_another)
                }

                tierAdapter.setCurrentTier(isCurrent)
                tierPartnerAdapter.setCurrentTier(isCurrent)
            }

            sharedViewModel.promotions.observe(viewLifecycleOwner) { promotions ->
                promotions ?: return@observe
                // Both adapters get the same list and show their own parts of it.
                tierAdapter.setData(promotions)
                tierPartnerAdapter.setData(promotions)
            }
        }
    }
}
