/*
 * Shows OtherPaymentChannel entries as rows of name, description and icon, and passes the tapped
 * entry to an ItemClickListener. onCreateViewHolder inflates a row binding, and onBindViewHolder
 * hands the entry at that position to ViewHolder.bind, which fills the views, starts the icon load
 * and sets the tap handler. The adapter holds the caller's list by reference, so changes to it
 * show only after the caller notifies the adapter.
 */
package com.valtero.customer.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.valtero.customer.R;
import com.valtero.customer.adapter.interfaces.ItemClickListener;
import com.valtero.customer.databinding.ItemInternetBankingBinding;
import com.valtero.customer.interfaces.OnSingleClickListener;
import com.valtero.customer.model.OtherPaymentChannel;
import com.valtero.customer.utils.ValteroLog;

import java.util.List;

public class PayInvoiceOtherChannelAdapter extends RecyclerView.Adapter<PayInvoiceOtherChannelAdapter.ViewHolder> {
    private static final String TAG = PayInvoiceOtherChannelAdapter.class.getSimpleName();

    private final List<OtherPaymentChannel> list;
    /**
     * Passed to Glide.with, so icon loads are tied to this Activity's lifecycle.
     */
    private final Activity activity;
    private final ItemClickListener itemClickListener;

    public PayInvoiceOtherChannelAdapter(Activity activity, List<OtherPaymentChannel> list, ItemClickListener itemClickListener) {
        this.activity = activity;
        this.list = list;
        this.itemClickListener = itemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemInternetBankingBinding binding = ItemInternetBankingBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        OtherPaymentChannel dto = list.get(position);
        holder.bind(dto);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Non-static so bind can reach the adapter's activity and itemClickListener.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private final ItemInternetBankingBinding binding;

        public ViewHolder(ItemInternetBankingBinding binding) {
            super(binding.getRoot());

            this.binding = binding;
        }

        private void bind(OtherPaymentChannel dto) {
            // An empty or null name or description hides its view with GONE, so the row collapses
            // instead of leaving a blank line; the text is still set either way.
            binding.tvName.setVisibility(TextUtils.isEmpty(dto.getName()) ? View.GONE : View.VISIBLE);
            binding.tvDesc.setVisibility(TextUtils.isEmpty(dto.getDescription()) ? View.GONE : View.VISIBLE);
            binding.tvName.setText(dto.getName());
            binding.tvDesc.setText(dto.getDescription());

            try {
                // Caches both source and transformed images on disk, shows the placeholder until
                // the icon arrives, and decodes in full ARGB_8888 quality.
                RequestOptions options = new RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.drawable.ic_image_black_48dp)
                        .centerCrop()
                        .format(DecodeFormat.PREFER_ARGB_8888);
                // Glide.with throws IllegalArgumentException for an Activity that is already
                // destroyed; the catch logs it and the icon view is left as it was.
                Glide.with(activity)
                        .setDefaultRequestOptions(options)
                        .load(dto.getUrlIcon())
                        .into(binding.ivIcon);
            } catch (IllegalArgumentException e) {
                ValteroLog.e(TAG, " Glide : " + e, e);
            }

            // A new listener is set on every bind, so a recycled row reports the entry it now
            // shows; with no ItemClickListener a tap does nothing.
            binding.getRoot().setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View view) {
                    if (itemClickListener != null) {
                        itemClickListener.onClickItem(dto);
                    }
                }
            });
        }
    }
}
