/*
 * Shows a store's weekly opening hours as day headers, each followed by hour rows for the store as
 * a whole and for every service type with hours that day. Store data comes from the parent
 * fragment's source, which onViewCreated subscribes to while a loading state shows.
 * renderOpenHours builds the rows and switches to content, while showError switches to the error
 * state. Days are laid out starting from the locale's first day of the week, and a hint is
 * appended when the store's time zone offset differs from the device's.
 */
package com.mirotra.customer.core.store.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mirotra.customer.core.base.fragments.BaseFragment;
import com.mirotra.customer.core.common.helpers.DateFormatter;
import com.mirotra.customer.core.common.helpers.ViewStateSwitcher;
import com.mirotra.customer.core.order.network.dtos.OrderDto;
import com.mirotra.customer.core.store.network.dtos.StoreFullDto;
import com.mirotra.customer.core.store.network.dtos.WeekTimePeriod;
import com.yumasoft.ypos.sushiwhite.customer.R;

import api.ApiHelper;

import app.binding.OpenHoursBinding;

import bn.a_2;

import ordering.DelayedSource;

import s.e0_2;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import rx.schedulers.Schedulers;

public class StoreOpenHoursFragment extends BaseFragment {
    private static final String TAG = "StoreOpenHoursFragment";
    /**
     * Set in onViewReady and used by showError to show the failure message.
     */
    private TextView errorLabel;
    private ViewStateSwitcher stateHelper;
    private OpenHoursBinding binding;

    public StoreOpenHoursFragment() {
    }

    @Override
    protected String getScreenName() {
        return TAG;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        binding = OpenHoursBinding.bind(view);


        stateHelper = new ViewStateSwitcher.Builder()
                .setLoadingView(view.findViewById(R.id.loading_ui))
                .setContentView(view.findViewById(R.id.content_ui))
                .setErrorView(view.findViewById(R.id.error_ui))
                .setEmptyView(view.findViewById(R.id.empty_ui))
                .setInAnimation(R.anim.new_fade_in)
                .setOutAnimation(R.anim.new_fade_out)
                .build();
        // Loading stays visible until the source emits or fails.
        stateHelper.showLoading();


        // Each store emitted by the parent fragment's source goes to renderOpenHours, and an error
        // goes to showError. The subscription is registered through addDisposable.
        addDisposable(
                getHostFragment()
                        .getSource()
                        .P(Schedulers.computation())
                        .C(a_2.c())
                        .M(
                                this::renderOpenHours,
                                e -> showError((Throwable) e)
                        )
        );

    }

    @Override
    protected void onViewReady(@NonNull View v) {
        errorLabel = (TextView) findView2(R.id.error_label);

    }

    private void renderOpenHours(StoreFullDto storeDto) {
        // Once content is showing, later emissions are ignored, so the rows already in
        // hoursContainer are not appended a second time.
        if (stateHelper.isShowingContent()) {
            return;
        }
        LayoutInflater inflater = requireActivity().getLayoutInflater();
        DateFormatSymbols dfs = new DateFormatSymbols();
        // getWeekdays returns eight entries: index 0 is empty and 1 = Sunday through 7 = Saturday.
        // That is the same numbering as Calendar.DAY_OF_WEEK, so i indexes both.
        List<String> weekDays = Arrays.asList(dfs.getWeekdays());

        Calendar calendar = Calendar.getInstance();
        int currentDay = calendar.get(Calendar.DAY_OF_WEEK); //DAY_WEEK starts with SUNDAY equals 1
        int firstDayOfWeek = calendar.getFirstDayOfWeek();

        // open hours by service type
        e0_2 openHoursByServiceTypes = new e0_2();

        // Periods with a null serviceType are skipped because serviceType.id is read for each one.
        // The rest are collected under their service type id.
        if (storeDto.openHoursByServiceType != null)
            for (WeekTimePeriod period : storeDto.openHoursByServiceType) {
                OrderDto.OrderType serviceType = period.serviceType;
                if (serviceType == null) continue;

                List<WeekTimePeriod> types = (List<WeekTimePeriod>) openHoursByServiceTypes.g(serviceType.id);
                if (types == null) {
                    types = new ArrayList<>();
                    openHoursByServiceTypes.l(period.serviceType.id, types);
                }

                types.add(period);
            }

        // common open hours
        e0_2 mainOpenHours = DateFormatter.groupByDay(
                DateFormatter.normalizePeriods(
                        DateFormatter.sortPeriods(storeDto.openHours)));

        // open hours by service type
        e0_2 openHoursByTypes = new e0_2();

        for (int i = 0; i < openHoursByServiceTypes.m(); i++) {
            openHoursByTypes.l(
                    openHoursByServiceTypes.k(i),
                    DateFormatter.groupByDay(
                            DateFormatter.normalizePeriods(
                                    DateFormatter.sortPeriods(
                                            (List<WeekTimePeriod>) openHoursByServiceTypes.n(i)))));
        }

        // Rotates the week to start at the locale's first day. With firstDayOfWeek 2 this loop
        // covers 2..7 (Monday to Saturday) and the next loop adds 1 (Sunday). With 1, the first
        // loop covers all seven days and the second none.
        for (int i = firstDayOfWeek; i < weekDays.size(); i++) {
            // Only the current day's header gets the today subtitle.
            boolean isSpecial = i == currentDay;
            addDayHeader(binding.hoursContainer, inflater, isSpecial, weekDays.get(i));
            addServiceTypeHours(binding.hoursContainer, inflater, i, storeDto.getTimeZone(), mainOpenHours, openHoursByTypes);
        }

        for (int i = 1; i < firstDayOfWeek; i++) {
            boolean isSpecial = i == currentDay;
            addDayHeader(binding.hoursContainer, inflater, isSpecial, weekDays.get(i));
            addServiceTypeHours(binding.hoursContainer, inflater, i, storeDto.getTimeZone(), mainOpenHours, openHoursByTypes);
        }

        // if the timezones is different ->
        // notify user of timezone is different from their device time
        TimeZone deviceTimeZone = TimeZone.getDefault();
        TimeZone tenantTimeZone = TimeZone.getTimeZone(DateFormatter.normalizeZoneId(storeDto.timeZone));
        // Only raw offsets are compared. For example, a device at UTC+2 and a store at UTC+3 add
        // the hint row below the hours.
        if (deviceTimeZone.getRawOffset() != tenantTimeZone.getRawOffset()) {
            //hint message
            TextView hintMessage = new TextView(getContext());
            hintMessage.setTextAppearance(getContext(), R.style.TextAppearance_Default_Light_XXSmall);
            hintMessage.setText(R.string.timezone_not_same_hint);
            int top = getResources().getDimensionPixelOffset(R.dimen.padding_small);
            hintMessage.setPadding(0, top, 0, 0);
            binding.hoursContainer.addView(hintMessage);
        }

        stateHelper.showContent();
    }

    private void showError(Throwable throwable) {
        throwable.printStackTrace();

        // The message is built by ApiHelper for this fragment, and the error view then replaces
        // the loading view.
        String errorMessage = ApiHelper.buildErrorInfoForFragment(throwable, this).getMessage();
        errorLabel.setText(errorMessage);
        stateHelper.showError();
    }

    private void addServiceTypeHours(LinearLayout container, LayoutInflater inflater, int day, TimeZone timeZone, e0_2 mainOpenHours, e0_2 openHoursByTypes) {
        // A first pass only checks whether any order type has periods on this day. That decides
        // whether the store-wide row gets a title.
        boolean usesServiceTypes = false;
        for (OrderDto.OrderType orderType : OrderDto.OrderType.values()) {

            List<WeekTimePeriod> weekTimePeriods;

            e0_2 serviceTypeOpenHours = (e0_2) openHoursByTypes.g(orderType.id);

            if (serviceTypeOpenHours != null)
                weekTimePeriods = (List<WeekTimePeriod>) serviceTypeOpenHours.g(day);
            else
                weekTimePeriods = null;

            if (weekTimePeriods != null && !weekTimePeriods.isEmpty()) {
                usesServiceTypes = true;
                break;
            }
        }

        String mainTitleTab;
        // One timestamp is shared by all rows of this day, so their open states are judged at the
        // same instant.
        Date currentTime = new Date();

        //add main store open hours
        if (usesServiceTypes) {
            mainTitleTab = getResources().getString(R.string.store_opened_tab);
        } else {
            mainTitleTab = null;
        }

        // The store-wide row is always added, even when the day has no common periods.
        List<WeekTimePeriod> mainOpenHoursList = (List<WeekTimePeriod>) mainOpenHours.g(day);
        //check main open hours
        boolean isOpenNow = DateFormatter.isOpenNow(currentTime, timeZone, mainOpenHoursList, true, null);
        addHoursRow(container, inflater, mainOpenHoursList, isOpenNow, mainTitleTab);

        //add open hours for each service type
        for (OrderDto.OrderType orderType : OrderDto.OrderType.values()) {
            List<WeekTimePeriod> weekTimePeriods;
            e0_2 serviceTypeOpenHours = (e0_2) openHoursByTypes.g(orderType.id);

            if (serviceTypeOpenHours != null)
                weekTimePeriods = (List<WeekTimePeriod>) serviceTypeOpenHours.g(day);
            else
                weekTimePeriods = null;

            if (weekTimePeriods != null && !weekTimePeriods.isEmpty()) {
                isOpenNow = DateFormatter.isOpenNow(currentTime, timeZone, weekTimePeriods, true, null);
                String subTitle = getResources().getString(orderType.nameRes);
                addHoursRow(container, inflater, weekTimePeriods, isOpenNow, subTitle);
            }
        }
    }

    /**
     * The parent fragment must implement DelayedSource, otherwise the cast throws
     * ClassCastException.
     */
    private DelayedSource getHostFragment() {
        return ((DelayedSource) getParentFragment());
    }

    /**
     * @param container  ViewGroup to add new row
     * @param periods    time periods to parse for hours
     * @param isOpenNow  opening status, if true uses open icon otherwise closed
     * @param typeOfTime optional type of period, e.g. delivery
     */
    private void addHoursRow(LinearLayout container, LayoutInflater inflater, List<WeekTimePeriod> periods, boolean isOpenNow, String typeOfTime) {


        View hoursLI = inflater.inflate(R.layout.store_li_hours, container, false);

        TextView hoursView = (TextView) hoursLI.findViewById(android.R.id.title);

        ImageView opennessImage = (ImageView) hoursLI.findViewById(R.id.open_status);
        opennessImage.setImageResource(isOpenNow ? R.drawable.ic_status_open : R.drawable.ic_status_closed);

        String hours = DateFormatter.formatHours(periods);
        hoursView.setText(hours);

        // Without a type, the service_type view is left as inflated.
        if (typeOfTime != null) {
            TextView header = (TextView) hoursLI.findViewById(R.id.service_type);
            header.setText(typeOfTime);
        }

        container.addView(hoursLI);
    }


    private void addDayHeader(LinearLayout container, LayoutInflater inflater, boolean special, String day) {


        View dayListItem = inflater.inflate(R.layout.common_li_title_detail_header, container, false);

        TextView dayView = (TextView) dayListItem.findViewById(android.R.id.title);

        dayView.setText(day);

        if (special)
            ((TextView) dayListItem.findViewById(R.id.subtitle)).setText(R.string.today);

        container.addView(dayListItem);
    }

    public static StoreOpenHoursFragment newInstance() {
        Bundle args = new Bundle();
        // The layout id travels in the arguments; this class declares no onCreateView of its own.
        args.putInt("layoutIdArg", R.layout.restaurants_f_open_hours);

        StoreOpenHoursFragment fragment = new StoreOpenHoursFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
