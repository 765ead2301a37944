/*
 * Lists one tier's partner promotions as image cards under a fixed partner title. setData keeps
 * only promotions whose tier matches the adapter's tier, ignoring case, and whose image URL is
 * non-blank. setCurrentTier shows or hides a blocking overlay on every card, and both calls
 * trigger a full rebind. Position 0 is the title and position n shows items[n - 1], but an empty
 * filtered list produces no rows at all.
 */
package com.valtero.customer.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import coil.Coil
import coil.request.ImageRequest
import com.valtero.customer.R
import com.valtero.customer.activity.WebViewActivity
import com.valtero.customer.databinding.AdapterTierBenefitPartnerBinding
import com.valtero.customer.databinding.AdapterTitleTierBenefitBinding
import com.valtero.customer.extensions.dp
import com.valtero.customer.extensions.gone
import com.valtero.customer.extensions.visible
import com.valtero.customer.model.ResUserTierPromotion

class TierBenefitPartnerAdapter(
    private val isThai: Boolean,
    private val tier: String?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var items: MutableList<ResUserTierPromotion> = mutableListOf()
    /**
     * Starts false, so cards show the blocking layout until setCurrentTier(true) is called.
     */
    private var isCurrentTier = false

    @SuppressLint("NotifyDataSetChanged")
    fun setData(promotions: List<ResUserTierPromotion>) {
        items = promotions.filter { it.tier.equals(tier, true) }.filter { it.imageUrl.isNotBlank() }.toMutableList()
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setCurrentTier(currentTier: Boolean) {
        isCurrentTier = currentTier
        notifyDataSetChanged()
    }

    /**
     * Returning the position makes only position 0 a title type, and every other position inflates
     * the partner card layout.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == 0) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.adapter_title_tier_benefit, parent, false)
            TitleViewHolder(view)
        } else {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.adapter_tier_benefit_partner, parent, false)
            ViewHolder(view)
        }
    }

    override fun getItemCount(): Int {
        // An empty filtered list gives 0 rows and hides the title too. Otherwise there is one
        // title plus one row per item, so 4 items give 5 rows.
        return if (items.isNotEmpty()) {
            items.size + 1
        } else {
            0
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is TitleViewHolder) {
            holder.bind()
        } else if (holder is ViewHolder) {
            // Position 1 is the first card, so it reads items[0].
            holder.bind(items[position - 1])
        }
    }

    inner class TitleViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        private val binding = AdapterTitleTierBenefitBinding.bind(v)

        fun bind() {
            binding.root.run {
                // Sets the title's spacing in this list to 16 dp of top padding and 8 dp of bottom
                // padding.
                setPadding(paddingLeft, 16.dp, paddingRight, 8.dp)
            }
            binding.tvTitleBenefit.text = binding.root.context.getString(R.string.tier_benefit_partner)
        }
    }

    inner class ViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        private val binding = AdapterTierBenefitPartnerBinding.bind(v)
        fun bind(item: ResUserTierPromotion) {
            val title = if (isThai) item.titleTh else item.titleEn
            // For the current tier the overlay is hidden and a tap opens the promotion's detail
            // URL in WebViewActivity with the localized title. Otherwise the overlay stays visible
            // and covers the card.
            if (isCurrentTier) {
                binding.layoutBlock.gone()
                binding.root.setOnClickListener {
                    WebViewActivity.startActivity(binding.root.context, title, item.detailUrl)
                }
            } else {
                binding.layoutBlock.visible()
            }
            // The image loads in both states, so locked cards still show the partner image under
            // the overlay.
            val imageLoader = Coil.imageLoader(binding.ivIcon.context)
            val builder = ImageRequest.Builder(binding.ivIcon.context)
                .data(item.imageUrl)
                .target(binding.ivIcon)
                .crossfade(250)
            imageLoader.enqueue(builder.build())
        }
    }
}
