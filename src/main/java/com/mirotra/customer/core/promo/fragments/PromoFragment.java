package com.mirotra.customer.core.promo.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.mirotra.customer.core.base.fragments.BaseFragment;
import com.mirotra.customer.core.common.helpers.DateFormatter;
import com.mirotra.customer.core.common.helpers.ImageLoader;
import com.mirotra.customer.core.common.helpers.NavigationHelper;
import com.mirotra.customer.core.common.helpers.ViewStateSwitcher;
import com.mirotra.customer.core.common.utils.ApiManager;
import com.mirotra.customer.core.promo.injection.components.PromoComponent;
import com.mirotra.customer.core.promo.injection.components.PromoComponentImpl;
import com.mirotra.customer.core.promo.injection.modules.PromoModule;
import com.mirotra.customer.core.promo.network.dto.PromoDetailsDto;
import com.yumasoft.ypos.sushiwhite.customer.R;

import api.ApiHelper;

import java.text.DateFormatSymbols;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import presenters.PromoPresenter;

import collections.OpenHoursMap;

import views.PromoView;
import analytics.Analytics;

/**
 * Details screen for one promo. The presenter is injected in onCreate and loading starts once the
 * view exists.
 */
public class PromoFragment extends BaseFragment implements PromoView {
    private static final String TAG = "PromoFragment";

    private ImageView flierImage;
    private TextView titleView;
    private TextView errorLabel;
    private TextView awardTypeNameView;
    private TextView awardTypeDescriptionView;
    private TextView validDatesView;
    private TextView timePeriodTitleView;
    private LinearLayout timeTableLayout;
    private FrameLayout tenantRowLayout;
    private TextView errorLabelView;

    private PromoDetailsDto promo;

    private PromoComponent component;

    private ViewStateSwitcher stateManager;

    PromoPresenter presenter;

    public PromoFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        // The id is null when created through newInstance(), which sets no promo id.
        String promoId = bundle != null ? bundle.getString("promo_id") : null;
        // The component is kept if it already exists, so re-creation reuses the same module and
        // promo id.
        if (component == null) {
            component = PromoComponentImpl.builder()
                    .promoModule(new PromoModule(this, promoId))
                    .build();
        }
        component.inject(this);
    }

    /**
     * Adds a row for one weekday only when that day has at least one time period. Days with none
     * are skipped entirely.
     */
    private void addOpenHoursRow(OpenHoursMap<List<String>> openHours, LinearLayout table, LayoutInflater inflater, List<String> titles, final int day) {
        String dayName = titles.get(day).toUpperCase();
        View item = inflater.inflate(R.layout.restaurants_li_open_hours, table, false);
        TextView firstRow = (TextView) item.findViewById(R.id.workGraphicItemDay);
        firstRow.setText(dayName);
        LinearLayout workItemTimetable = (LinearLayout) item.findViewById(R.id.workGraphicItemTimetable);

        if (openHours.get(day) != null && !openHours.get(day).isEmpty()) {
            for (String openHour : openHours.get(day)) {
                TextView value = (TextView) inflater.inflate(R.layout.store_li_timetable, workItemTimetable, false);
                value.setText(openHour);
                workItemTimetable.addView(value);
            }
            table.addView(item);
        }
    }

    private void renderOpenHours(PromoDetailsDto promo) {
        LayoutInflater inflater = getActivity().getLayoutInflater();

        // getShortWeekdays() has an empty entry at index 0, and Calendar day constants run from 1
        // (SUNDAY) to 7, so list indices match day numbers.
        List<String> dayNames = Arrays.asList((new DateFormatSymbols()).getShortWeekdays());
        final int firstDay = Calendar.getInstance().getFirstDayOfWeek();
        OpenHoursMap<List<String>> openHours = DateFormatter.groupTimePeriodsByDay(promo.timePeriods);
        // Lists days from the locale's first weekday to the end of the week, then wraps to the
        // days before it. For example, with Monday as first (2): 2..7, then 1.
        for (int day = firstDay; day < dayNames.size(); day++) {
            addOpenHoursRow(openHours, timeTableLayout, inflater, dayNames, day);
        }
        for (int day = 1; day < firstDay; day++) {
            addOpenHoursRow(openHours, timeTableLayout, inflater, dayNames, day);
        }

    }

    private void onTenantRowClick(View view) {
        presenter.openTenant();
    }

    public static PromoFragment newInstance() {
        Bundle bundle = new Bundle();
        bundle.putInt("layoutIdArg", R.layout.promo_f);
        PromoFragment fragment = new PromoFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    public static Fragment newInstanceForPromo(String promoId) {
        Bundle bundle = new Bundle();
        bundle.putInt("layoutIdArg", R.layout.promo_f);
        bundle.putString("promo_id", promoId);
        Fragment fragment = new PromoFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void showPromo(PromoDetailsDto promo) {
        // Results may arrive after the view or activity is gone; nothing is touched then.
        if (isViewAttached() && getActivity() != null) {
            if (getActivity() instanceof AppCompatActivity) {
                AppCompatActivity activity = (AppCompatActivity) getActivity();
                if (activity.getSupportActionBar() != null) {
                    activity.getSupportActionBar().setTitle(R.string.navDrawer_promo);
                }
            }
            Analytics.trackPromo(promo.name);

            // Without an image id, only the placeholder is shown in the flier view.
            if (promo.imageDto != null && promo.imageDto.imageId != null) {
                ImageLoader.load(promo.imageDto.imageId, 300, true)
                        .placeholder(R.drawable.promo_placeholder)
                        .error(R.drawable.promo_placeholder)
                        .into(flierImage);
            } else {
                ImageLoader.loadEmpty()
                        .placeholder(R.drawable.promo_placeholder)
                        .into(flierImage);
            }
            titleView.setText(promo.name);
            errorLabelView.setText(promo.description);

            awardTypeNameView.setText(DateFormatter.getAwardTypeName(promo, getContext()));
            awardTypeDescriptionView.setText(DateFormatter.getAwardTypeDescription(promo, getContext()));

            String validDates = DateFormatter.formatValidDates(promo.validFrom, promo.validTo, getContext());
            if (!TextUtils.isEmpty(validDates)) {
                validDatesView.setText(validDates);
                validDatesView.setVisibility(View.VISIBLE);
            } else {
                validDatesView.setVisibility(View.GONE);
            }

            // The tenant row is shown and clickable only when mock mode is enabled.
            if (!ApiManager.isMockEnabled()) {
                tenantRowLayout.setVisibility(View.GONE);
            }

            // When there are no time periods, the section title is hidden and the timetable stays
            // empty.
            if (promo.timePeriods != null && !promo.timePeriods.isEmpty()) {
                renderOpenHours(promo);
            } else {
                timePeriodTitleView.setVisibility(View.GONE);
            }

            stateManager.showContent();
        }
    }

    @Override
    public void showError(Throwable e) {
        stateManager.showError();
        // The error message is built by ApiHelper with this fragment as context.
        String errorMessage = ApiHelper.buildErrorInfoForFragment(e, this).getMessage();
        errorLabel.setText(errorMessage);
    }

    @Override
    public void showLoading() {
        stateManager.showLoading();
    }

    @Override
    protected String getScreenName() {
        return TAG;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getParentActivity().setHomeIcon(R.drawable.ic_arrow_back);

        stateManager = new ViewStateSwitcher.Builder()
                .setLoadingView(view.findViewById(R.id.loading_ui))
                .setContentView(view.findViewById(R.id.content_ui))
                .setErrorView(view.findViewById(R.id.error_ui))
                .setInAnimation(R.anim.new_fade_in)
                .setOutAnimation(R.anim.new_fade_out)
                .build();

        Analytics.trackScreen("shopapp.customer.promo.details");

        // Called after stateManager is built, because the presenter's callbacks use it.
        presenter.loadPromo();
    }

    @Override
    protected void onViewReady(View view) {
        // The click handler is attached only in mock mode, matching the row's visibility in
        // showPromo.
        if (ApiManager.isMockEnabled()) {
            setOnClickListenerById(R.id.promo_tenantRow, this::onTenantRowClick);
        }
        flierImage = (ImageView) findView2(R.id.promo_flier);
        titleView = (TextView) findView2(R.id.promo_title);
        errorLabelView = (TextView) findView2(R.id.promo_details);
        awardTypeNameView = (TextView) findView2(R.id.promo_awardTypeName);
        awardTypeDescriptionView = (TextView) findView2(R.id.promo_awardTypeDescription);
        timePeriodTitleView = (TextView) findView2(R.id.promo_time_period_title);
        timeTableLayout = (LinearLayout) findView2(R.id.promo_timeTable);
        validDatesView = (TextView) findView2(R.id.promo_validDates);
        tenantRowLayout = (FrameLayout) findView2(R.id.promo_tenantRow);
        errorLabel = (TextView) findView2(R.id.error_label);
    }

    @Override
    public void onConnectionRestored() {
        // Restoring the connection restarts navigation instead of reloading the promo in place.
        NavigationHelper.restartApp(getContext());
    }
}
