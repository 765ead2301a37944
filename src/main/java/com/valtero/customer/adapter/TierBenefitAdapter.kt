/*
 * Shows one tier's promotions as a list headed by a title row that names the tier. setData keeps
 * only promotions whose tier matches the adapter's tier, ignoring case, and that have a non-blank
 * icon URL. setCurrentTier switches every row between unlocked and locked display, and both calls
 * rebind all rows. Adapter position 0 is the title and position n maps to items[n - 1], so the
 * title still appears when no promotion passes the filter.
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
import com.valtero.customer.databinding.AdapterTierBenefitBinding
import com.valtero.customer.databinding.AdapterTitleTierBenefitBinding
import com.valtero.customer.extensions.dp
import com.valtero.customer.extensions.gone
import com.valtero.customer.extensions.visible
import com.valtero.customer.model.ResUserTierPromotion

class TierBenefitAdapter(
    private val isThai: Boolean,
    private val tier: String?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Holds only the promotions that setData's filter kept, and each call replaces the whole list.
     */
    private var items: MutableList<ResUserTierPromotion> = mutableListOf()
    /**
     * Decides whether benefit rows show their icon and open detail on tap. It starts false, so
     * rows stay locked until setCurrentTier(true) is called.
     */
    private var isCurrentTier = false

    @SuppressLint("NotifyDataSetChanged")
    fun setData(promotions: List<ResUserTierPromotion>) {
        items = promotions.filter { it.tier.equals(tier, true) }.filter { it.iconUrl.isNotBlank() }.toMutableList()
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setCurrentTier(currentTier: Boolean) {
        isCurrentTier = currentTier
        notifyDataSetChanged()
    }

    /**
     * Using the position as the view type means only position 0 takes the title layout in
     * onCreateViewHolder, and every other position takes the benefit layout.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == 0) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.adapter_title_tier_benefit, parent, false)
            TitleViewHolder(view)
        } else {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.adapter_tier_benefit, parent, false)
            ViewHolder(view)
        }
    }

    /**
     * The extra row is the title, so an empty list gives a count of 1.
     */
    override fun getItemCount(): Int {
        return items.size + 1
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is TitleViewHolder) {
            holder.bind()
        } else if (holder is ViewHolder) {
            // Shifts past the title row, so position 3 binds items[2].
            holder.bind(items[position - 1], position - 1)
        }
    }

    inner class TitleViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        private val binding = AdapterTitleTierBenefitBinding.bind(v)

        fun bind() {
            binding.root.run {
                setPadding(paddingLeft, 4.dp, paddingRight, 12.dp)
            }
            binding.tvTitleBenefit.text = binding.root.context.getString(R.string.tier, tier ?: "")
        }
    }

    inner class ViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        private val binding = AdapterTierBenefitBinding.bind(v)
        fun bind(item: ResUserTierPromotion, position: Int) {
            // position here is the index into items, so with 3 items the row at index 2 hides its
            // divider.
            val isLast = position == items.size - 1
            val title = if (isThai) item.titleTh else item.titleEn
            binding.tvTitle.text = title
            binding.tvDesc.text = if (isThai) item.shortDescriptionTh else item.shortDescriptionEn
            binding.divider.visibility = if (isLast) View.GONE else View.VISIBLE
            if (isCurrentTier) {
                binding.ivIcon.visible()
                binding.ivIconLock.gone()
                // The icon loads through Coil's shared image loader into ivIcon with a 250 ms
                // crossfade, and a tap opens the detail URL with the localized title.
                val imageLoader = Coil.imageLoader(binding.ivIcon.context)
                val builder = ImageRequest.Builder(binding.ivIcon.context)
                    .data(item.iconUrl)
                    .target(binding.ivIcon)
                    .crossfade(250)
                imageLoader.enqueue(builder.build())
                binding.root.setOnClickListener {
                    WebViewActivity.startActivity(binding.root.context, title, item.detailUrl)
                }
            } else {
                // Removes any listener left from when this holder was last bound as an unlocked
                // row.
                binding.root.setOnClickListener(null)
            }
        }
    }
}
