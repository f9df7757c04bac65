/*
 * Renders the paging footer row: a progress bar while loading, and an error text plus a retry
 * button after a failure, each shown or hidden from one NetworkState. FooterDelegate lets the
 * delegate list match a NetworkState item and create this holder, while LoadStateAdapter calls
 * bind itself.
 */
package com.mirotra.customer.core.base.adapters;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.yumasoft.ypos.sushiwhite.customer.R;

import api.NetworkState;

public class FooterViewHolder extends RecyclerView.ViewHolder {

    private ProgressBar progressBar;
    private Button retryButton;
    private TextView errorText;

    public FooterViewHolder(View itemView) {
        super(itemView);
        // Any of the three views may be absent from the inflated layout; bind null-checks each one
        // and skips those that are missing.
        progressBar = itemView.findViewById(R.id.loading_ui);
        retryButton = itemView.findViewById(R.id.pagination_tryAgain);
        errorText = itemView.findViewById(R.id.pagination_error);
    }

    private int toVisibility(boolean constraint) {
        return constraint ? View.VISIBLE : View.GONE;
    }

    public void bind(NetworkState networkState, Runnable retryAction) {
        if (progressBar != null) {
            progressBar.setVisibility(toVisibility(networkState == NetworkState.RUNNING));
        }
        if (retryButton != null) {
            if (retryAction != null) {
                // Cleared when no action is given, so a recycled holder does not keep a callback
                // from an earlier bind.
                retryButton.setOnClickListener(v -> invokeRetry(retryAction, v));
            } else retryButton.setOnClickListener(null);
            // Example: a failed state with a null retryAction still shows the error text but keeps
            // the button hidden.
            retryButton.setVisibility(toVisibility(retryAction != null && networkState != null && networkState.isFailed()));
        }
        if (errorText != null) {
            errorText.setVisibility(toVisibility(networkState != null && networkState.isFailed()));
            // With an empty message the view keeps whatever text it already had, from the layout
            // or from a previous bind.
            if (networkState != null && networkState.isFailed() && !TextUtils.isEmpty(networkState.message)) {
                errorText.setText(networkState.message);
            }
        }
    }

    private static void invokeRetry(Runnable retryAction, View view) {
        retryAction.run();
    }

    public static class FooterDelegate extends BaseDelegate<NetworkState, FooterViewHolder> {

        @Override
        public boolean isForViewType(int viewType, Object item) {
            return item instanceof NetworkState;
        }

        @Override
        public int getLayoutId() {
            return R.layout.loading_li;
        }

        @Override
        public int getViewType() {
            return getLayoutId();
        }

        /**
         * bindViewHolder is left empty because LoadStateAdapter.onBindViewHolder binds footer
         * holders directly with its own load state and retry action.
         */
        @Override
        public void bindViewHolder(FooterViewHolder holder, NetworkState item) {
        }

        @Override
        public FooterViewHolder createViewHolder(ViewGroup viewGroup) {
            return new FooterViewHolder(inflate(viewGroup));
        }
    }

}
