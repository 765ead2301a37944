/*
 * Shows a list of ContactPoint entries as three kinds of rows: a heading, a search-more button, or
 * a contact row. getItemViewType picks the kind from the entry's address id, onCreateViewHolder
 * inflates the matching layout, and onBindViewHolder fills it. Contact rows are filled by the
 * IContactList callback rather than by the adapter, and the search-more button reports its clicks
 * back through that same callback. The adapter keeps the caller's list itself, so deleteItem
 * changes that list too.
 */
package com.valtero.customer.remaster.views.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.valtero.customer.R;
import com.valtero.customer.interfaces.OnSingleClickListener;
import com.valtero.customer.remaster.models.ContactPoint;

import java.util.List;

public class ChooseContactFromMapAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String TAG = ChooseContactFromMapAdapter.class.getSimpleName();
    /**
     * The list passed to the constructor, held without copying; its order is the row order.
     */
    private final List<ContactPoint> items;

    private final IContactList iContactList;

    private static final int VIEW_LOCATION = 1;
    private static final int VIEW_TITLE = 2;
    private static final int VIEW_SEARCH_MORE = 3;

    public ChooseContactFromMapAdapter(
            List<ContactPoint> items,
            IContactList iContactList
    ) {
        this.items = items;
        this.iContactList = iContactList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType comes from getItemViewType, and any value other than the three constants falls
        // through to the throw at the end.
        if (viewType == VIEW_LOCATION) {
            View view =
                    LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.adapt_item_save_contact, parent, false);
            return new ChooseContactFromMapAdapter.ContactItemViewHolder(view);
        }

        if (viewType == VIEW_TITLE) {
            View view =
                    LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.adapt_item_title_save_contact, parent, false);
            return new ChooseContactFromMapAdapter.TitleViewHolder(view);
        }

        if (viewType == VIEW_SEARCH_MORE) {
            View view =
                    LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.adapt_item_search_more_save_contact, parent, false);
            return new ChooseContactFromMapAdapter.SearchMoreViewHolder(view);
        }

        throw new NullPointerException("View Type " + viewType + " doesn't match with any existing type");
    }


    @Override
    public int getItemViewType(int position) {
        ContactPoint cacheLocation = items.get(position);
        // Address id "-9998" marks a heading row and "-9997" a search-more row; any other id,
        // including null, gives a contact row. Calling equals on the literal keeps a null id from
        // throwing.
        if ("-9998".equals(cacheLocation.getAddressId())) {
            return VIEW_TITLE;
        }

        if ("-9997".equals(cacheLocation.getAddressId())) {
            return VIEW_SEARCH_MORE;
        }

        return VIEW_LOCATION;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        ContactPoint cacheLocation = items.get(position);
        if (holder.getItemViewType() == VIEW_LOCATION) {
            ContactItemViewHolder contactItemViewHolder = (ContactItemViewHolder) holder;
            // Binding of contact rows is left to the callback, which receives the holder with its
            // data binding and the entry for that position.
            iContactList.setupContactViewHolder(contactItemViewHolder, items.get(position));
        }
        else if (holder.getItemViewType() == VIEW_TITLE) {
            TitleViewHolder titleViewHolder = ((TitleViewHolder) holder);
            // Heading rows show the entry's address name as their text.
            titleViewHolder.tvTitle.setText(cacheLocation.getAddressName());
        }
        else if(holder.getItemViewType() == VIEW_SEARCH_MORE){
            SearchMoreViewHolder titleViewHolder = ((SearchMoreViewHolder) holder);
            // Each bind replaces the button's listener, so a recycled search-more row never keeps
            // more than one listener.
            titleViewHolder.btnSearchMore.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    iContactList.onSearchMore();
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Removes from the shared list and redraws every row; the position must be in range or
     * List.remove throws.
     */
    public void deleteItem(int position) {
        items.remove(position);
        this.notifyDataSetChanged();
    }

    public ContactPoint getContactPoint(int position) {
        // Out-of-range positions, whether negative or past the end, give null instead of throwing.
        if (position >= 0 && position < items.size()) {
            return items.get(position);
        }
        return null;
    }

    public static class ContactItemViewHolder extends RecyclerView.ViewHolder {

        /**
         * Binding for the inflated contact layout, read by the callback through getBinding.
         */
        private final ViewDataBinding binding;

        public ContactItemViewHolder(View v) {
            super(v);
            binding = DataBindingUtil.bind(v);
        }

        public ViewDataBinding getBinding() {
            return binding;
        }
    }

    private static class TitleViewHolder extends RecyclerView.ViewHolder {

        private final TextView tvTitle;

        TitleViewHolder(View view) {
            super(view);
            tvTitle = view.findViewById(R.id.tv_title);
        }
    }

    private static class SearchMoreViewHolder extends RecyclerView.ViewHolder {

        private final AppCompatButton btnSearchMore;

        SearchMoreViewHolder(View view) {
            super(view);
            btnSearchMore = view.findViewById(R.id.btn_search_more);
        }
    }

    /**
     * Implemented by the screen that owns the list: it fills each contact row and handles the
     * search-more button.
     */
    public interface IContactList {

        void setupContactViewHolder(ContactItemViewHolder holder, ContactPoint contactPoint);

        void onSearchMore();
    }
}
