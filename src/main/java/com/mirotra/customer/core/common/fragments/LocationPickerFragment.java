/*
 * Lets the user choose a point on a map, either by tapping the map or by picking an address
 * suggestion, and returns that point to the calling activity. A tap goes through geocodeLocation,
 * which marks the point at once and looks up its address in the background. A suggestion goes
 * through a Places details request and then onPlaceSelected. Both paths end in showMarker, which
 * keeps marker and chosenLocation in step. SearchTextWatcher removes the marker when the user
 * edits the text, unless ignoreTextChanges or updatingText is set. submitLocation saves
 * chosenLocation and returns it as JSON under extra_chosen_location.
 */
package com.mirotra.customer.core.common.fragments;

import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.CompletionInfo;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.TextView;

import analytics.Analytics;

import api.ApiHelper;

import app.location.GeocoderHelper;
import app.location.LocationCallback;
import app.location.LocationProvider;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.google.android.libraries.places.api.model.AutocompleteSessionToken;
import com.google.android.libraries.places.api.model.Place;
import com.google.gson.JsonSyntaxException;
import com.mirotra.customer.core.base.activities.BaseActivity;
import com.mirotra.customer.core.base.fragments.BaseFragment;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.helpers.GooglePlacesHelper;
import com.mirotra.customer.core.common.helpers.DateFormatter;
import com.mirotra.customer.core.common.helpers.Logger;
import com.mirotra.customer.core.common.helpers.DrawableHelper;
import com.mirotra.customer.core.common.helpers.NavigationHelper;
import com.mirotra.customer.core.common.helpers.ToastUtils;
import com.mirotra.customer.core.common.misc.PosLocation;
import com.mirotra.customer.core.common.models.AddressModel;
import com.mirotra.customer.core.common.network.misc.JsonUtils;
import com.mirotra.customer.core.profile.adapters.PlaceAutocompleteAdapter;
import com.mirotra.customer.core.store.network.dtos.TenantFullDto;
import com.yumasoft.ypos.sushiwhite.customer.R;

import java.util.Arrays;
import java.util.List;

import nn.b_2;

import rx.schedulers.Schedulers;

import u9.a_2;
import u9.c_2;
import u9.g_2;
import u9.k_2;

import w9.h_2;
import w9.i_2;

public class LocationPickerFragment extends BaseFragment implements g_2 {
    private static final String TAG = "LocationPickerFragment";
    private AutoCompleteTextView addressInput;
    private PlaceAutocompleteAdapter addressAdapter;
    /**
     * Marker coordinates plus the address text. It is null while no marker exists, and
     * addressDescription stays null while a geocode is pending, which blocks submit.
     */
    private PosLocation chosenLocation;
    /**
     * Holds the location subscription started in K0; onDestroyView calls b() on it.
     */
    private b_2 disposables2;
    /**
     * Parsed from the extra_default_location JSON. When set, K0 places the marker there instead of
     * following the device location.
     */
    private PosLocation initialLocation;
    /**
     * While true, text edits leave the marker in place. showGeocodeError sets it and showAddress
     * clears it.
     */
    private boolean ignoreTextChanges;
    private LocationProvider locationProvider;
    /**
     * Null when no point is chosen; it is changed only in showMarker and removeMarker.
     */
    private h_2 marker;
    private k_2 mapFragment;
    /**
     * Set in K0. Until then onPredictionSelected does nothing and showMarker cannot create a
     * marker.
     */
    private c_2 map;
    /**
     * True only while showAddress writes the geocoded text, so removeMarker keeps the marker
     * during that write.
     */
    private boolean updatingText;
    private ImageView submitButton;
    private TextWatcher textWatcher;

    private class SearchTextWatcher implements TextWatcher {
        @Override // android.text.TextWatcher
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override // android.text.TextWatcher
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        private SearchTextWatcher() {
        }

        @Override // android.text.TextWatcher
        public void afterTextChanged(Editable editable) {
            if (LocationPickerFragment.this.ignoreTextChanges) {
                return;
            }
            // A user edit drops both the marker and chosenLocation, so submit cannot return a
            // point the edited text no longer describes.
            LocationPickerFragment.this.removeMarker();
        }
    }

    private void showError(Throwable th) {
        showDialog(ApiHelper.showErrorDialogForFragment(th, this));
        Logger.logException(th);
    }

    private void onPlaceSelected(Place place) {
        showMarker(place.getLatLng(), place.getAddress());
        centerOnMarker();
    }

    private void onSuggestionClicked(AdapterView adapterView, View view, int position, long j) {
        onPredictionSelected(position);
    }

    /**
     * Needs the map because the result ends in showMarker. refreshSessionToken runs before the
     * null check, so it is called on every click, even when the item is missing.
     */
    private void onPredictionSelected(int position) {
        if (this.map == null) {
            return;
        }
        // Moves the cursor to the adapter's text offset before the details request starts.
        this.addressInput.setSelection(this.addressAdapter.getTextOffset());
        AutocompletePrediction prediction = this.addressAdapter.getItem(position);
        AutocompleteSessionToken token = this.addressAdapter.refreshSessionToken();
        if (prediction != null) {
            // Only the address and the coordinates are requested, which are the two fields
            // onPlaceSelected reads.
            List<Place.Field> placeFields = Arrays.asList(Place.Field.ADDRESS, Place.Field.LAT_LNG);
            GooglePlacesHelper.fetchPlaceDetails(prediction.getPlaceId(), placeFields, token).v(
                    obj -> onPlaceSelected((Place) obj),
                    obj -> showError((Throwable) obj));
        } else {
            Logger.error(getClass(), "clicked item is null");
        }
    }

    /**
     * Moves the existing marker, or creates one through the map. If there is neither a marker nor
     * a map, it returns before chosenLocation is touched. Otherwise chosenLocation is rebuilt from
     * the marker's position and replaces any earlier description; a null description, as passed by
     * geocodeLocation, makes submit wait.
     */
    private void showMarker(LatLng location, String description) {
        // 0 is View.VISIBLE, so the submit button appears once any point is marked.
        if (this.submitButton.getVisibility() != 0) {
            this.submitButton.setVisibility(View.VISIBLE);
        }
        if (this.marker != null) {
            this.marker.k(location);
        } else {
            i_2 options = new i_2().q1(location);
            if (this.map == null) {
                return;
            } else {
                this.marker = this.map.a(options);
            }
        }
        this.chosenLocation = new PosLocation(this.marker.a().a, this.marker.a().b);
        this.chosenLocation.addressDescription = description;
    }

    @Override // androidx.fragment.app.Fragment
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Analytics.trackScreen("mirotra.customer.common.address.map");
        this.disposables2 = new b_2();
        // The starting activity may pass a PosLocation as JSON. On a parse error the text and the
        // exception are logged, handleParseError runs, and initialLocation stays null.
        String extraDefaultLocation = getActivity().getIntent().getStringExtra("extra_default_location");
        if (!TextUtils.isEmpty(extraDefaultLocation)) {
            try {
                this.initialLocation = (PosLocation) JsonUtils.getGson().fromJson(extraDefaultLocation, PosLocation.class);
            } catch (JsonSyntaxException ex) {
                Logger.error(extraDefaultLocation);
                Logger.logException(ex);
                NavigationHelper.handleParseError(getContext());
            }
        }
        getActivity().setTitle(R.string.choose_location);
        // Inflated without a parent and then added to the toolbar, which requires the host
        // activity to be a BaseActivity.
        this.submitButton = (ImageView) LayoutInflater.from(getContext()).inflate(R.layout.common_ui_submit_button, (ViewGroup) null);
        ((BaseActivity) getActivity()).addToolbarButton(this.submitButton);
        this.submitButton.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View view2) {
                LocationPickerFragment.this.onSubmitClicked(view2);
            }
        });
        this.submitButton.setImageDrawable(DrawableHelper.tintResource(R.drawable.ic_checkmark_new, R.color.text_on_primary));
        this.mapFragment = new k_2();
        // Adds the map fragment into map_container and commits the transaction with j(). This
        // fragment is then passed to B2 as the g_2 whose K0 stores the map.
        getChildFragmentManager().p().t(R.id.map_container, this.mapFragment, null).j();
        this.mapFragment.B2(this);
        if (this.initialLocation != null && this.initialLocation.addressDescription != null) {
            // addressInput must already be set by onViewReady. The watcher is not attached yet,
            // because it is added only in onResume, so prefilling the text cannot remove a marker.
            this.addressInput.setText(this.initialLocation.addressDescription);
        }
        this.textWatcher = new SearchTextWatcher();
        this.addressInput.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override // android.widget.AdapterView.OnItemClickListener
            public final void onItemClick(AdapterView adapterView, View view2, int i, long j) {
                LocationPickerFragment.this.onSuggestionClicked(adapterView, view2, i, j);
            }
        });
        this.addressInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override // android.widget.TextView.OnEditorActionListener
            public final boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                return LocationPickerFragment.this.onEditorAction(textView, i, keyEvent);
            }
        });
        this.locationProvider = Application.getComponent().getLocationProvider();
    }

    private void onSubmitClicked(View view) {
        submitLocation();
    }

    @Override // com.mirotra.customer.core.base.fragments.BaseFragment
    protected void onViewReady(View root) {
        this.addressInput = (AutoCompleteTextView) findView(R.id.picker_addressSearch);
    }

    @Override // androidx.fragment.app.Fragment
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        this.addressAdapter = new PlaceAutocompleteAdapter(getContext(), GooglePlacesHelper.createPlacesClient());
        this.addressInput.setAdapter(this.addressAdapter);
    }

    @Override // com.mirotra.customer.core.base.fragments.BaseFragment
    protected String getScreenName() {
        return "LocationPickerFragment";
    }

    @Override // androidx.fragment.app.Fragment
    public void onDestroyView() {
        super.onDestroyView();
        this.disposables2.b();
    }

    @Override // androidx.fragment.app.Fragment
    public void onPause() {
        super.onPause();
        // Paired with onResume: the watcher is detached while the fragment is paused and attached
        // again on resume.
        this.addressInput.removeTextChangedListener(this.textWatcher);
        hideSoftKeyboard(getActivity());
    }

    @Override // androidx.fragment.app.Fragment
    public void onResume() {
        super.onResume();
        this.addressInput.addTextChangedListener(this.textWatcher);
    }

    // "Done" on the keyboard commits the first suggestion
    private boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // Action id 6 is Done. Any other action, or Done with no suggestion list open, returns
        // false so the default handling runs.
        if (actionId != 6 || !this.addressInput.isPopupShowing()) {
            return false;
        }
        // Position 0 in the CompletionInfo commits the first row as if it had been clicked, which
        // reaches onSuggestionClicked with position 0.
        this.addressInput.setListSelection(0);
        this.addressInput.onCommitCompletion(new CompletionInfo(0L, 0, null));
        hideSoftKeyboard(getActivity());
        return true;
    }

    private void moveCamera(LatLng location) {
        // Zoom 13, the same level K0 uses for the initial camera.
        a_2 update = u9.b_2.c(location, 13.0f);
        this.map.c(update);
    }

    private void centerOnMarker() {
        if (this.marker != null) {
            moveCamera(this.marker.a());
        }
    }

    /**
     * Moves the camera to the device location once the tenant load emits, whatever tenant it
     * returns.
     */
    private void onLocationFound(Location location, TenantFullDto tenant) {
        moveCameraTo(new PosLocation(location));
    }

    private void fetchTenantForLocation(final Location location) {
        // loadTenant(true) runs first, and the captured location is used when it emits.
        Application.getComponent().getTenantRepository().loadTenant(true).u(obj -> onLocationFound(location, (TenantFullDto) obj));
    }

    /**
     * The checks run in order. With no marker, the choose-location toast appears. With a marker
     * whose address is still being geocoded, the description is null and the wait toast appears.
     * Only then is the location saved to the repository and returned with result code -1
     * (RESULT_OK), after which the activity finishes.
     */
    void submitLocation() {
        if (this.marker == null) {
            ToastUtils.showShortToast(this, R.string.please_chose_location);
            return;
        }
        if (this.chosenLocation == null || this.chosenLocation.addressDescription == null) {
            ToastUtils.showShortToast(this, R.string.please_wait_until_the_address_is_determined);
            return;
        }
        Application.getComponent().getLocationRepository().saveLocation(this.chosenLocation);
        Intent data = new Intent();
        data.putExtra("extra_chosen_location", JsonUtils.getGson().toJson(this.chosenLocation));
        requireActivity().setResult(-1, data);
        requireActivity().finish();
    }

    private void enableMyLocation(c_2 map) {
        // Needs a map and at least one of fine or coarse location granted (0 is
        // PERMISSION_GRANTED); otherwise nothing changes.
        if (map != null && (androidx.core.content.a_2.a(requireContext(), "android.permission.ACCESS_FINE_LOCATION") == 0 || androidx.core.content.a_2.a(requireContext(), "android.permission.ACCESS_COARSE_LOCATION") == 0)) {
            map.t(true);
            map.h().f(true);
        }
    }

    private static Boolean isLocationPresent(PosLocation location) {
        return Boolean.valueOf(location != null);
    }

    private void moveCameraTo(PosLocation location) {
        // Asynchronous location results can arrive after the view is gone; in that case the camera
        // is not moved.
        if (getView() == null) {
            return;
        }
        moveCamera(new LatLng(location.getLatitude(), location.getLongitude()));
    }

    private void showAddress(AddressModel address) {
        // The adapter is detached while setText runs so the formatted address does not start a
        // suggestion filter, and updatingText turns removeMarker into a no-op during the write.
        this.addressInput.setAdapter(null);
        this.addressInput.setHint(R.string.address_label);
        this.updatingText = true;
        this.addressInput.setText(DateFormatter.formatAddress(address));
        this.chosenLocation.addressDescription = DateFormatter.formatAddress(address);
        this.updatingText = false;
        this.addressInput.setAdapter(this.addressAdapter);
        // Re-attaches the watcher that geocodeLocation removed and clears ignoreTextChanges, so
        // later edits remove the marker again.
        this.addressInput.addTextChangedListener(this.textWatcher);
        this.ignoreTextChanges = false;
    }

    private void showGeocodeError(Throwable error) {
        // The marker stays, but its description is still null, so submit keeps showing the wait
        // toast. Until a later showAddress, the user can type without losing the marker.
        this.ignoreTextChanges = true;
        this.addressInput.setHint(R.string.geocoder_error_hint);
        this.addressInput.setText("");
        this.addressInput.addTextChangedListener(this.textWatcher);
    }

    private void removeMarker() {
        Logger.debug(TAG, "removeMarker");
        // Skipped while updatingText is set. chosenLocation is cleared together with the marker,
        // so submit never returns a point that has no marker.
        if (this.marker != null && !this.updatingText) {
            this.chosenLocation = null;
            this.marker.d();
            this.marker = null;
            Logger.debug(TAG, "removeMarker removed");
        }
    }

    private void geocodeLocation(LatLng location) {
        this.addressInput.setHint(R.string.geocoder_loading_hint);
        // Order matters. The text is cleared while the watcher may still be attached, so a
        // previous marker is dropped through removeMarker, and only then is the watcher detached.
        // For example, on a second tap the old marker is removed at this setText, and showMarker
        // then creates a new one.
        this.addressInput.setText("");
        this.addressInput.removeTextChangedListener(this.textWatcher);
        // Marks the point now with a null description; the address arrives later. This runs from
        // the tap listener set in K0 after map is stored, so marker is non-null on the next line.
        showMarker(location, null);
        // The lookup runs on the computation scheduler and delivers to showAddress or
        // showGeocodeError on bn.a_2.c().
        GeocoderHelper.getAddressWithCoordsFallback(this.marker.a().a, this.marker.a().b).P(Schedulers.computation()).C(bn.a_2.c()).M(
                obj -> showAddress((AddressModel) obj),
                obj -> showGeocodeError((Throwable) obj));
    }

    @Override // u9.g_2
    public void K0(c_2 map) {
        this.map = map;
        map.h().k(true);
        enableMyLocation(map);
        // Every tap on the map goes to geocodeLocation.
        map.E(latLng -> geocodeLocation(latLng));
        // With an initial location, the marker and the camera use it directly. Otherwise the
        // camera moves to the first non-null location the provider emits.
        if (this.initialLocation != null) {
            LatLng position = new LatLng(this.initialLocation.latitude, this.initialLocation.longitude);
            showMarker(position, this.initialLocation.addressDescription);
            map.i(u9.b_2.c(position, 13.0f));
        } else {
            LocationCallback locationListener = location -> fetchTenantForLocation(location);
            // The subscription is added to disposables2, which onDestroyView passes to b(). The
            // LocationCallback separately triggers fetchTenantForLocation.
            this.disposables2.c(this.locationProvider.observeLocation(getActivity(), locationListener)
                    .p(obj -> isLocationPresent((PosLocation) obj))
                    .Q(1)
                    .C(bn.a_2.c())
                    .M(obj -> moveCameraTo((PosLocation) obj), obj -> Logger.logException((Throwable) obj)));
        }
    }

    @Override // androidx.fragment.app.Fragment
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the first result is checked. On a grant, the GPS check runs and my-location is
        // enabled, which happens only if K0 has already stored the map.
        if (grantResults.length > 0 && grantResults[0] == 0) {
            Application.getComponent().getLocationProvider().checkGps(getActivity(), false, true);
            enableMyLocation(this.map);
        }
    }

    public static BaseFragment newInstance() {
        LocationPickerFragment fragment = new LocationPickerFragment();
        Bundle args = new Bundle();
        // The layout id is passed in the arguments under layoutIdArg.
        args.putInt("layoutIdArg", R.layout.locationpicker_f);
        fragment.setArguments(args);
        return fragment;
    }
}
