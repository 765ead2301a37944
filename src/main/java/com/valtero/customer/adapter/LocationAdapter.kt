/*
 * Shows a route's stops as an editable RecyclerView list: each ContactPoint is one row, and an
 * extra "add point" row follows them when showAddPoint is set. In round-trip mode the last entry
 * of locations is a copy of the first and stands for the return to the start. Every method that
 * changes the list also recomputes pointNotEmptyCount, and most also recompute showAddPoint and
 * the optimize state before refreshing the rows. Taps, removals, drags and two-stop swaps are
 * passed back through the constructor callbacks, so the host screen owns navigation and
 * reordering.
 */
package com.valtero.customer.adapter

import android.content.res.ColorStateList
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.View.GONE
import android.view.View.INVISIBLE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import androidx.recyclerview.widget.RecyclerView
import com.valtero.customer.R
import com.valtero.customer.databinding.AddAddressBinding
import com.valtero.customer.extensions.disable
import com.valtero.customer.extensions.enable
import com.valtero.customer.extensions.gone
import com.valtero.customer.extensions.invisible
import com.valtero.customer.extensions.visible
import com.valtero.customer.interfaces.OnSingleClickListener
import com.valtero.customer.model.ContactPoint
import java.util.Collections

/**
 * maxDestination caps the stops, not counting the return point; onShowOptimize gets whether to
 * show optimizing and whether to reset a previous optimization; onDrag is given the holder whose
 * handle was pressed.
 */
class LocationAdapter(
        private val maxDestination: Int,
        internal val onMapOpen: (contact: ContactPoint?, position: Int) -> Unit,
        private val onRemovePoint: (position: Int) -> Unit,
        private val onShowOptimize: (shouldShow: Boolean, resetOptimizePerformed: Boolean) -> Unit,
        private val onDrag: (holder: ViewHolder) -> Unit,
        private val onSwap: () -> Unit
) : RecyclerView.Adapter<LocationAdapter.ViewHolder>() {

    /**
     * Ordered stops, holding the round-trip return point last when roundTrip is set; the add row
     * is never stored here.
     */
    private val locations = mutableListOf<ContactPoint>()
    private var roundTrip = false
    private var showAddPoint = false
    /**
     * Number of entries with a non-empty addressName, return point included; read only by
     * shouldShowDeliveryTypeLayout.
     */
    private var pointNotEmptyCount = 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LocationAdapter.ViewHolder = ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.add_address, parent, false))

    override fun onBindViewHolder(holder: LocationAdapter.ViewHolder, position: Int) {
        // Any position past the stored points is the trailing add row, which binds with a null
        // point.
        if (locations.size > position) {
            holder.bind(locations[position], position)
        } else
            holder.bind(null, position)

    }

    /**
     * The extra row exists only while showAddPoint is true, so getAddPointPosition and this count
     * must agree.
     */
    override fun getItemCount(): Int = if (showAddPoint) locations.size + 1 else locations.size

    inner class ViewHolder(v: View) : RecyclerView.ViewHolder(v) {

        private val binding = AddAddressBinding.bind(v)

        fun bind(point: ContactPoint?, position: Int) {

            // True only for the round-trip return point; that row is shown as a locked repeat of
            // the start.
            val isLast = position + 1 == locations.size && roundTrip
            // True when the route has exactly two real stops, e.g. [A, B] one-way or [A, B, A']
            // round trip.
            val isOnlyTwoPointOrTrip = locations.size == 2 || (locations.size == 3 && roundTrip)

            //set up the row for the "add point" item or for an existing point
            if (point == null) {
                binding.imgHomePin3.setImageResource(R.drawable.ic_add)
                binding.tvPoint.gone()
                binding.dotViewStart.invisible()
                binding.dotViewEnd.invisible()
                binding.tvUserAddress.gone()
                binding.layoutInstruction.gone()
                binding.tvAddressName.text = binding.root.context.getString(R.string.add_point)
                itemView.setOnClickListener(object : OnSingleClickListener() {
                    override fun onSingleClick(v: View) {
                        // point is always null on the add row, so onMapOpen receives null and only
                        // the position.
                        onMapOpen(point?.let { it.clone() as ContactPoint }?.apply { seq = position }, position)
                    }
                })
                itemView.enable()
            } else {
                binding.imgHomePin3.setImageResource(R.drawable.ic_location)
                binding.tvPoint.visible()
                binding.dotViewStart.visible()
                binding.dotViewEnd.visible()
                if (isLast) {
                    itemView.disable()
                    itemView.setOnClickListener(null)
                } else {
                    itemView.enable()
                    itemView.setOnClickListener(object : OnSingleClickListener() {
                        override fun onSingleClick(v: View) {
                            // Passes a clone with seq set to the row position, so edits made on
                            // the map do not touch the stored point until addPoint(position,
                            // contact) is called.
                            onMapOpen(point?.let { it.clone() as ContactPoint }?.apply { seq = position }, position)
                        }
                    })
                }
                // A point counts as filled by a non-null address; unfilled rows show a prompt for
                // the start, the end or a middle stop.
                if (point.address != null) {
                    binding.tvUserAddress.visible()
                    binding.tvAddressName.text = point.addressName
                    binding.tvUserAddress.text = "${point.contactName} - ${point.contactPhone}"
                    binding.layoutInstruction.visible()
                    binding.layoutInstruction.bind(point)
                } else {
                    binding.tvUserAddress.gone()
                    binding.layoutInstruction.gone()
                    when {
                        position == 0 -> binding.tvAddressName.text = binding.tvAddressName.context.getString(R.string.please_add_drop_start)
                        locations.size - 1 == position -> binding.tvAddressName.text = binding.tvAddressName.context.getString(R.string.please_add_drop_end)
                        else -> binding.tvAddressName.text = binding.tvAddressName.context.getString(R.string.please_add_drop)
                    }
                }
            }

            // The add row and the final location use the theme color; every other stop uses
            // dark_company.
            val color = if (point == null) {
                ContextCompat.getColor(binding.root.context, R.color.appThemeColor)
            } else if (position != locations.size - 1) {
                ContextCompat.getColor(binding.root.context, R.color.dark_company)
            } else {
                ContextCompat.getColor(binding.root.context, R.color.appThemeColor)
            }

            ImageViewCompat.setImageTintList(binding.imgHomePin3, ColorStateList.valueOf(color))

            // The return point repeats the start's number, so a round trip [A, B, A'] is labelled
            // 1, 2, 1.
            binding.tvPoint.text = (if (isLast) "1" else (position + 1).toString())

            //check button visibility
            val btnRemove = binding.btnRemove
            // The start point, the add row, the return point and, on a two-stop route, the second
            // stop cannot be removed, so a route never drops below two stops.
            if (position == 0 || point == null) {
                btnRemove.invisible()
            } else {
                when {
                    position == 1 && isOnlyTwoPointOrTrip -> btnRemove.invisible()
                    isLast -> btnRemove.invisible()
                    else -> btnRemove.visible()
                }
            }

            //check swap button
            val btnSwap = binding.btnSwap
            if (isLast || point == null) {
                btnSwap.invisible()
            } else {
                if (isOnlyTwoPointOrTrip && position == 1)
                    btnSwap.invisible()
                else {
                    btnSwap.visible()
                    if (isOnlyTwoPointOrTrip) {
                        // On a two-stop route the swap button also stays hidden until both real
                        // stops have names; the return point is left out of the count by
                        // dropLast(1).
                        if (2 > locations.dropLast(if (roundTrip) 1 else 0).count { !it.addressName.isNullOrEmpty() }) {
                            btnSwap.invisible()
                        }
                        binding.ivSwap.setImageResource(R.drawable.ic_swap_two_point)
                    } else {
                        binding.ivSwap.setImageResource(R.drawable.ic_menu)
                    }

                }
            }

            // In multi-stop mode a press on the handle starts a drag through onDrag; returning
            // false lets the click listener still receive the tap.
            binding.btnSwap.setOnTouchListener { _, event ->
                if (!isOnlyTwoPointOrTrip && event.action == MotionEvent.ACTION_DOWN) {
                    onDrag(this)
                }
                false
            }
            binding.btnSwap.setOnClickListener {
                // Only a two-stop route swaps on click, exchanging its two stops directly; longer
                // routes reorder by dragging.
                if (isOnlyTwoPointOrTrip) {
                    swap(0, 1)
                    onSwap()
                }
            }


            /*Check dot view visibility*/
            binding.dotViewStart.visibility =
                    if (position == 0 || point == null) INVISIBLE else VISIBLE

            binding.dotViewEnd.visibility = if (position == locations.size - 1 || point == null) INVISIBLE else VISIBLE

            binding.btnRemove.setOnClickListener {
                // The position is captured at bind time, which is why changes that shift rows
                // refresh the rows that depend on position.
                onRemovePoint(position)
            }

            // text color for last point
            val textColor = if (isLast) R.color.lightGray else R.color.xGray
            binding.tvAddressName.setTextColor(ContextCompat.getColor(binding.root.context, textColor))
            binding.tvUserAddress.setTextColor(ContextCompat.getColor(binding.root.context, textColor))

            /*SET OR HIDE DIVIDER BASED ON POINT POSITION*/
            binding.divider.visibility = if (position <= locations.size - 2 || (position == locations.size - 1 && showAddPoint)) VISIBLE else GONE
            binding.tvUserAddress.setMarquee()
        }

        /**
         * Marquee scrolling needs a single line, horizontal scrolling and a selected view; a
         * repeat limit of -1 scrolls without end.
         */
        private fun TextView.setMarquee() {
            maxLines = 1
            ellipsize = TextUtils.TruncateAt.MARQUEE
            marqueeRepeatLimit = -1
            setHorizontallyScrolling(true)
            isFocusable = true
            isFocusableInTouchMode = true
            isSelected = true
        }
    }


    /**
     * Only sets the flag; unlike setRoundTripChange it leaves the list unchanged, so it suits
     * lists that already hold a return point.
     */
    fun setRoundTrip(roundTrip: Boolean) {
        this.roundTrip = roundTrip
    }

    fun setRoundTripChange(roundTrip: Boolean) {
        setRoundTrip(roundTrip)
        if (roundTrip) {
            // Turning the round trip on needs at least one location, otherwise locations[0]
            // throws; the appended copy becomes the return point.
            val lastLoc = locations[0].clone() as ContactPoint
            locations.add(lastLoc)
            notifyItemInserted(locations.size - 1)
            // The previous last row is rebound because its divider, end dot and color depend on no
            // longer being last.
            notifyItemChanged(locations.size - 2)
        } else {
            // With only two entries nothing is removed, and the method returns before
            // pointNotEmptyCount is recomputed.
            if (locations.size == 2) return
            notifyItemRemoved(locations.size - 1)
            locations.removeAt(locations.size - 1)
            notifyItemChanged(locations.size - 1)
        }
        pointNotEmptyCount = locations.count { !it.addressName.isNullOrEmpty() }
    }

    /**
     * Replaces the entry at position; on a round trip an edited start also replaces the return
     * point, with the same contact object rather than a copy.
     */
    fun addPoint(position: Int, contact: ContactPoint) {
        locations.removeAt(position)
        locations.add(position, contact)
        if (roundTrip && position == 0) {
            locations.removeAt(locations.size - 1)
            locations.add(contact)
        }
        calShowAddPoint()
        calShowOptimize()
        notifyDataSetChanged()
        pointNotEmptyCount = locations.count { !it.addressName.isNullOrEmpty() }
    }


    /**
     * Optimizing applies only beyond two real stops: with roundTrip and [A, B, C, A'] all filled,
     * a swap or removal sends (true, true) and an add sends (true, false); any empty point sends
     * (false, true).
     */
    fun calShowOptimize(isCallFromSwapRemove: Boolean = false) {
        val maxMultiStopLocation = if (roundTrip) 3 else 2

        if (locations.size > maxMultiStopLocation) {
            val containNullAddressPoint = locations.any { it.address == null }
            onShowOptimize(!containNullAddressPoint, if (containNullAddressPoint) true else isCallFromSwapRemove)
        } else
            onShowOptimize(false, true)
    }

    /**
     * Decides whether the add row appears after the current list, based on its length and whether
     * points are filled.
     */
    private fun calShowAddPoint() {
        //with round trip on, the returning point takes one extra location
        val maxLocation = if (roundTrip) maxDestination + 1 else maxDestination
        // A full route gets no add row, e.g. maxDestination 5 with a round trip is full at 6
        // entries.
        if (maxLocation == locations.size) {
            showAddPoint = false
            return
        }

        val minMultistopLoc = if (roundTrip) 3 else 2

        // Below two real stops there is no add row; at exactly two it appears only after both are
        // filled; beyond two it always appears.
        if (minMultistopLoc <= locations.size) {
            if (roundTrip && 3 == locations.size) {
                showAddPoint = !isAnyPointEmpty()
            } else if (!roundTrip && 2 == locations.size) {
                showAddPoint = !isAnyPointEmpty()
            } else
                showAddPoint = true
        } else showAddPoint = false
    }


    fun getPoint(position: Int): ContactPoint = locations[position]

    /**
     * Returns the live backing list, so callers see every later change made by the adapter.
     */
    fun getPoints(): List<ContactPoint> = locations

    fun addPoint(): Int {
        val addPointPosition: Int
        // On a round trip the new empty stop goes before the return point, e.g. [A, B, A'] becomes
        // [A, B, new, A'] and 2 is returned.
        if (roundTrip) {
            addPointPosition = locations.size - 1
            locations.add(locations.size - 1, ContactPoint())
        } else {
            addPointPosition = locations.size
            locations.add(ContactPoint())
        }
        calShowAddPoint()
        calShowOptimize()
        notifyDataSetChanged()
        pointNotEmptyCount = locations.count { !it.addressName.isNullOrEmpty() }
        return addPointPosition
    }

    fun setPoints(points: List<ContactPoint>) {
        locations.clear()
        locations.addAll(points)
        calShowAddPoint()
        calShowOptimize()
        notifyDataSetChanged()
        pointNotEmptyCount = locations.count { !it.addressName.isNullOrEmpty() }
    }

    /**
     * Resets to a start and an empty end with no add row; roundTrip and the optimize state are
     * left as they were.
     */
    fun setDefaultPoint(firstPoint: ContactPoint? = null) {
        locations.clear()
        locations.add(firstPoint ?: ContactPoint())
        locations.add(ContactPoint())
        showAddPoint = false
        notifyDataSetChanged()
        pointNotEmptyCount = locations.count { !it.addressName.isNullOrEmpty() }

    }

    /*swap two position*/
    fun swap(firstPosition: Int, secondPosition: Int) {
        // Optimize state is evaluated on the list as it stood before the swap, with the reset flag
        // set.
        calShowOptimize(true)
        Collections.swap(locations, firstPosition, secondPosition)
        // When the start moves, the return point is rebuilt from the new first entry so a round
        // trip still ends where it begins.
        if (roundTrip && (firstPosition == 0 || secondPosition == 0)) {
            locations.removeAt(locations.size - 1)
            val returnPoint = locations[0].clone() as ContactPoint
            locations.add(returnPoint)
            notifyItemChanged(locations.size - 1)
        }
        notifyItemMoved(firstPosition, secondPosition)
        // Both rows are rebound after the move because numbers, buttons and colors all depend on
        // position.
        notifyItemChanged(firstPosition)
        notifyItemChanged(secondPosition)
        pointNotEmptyCount = locations.count { !it.addressName.isNullOrEmpty() }
    }

    fun isAnyPointEmpty(): Boolean = locations.any { it.address == null }

    /**
     * The return point is counted too, so [A, B, A'] with only A named gives 2 and stays hidden,
     * while naming B gives 3.
     */
    fun shouldShowDeliveryTypeLayout(): Boolean {
        return if (roundTrip)
            pointNotEmptyCount > 2
        else pointNotEmptyCount > 1
    }

    /**
     * Adapter index of the add row, which follows all locations, or -1 when no add row is shown.
     */
    fun getAddPointPosition(): Int {
        if (showAddPoint) {
            return locations.size
        }
        return -1
    }


    /**
     * Removal counts as a swap-or-remove change, so optimize is reset whenever it is still
     * offered.
     */
    fun removePointAt(position: Int) {
        locations.removeAt(position)
        calShowAddPoint()
        calShowOptimize(true)
        notifyDataSetChanged()
        pointNotEmptyCount = locations.count { !it.addressName.isNullOrEmpty() }
    }
}
