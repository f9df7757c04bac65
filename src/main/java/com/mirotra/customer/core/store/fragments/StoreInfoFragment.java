/*
 * Shows the store's details: name, initial, star rating, app icon, contact lines, address,
 * description and loyalty points. The store comes from the parent fragment, which must implement
 * DelayedSource. onViewCreated subscribes to that source, and the result reaches either
 * onStoreLoaded, which fills the views through bindStore, or onStoreLoadFailed, which shows the
 * error state. The view fields are assigned in onViewReady and must be bound before any of this
 * runs. The address and phone rows forward clicks to the host activity, which is cast to StoreView
 * and BaseActivity.
 */
package com.mirotra.customer.core.store.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.mirotra.customer.core.base.activities.BaseActivity;
import com.mirotra.customer.core.base.activities.StoreView;
import com.mirotra.customer.core.base.fragments.BaseFragment;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.helpers.AppSettings;
import com.mirotra.customer.core.common.helpers.DateFormatter;
import com.mirotra.customer.core.common.helpers.DrawableHelper;
import com.mirotra.customer.core.common.helpers.ImageLoader;
import com.mirotra.customer.core.common.helpers.NavigationHelper;
import com.mirotra.customer.core.common.helpers.ViewStateSwitcher;
import com.mirotra.customer.core.common.misc.ViewVisibilityCallback;
import com.mirotra.customer.core.store.network.dtos.StoreFullDto;
import com.yumasoft.ypos.sushiwhite.customer.R;

import api.ApiHelper;

import rx.schedulers.Schedulers;

import rx.android.schedulers.AndroidSchedulers;

import ordering.DelayedSource;

public class StoreInfoFragment extends BaseFragment {

    private static final String TAG = "StoreInfoFragment";

    //region main
    public static Fragment newInstance() {
        Fragment r = new StoreInfoFragment();

        Bundle args = new Bundle();
        args.putInt("layoutIdArg", R.layout.store_f_info);
        r.setArguments(args);

        return r;
    }

    private StoreFullDto store;

    private TextView nameView;
    private TextView placeholderView;
    private RatingBar ratingBar;
    private ImageView infoIcon;
    private TextView pointsView;
    private TextView phoneView;
    private TextView emailView;
    private TextView websiteView; //url
    private TextView addressView;
    private TextView descriptionView; //description
    private View aboutUsLayout;

    private TextView errorLabel;

    private ViewStateSwitcher stateController;

    /**
     * The cast throws ClassCastException if this fragment is not nested in a parent that
     * implements DelayedSource.
     */
    private DelayedSource getStoreHost() {
        return (DelayedSource) getParentFragment();
    }

    @NonNull
    @Override
    protected String getScreenName() {
        return TAG;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Intent intent = requireActivity().getIntent();
        // The store name passed with the launching intent fills the initial placeholder before the
        // full store has loaded.
        String storeName = intent.getStringExtra("extra_store_name");

        // The emptiness check keeps substring(0, 1) in range; for example, "Sushi" shows "S".
        if (!TextUtils.isEmpty(storeName)) {
            placeholderView.setText(storeName.substring(0, 1));
        }

        // The four views are switched between loading, content, error and empty states, fading in
        // and out. The error and content states are reached only through the two callbacks below.
        stateController = new ViewStateSwitcher.Builder()
                .setLoadingView(view.findViewById(R.id.loading_ui))
                .setContentView(view.findViewById(R.id.content_ui))
                .setErrorView(view.findViewById(R.id.error_ui))
                .setEmptyView(view.findViewById(R.id.empty_ui))
                .setInAnimation(R.anim.new_fade_in)
                .setOutAnimation(R.anim.new_fade_out)
                .build();

        // The source is subscribed on a computation thread, but results are observed on the main
        // thread, because both callbacks touch views. The subscription goes into
        // viewSubscriptions, which BaseFragment owns.
        viewSubscriptions.add(getStoreHost()
                .getSource()
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onStoreLoaded, this::onStoreLoadFailed));
    }

    /**
     * The store is kept in a field because the click handlers read it later. Before this runs,
     * store is null.
     */
    private void onStoreLoaded(StoreFullDto store) {
        this.store = store;
        bindStore();
    }

    private void onStoreLoadFailed(Throwable error) {
        // ApiHelper turns the throwable into a displayable message in the context of this
        // fragment.
        errorLabel.setText(ApiHelper.buildErrorInfoForFragment(error, this).getMessage());

        stateController.showError();
    }

    private void bindStore() {
        bindPoints(store.tenantPoints);

        nameView.setText(store.name);
        placeholderView.setText(store.name.substring(0, 1));

        // rating comes in 0..1 range, scale it to the number of stars
        float rating = store.rating * ratingBar.getNumStars();
        // For example, a rating of 0.8 on a five-star bar becomes 4.0 stars.
        ratingBar.setRating(rating);

        String appIconUrl = AppSettings.getAppIconId();

        // A non-empty app icon URL is loaded as an 84-sized circle with a transparent placeholder.
        // ViewVisibilityCallback is given placeholderView, the letter behind the icon.
        if (!appIconUrl.isEmpty()) {
            ImageLoader
                    .loadCircleImage(appIconUrl, 84, true)
                    .placeholder(R.color.transparent)
                    .into(infoIcon, new ViewVisibilityCallback(placeholderView));
        } else {
            infoIcon.setImageDrawable(null);
        }

        // Each contact row gets a tinted leading icon when its value is non-empty and is hidden
        // otherwise. No branch makes a row visible again, so a row hidden by one bind stays hidden
        // on later binds.
        if (store.phone != null && !TextUtils.isEmpty(store.phone)) {
            phoneView.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    DrawableHelper.tintResource(R.drawable.ic_phone, R.color.text_on_primary), null, null, null);
            phoneView.setText(DateFormatter.formatPhoneNumber(store.phone));
        } else {
            phoneView.setVisibility(View.GONE);
        }

        if (store.email != null && !TextUtils.isEmpty(store.email)) {
            emailView.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    DrawableHelper.tintResource(R.drawable.ic_email, R.color.text_on_primary), null, null, null);
            emailView.setText(store.email);
        } else {
            emailView.setVisibility(View.GONE);
        }

        if (store.url != null && !TextUtils.isEmpty(store.url)) {
            websiteView.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    DrawableHelper.tintResource(R.drawable.ic_website, R.color.text_on_primary), null, null, null);
            websiteView.setText(store.url);
        } else {
            websiteView.setVisibility(View.GONE);
        }

        // The address row has no presence check and is always shown with a formatted address.
        addressView.setCompoundDrawablesRelativeWithIntrinsicBounds(
                DrawableHelper.tintResource(R.drawable.ic_location_24, R.color.text_on_primary), null, null, null);

        addressView.setText(DateFormatter.formatAddress(store.address));
        // An empty or null description hides the whole about-us block, not just the text view.
        if (!TextUtils.isEmpty(store.description)) {
            descriptionView.setText(store.description);
        } else {
            aboutUsLayout.setVisibility(View.GONE);
        }

        stateController.showContent();
    }

    /**
     * When the user is a guest, or the points are null or not positive, pointsView keeps whatever
     * text it already had.
     */
    private void bindPoints(Integer points) {
        if (!isViewAttached()) {
            return;
        }

        if (!Application.getComponent().getUser().isGuest() && points != null && points > 0) {
            pointsView.setText(DateFormatter.formatPoints(points, requireContext()));
        }
    }

    @Override
    protected void onViewReady(View view) {
        nameView = (TextView) findView(R.id.store_name);
        placeholderView = (TextView) findView(R.id.store_placeholder);
        ratingBar = (RatingBar) findView(R.id.store_ratingBar);
        infoIcon = (ImageView) findView(R.id.store_infoIcon);
        phoneView = (TextView) findView(R.id.store_infoPhone);
        emailView = (TextView) findView(R.id.store_infoEmail);
        websiteView = (TextView) findView(R.id.store_infoWebSite);
        addressView = (TextView) findView(R.id.store_infoAddress);
        descriptionView = (TextView) findView(R.id.store_infoDescriptionFulltext);
        aboutUsLayout = findView(R.id.store_aboutUsLayout);
        errorLabel = (TextView) findView(R.id.error_label);
        pointsView = (TextView) findView(R.id.store_points);

        setOnClickListenerById(R.id.store_infoAddressClickable, this::onAddressClicked);
        setOnClickListenerById(R.id.store_infoPhoneClickable, this::onPhoneClicked);
    }

    /**
     * The store may still be null if the address is tapped before loading finishes. The host
     * activity must implement StoreView.
     */
    private void onAddressClicked(View v) {
        ((StoreView) requireActivity()).showStore(store);
    }

    private void onPhoneClicked(View v) {
        dialPhone();
    }

    /**
     * Nothing happens until a store with a phone number has loaded.
     */
    private void dialPhone() {
        if (store != null && store.phone != null)
            NavigationHelper.callPhone((BaseActivity) requireActivity(), store.phone);
    }
    //endregion
}
