// Stand-in for daimajia's com.daimajia.swipe.adapters.RecyclerSwipeAdapter: a RecyclerView adapter
// naming the SwipeLayout id of each item.
package com.daimajia.swipe.adapters;

import androidx.recyclerview.widget.RecyclerView;

public abstract class RecyclerSwipeAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    public abstract int getSwipeLayoutResourceId(int position);
}
