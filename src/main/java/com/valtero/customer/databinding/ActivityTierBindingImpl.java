/*
 * Maps the views of the activity_tier layout into ActivityTierBinding and keeps the included
 * tier_sub_header binding in step with this one. A static table puts the include at slot 2 of a
 * seven-entry array and the views with ids at slots 1 and 3 to 6, with the LinearLayout root at
 * slot 0. The constructor registers layoutHeader as a contained binding and marks everything
 * dirty. The synchronized dirty long is shared by invalidateAll, hasPendingBindings,
 * onChangeLayoutHeader and executeBindings, and each of these also forwards to layoutHeader.
 */
package com.valtero.customer.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.valtero.customer.BR;
import com.valtero.customer.R;

public class ActivityTierBindingImpl extends ActivityTierBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The size of 7 matches mapBindings. The include inside the root, slot 0, is tagged
        // "tier_sub_header", fills slot 2, and comes from R.layout.tier_sub_header.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(0, 
            new String[] {"tier_sub_header"},
            new int[] {2},
            new int[] {R.layout.tier_sub_header});
        // Slot 2 is skipped here because the include holds it, so toolbar is 1 and the rest run
        // from 3 to 6.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.layout_header_loading, 3);
        sViewsWithIds.put(R.id.tab_layout, 4);
        sViewsWithIds.put(R.id.view_pager, 5);
        sViewsWithIds.put(R.id.layout_bottom_loading, 6);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityTierBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ActivityTierBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is one observed field, layoutHeader as local field 0. Arguments are in superclass
        // order, so layout_bottom_loading from slot 6 comes first.
        super(bindingComponent, root, 1
            , (android.widget.FrameLayout) bindings[6]
            , (com.valtero.customer.databinding.TierSubHeaderBinding) bindings[2]
            , (android.widget.FrameLayout) bindings[3]
            , (com.google.android.material.tabs.TabLayout) bindings[4]
            , (com.google.android.material.appbar.MaterialToolbar) bindings[1]
            , (androidx.viewpager.widget.ViewPager) bindings[5]
            );
        // Registers the header binding so that its changes reach onFieldChange as local field 0.
        setContainedBinding(this.layoutHeader);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 is this binding's own state, and 0x1 is kept for header changes.
                mDirtyFlags = 0x2L;
        }
        // Invalidating the header as well makes hasPendingBindings report through it too.
        layoutHeader.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (layoutHeader.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Every id is reported as set, and nothing is stored.
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The header binding gets the same lifecycle owner as this one.
        layoutHeader.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the header, leads to onChangeLayoutHeader. Other ids return false.
        switch (localFieldId) {
            case 0 :
                return onChangeLayoutHeader((com.valtero.customer.databinding.TierSubHeaderBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLayoutHeader(com.valtero.customer.databinding.TierSubHeaderBinding LayoutHeader, int fieldId) {
        // Only BR._all, a change of the header binding as a whole, sets bit 0x1 and requests a
        // rebind. Single field ids return false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing first means a change made during the pass leaves a bit set for the next
            // pass.
            mDirtyFlags = 0;
        }
        // Runs the header binding's pending work, since this layout has none of its own.
        executeBindingsOn(layoutHeader);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
