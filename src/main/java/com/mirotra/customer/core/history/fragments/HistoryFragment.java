/*
 * Shows the customer's order history as a paged list of orders, ten per request, and reloads it on
 * pull-to-refresh, order status pushes, dismissal of the contact verification dialog and a
 * canceled-order result. refreshOrders fetches the first page from the order repository. The
 * PagedScrollListener then calls loadNextPage with its offset, and pages are appended until one
 * comes back with fewer than ten orders. A ViewStateSwitcher moves between loading, content,
 * empty, error and an additional state; the additional state is shown when the server says the
 * contact is not verified, and its button opens VerifyContactFragment. onViewCreated relies on the
 * view fields that onViewReady assigns.
 */
package com.mirotra.customer.core.history.fragments;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.mirotra.customer.core.base.fragments.BaseFragment;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.helpers.NavigationHelper;
import com.mirotra.customer.core.common.helpers.ViewStateSwitcher;
import com.mirotra.customer.core.common.helpers.AppSettings;
import com.mirotra.customer.core.common.misc.CustomItemAnimator;
import com.mirotra.customer.core.common.models.NavigationTab;
import com.mirotra.customer.core.common.network.errors.ApiErrorCode;
import com.mirotra.customer.core.common.network.errors.PosErrorContainer;
import com.mirotra.customer.core.common.push.PushNotificationRegistry;
import com.mirotra.customer.core.history.adapters.OrdersAdapter;
import com.mirotra.customer.core.history.misc.PagedScrollListener;
import com.mirotra.customer.core.order.fragments.VerifyContactFragment;
import com.mirotra.customer.core.order.network.dtos.OrderDto;
import com.mirotra.customer.core.order.push.payloads.OrderStatusChangedPayload;
import com.yumasoft.ypos.sushiwhite.customer.R;

import api.ApiHelper;

import analytics.Analytics;

import java.util.ArrayList;
import java.util.List;

/**
 * Listens for order status pushes and for the verify dialog being dismissed, and reloads the first
 * page in both cases.
 */
public class HistoryFragment extends BaseFragment implements PushNotificationRegistry.OrderStatusListener, VerifyContactFragment.ContactVerifyListener {

  private static final String TAG = "HistoryFragment";

  private Toolbar toolbar;
  RecyclerView recyclerView;
  SwipeRefreshLayout refreshLayout;
  TextView errorLabel;
  private TextView additionalLabel;
  private AppCompatButton additionalButton;

  private PagedScrollListener paginator;
  private OrdersAdapter adapter;
  private List<OrderDto> orders;
  private ViewStateSwitcher stateController;

  /**
   * The layout resource goes to the base class only through the argument bundle, under the
   * layoutIdArg key.
   */
  public static Fragment newInstance() {
    Fragment fragment = new HistoryFragment();
    Bundle args = new Bundle();
    args.putInt("layoutIdArg", R.layout.history_f);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    Analytics.trackEvent("mirotra.customer.order.list");
    getParentActivity().setupToolbar(toolbar);
    requireActivity().setTitle(R.string.historyTitle);

    additionalLabel.setText(R.string.history_contact_not_confirmed);
    additionalButton.setText(R.string.history_confirm_pohne);

    // The switcher must exist before refreshOrders runs at the end of this method, because
    // refreshOrders starts by calling showLoading.
    stateController = new ViewStateSwitcher.Builder()
        .setLoadingView(view.findViewById(R.id.loading_ui))
            .setContentView(view.findViewById(R.id.list))
            .setErrorView(view.findViewById(R.id.error_ui))
            .setEmptyView(view.findViewById(R.id.empty_ui))
            .setAdditionalView(view.findViewById(R.id.additional_ui_with_button))
            .setInAnimation(R.anim.new_fade_in)
            .setOutAnimation(R.anim.new_fade_out)
        .build();

    LinearLayout container = toolbar.findViewById(R.id.toolbarArea);
    // Without bottom navigation, the toolbar gets a tinted back arrow that leads to the profile
    // tab; with bottom navigation, the toolbar area's child views are removed instead.
    if (!AppSettings.isBottomNavigationType()) {
      toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
      toolbar.getNavigationIcon().setColorFilter(
          androidx.core.content.ContextCompat.getColor(requireContext(), R.color.text_on_primary),
          PorterDuff.Mode.SRC_IN);

      toolbar.setNavigationOnClickListener(this::onNavigationClicked);
    } else {
      container.removeAllViews();
    }

    recyclerView.setHasFixedSize(true);
    LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
    recyclerView.setItemAnimator(new CustomItemAnimator());
    // The host activity must implement OnOrderClickListener, or this cast throws. The adapter
    // calls resetPaging back to retry paging.
    adapter = new OrdersAdapter(getContext(), new ArrayList<>(), ((OrdersAdapter.OnOrderClickListener)getActivity()),
        this::resetPaging);
    recyclerView.setAdapter(adapter);
    recyclerView.setLayoutManager(layoutManager);
    // The paginator calls loadNextPage when scrolling needs another page and it is neither loading
    // nor on the last page.
    paginator = new PagedScrollListener(layoutManager, this::loadNextPage);
    recyclerView.addOnScrollListener(paginator);
    refreshLayout.setOnRefreshListener(this::refreshOrders);

    // Registered here and removed in onDestroyView, so pushes are only handled while the view
    // exists.
    PushNotificationRegistry.getInstance().addGlobalListener(this);
    refreshOrders();
  }

  @Override
  public void onDestroyView() {
    PushNotificationRegistry.getInstance().removeGlobalListener(this);
    super.onDestroyView();
  }

  @Override
  protected void onViewReady(View view) {
    toolbar = (Toolbar) findView2(R.id.app_toolbar);
    recyclerView = (RecyclerView) findView2(R.id.list);
    refreshLayout = (SwipeRefreshLayout) findView2(R.id.refresh);
    errorLabel = (TextView) findView2(R.id.error_label);
    additionalLabel = (TextView) findView2(R.id.additional_label);
    additionalButton = (AppCompatButton) findView2(R.id.additional_button);

    setOnClickListenerById(R.id.try_again_button, this::onTryAgainClicked);
    setOnClickListenerById(R.id.additional_button, this::onAdditionalButtonClicked);
    setOnClickListenerById(R.id.empty_button, this::onEmptyButtonClicked);

    TextView emptyLabel = (TextView) findView2(R.id.empty_label);
    emptyLabel.setText(R.string.history_empty);

    ImageView emptyIcon = (ImageView) findView2(R.id.empty_icon);
    emptyIcon.setImageResource(R.drawable.ic_history_empty);

    Button emptyButton = (Button) findView2(R.id.empty_button);
    emptyButton.setText(R.string.start_shopping);

  }

  private void onTryAgainClicked(View view) {
    reload();
  }

  private void onAdditionalButtonClicked(View view) {
    showVerifyContact();
  }

  private void onEmptyButtonClicked(View view) {
    openSettings();
  }

  /**
   * A logged-out user is sent through login first and then to the profile tab.
   */
  private void onNavigationClicked(View view) {
    if (com.mirotra.customer.core.auth.PosAccount.isLoggedIn()) {
      NavigationHelper.openTab(getParentActivity(), NavigationTab.PROFILE);
    } else {
      NavigationHelper.openTabAfterLogin(getParentActivity(), NavigationTab.PROFILE);
    }
  }

  private void onOrdersLoaded(List<OrderDto> result) {
    // Repository callbacks can arrive after the view is destroyed; the method returns early so it
    // never touches views that are gone.
    if (getView() == null) return;

    paginator.setLoading(false);
    refreshLayout.setRefreshing(false);
    this.orders = result;
    adapter.replaceOrders(result);
    // A full page of ten means more may follow. For example, 10 results keep paging open and show
    // the loader row, while 7 results mark the last page and hide it.
    boolean isCompleted = result.size() < 10;
    paginator.setLastPage(isCompleted);
    adapter.setLoaderVisible(!isCompleted);

    if (orders.isEmpty()) {
      stateController.showEmpty();
    } else {
      stateController.showContent();
    }
  }

  private void onOrdersFailed(Throwable err) {
    if (getView() == null) return;

    refreshLayout.setRefreshing(false);

    // A CONTACT_NOT_VERIFIED error shows the additional view, whose button opens contact
    // verification. Any other error shows the generic error view with a message built from the
    // error.
    if (err instanceof PosErrorContainer && ((PosErrorContainer) err).hasErrorCode(ApiErrorCode.CONTACT_NOT_VERIFIED)) {
      stateController.showAdditional();
    } else {
      stateController.showError();
      errorLabel.setText(ApiHelper.buildErrorInfoForFragment(err, this).getMessage());
    }
  }

  private void onMoreOrdersLoaded(List<OrderDto> list) {
    if (getView() == null) return;

    // The loader row is hidden before new rows are appended, then shown again only if this page
    // was full.
    adapter.setLoaderVisible(false);
    adapter.appendOrders(list);
    paginator.setLoading(false);
    boolean isCompleted = list.size() < 10;
    paginator.setLastPage(isCompleted);
    adapter.setLoading(true);
    adapter.setLoaderVisible(!isCompleted);
  }

  private void onMoreOrdersFailed(Throwable err) {
    // Rewinding the offset makes the next attempt ask for the same page again instead of skipping
    // it.
    paginator.rewindOffset();
    adapter.setLoading(false);
  }

  private void loadNextPage() {
    // Both loading flags are set before the request, so further scroll events do not start a
    // second request for the same offset.
    adapter.setLoading(true);
    paginator.setLoading(true);
    viewSubscriptions.add(Application.getComponent().getOrderRepository().loadOrders(paginator.getOffset(), 10)
                                                          .subscribe(this::onMoreOrdersLoaded, this::onMoreOrdersFailed));
  }

  private void resetPaging() {
    // Clears the loading flag and calls onLoadMore directly, so a page request can start again
    // without waiting for another scroll.
    paginator.setLoading(false);
    paginator.onLoadMore();
  }

  void reload() {
    refreshOrders();
  }

  public void refreshOrders() {
    // The list is emptied and the paginator reset, so the first page always starts at offset 0.
    // The loading flag blocks loadNextPage until that first page arrives.
    stateController.showLoading();
    adapter.replaceOrders(new ArrayList<>());
    paginator.reset();
    paginator.setLoading(true);
    refreshLayout.setRefreshing(true);
    viewSubscriptions.add(Application.getComponent().getOrderRepository().loadOrders(0, 10).subscribe(this::onOrdersLoaded, this::onOrdersFailed));
  }

  @Override
  protected String getScreenName() {
    // Analytics reports this screen under the TAG name.
    return TAG;
  }

  // CONTACT
  private void openSettings() {
    // The empty-state button leads to the catalog, so the user can start ordering.
    NavigationHelper.openCatalog(requireContext());
  }

  private void showVerifyContact() {
    VerifyContactFragment verifyFragment = VerifyContactFragment.newInstance(false, true);
    verifyFragment.show(getChildFragmentManager(), "VerifyContactFragment");
    showDialogFragment(verifyFragment);
  }

  @Override
  public void onVerifyDismissed(VerifyContactFragment verifyContactFragment, boolean resultOk) {
    // Any dismissal refreshes, whatever resultOk is. Posting to the view defers the refresh to the
    // main thread and skips it once the view is gone.
    View view = getView();
    if (view != null) {
      view.post(this::refreshOrders);
    }
  }

  // PUSHES
  @Override
  public void onOrderStatusChanged(OrderStatusChangedPayload payload) {
    // The view's post runs the refresh on the UI thread whatever thread delivers the push, and
    // only while the view still exists.
    View view = getView();
    if (view != null) {
      view.post(this::refreshOrders);
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Request 2 refreshes only when the returned data says the order was canceled. Request 4000 is
    // passed on to the verify dialog.
    if (requestCode == 2 && resultCode == Activity.RESULT_OK && data != null && data.getBooleanExtra("order_canceled", false)) {
      refreshOrders();
    } else if (requestCode == 4000 && resultCode == Activity.RESULT_OK) {
      // Forward the result to the contact verification dialog, if shown
      Fragment verifyFragment = getChildFragmentManager().findFragmentByTag("VerifyContactFragment");
      // The tag matches the one used in showVerifyContact. If no dialog is attached, the result is
      // dropped.
      if (verifyFragment != null) {
        verifyFragment.onActivityResult(requestCode, resultCode, data);
      }
    }

  }
}
