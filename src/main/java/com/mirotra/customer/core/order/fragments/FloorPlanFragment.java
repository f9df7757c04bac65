/*
 * Lets the user pick a table from the store's floor plans, either by tapping a plan or by scanning
 * a table QR code. The host activity's order presenter acts as the FloorPlanHost. loadFloorplan
 * zips its floor plans with its reservations and posts the pair to the main thread. showRooms then
 * shows the empty view, draws a single plan directly, or lists the rooms so that a tap draws the
 * chosen one. A scan result flows through qrListener into loadTables, which fetches the plans
 * again and passes the first matching table to host.onTableClick.
 */
package com.mirotra.customer.core.order.fragments;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.mirotra.customer.core.base.fragments.BaseFragment;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.helpers.DateFormatter;
import com.mirotra.customer.core.common.helpers.DialogHelper;
import com.mirotra.customer.core.common.helpers.Logger;
import com.mirotra.customer.core.common.helpers.ViewStateSwitcher;
import com.mirotra.customer.core.common.misc.OrderHost;
import com.mirotra.customer.core.common.misc.qr.QrScanner;
import com.mirotra.customer.core.common.network.dtos.FloorPlanDto;
import com.mirotra.customer.core.common.network.dtos.TableDto;
import com.mirotra.customer.core.common.utils.ApiManager;
import com.mirotra.customer.core.common.views.floorplan.FloorplanParentView;
import com.mirotra.customer.core.order.adapters.FloorPlanRoomAdapter;
import com.mirotra.customer.core.order.network.dtos.ReservationDto;
import com.yumasoft.ypos.sushiwhite.customer.R;

import analytics.Analytics;
import api.ApiHelper;
import callbacks.ApiService;
import com.mirotra.customer.core.order.injection.OrderActivityPresenterProvider;
import reactive.RxSingle;
import schedulers.Schedulers2;
import util.Pair2;

import java.util.Date;
import java.util.List;
import java.util.Map;

public class FloorPlanFragment extends BaseFragment {

    public static final String TAG = "FloorPlanFragment";

    private FloorplanParentView floorplanView;
    private RecyclerView floorplanList;
    private TextView reservationDateView;
    FloatingActionButton scanQrButton;
    private ViewStateSwitcher viewStateSwitcher;

    private FloorPlanRoomAdapter roomAdapter;
    /**
     * Set from the activity's order presenter in onViewCreated; it supplies the data and receives
     * table clicks.
     */
    private FloorPlanHost host;
    /**
     * Table highlighted in the drawn plan and passed to the room adapter; null when the argument
     * is missing.
     */
    private String tableId;
    private boolean hasReservationDate;
    /**
     * Scanner callback, assigned at the end of onViewCreated; scans are not started while it is
     * null.
     */
    private ApiService qrListener;

    private void onDateClick(View view) {
        ((OrderActivityPresenterProvider) requireActivity()).getOrderPresenter().openDatePicker();
    }

    /**
     * extractTablePath turns the scanned text into a table path, and null ends the search. Plans
     * are searched in list order. The first match goes to host.onTableClick with a null view, and
     * no match does nothing.
     */
    private void selectTable(String tablePath, List floorplans) {
        tablePath = ApiManager.extractTablePath(tablePath);
        if (tablePath == null) return;
        for (FloorPlanDto floorPlan : (List<FloorPlanDto>) floorplans) {
            TableDto table = floorPlan.findTable(tablePath, false);
            if (table != null) {
                host.onTableClick(null, table);
                return;
            }
        }
    }

    /**
     * Starts a new floor plan request and returns true at once without waiting for it; a failed
     * request is only logged.
     */
    private Boolean loadTables(final String tablePath) throws Exception {
        host.getFloorplans()
            .subscribe(floorplans -> selectTable(tablePath, (List) floorplans),
                error -> Logger.logException((Throwable) error));
        return true;
    }

    /**
     * Wraps loadTables so that the scanner callback gets an RxSingle back.
     */
    private RxSingle loadTablesRx(final String tablePath) {
        return RxSingle.fromCallable(() -> loadTables(tablePath));
    }

    /**
     * The permission check uses the application context, but the request goes through this
     * fragment with code 201. That code must match the one checked in onRequestPermissionsResult.
     */
    private void onScanQrClick(View view) {
        int permission = ContextCompat.checkSelfPermission(Application.getInstance().getBaseContext(),
            Manifest.permission.CAMERA);
        // With permission granted, the scanner starts immediately. Otherwise the answer arrives in
        // onRequestPermissionsResult, which starts the scanner there.
        if (permission == PackageManager.PERMISSION_GRANTED) {
            if (qrListener != null) {
                QrScanner qrScanner = new QrScanner(this, true, 0, qrListener);
                qrScanner.start();
            }
        } else {
            requestPermissions(new String[]{Manifest.permission.CAMERA}, 201);
        }
    }

    @Override
    protected String getScreenName() {
        return TAG;
    }

    @Override
    public void onViewCreated(@NonNull final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Analytics.trackEvent("mirotra.customer.order.tables");
        // The activity must implement OrderActivityPresenterProvider, and its order presenter
        // serves as the FloorPlanHost.
        this.host = ((OrderActivityPresenterProvider) requireActivity()).getOrderPresenter();
        Bundle args = getArguments();
        // Without arguments, tableId stays null and hasReservationDate stays false, so the date
        // label is hidden.
        if (args != null) {
            tableId = args.getString("table_id");
            hasReservationDate = args.getBoolean("is_order_has_date");
        }
        // Configures the loading, empty and content states; showRooms and onLoadError choose among
        // them.
        this.viewStateSwitcher = new ViewStateSwitcher.Builder()
            .setLoadingView(view.findViewById(R.id.loading_ui))
            .setContentView(view.findViewById(R.id.order_floorplanParent))
            .setEmptyView(view.findViewById(R.id.empty_ui))
            .setContentView(view.findViewById(R.id.order_floorplanList))
            .setInAnimation(R.anim.new_fade_in)
            .setOutAnimation(R.anim.new_fade_out).build();

        // Dividers follow the layout manager's orientation, which is vertical by default for
        // LinearLayoutManager.
        LinearLayoutManager linearLayout = new LinearLayoutManager(getContext());
        DividerItemDecoration itemDecor = new DividerItemDecoration(floorplanList.getContext(),
            linearLayout.getOrientation());
        floorplanList.setLayoutManager(linearLayout);
        floorplanList.addItemDecoration(itemDecor);
        // Needs viewStateSwitcher, host and reservationDateView, which are all set above or in
        // onViewReady.
        loadFloorplan();
        reservationDateView.setOnClickListener(this::onDateClick);
        reservationDateView.setVisibility(hasReservationDate ? View.VISIBLE : View.GONE);
        // The scanned code is cast to String and used as the table path to look up.
        qrListener = code -> loadTablesRx((String) code);
        scanQrButton.setOnClickListener(this::onScanQrClick);
    }

    @Override
    protected void onViewReady(final View view) {
        floorplanView = findView2(R.id.order_floorplanParent);
        floorplanList = findView2(R.id.order_floorplanList);
        reservationDateView = findView2(R.id.reservation_date_picker);
        scanQrButton = findView2(R.id.scan_qr_button);
    }

    /**
     * first holds the floor plan list and second holds the reservations map keyed by plan id, as
     * paired in loadFloorplan.
     */
    private void onFloorplanLoaded(Pair2 pair) {
        showRooms((List) pair.first, (Map) pair.second);
    }

    /**
     * Always logs the error. The dialog and view switch happen only while the view is attached,
     * and the switch goes to content, not to the empty view.
     */
    private void onLoadError(final Throwable error) {
        Logger.logException(error);
        if (!isViewAttached()) return;

        showDialog(ApiHelper.showErrorDialogForFragment(error, this));
        viewStateSwitcher.showContent();
    }

    public static FloorPlanFragment newInstance(String tableId, boolean hasOrderReservation) {
        Bundle args = new Bundle();
        args.putInt("layoutIdArg", R.layout.order_f_floorplan);
        args.putString("table_id", tableId);
        args.putBoolean("is_order_has_date", hasOrderReservation);
        FloorPlanFragment fragment = new FloorPlanFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Null or empty plans set the room title and show the empty view. Exactly one plan is drawn
     * directly under the table title. Two or more, such as three plans, clear the drawn plan and
     * fill the room list with three rows whose clicks draw the picked plan.
     */
    private void showRooms(final List<FloorPlanDto> floorPlans, Map<String, List<ReservationDto>> reservations) {
        if (!isViewAttached()) return;

        final FragmentActivity activity = getActivity();

        if (floorPlans == null || floorPlans.isEmpty()) {
            if (activity != null) {
                activity.setTitle(R.string.title_select_room);
            }
            viewStateSwitcher.showEmpty();
            return;
        }

        int rooms = floorPlans.size();
        if (rooms == 1) {
            if (activity != null) {
                activity.setTitle(R.string.title_select_table);
            }

            final FloorPlanDto floorplan = floorPlans.get(0);

            // Reservations are looked up by planId; a null map, or a plan with no entry, passes
            // null.
            floorplanView.setFloorplan(floorplan, host, reservations !=null? reservations.get(floorplan.planId) : null);
            floorplanView.setSelectedTableId(tableId);
            viewStateSwitcher.showContent();
        } else {
            if (activity != null) {
                activity.setTitle(R.string.title_select_room);
            }

            floorplanView.setFloorplan(null, host, null);
            roomAdapter = new FloorPlanRoomAdapter(getContext(), floorPlans, tableId, reservations);
            // The activity captured here is reused for the title when a room is picked later.
            roomAdapter.setListener(plan -> showFloorplan(activity, reservations, (FloorPlanDto) plan));
            floorplanList.setAdapter(roomAdapter);
            viewStateSwitcher.showContent();
        }
    }

    /**
     * A picked room is drawn with the same table title, reservation lookup and highlighted tableId
     * as the single-plan case.
     */
    private void showFloorplan(FragmentActivity activity, Map<String, List<ReservationDto>> reservations, FloorPlanDto floorPlan) {
        if (activity != null) {
            activity.setTitle(R.string.title_select_table);
        }

        floorplanView.setFloorplan(floorPlan, host, reservations != null? reservations.get(floorPlan.planId) : null);
        floorplanView.setSelectedTableId(tableId);
        viewStateSwitcher.showContent();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // 201 matches the code sent in onScanQrClick. Exactly one granted result is required
        // because only CAMERA was requested. An empty result array, as on a cancelled request,
        // falls through to the error dialog.
        if (requestCode == 201) {
            if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (qrListener != null) {
                    QrScanner qrScanner = new QrScanner(this, true, 0, qrListener);
                    qrScanner.start();
                }
            } else {
                DialogHelper.createErrorDialog(requireActivity(), getString(R.string.camera_permission_is_not_granted));
            }
        }
    }

    /**
     * Can be called again to reload. It shows loading first and sets the date label to the
     * formatted reservation date, or to the ASAP text when the host has no date.
     */
    public void loadFloorplan() {
        viewStateSwitcher.showLoading();
        Date reservationDate = host.getReservationDate();
        if (reservationDate != null) {
            reservationDateView.setText(getString(R.string.orderDetails_title_reserveOn,
                DateFormatter.formatDate(reservationDate)));
        } else {
            reservationDateView.setText(R.string.delivery_asap);
        }
        // Both requests must succeed before anything is shown; if either fails, onLoadError runs.
        // Work is subscribed on the io scheduler, and results are posted back to the main thread.
        host.getFloorplans()
            .zipWith(host.getReservations(), Pair2::new)
            .subscribeOn(Schedulers2.io())
            .subscribe(pair -> new Handler(Looper.getMainLooper()).post(() -> onFloorplanLoaded((Pair2) pair)),
                error -> new Handler(Looper.getMainLooper()).post(() -> onLoadError((Throwable) error)));
    }

    /**
     * Data source for this screen. The default getReservations emits an empty map, so the zip in
     * loadFloorplan still completes, and every plan then gets null reservations.
     */
    public interface FloorPlanHost extends OrderHost {

        default RxSingle getReservations() { return RxSingle.just(java.util.Collections.emptyMap()); }

        RxSingle getFloorplans();

        Date getReservationDate();
    }
}
