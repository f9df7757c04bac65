/*
 * Shows store reviews in a RecyclerView as an ordered list of ReviewItem rows: an optional header
 * with the store rating and review count, then review rows, then at most one trailing loader row
 * for pagination. setReviews and setReviewsWithHeader replace the list, addReviews appends a page,
 * and setLoading adds or removes the loader at the end. setError stores a flag that the loader
 * holder reads when bound, showing either the spinner or an error view whose retry button calls
 * retryCallback. ItemType maps each row kind to a view-type id, a layout and a holder factory.
 */
package com.mirotra.customer.core.store.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mirotra.customer.core.common.adapters.BaseViewHolder;
import com.mirotra.customer.core.common.helpers.DateFormatter;
import com.mirotra.customer.core.store.network.dtos.ReviewDto;
import com.mirotra.customer.core.store.network.dtos.StoreFullDto;
import com.yumasoft.ypos.sushiwhite.customer.R;

import callbacks.Callback2;

import java.util.ArrayList;
import java.util.List;

public class StoreReviewsAdapter extends RecyclerView.Adapter {

    private List<ReviewItem> items;
    private Context context;
    private final Callback2 retryCallback;
    /**
     * Read by LoaderViewHolder.bind; changing it alone updates nothing until the loader row is
     * rebound.
     */
    private boolean hasError;

    public StoreReviewsAdapter(Context context, Callback2 retryCallback) {
        this.context = context;
        this.retryCallback = retryCallback;
        items = new ArrayList<>();
    }

    /**
     * The loader can only sit at the last position, so only that row is rebound to pick up the new
     * error state.
     */
    private void refreshLoader() {
        if (!items.isEmpty() && items.get(items.size()-1).type == ItemType.LOADER) {
            notifyItemChanged(items.size()-1);
        }
    }

    public void addReviews(List<ReviewDto> reviews) {
        if (reviews == null) {
            return;
        }
        List<ReviewItem> tmpItems = new ArrayList<>();

        for (ReviewDto review : reviews) {
            tmpItems.add(new ReviewItem(review));
        }

        // The start position is taken before appending: with 5 rows and 3 new reviews, rows 5 to 7
        // are reported as inserted.
        int insertPosition = getItemCount();
        items.addAll(tmpItems);
        notifyItemRangeInserted(insertPosition, tmpItems.size());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The enum id doubles as the view type, and onCreateViewHolder maps it back with getById.
        return items.get(position).type.id;
    }

    public void bindItem(ItemViewHolder viewHolder, int position) {
        ReviewItem item = items.get(position);
        viewHolder.bind(item);
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemType type = ItemType.getById(viewType);
        // The row type chooses both the layout to inflate and the holder class that binds it.
        return type.getViewHolder(LayoutInflater.from(parent.getContext()).inflate(type.layoutRes, parent, false), this);
    }

    /**
     * Rebuilds the list from reviews alone, so any header or loader row is dropped.
     */
    public void setReviews(List<ReviewDto> reviews) {
        items = new ArrayList<>();
        for (ReviewDto review : reviews) {
            items.add(new ReviewItem(review));
        }
        notifyDataSetChanged();
    }

    public void setReviewsWithHeader(List<ReviewDto> reviews, StoreFullDto store, Integer storeMaxReviewCount) {
        int reviewCount = reviews != null ? reviews.size() : 0;

        items = new ArrayList<>();
        // The header count prefers the store's total: with a null total and 4 reviews it shows 4.
        // The header always lands at position 0.
        items.add(new ReviewItem(store, storeMaxReviewCount != null ? storeMaxReviewCount : reviewCount));
        if (reviews != null) {
            for (ReviewDto review : reviews) {
                items.add(new ReviewItem(review));
            }
        }
        notifyDataSetChanged();
    }

    public void setError(boolean hasError) {
        final boolean oldHasError = this.hasError;
        this.hasError = hasError;
        // Rebinding only on an actual change avoids redrawing the loader when the flag is set to
        // its current value.
        if (oldHasError != hasError) {
            refreshLoader();
        }
    }

    public void setLoading(boolean isLoading) {
        // don't display loaders until anything has been added at least
        if (items.isEmpty()) {
            return;
        }

        // Checking the last row keeps at most one loader at the end, even if loading is reported
        // twice.
        if (isLoading && items.get(items.size()-1).type != ItemType.LOADER) {
            items.add(new ReviewItem());
            notifyItemInserted(items.size() - 1);
        } else if (!isLoading) {
            int index = items.size()-1;
            ReviewItem ReviewItem = items.get(index);
            // Only a trailing loader is removed; if the last row is a review, nothing changes.
            if (ReviewItem.type == ItemType.LOADER) {
                items.remove(ReviewItem);
                notifyItemRemoved(index);
            }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ItemViewHolder) holder, position);
    }

    /**
     * Base for all three row holders; the adapter calls bind with the row's ReviewItem in
     * onBindViewHolder.
     */
    public static abstract class ItemViewHolder extends BaseViewHolder {

        public ItemViewHolder(View view) {
            super(view);
        }

        public abstract void bind(ReviewItem item);
    }

        /**
         * One row of the list; which fields are set depends on the constructor: store and count
         * for a header, review for a review row, none for a loader.
         */
        public static class ReviewItem {
        private StoreFullDto store;
        private int count;
        private ReviewDto review;
        private final ItemType type;

        public ReviewItem(StoreFullDto store, int count) {
            this.store = store;
            this.count = count;
            type = ItemType.HEADER;
        }

        public ReviewItem(ReviewDto review) {
            this.review = review;
            this.type = ItemType.REVIEW;
        }

        ReviewItem() {
            this.type = ItemType.LOADER;
        }
    }

    /**
     * Each constant supplies its layout and builds its matching holder, so adding a row kind means
     * adding one constant here.
     */
    enum ItemType {
        LOADER(R.layout.loading_li) {
            @Override
            ItemViewHolder getViewHolder(View view, StoreReviewsAdapter adapter) {
                return new LoaderViewHolder(view, adapter);
            }
        },
        HEADER(R.layout.store_li_review_header) {
            @Override
            ItemViewHolder getViewHolder(View view, StoreReviewsAdapter adapter) {
                return new HeaderViewHolder(view, adapter);
            }
        },
        REVIEW(R.layout.store_li_review) {
            @Override
            ItemViewHolder getViewHolder(View view, StoreReviewsAdapter adapter) {
                return new ReviewViewHolder(view, adapter);
            }
        };

        private final int layoutRes;
        public int id;

        ItemType(int layoutRes) {
            // Ids are handed out in declaration order: LOADER 0, HEADER 1, REVIEW 2. The counter
            // sits in a nested class because an enum constructor may not read the enum's own
            // non-constant static fields.
            this.id = IdCounter.nextId++;
            this.layoutRes = layoutRes;
        }

        public static ItemType getById(int id) {
            for (ItemType value : ItemType.values()) {
                if (id == value.id) {
                    return value;
                }
            }
            // An id that no constant owns yields null.
            return null;
        }

        private static class IdCounter {
            public static int nextId;
        }

        abstract ItemViewHolder getViewHolder(View view, StoreReviewsAdapter adapter);
    }

    public static class ReviewViewHolder extends ItemViewHolder {
        protected TextView titleView;
        protected TextView userView;
        protected TextView descriptionView;
        private RatingBar ratingBar;
        private TextView dateView;

        private StoreReviewsAdapter adapter;


        public ReviewViewHolder(View view, StoreReviewsAdapter adapter) {
            super(view);
            this.adapter = adapter;
        }

        @Override
        protected void initViews() {
            titleView = (TextView) findView(R.id.review_title);
            userView = (TextView) findView(R.id.review_user);
            descriptionView = (TextView) findView(R.id.review_description);
            ratingBar = (RatingBar) findView(R.id.review_ratingBar);
            dateView = (TextView) findView(R.id.review_date);
        }

        @Override
        public void bind(ReviewItem item) {
            titleView.setText(item.review.title);
            if (item.review.customer != null) {
                userView.setText(item.review.customer.getDisplayName());
            } else {
                userView.setText("");
            }
            descriptionView.setText(item.review.message);
            if (item.review.vote != null) {
                // The vote is scaled by the star count, so a vote of 0.8 on a 5-star bar shows 4
                // stars.
                float rating = item.review.vote * ratingBar.getNumStars();
                ratingBar.setRating(rating);
            } else {
                ratingBar.setRating(0);
            }

            // Empty titles and messages are hidden so they leave no blank gap.
            titleView.setVisibility(TextUtils.isEmpty(item.review.title) ? View.GONE : View.VISIBLE);
            descriptionView.setVisibility(TextUtils.isEmpty(item.review.message) ? View.GONE : View.VISIBLE);
            dateView.setText(DateFormatter.formatDate(item.review.getDate()));
        }
    }

    public static class HeaderViewHolder extends ItemViewHolder {
        private TextView counter;
        private RatingBar ratingBar;
        private StoreReviewsAdapter adapter;

        public HeaderViewHolder(View view, StoreReviewsAdapter adapter) {
            super(view);
            this.adapter = adapter;
        }

        @Override
        protected void initViews() {
            counter = (TextView) findView(R.id.review_counter);
            ratingBar = (RatingBar) findView(R.id.review_ratingBar);
        }

        @Override
        public void bind(ReviewItem item) {
            // The header fills in only when the store and its name are present; otherwise the
            // counter is blanked.
            if (item.store != null && item.store.name != null) {
                // The count both picks the plural form and fills the number into it.
                counter.setText(counter.getContext().getResources().getQuantityString(R.plurals.reviews,item.count,item.count));
                // Uses the same scaling as review votes: a store rating of 0.9 on 5 stars shows
                // 4.5.
                float rating = item.store.rating * ratingBar.getNumStars();
                ratingBar.setRating(rating);
            } else {
                counter.setText("");
            }
        }
    }

    /**
     * Bottom row shown while another page loads, or, when the adapter has an error, an error view
     * with a retry button.
     */
    private static class LoaderViewHolder extends ItemViewHolder {
        private View errorView;
        private View loadingView;
        private final StoreReviewsAdapter adapter;

        LoaderViewHolder(View view, StoreReviewsAdapter adapter) {
            super(view);
            this.adapter = adapter;
        }

        @Override
        protected void initViews() {
            loadingView = findView(R.id.loading_ui);
            errorView = findView(R.id.loading_error);
            // Retry goes back to the owner through retryCallback; clearing the error and loading
            // again is left to the caller.
            setClickListener(R.id.pagination_tryAgain, this::onRetryClicked);
        }

        private void onRetryClicked(View view) {
            adapter.retryCallback.call();
        }

        @Override
        public void bind(ReviewItem item) {
            if (adapter.hasError) {
                // INVISIBLE rather than GONE keeps the row's height steady when it switches
                // between spinner and error.
                loadingView.setVisibility(View.INVISIBLE);
                errorView.setVisibility(View.VISIBLE);
            } else {
                errorView.setVisibility(View.INVISIBLE);
                loadingView.setVisibility(View.VISIBLE);
            }
        }

    }

}
