/*
 * RecyclerView adapter for a news list: each row shows a heading, content and thumbnail in Thai or
 * English, chosen once by the isThai flag given to the constructor. Heading and content are
 * rendered as HTML, and rows not yet seen get the unread background. Tapping a row turns its
 * background white at once and hands the item to the optional NewsListener.
 */
package com.valtero.customer.adapter;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.valtero.customer.R;
import com.valtero.customer.model.News;

import java.util.List;

public class NewsAdapter extends RecyclerView.Adapter<NewsAdapter.ViewHolder> {

    private final List<News> list;
    private final NewsAdapter.NewsListener newsListener;
    private final RequestOptions requestOptions;
    private final boolean isThai;

    public NewsAdapter(List<News> list, boolean isThai, NewsAdapter.NewsListener newsListener) {
        // Built once and shared by every bind: no disk cache, a placeholder while loading,
        // center-crop, and ARGB_8888 decoding.
        requestOptions = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .placeholder(R.drawable.ic_thumb_email_clear)
                .centerCrop()
                .format(DecodeFormat.PREFER_ARGB_8888);

        this.list = list;
        this.newsListener = newsListener;
        this.isThai = isThai;
    }

    @NonNull
    @Override
    public NewsAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_news2_item, parent, false);
        return new NewsAdapter.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final News data = list.get(position);
        // Both heading and content go through Html.fromHtml, so tags in the text render as styling
        // rather than showing literally.
        holder.tvTitle.setText(Html.fromHtml((isThai ? data.getHeading().getTh() : data.getHeading().getEn())));
        holder.tvDesc.setText(Html.fromHtml((isThai ? data.getContent().getTh() : data.getContent().getEn())));
        holder.tvDate.setText(data.getStartDateTime());

        Glide.with(holder.itemView.getContext())
                .load(isThai ? data.getThumbnailUrl().getTh() : data.getThumbnailUrl().getEn())
                .apply(requestOptions)
                .into(holder.ivImage);

        // Set on every bind in both cases, because a recycled row may still carry the colour of
        // the item bound to it before.
        int color = data.isSeen() ? R.color.white : R.color.unread;
        holder.itemView.setBackgroundColor(ContextCompat.getColor(holder.itemView.getContext(), color));
        holder.itemView.setOnClickListener(v -> onClickNews(v, data));
    }

    private void onClickNews(View v, final News data) {
        // Only the view is repainted; the News item's seen state is not changed here, so a later
        // rebind goes by isSeen again.
        v.setBackgroundColor(ContextCompat.getColor(v.getContext(), R.color.white));
        if (newsListener != null) newsListener.onOpenNews(data);
    }

    @Override
    public int getItemCount() {
        // A null list reads as empty rather than failing.
        if (list != null) return list.size();
        return 0;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView tvTitle, tvDesc, tvDate;
        private final ImageView ivImage;

        public ViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvDesc = itemView.findViewById(R.id.tv_desc);
            tvDate = itemView.findViewById(R.id.tv_date);
            ivImage = itemView.findViewById(R.id.iv_image);
        }
    }

    public interface NewsListener {
        void onOpenNews(News news);
    }
}
