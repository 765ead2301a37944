/*
 * Implements the job-detail binding: it finds each of the layout's 67 id-bearing views in one pass
 * and tracks whether a rebind is pending. A static table maps every view id to a slot number, and
 * the public constructor hands that table to mapBindings, which returns a 68-slot array with the
 * root at slot 0. The private constructor casts each slot to its view type and passes it up in
 * field order, then calls invalidateAll to mark the binding dirty and ask ViewDataBinding to
 * schedule a pass. executeBindings then only clears the dirty flag, because no variable or
 * expression feeds these views. hasPendingBindings answers from that same mDirtyFlags state under
 * the same lock.
 */
package com.valtero.customer.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valtero.customer.R;

public class ActivityJobDetailBindingImpl extends ActivityJobDetailBinding {

    /**
     * No include tags are resolved for this layout, so mapBindings gets null for included layouts.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the bindings array. Slot 0 is kept for the root, which is
     * why the numbering starts at 1 and runs up to 67.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Filled once when the class loads and only read after that, so every instance shares the
        // same table.
        sViewsWithIds = new android.util.SparseIntArray();
        // For example, R.id.linearLayout5 goes to slot 1, and the private constructor later reads
        // bindings[1] as the LinearLayout for linearLayout5. Changing a number here without
        // changing the matching index below wires the wrong view.
        sViewsWithIds.put(R.id.linearLayout5, 1);
        sViewsWithIds.put(R.id.frame_main, 2);
        sViewsWithIds.put(R.id.btn_current_black, 3);
        sViewsWithIds.put(R.id.tv_title_job_id, 4);
        sViewsWithIds.put(R.id.iv_current_help, 5);
        sViewsWithIds.put(R.id.layout_content, 6);
        sViewsWithIds.put(R.id.scrollView, 7);
        sViewsWithIds.put(R.id.layout_historycurrent_datetime, 8);
        sViewsWithIds.put(R.id.tv_date, 9);
        sViewsWithIds.put(R.id.tv_time, 10);
        sViewsWithIds.put(R.id.tv_payment_type, 11);
        sViewsWithIds.put(R.id.tv_vehicle_type, 12);
        sViewsWithIds.put(R.id.layout_image_title, 13);
        sViewsWithIds.put(R.id.layout_image_type, 14);
        sViewsWithIds.put(R.id.rcv_list_images, 15);
        sViewsWithIds.put(R.id.tv_option, 16);
        sViewsWithIds.put(R.id.tv_remark, 17);
        sViewsWithIds.put(R.id.layout_more_detail, 18);
        sViewsWithIds.put(R.id.imageAddress, 19);
        sViewsWithIds.put(R.id.tv_address, 20);
        sViewsWithIds.put(R.id.tv_expand_text, 21);
        sViewsWithIds.put(R.id.iv_expand, 22);
        sViewsWithIds.put(R.id.layout_address, 23);
        sViewsWithIds.put(R.id.rcv_point, 24);
        sViewsWithIds.put(R.id.layout_status_job, 25);
        sViewsWithIds.put(R.id.txt_status_job, 26);
        sViewsWithIds.put(R.id.layout_driver_contact, 27);
        sViewsWithIds.put(R.id.iv_profile_driver, 28);
        sViewsWithIds.put(R.id.tv_driver_name, 29);
        sViewsWithIds.put(R.id.tv_driver_plate_no, 30);
        sViewsWithIds.put(R.id.rtb_driver_rate, 31);
        sViewsWithIds.put(R.id.tv_driver_rating, 32);
        sViewsWithIds.put(R.id.cv_chat, 33);
        sViewsWithIds.put(R.id.btn_chat, 34);
        sViewsWithIds.put(R.id.cv_call_driver, 35);
        sViewsWithIds.put(R.id.btn_call_driver, 36);
        sViewsWithIds.put(R.id.layout_rating, 37);
        sViewsWithIds.put(R.id.img_rate_star1, 38);
        sViewsWithIds.put(R.id.img_rate_star2, 39);
        sViewsWithIds.put(R.id.img_rate_star3, 40);
        sViewsWithIds.put(R.id.img_rate_star4, 41);
        sViewsWithIds.put(R.id.img_rate_star5, 42);
        sViewsWithIds.put(R.id.tv_rate_feel, 43);
        sViewsWithIds.put(R.id.btn_tips, 44);
        sViewsWithIds.put(R.id.layout_slip, 45);
        sViewsWithIds.put(R.id.btn_edit_slip, 46);
        sViewsWithIds.put(R.id.rcv_slip, 47);
        sViewsWithIds.put(R.id.layout_map, 48);
        sViewsWithIds.put(R.id.btn_get_location_driver, 49);
        sViewsWithIds.put(R.id.ripple_background, 50);
        sViewsWithIds.put(R.id.layout_btn_find_driver, 51);
        sViewsWithIds.put(R.id.btn_wait, 52);
        sViewsWithIds.put(R.id.btn_cancel_job, 53);
        sViewsWithIds.put(R.id.btn_share_driver_location, 54);
        sViewsWithIds.put(R.id.currentdetail_lb_normal_price, 55);
        sViewsWithIds.put(R.id.tv_normal_price, 56);
        sViewsWithIds.put(R.id.currentdetail_lb_discount, 57);
        sViewsWithIds.put(R.id.tv_discount_price, 58);
        sViewsWithIds.put(R.id.discount_free_credit_price_history, 59);
        sViewsWithIds.put(R.id.tv_other_fee, 60);
        sViewsWithIds.put(R.id.currentdetail_lb_net_price, 61);
        sViewsWithIds.put(R.id.tv_net_price, 62);
        sViewsWithIds.put(R.id.layout_clone_job, 63);
        sViewsWithIds.put(R.id.btn_need_help_main, 64);
        sViewsWithIds.put(R.id.btn_clone_job, 65);
        sViewsWithIds.put(R.id.layout_block_content, 66);
        // The highest slot, 67, is why the public constructor asks mapBindings for 68 entries.
        // Adding an id here needs that count raised as well.
        sViewsWithIds.put(R.id.rcv_share_driver_location, 67);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout layoutRoot;

    public ActivityJobDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Resolves all views before delegating, because a constructor can only hand precomputed
        // values to this(...).
        this(bindingComponent, root, mapBindings(bindingComponent, root, 68, sIncludes, sViewsWithIds));
    }
    /**
     * Receives the filled array. Every cast below must match the widget class used in the layout
     * for that id, or construction fails with a ClassCastException.
     */
    private ActivityJobDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 passed as the local field count means no observable objects are registered. In the
        // arguments, the first one, btnCallDriver, is bindings[36] because R.id.btn_call_driver
        // was given slot 36 in the table.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[36]
            , (com.google.android.material.button.MaterialButton) bindings[53]
            , (android.widget.ImageView) bindings[34]
            , (com.valtero.customer.widget.view.TextViewPlus) bindings[65]
            , (android.widget.ImageView) bindings[3]
            , (com.google.android.material.button.MaterialButton) bindings[46]
            , (android.widget.ImageButton) bindings[49]
            , (com.valtero.customer.widget.view.TextViewPlus) bindings[64]
            , (android.widget.LinearLayout) bindings[54]
            , (com.google.android.material.chip.Chip) bindings[44]
            , (com.google.android.material.button.MaterialButton) bindings[52]
            , (android.widget.TextView) bindings[57]
            , (android.widget.TextView) bindings[61]
            , (android.widget.TextView) bindings[55]
            , (com.google.android.material.card.MaterialCardView) bindings[35]
            , (com.google.android.material.card.MaterialCardView) bindings[33]
            , (android.widget.TextView) bindings[59]
            , (android.widget.FrameLayout) bindings[2]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.ImageView) bindings[38]
            , (android.widget.ImageView) bindings[39]
            , (android.widget.ImageView) bindings[40]
            , (android.widget.ImageView) bindings[41]
            , (android.widget.ImageView) bindings[42]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[22]
            , (com.mikhaellopez.circularimageview.CircularImageView) bindings[28]
            , (android.widget.FrameLayout) bindings[23]
            , (android.widget.FrameLayout) bindings[66]
            , (android.widget.LinearLayout) bindings[51]
            , (android.widget.LinearLayout) bindings[63]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[27]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.RelativeLayout) bindings[48]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.LinearLayout) bindings[37]
            , (android.widget.LinearLayout) bindings[45]
            , (android.widget.LinearLayout) bindings[25]
            , (android.widget.LinearLayout) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[15]
            , (androidx.recyclerview.widget.RecyclerView) bindings[24]
            , (androidx.recyclerview.widget.RecyclerView) bindings[67]
            , (androidx.recyclerview.widget.RecyclerView) bindings[47]
            , (com.skyfishjy.library.RippleBackground) bindings[50]
            , (androidx.appcompat.widget.AppCompatRatingBar) bindings[31]
            , (androidx.core.widget.NestedScrollView) bindings[7]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[58]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[30]
            , (android.widget.TextView) bindings[32]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[62]
            , (android.widget.TextView) bindings[56]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[60]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[43]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[26]
            );
        // Slot 0 holds the root view, kept here as the RelativeLayout the layout starts with.
        this.layoutRoot = (android.widget.RelativeLayout) bindings[0];
        // Clears the root's tag once mapping has finished. setRootTag then records this binding on
        // root so the view can later lead back to it.
        this.layoutRoot.setTag(null);
        setRootTag(root);
        // Marks the new binding dirty and schedules its first binding pass before the constructor
        // returns.
        invalidateAll();
    }

    /**
     * Sets the single dirty bit under the instance lock, then asks ViewDataBinding to schedule
     * executeBindings. The same lock is taken in hasPendingBindings and executeBindings, so the
     * flag is read and written consistently across threads.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0 is used, since the binding holds no variables that would need bits of
                // their own.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * Reports a pending rebind while mDirtyFlags is nonzero, for example right after construction
     * or after invalidateAll, and false once executeBindings has run.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Reached only when the flags were zero; no shared state is read after the lock is
        // released.
        return false;
    }

    /**
     * Stores nothing, because this binding declares no variables, and returns true for any
     * variableId.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    /**
     * With zero local fields registered, no observable ever calls back here, and returning false
     * tells ViewDataBinding that no rebind is needed.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Clears the dirty flags under the lock and sets nothing on the views, since no expression in
     * this binding reads from data; view content is set by whoever holds the binding.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
