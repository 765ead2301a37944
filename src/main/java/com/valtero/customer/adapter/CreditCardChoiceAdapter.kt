/*
 * Shows saved cards as single-choice rows, each with its last digits, a brand logo loaded from a
 * URL and a radio button. setData replaces the list and sets the starting choice. A row tap moves
 * the shared selected index, and getSelectedCardId reads it back. Taps refresh only the old and
 * new rows through an Int payload, so only their radio buttons are redrawn.
 */
package com.valtero.customer.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import coil.ImageLoader
import coil.decode.SvgDecoder
import coil.request.CachePolicy
import coil.request.ImageRequest

import com.valtero.customer.R
import com.valtero.customer.databinding.ItemCreditcardChoiceBinding
import com.valtero.customer.model.CardData
import com.valtero.customer.model.CreditCardData

class CreditCardChoiceAdapter : RecyclerView.Adapter<CreditCardChoiceAdapter.ViewHolder>() {

    private val cards = mutableListOf<CardData>()
    /**
     * Index into cards of the chosen row, or -1 when none is chosen; getSelectedCardId and the
     * click handler both rely on -1 meaning nothing.
     */
    private var selected = -1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.item_creditcard_choice, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int, payloads: MutableList<Any>) {
        // An empty payload list means a full rebind through the two-argument overload. Otherwise
        // each payload is a row index sent by the click handler, and only the radio button is
        // updated.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
        } else {
            payloads.forEach {
                holder.updateSelect(it as Int)
            }
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(cards[position], position)
    }

    override fun getItemCount() = cards.size

    inner class ViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        private val binding = ItemCreditcardChoiceBinding.bind(v)
        fun bind(data: CardData, position: Int) {
            with(binding) {
                updateSelect(position)
                tvLast4Digits.text = data.number

                // Built anew on every bind, with SVG decoding so vector logos render, memory and
                // disk caching, and the card icon shown until the image arrives.
                val imageLoader = ImageLoader.Builder(root.context)
                    .components { add(SvgDecoder.Factory()) }
                    .memoryCachePolicy(CachePolicy.ENABLED)
                    .diskCachePolicy(CachePolicy.ENABLED)
                    .placeholder(R.drawable.ic_credit_card)
                    .build()

                ivCcBrandLogo.let {
                    val imageRequest = ImageRequest.Builder(it.context)
                        .data(data.imageUrl)
                        .target(it)
                        .build()
                    imageLoader.enqueue(imageRequest)
                }

                root.setOnClickListener {
                    // Example: with row 1 chosen, tapping row 3 sends payload 1 to row 1, where 1
                    // != 3 unchecks it. It then sends payload 3 to row 3, which checks it. The
                    // position used is the one captured at bind time.
                    if (selected >= 0) notifyItemChanged(selected, selected)
                    selected = position
                    notifyItemChanged(selected, selected)
                }
            }
        }

        fun updateSelect(position: Int) {
            binding.rbtnSelect.isChecked = position == selected
        }
    }

    fun setData(cardData: CreditCardData) {
        cards.clear()
        if (cardData.cards.isNotEmpty()) {
            cards.addAll(cardData.cards)
            // A single card is chosen up front; with two or more cards the user must pick one.
            selected = if (cards.size > 1) -1 else 0
        } else {
            selected = -1
        }
        notifyDataSetChanged()
    }

    fun getSelectedCardId(): String? {
        return if (selected >= 0) cards[selected].id else null
    }

}
