// Stand-in for daimajia's com.daimajia.swipe.implments.SwipeItemRecyclerMangerImpl: keeps which item of
// a RecyclerSwipeAdapter is open (one at a time) across rebinding.
package com.daimajia.swipe.implments;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.RecyclerSwipeAdapter;

import java.util.HashSet;
import java.util.Set;

/**
 * Works only in single-open mode; the library's manager also has a Multiple mode and openItem,
 * closeItem and isOpen, which this stub lacks.
 */
public class SwipeItemRecyclerMangerImpl {
    private final RecyclerView.Adapter<?> adapter;
    private final Set<SwipeLayout> shownLayouts = new HashSet<>();
    private int openPosition = RecyclerView.NO_POSITION;

    public SwipeItemRecyclerMangerImpl(RecyclerView.Adapter<?> adapter) {
        this.adapter = adapter;
    }

    public void bindView(View target, int position) {
        int id = ((RecyclerSwipeAdapter<?>) adapter).getSwipeLayoutResourceId(position);
        SwipeLayout layout = target.findViewById(id);
        if (layout == null) return;
        if (layout.getTag(id) == null) {
            layout.addSwipeListener(new SwipeLayout.SwipeListener() {
                @Override
                public void onOpen(SwipeLayout l) {
                    openPosition = (int) l.getTag(id);
                    for (SwipeLayout other : shownLayouts) if (other != l) other.close(true, true);
                }

                @Override
                public void onClose(SwipeLayout l) {
                    if (openPosition == (int) l.getTag(id)) openPosition = RecyclerView.NO_POSITION;
                }
            });
        }
        layout.setTag(id, position);
        shownLayouts.add(layout);
        if (position == openPosition) layout.open(false, false);
        else layout.close(false, false);
    }

    public void removeShownLayouts(SwipeLayout layout) {
        shownLayouts.remove(layout);
    }

    public void closeAllItems() {
        openPosition = RecyclerView.NO_POSITION;
        for (SwipeLayout layout : shownLayouts) layout.close(true, true);
    }
}
