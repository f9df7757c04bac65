/*
 * Binds a paged list of news summaries to list rows, each showing an image, a title and an
 * optional publish date. When a new list is submitted, the diff callback decides which rows
 * change. The single delegate inflates and binds the rows, and each view holder reports taps back
 * through the listener given to the adapter. Null items are bound as placeholder rows that have no
 * click handler.
 */
package com.mirotra.customer.core.news.adapters;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.mirotra.customer.core.base.adapters.BaseDelegate;
import com.mirotra.customer.core.base.adapters.LoadStateAdapter;
import com.mirotra.customer.core.common.adapters.OnItemSelectedListener;
import com.mirotra.customer.core.common.helpers.DateFormatter;
import com.mirotra.customer.core.common.helpers.ImageLoader;
import com.mirotra.customer.core.news.network.dto.NewsDto;
import com.yumasoft.ypos.sushiwhite.customer.R;

import java.util.Collections;
import java.util.List;
import java.util.Objects;

public class NewsAdapter extends LoadStateAdapter<NewsDto> {

    private static final String TAG = "NewsAdapter";

    /**
     * Rows are matched by news id. Contents count as unchanged only when both entries are the very
     * same object, so a newly built object for an existing id is always rebound.
     */
    public static final DiffUtil.ItemCallback<NewsDto> DIFF_CALLBACK = new DiffUtil.ItemCallback<NewsDto>() {
        @Override
        public boolean areItemsTheSame(NewsDto oldItem, NewsDto newItem) {
            return Objects.equals(oldItem.getId(), newItem.getId());
        }

        @SuppressLint("DiffUtilEquals")
        @Override
        public boolean areContentsTheSame(NewsDto oldItem, NewsDto newItem) {
            return oldItem == newItem;
        }
    };

    public NewsAdapter(OnItemSelectedListener adapter) {
        super(DIFF_CALLBACK, adapter);
    }

    @Override
    protected List<BaseDelegate> getDelegates() {
        return Collections.singletonList(new NewsItemDelegate());
    }

    /**
     * Caches the row's views and the click listener so that binding does not have to look them up
     * again.
     */
    private static class NewsViewHolder extends RecyclerView.ViewHolder {
        private final ImageView image;
        private final TextView title;
        private final TextView date;
        private final OnItemSelectedListener adapter;

        public NewsViewHolder(@NonNull View itemView, OnItemSelectedListener adapter) {
            super(itemView);
            this.adapter = adapter;
            image = itemView.findViewById(R.id.news_image);
            title = itemView.findViewById(R.id.news_title);
            date = itemView.findViewById(R.id.news_date);
        }

        /**
         * Reports the holder's current adapter position rather than the position at bind time, so
         * the right index is reported after items shift.
         */
        private void onItemClicked(View v) {
            adapter.onItemSelected(getAdapterPosition());
        }

        public void bind(NewsDto item) {
            // Both branches set the image view with the same placeholder, so a recycled row is
            // rebound whether or not the new item has an image.
            if (item != null && item.image != null) {
                ImageLoader.load(item.image, 300, true)
                        .placeholder(R.drawable.news_title_placeholder)
                        .error(R.drawable.news_title_placeholder)
                        .into(image);
            } else {
                ImageLoader.loadEmpty()
                        .placeholder(R.drawable.news_title_placeholder)
                        .into(image);
            }
            title.setText(item != null ? item.title : null);
            // The date line is hidden when there is no publish date; otherwise the formatted date
            // is inserted into the news_date string resource.
            if (item != null && item.publishDate != null) {
                date.setText(itemView.getContext().getString(R.string.news_date, DateFormatter.formatDate(item.publishDate, false)));
                date.setVisibility(View.VISIBLE);
            } else {
                date.setVisibility(View.GONE);
            }

            // Clearing the listener keeps a recycled row from firing the previous item's click
            // handler when it now holds a null item or has no listener.
            if (item == null || adapter == null) {
                itemView.setOnClickListener(null);
            } else {
                itemView.setOnClickListener(this::onItemClicked);
            }
        }
    }

    @Override
    protected String getLogTag() {
        return TAG;
    }

    private class NewsItemDelegate extends BaseDelegate<NewsDto, NewsViewHolder> {

        @Override
        public boolean isForViewType(int viewType, Object item) {
            return item instanceof NewsDto;
        }

        @Override
        public int getLayoutId() {
            return R.layout.news_li;
        }

        @Override
        public int getLoadingLayoutId() {
            return R.layout.news_li;
        }

        @Override
        public void bindViewHolder(NewsViewHolder holder, NewsDto item) {
            holder.bind(item);
        }

        /**
         * Each holder gets the adapter's listener. It may be null, and bind then treats the row as
         * not clickable.
         */
        @Override
        public NewsViewHolder createViewHolder(ViewGroup parent) {
            return new NewsViewHolder(inflate(parent), NewsAdapter.this.adapter);
        }
    }
}
