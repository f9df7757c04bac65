/*
 * Holds the customer's vehicle list for a bottom-sheet fragment and keeps it in step with the
 * server. Each value lives in a MutableLiveData that is exposed publicly as a read-only LiveData
 * view of the same object. The constructor starts loadVehicles, which moves state to Loading and
 * requests the client cars from the customer API. On success it publishes the list to both
 * vehicles and a Success state, and on failure it publishes an Error state. After addVehicle or
 * removeVehicle succeeds, loadVehicles runs again so the list reflects the server.
 */
package com.mirotra.customer.core.order.viewModel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import bn.a_2;

import api.ApiResponse;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.order.fragments.ClientsCarBottomSheetFragment;
import com.mirotra.customer.core.profile.network.dtos.CustomerVehicleDto;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import rx.schedulers.Schedulers;

import zm.b_2;
import zm.f_2;

public final class VehicleListViewModel extends ViewModel {
    public static final int MAX_SIZE = 8;
    public static final int $stable = 8;
    private final MutableLiveData<Boolean> mutableBusy;
    private final MutableLiveData<VehicleListState> mutableState;
    private final MutableLiveData<List<CustomerVehicleDto>> mutableVehicles;
    private final LiveData<Boolean> noVehicles;
    private final MutableLiveData<Boolean> mutableNoVehicles;
    private final LiveData<List<CustomerVehicleDto>> vehicles;
    private final LiveData<VehicleListState> state;
    private final LiveData<Boolean> busy;
    /**
     * Stays true until the first successful load. A failed load leaves it set, so the next
     * successful load still counts as the first.
     */
    private boolean firstLoad;

    /**
     * The fragment argument is not stored in any field.
     */
    public VehicleListViewModel(ClientsCarBottomSheetFragment clientsCarBottomSheetFragment) {
        super();
        Intrinsics.h(clientsCarBottomSheetFragment, "view");
        MutableLiveData<List<CustomerVehicleDto>> vehiclesData = new MutableLiveData<>();
        this.mutableVehicles = vehiclesData;
        this.vehicles = vehiclesData;
        MutableLiveData<VehicleListState> stateData = new MutableLiveData<>();
        this.mutableState = stateData;
        this.state = stateData;
        // Busy and no-vehicles both start as FALSE, so observers can read a value before any
        // request finishes.
        MutableLiveData<Boolean> noVehiclesData = new MutableLiveData<>(Boolean.FALSE);
        this.mutableNoVehicles = noVehiclesData;
        this.noVehicles = noVehiclesData;
        MutableLiveData<Boolean> busyData = new MutableLiveData<>(Boolean.FALSE);
        this.mutableBusy = busyData;
        this.busy = busyData;
        // Must be set before loadVehicles runs, because its success path reads this flag.
        this.firstLoad = true;
        loadVehicles();
    }

    private final void loadVehicles() {
        // Loading is written before the request is built, and every later outcome replaces it with
        // Success or Error.
        this.mutableState.o(VehicleListState.Loading.INSTANCE);
        b_2 clientCar = Application.getComponent().getCustomerApi().getClientCars();
        b_2 observable = clientCar.P(Schedulers.io()).C(a_2.c());
        final class LoadVehiclesCallback extends Lambda implements Function1 {
            LoadVehiclesCallback() {
                super(1);
            }

            public final void onLoaded(ApiResponse<CustomerVehicleDto> response) {
                // The list comes from the response's nested result.results. The vehicles value and
                // the Success state hold the same list object.
                List<CustomerVehicleDto> results = response.result.results;
                getMutableVehicles(VehicleListViewModel.this).o(results);
                getMutableState(VehicleListViewModel.this).o(new VehicleListState.Success(results));
                // On the first load an empty list raises the flag once
                if (isFirstLoad(VehicleListViewModel.this)) {
                    setFirstLoad(VehicleListViewModel.this, false);
                    // The flag set here is busy. A non-empty first list leaves busy unchanged, and
                    // because firstLoad is cleared in both cases, a list later emptied by
                    // removeVehicle never sets it.
                    if (results.isEmpty()) {
                        getMutableBusy(VehicleListViewModel.this).o(Boolean.TRUE);
                    }
                }
            }

            @Override
            public Object invoke(Object o) {
                onLoaded((ApiResponse<CustomerVehicleDto>) o);
                return Unit.INSTANCE;
            }
        }
        Function1 callback = new LoadVehiclesCallback();
        // The first lambda forwards each response to the callback. The second turns a Throwable
        // into an Error state carrying its message, which may be null.
        observable.M(o -> invokeLoadCallback(callback, o), error -> emitLoadError(this, (Throwable) error));
    }

    private static final void emitLoadError(VehicleListViewModel vehicleListViewModel, Throwable th) {
        Intrinsics.h(vehicleListViewModel, "this$0");
        // On failure only the state changes; vehicles keeps the last list that loaded.
        vehicleListViewModel.mutableState.o(new VehicleListState.Error(th.getMessage()));
    }

    private static final void invokeLoadCallback(Function1 function1, Object obj) {
        Intrinsics.h(function1, "$tmp0");
        function1.invoke(obj);
    }

    public final LiveData<List<CustomerVehicleDto>> getVehicles() {
        return this.vehicles;
    }

    public final LiveData<VehicleListState> getState() {
        return this.state;
    }

    public final LiveData<Boolean> getBusy() {
        return this.busy;
    }

    public final LiveData<Boolean> getNoVehicles() {
        return this.noVehicles;
    }

    /**
     * Writes busy from outside the load and delete paths.
     */
    public final void setBusy(boolean z) {
        this.mutableBusy.o(Boolean.valueOf(z));
    }

    /**
     * The only effect of success is a reload; busy is left untouched here, unlike in
     * removeVehicle.
     */
    public final void addVehicle(CustomerVehicleDto customerVehicleDto) {
        Intrinsics.h(customerVehicleDto, "vehicleDto");
        f_2 add_car = Application.getComponent().getCustomerApi().addClientCar(customerVehicleDto);
        f_2 single = add_car.y(Schedulers.io()).q(a_2.c());
        final class AddVehicleCallback extends Lambda implements Function1 {
            AddVehicleCallback() {
                super(1);
            }

            public final void onAdded(com.mirotra.customer.core.base.network.PosBaseResponse result) {
                reloadVehicles(VehicleListViewModel.this);
            }

            @Override
            public Object invoke(Object o) {
                onAdded((com.mirotra.customer.core.base.network.PosBaseResponse) o);
                return Unit.INSTANCE;
            }
        }
        Function1 callback = new AddVehicleCallback();
        // A failed add only switches the state to Error, and the current list stays in vehicles.
        single.v(o -> invokeAddCallback(callback, o), error -> emitAddError(this, (Throwable) error));
    }

    private static final void invokeAddCallback(Function1 function1, Object obj) {
        Intrinsics.h(function1, "$tmp0");
        function1.invoke(obj);
    }

    private static final void emitAddError(VehicleListViewModel vehicleListViewModel, Throwable th) {
        Intrinsics.h(vehicleListViewModel, "this$0");
        vehicleListViewModel.mutableState.o(new VehicleListState.Error(th.getMessage()));
    }

    public final void removeVehicle(CustomerVehicleDto customerVehicleDto) {
        Intrinsics.h(customerVehicleDto, "vehicleDto");
        customerVehicleDto.getId();
        // The whole DTO is sent to deleteClientCar, not just its id.
        f_2 deleteCar = Application.getComponent().getCustomerApi().deleteClientCar(customerVehicleDto);
        f_2 single = deleteCar.y(Schedulers.io()).q(a_2.c());
        final class RemoveVehicleCallback extends Lambda implements Function1 {
            RemoveVehicleCallback() {
                super(1);
            }

            public final void onRemoved(com.mirotra.customer.core.base.network.PosBaseResponse result) {
                reloadVehicles(VehicleListViewModel.this);
                // Busy is cleared once reloadVehicles has been called, without waiting for the new
                // list. A failed delete leaves busy as it was.
                getMutableBusy(VehicleListViewModel.this).o(Boolean.FALSE);
            }

            @Override
            public Object invoke(Object o) {
                onRemoved((com.mirotra.customer.core.base.network.PosBaseResponse) o);
                return Unit.INSTANCE;
            }
        }
        Function1 callback = new RemoveVehicleCallback();
        single.v(o -> invokeRemoveCallback(callback, o), error -> emitRemoveError(this, (Throwable) error));
    }

    private static final void invokeRemoveCallback(Function1 function1, Object obj) {
        Intrinsics.h(function1, "$tmp0");
        function1.invoke(obj);
    }

    private static final void emitRemoveError(VehicleListViewModel vehicleListViewModel, Throwable th) {
        Intrinsics.h(vehicleListViewModel, "this$0");
        vehicleListViewModel.mutableState.o(new VehicleListState.Error(th.getMessage()));
    }

    /**
     * Public static entry point that the local callback classes use to start a fresh load. It runs
     * the same loadVehicles as the constructor, including the Loading step.
     */
    public static final void reloadVehicles(VehicleListViewModel vehicleListViewModel) {
        vehicleListViewModel.loadVehicles();
    }

    /**
     * These static accessors give the callback classes, and any other caller, write access to the
     * private MutableLiveData fields and to firstLoad.
     */
    public static final MutableLiveData getMutableVehicles(VehicleListViewModel vehicleListViewModel) {
        return vehicleListViewModel.mutableVehicles;
    }

    public static final MutableLiveData getMutableBusy(VehicleListViewModel vehicleListViewModel) {
        return vehicleListViewModel.mutableBusy;
    }

    public static final MutableLiveData getMutableState(VehicleListViewModel vehicleListViewModel) {
        return vehicleListViewModel.mutableState;
    }

    public static final boolean isFirstLoad(VehicleListViewModel vehicleListViewModel) {
        return vehicleListViewModel.firstLoad;
    }

    public static final void setFirstLoad(VehicleListViewModel vehicleListViewModel, boolean z) {
        vehicleListViewModel.firstLoad = z;
    }
}
