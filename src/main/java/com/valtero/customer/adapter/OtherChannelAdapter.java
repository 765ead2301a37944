/*
 * RecyclerView adapter for a list of payment channels, each row showing a name, description and
 * icon, with a notice and a dimmed, disabled look for channels marked disabled. Only enabled rows
 * get a click listener, which passes the channel to the given ItemClickListener. Each ViewHolder
 * remembers the name's original text colours so rows reused after a disabled channel are restored.
 */
package com.valtero.customer.adapter;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.valtero.customer.adapter.interfaces.ItemClickListener;
import com.valtero.customer.databinding.ItemInternetBankingBinding;
import com.valtero.customer.interfaces.OnSingleClickListener;
import com.valtero.customer.model.OtherPaymentChannel;

import java.util.List;

public class OtherChannelAdapter extends RecyclerView.Adapter<OtherChannelAdapter.ViewHolder> {

    private final List<OtherPaymentChannel> list;
    private final ItemClickListener itemClickListener;

    public OtherChannelAdapter(List<OtherPaymentChannel> list, ItemClickListener itemClickListener) {
        this.list = list;
        this.itemClickListener = itemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        ItemInternetBankingBinding binding = ItemInternetBankingBinding.inflate(layoutInflater, parent, false);
        return new ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bind(list.get(position));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Non-static so its click listener can reach the adapter's itemClickListener.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private final ItemInternetBankingBinding binding;
        private final ColorStateList defaultNameColors;

        public ViewHolder(ItemInternetBankingBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            // Captured once at creation, before any bind can grey the text, so an enabled bind
            // restores the layout's colours instead of leaving DKGRAY from a recycled disabled
            // row.
            this.defaultNameColors = binding.tvName.getTextColors();
        }

        private void bind(final OtherPaymentChannel dto) {
            boolean titleEmpty = TextUtils.isEmpty(dto.getName());
            boolean isDisable = dto.isDisable();

            // An empty or null name or description hides its view instead of leaving a blank line.
            binding.tvName.setVisibility(titleEmpty ? View.GONE : View.VISIBLE);
            binding.tvDesc.setVisibility(TextUtils.isEmpty(dto.getDescription()) ? View.GONE : View.VISIBLE);
            binding.tvAlert.setVisibility(isDisable ? View.VISIBLE : View.GONE);

            binding.tvName.setText(dto.getName());
            binding.tvDesc.setText(dto.getDescription());
            binding.ivIcon.setImageResource(dto.getImageId());

            // Every visual property is set in both branches because the holder may last have shown
            // a channel in the other state.
            if (isDisable) {
                binding.getRoot().setEnabled(false);
                binding.getRoot().setAlpha(0.6f);
                binding.tvName.setTextColor(Color.DKGRAY);
            } else {
                binding.getRoot().setEnabled(true);
                binding.getRoot().setAlpha(1f);
                binding.tvName.setTextColor(defaultNameColors);
                binding.getRoot().setOnClickListener(new OnSingleClickListener() {
                    @Override
                    public void onSingleClick(View v) {
                        // The listener is optional; with null, taps do nothing.
                        if (itemClickListener != null) {
                            itemClickListener.onClickItem(dto);
                        }
                    }
                });
            }
        }
    }
}
