/*
 * Shows saved addresses as one list with two sections. setItems splits the incoming JSON objects
 * by their favorite flag into favorites and then recent entries, and puts a made-up header object
 * marked with the header key before each section. getItemViewType reads that marker to choose a
 * header row or an address row. Row clicks, deletes and favorite toggles go back through the three
 * constructor callbacks, using the row's current adapter position.
 */
package com.valtero.customer.adapter

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.recyclerview.widget.RecyclerView
import com.valtero.customer.R
import com.valtero.customer.databinding.ItemHeaderManageAddressBinding
import com.valtero.customer.databinding.ItemMapHistoryBinding
import com.valtero.customer.model.ContactPoint
import org.json.JSONException
import org.json.JSONObject

class ManageAddressAdapter(private val onClickItem: (Int) -> Unit, private val onClickDelete: (JSONObject, Int) -> Unit, private val onClickFavorite: (Int, Boolean) -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Flat display list with header markers and address objects mixed together; positions passed
     * to the callbacks index into it, header rows included.
     */
    private val items = ArrayList<JSONObject>()

    companion object {
        const val HEADER_TYPE = 0
        const val HEADER = "header"
        const val HEADER_TEXT = "header_text"
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == HEADER_TYPE) {
            return HeaderViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_header_manage_address, parent, false))
        }
        return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_map_history, parent, false))
    }

    override fun getItemViewType(position: Int): Int {
        // Only the header objects carry this flag, so any other object, including one without the
        // key, gets view type 1.
        if (items[position].optBoolean(HEADER, false)) {
            return HEADER_TYPE
        }
        return 1
    }

    override fun getItemCount() = items.size


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is ViewHolder -> holder.bind(items[position], position)
            is HeaderViewHolder -> holder.bind(items[position])
        }
    }

    inner class ViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        private val binding = ItemMapHistoryBinding.bind(v)

        fun bind(item: JSONObject, p: Int) {
            // Listeners read adapterPosition at click time rather than the bound position, so they
            // stay correct after removeAtPosition shifts rows, and clicks during a pending layout
            // are ignored.
            binding.root.setOnClickListener { val pos = adapterPosition; if (pos != RecyclerView.NO_POSITION) onClickItem(pos) }
            binding.ivDelete.setOnClickListener { val pos = adapterPosition; if (pos != RecyclerView.NO_POSITION) onClickDelete(item, pos) }

            val favorite = item.optInt("favorite", 0) == 1
            // Sends the opposite of the favorite state seen when the row was bound.
            binding.ivFavorite.setOnClickListener { val pos = adapterPosition; if (pos != RecyclerView.NO_POSITION) onClickFavorite(pos, !favorite) }

            val addressName = item.optString("addressName")
            val address = item.optString("address")
            binding.txtMaphistoryAddressName.text = addressName
            binding.txtMaphistoryAddress.text = address

            // bookmark icon color
            val ctx = binding.root.context
            // If the drawable cannot be loaded, bind returns here and the instruction layout below
            // is not bound.
            val icon = (if (favorite) {
                ContextCompat.getDrawable(ctx, R.drawable.ic_bookmark)
            } else {
                ContextCompat.getDrawable(ctx, R.drawable.ic_bookmark_border)
            }) ?: return

            val colorInt = if (favorite) {
                ContextCompat.getColor(ctx, R.color.softRed)
            } else {
                Color.BLACK
            }
            DrawableCompat.setTint(icon, colorInt)
            binding.ivFavorite.setImageDrawable(icon)

            binding.layoutInstruction.bind(item.toContactPoint())
        }

        private fun JSONObject.toContactPoint(): ContactPoint? {
            return try {
                ContactPoint(this).also {
                    // org.json's optString gives the text "null" for JSON null values, so that
                    // text is turned into an empty string.
                    it.floorNo = optString("floorNo", "").takeIf { it != "null" } ?: ""
                    it.roomNo = optString("roomNo", "").takeIf { it != "null" } ?: ""
                    it.remark = optString("remark", "").takeIf { it != "null" } ?: ""
                    var pickupType = optInt("pickupType", 0)
                    // A missing or zero pickupType is inferred; for example floorNo "3" with no
                    // pickupType gives 2, while a blank floor and a blank room keep 0.
                    if (pickupType == 0) {
                        if (!it.floorNo.isNullOrBlank()) {
                            pickupType = 2
                        }else if(!it.roomNo.isNullOrBlank()) {
                            pickupType = 2
                        }
                    }
                    it.pickupType = pickupType
                }
            } catch (e: JSONException) {
                null
            }
        }
    }

    inner class HeaderViewHolder(v: View) : RecyclerView.ViewHolder(v) {

        private val binding: ItemHeaderManageAddressBinding = ItemHeaderManageAddressBinding.bind(v)

        fun bind(item: JSONObject) {
            binding.tvText.text = item.optString(HEADER_TEXT)
        }
    }

    /**
     * Callers pass the adapter position reported by the callbacks, which counts header rows.
     */
    fun removeAtPosition(position: Int) {
        items.removeAt(position)
        notifyItemRemoved(position)
    }

    /**
     * Returns a copy, so callers cannot change the adapter's list; the copy includes header
     * objects.
     */
    fun getItems(): List<JSONObject> = items.toList()

    fun setItems(items: List<JSONObject>, context: Context) {
        val favoriteHistories = ArrayList<JSONObject>()
        val history = ArrayList<JSONObject>()
        items.forEach {
            if (it.optInt("favorite", 0) == 1) {
                favoriteHistories.add(it)
            } else {
                history.add(it)
            }
        }
        // A section gets a header only when it has entries; for example 2 favorites and 3 others
        // give 7 rows: header, 2 favorites, header, 3 recent.
        if (favoriteHistories.isNotEmpty()) {
            favoriteHistories.add(0, JSONObject().apply {
                put(HEADER, true)
                put(HEADER_TEXT, context.getString(R.string.favorite_location))
            })
        }
        if (history.isNotEmpty()) {
            history.add(0, JSONObject().apply {
                put(HEADER, true)
                put(HEADER_TEXT, context.getString(R.string.recent_location))
            })
        }
        // The old list is replaced completely and every row is rebound, so earlier removals do not
        // carry over.
        this.items.clear()
        this.items.addAll(favoriteHistories)
        this.items.addAll(history)
        notifyDataSetChanged()
    }
}
