package com.mirotra.customer.core.messages.fragments;

import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.paging.PagedList;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.mirotra.customer.core.base.activities.BaseNavDrawerActivity;
import com.mirotra.customer.core.base.fragments.BaseFragment;
import com.mirotra.customer.core.common.helpers.AppSettings;
import com.mirotra.customer.core.common.helpers.Logger;
import com.mirotra.customer.core.common.helpers.NavigationHelper;
import com.mirotra.customer.core.common.helpers.ViewStateSwitcher;
import com.mirotra.customer.core.messages.adapters.MessagesAdapter;
import com.mirotra.customer.core.messages.models.MessagesListViewModel;
import com.mirotra.customer.core.messages.network.dto.MessageDto;
import com.mirotra.customer.core.messages.network.responses.GetMessagesResponse;
import com.yumasoft.ypos.sushiwhite.customer.R;

import api.NetworkState;

import analytics.Analytics;

public class MessagesListFragment extends BaseFragment {

    private static final String TAG = "MessagesListFragment";

    private MessagesListViewModel viewModel;
    private MessagesAdapter adapter;
    private SwipeRefreshLayout refreshLayout;
    private ViewStateSwitcher stateSwitcher;
    private TextView errorLabel;
    private View toolbarButton;
    private boolean isLoading = false;

    @Override
    protected String getScreenName() {
        return TAG;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = new ViewModelProvider(this).get(MessagesListViewModel.class);
    }

    @Override
    public void onResume() {
        super.onResume();
        loadMessages();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Analytics.trackScreen("mirotra.customer.messages.list");
        final BaseNavDrawerActivity activity = getParentActivity();
        Toolbar toolbar = view.findViewById(R.id.app_toolbar);
        activity.setupToolbar(toolbar);
        activity.setTitle(R.string.messagesActivityTitle);

        // adding button to toolbar
        LayoutInflater.from(activity).inflate(R.layout.notification_button, toolbar, true);
        toolbarButton = toolbar.findViewById(R.id.toolbar_notification_button);

        RecyclerView messagesList = view.findViewById(R.id.messagesList);
        errorLabel = view.findViewById(R.id.error_label);
        refreshLayout = view.findViewById(R.id.refresh);
        refreshLayout.setOnRefreshListener(this::refreshMessages);
        view.findViewById(R.id.try_again_button).setOnClickListener(this::onRetryClick);
        TextView emptyLabel = view.findViewById(R.id.empty_label);
        emptyLabel.setText(R.string.messages_label_empty);

        ImageView emptyErrorImage = view.findViewById(R.id.empty_icon);
        emptyErrorImage.setImageResource(R.drawable.ic_messages_empty);

        Button emptyButton = view.findViewById(R.id.empty_button);
        emptyButton.setText(R.string.try_again);
        emptyButton.setOnClickListener(this::onEmptyRetryClick);

        LinearLayout frameLayout = toolbar.findViewById(R.id.toolbarArea);
        if (frameLayout != null) {
            if (!AppSettings.isBottomNavigationType() || !AppSettings.isShowHomeScreen()) {
                frameLayout.removeAllViews();
            } else {
                toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
                toolbar.getNavigationIcon().setColorFilter(ContextCompat.getColor(requireContext(), R.color.text_on_primary), PorterDuff.Mode.SRC_IN);
                toolbar.setNavigationOnClickListener(this::onNavigationClick);
            }
        }
        stateSwitcher = new ViewStateSwitcher.Builder()
                .setLoadingView(view.findViewById(R.id.loading_ui))
                .setContentView(messagesList)
                .setErrorView(view.findViewById(R.id.error_ui))
                .setEmptyView(view.findViewById(R.id.empty_ui))
                .setInAnimation(R.anim.new_fade_in)
                .setOutAnimation(R.anim.new_fade_out)
                .build();
        setupList(messagesList);
        observeLoadState();
    }


    private void setupList(RecyclerView messagesList) {
        adapter = new MessagesAdapter(getHostActivity());
        adapter.retryAction = () -> loadNextPage();

        messagesList.setAdapter(adapter);
        messagesList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));

        viewModel.firstList.i(this, this::submitPagingData);
        viewModel.secondList.i(this, this::applyLoadState);
    }

    private void observeLoadState() {
        viewModel.thirdList.i(this, this::handleLoadState);
    }

    private void handleLoadState(NetworkState networkState) {
        if (networkState == NetworkState.RUNNING) {
            refreshLayout.setRefreshing(true);
            stateSwitcher.showLoading();
            loadMessages();
        } else if (networkState == NetworkState.SUCCESS) {
            refreshLayout.setRefreshing(false);
            final PagedList<MessageDto> messages = viewModel.firstList.e();
            if (messages == null || messages.size() == 0) {
                stateSwitcher.showEmpty();
            } else {
                stateSwitcher.showContent();
            }
        } else if (networkState.isFailed()) {
            refreshLayout.setRefreshing(false);
            stateSwitcher.showError();
            errorLabel.setText(networkState.message);
        }
    }

    private void loadMessages() {
        if (toolbarButton == null || viewModel == null || isLoading)
            return;


        isLoading = true;
        viewModel.getUnreadMessages().subscribe(this::showUnreadCount, throwable -> {
            isLoading = false;
            Logger.logException(throwable);
        });
    }


    private void showUnreadCount(GetMessagesResponse messages) {
        isLoading = false;
        final TextView counter = toolbarButton.findViewById(R.id.toolbar_notification_count);
        if (messages.result != null && messages.result.results != null && messages.result.count > 0) {
            counter.setVisibility(View.VISIBLE);
            if (messages.result.count != null) {
                counter.setText(messages.result.count.toString());
            }
            counter.setAlpha(0f);
            counter.setScaleX(0f);
            counter.setScaleY(0f);
            ViewCompat.animate(counter).f(1f).g(1f).b(1f).h(1000).setInterpolator(new OvershootInterpolator()).n();
        } else {
            if (counter != null)
                counter.setVisibility(View.GONE);
        }
    }

    private void loadNextPage() {
        viewModel.runSecondaryAction();
    }

    private void submitPagingData(PagedList<MessageDto> list) {
        adapter.submitList(list);
    }

    private void applyLoadState(NetworkState loadState) {
        adapter.setLoadState(loadState);
    }

    private void refreshMessages() {
        viewModel.runPrimaryAction();
    }

    private void onRetryClick(final View view) {
        viewModel.runSecondaryAction();
    }

    private void onEmptyRetryClick(final View view) {
        viewModel.runPrimaryAction();
    }

    private void onNavigationClick(final View view) {
        NavigationHelper.navigateBack(getParentActivity());
    }

    public static Fragment newInstance() {
        Fragment f = new MessagesListFragment();
        Bundle args = new Bundle();
        args.putInt("layoutIdArg", R.layout.messages_f_list);
        f.setArguments(args);
        return f;
    }
}
