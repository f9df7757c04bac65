/*
 * Connects an address search field to Google Places autocomplete and turns a chosen suggestion
 * into an AddressModel for the host. The constructor attaches a PlaceAutocompleteAdapter and
 * listeners to the field. Tapping a suggestion, or pressing Done while suggestions show, leads to
 * selectSuggestion. That method fetches the place by id with a fresh session token and converts it
 * with toAddress. It then passes the result to the host's onPlaceChosen, or shows an error dialog
 * on failure. The Places Task is wrapped by toObservable and bindTask, and the fetch subscription
 * goes to the host through addSubscription.
 */
package com.mirotra.customer.core.common.helpers;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.CompletionInfo;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.AddressComponent;
import com.google.android.libraries.places.api.model.AddressComponents;
import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.google.android.libraries.places.api.model.AutocompleteSessionToken;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.api.net.FetchPlaceRequest;
import com.google.android.libraries.places.api.net.FetchPlaceResponse;
import com.google.android.libraries.places.api.net.PlacesClient;
import com.mirotra.customer.core.base.activities.BaseActivity;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.location.network.dto.ComponentType;
import com.mirotra.customer.core.common.models.AddressModel;
import com.mirotra.customer.core.common.rx.SubscriptionHost;
import com.mirotra.customer.core.common.views.ClearableAutoCompleteTextView;
import com.mirotra.customer.core.profile.adapters.PlaceAutocompleteAdapter;

import com.google.android.gms.tasks.Task;

import api.ApiHelper;

import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import zm.f_2;
import zm.g_2;

public class GooglePlacesHelper {
  private static final String TAG = "GooglePlacesHelper";

  private final PlacesHost view;

  private final ClearableAutoCompleteTextView searchView;
  private final PlaceAutocompleteAdapter adapter;

  /**
   * Implemented by the screen that owns the search field. It supplies the activity, receives the
   * chosen address and the Done action, and holds the fetch subscriptions.
   */
  public interface PlacesHost extends SubscriptionHost {
    /**
     * By default the subscription is stored through the host's addDisposable, so the host owns its
     * lifetime.
     */
    default zm.i_2 addSubscription(zm.i_2 s) { return addDisposable(s); }
    BaseActivity getHostActivity();
    void onPlaceChosen(AddressModel addressModel);
    void onSearchSubmitted();
  }

  /**
   * The last address chosen from the suggestions or set through showAddress.
   */
  private AddressModel address;

  public GooglePlacesHelper(PlacesHost placesHost, ClearableAutoCompleteTextView autoCompleteTextView) {
    view = placesHost;
    searchView = autoCompleteTextView;
    // With state saving off, the framework does not restore the field's text after recreation.
    // setText(null, false) then empties the field without triggering filtering.
    searchView.setSaveEnabled(false);
    searchView.setText(null, false);
    searchView.setOnItemClickListener((parent, view, position, id) -> GooglePlacesHelper.this.onItemClick(parent, view, position, id));
    searchView.setOnEditorActionListener((textView, actionId, keyEvent) -> GooglePlacesHelper.onEditorAction(searchView, placesHost, textView, actionId, keyEvent));

    adapter = new PlaceAutocompleteAdapter(placesHost.getHostActivity(), GooglePlacesHelper.createPlacesClient());
    // The adapter's country is read once, here, from the country provider.
    adapter.country = Application.getComponent().getCountryProvider().getCountry();
    searchView.setAdapter(adapter);
  }


  public static f_2<Place> fetchPlaceDetails(String id, List<Place.Field> placeFields, AutocompleteSessionToken sessionToken) {
    FetchPlaceRequest request = FetchPlaceRequest.builder(id, placeFields)
                                                 .setSessionToken(sessionToken)
                                                 .build();

    // Each call builds a new Places client through createPlacesClient.
    return toObservable(GooglePlacesHelper.createPlacesClient().fetchPlace(request))
        .o(FetchPlaceResponse::getPlace)
        .h(GooglePlacesHelper::logPlace);
  }


  public static f_2<AddressModel> fetchPlaceById(String placeId, AutocompleteSessionToken sessionToken) {
    // toAddress reads only these three fields, so any new field it reads must be added here as
    // well.
    List<Place.Field> placeFields = Arrays.asList(Place.Field.ADDRESS, Place.Field.LAT_LNG, Place.Field.ADDRESS_COMPONENTS);
    return GooglePlacesHelper.fetchPlaceDetails(placeId, placeFields, sessionToken)
                             .o(place -> toAddress(place));
  }

  private static String findAddressComponent(List<AddressComponent> addressComponents, ComponentType type) {
    if (addressComponents == null || type == null) {
      return null;
    }

    for (AddressComponent component: addressComponents) {
      // The first component whose types include type.value wins. A component named "Main St" with
      // types ["route"] is returned for ROUTE, and null is returned when none matches.
      if (component.getTypes().contains(type.value)) {
        return component.getName();
      }
    }

    return null;
  }


  public static PlacesClient createPlacesClient() {
    Application application = Application.getInstance();
    // Places is initialised with the configured API key on every call, before the client is
    // created. This happens once in the constructor and again for each fetch.
    Places.initialize(application, Application.getComponent().getConfiguration().getGoogleApiKey());
    return Places.createClient(application);

  }

  private static void logPlace(Place place) {
    Logger.info(TAG, "fetched place " + place);
  }

  private static AddressModel toAddress(Place place) {
    // A new random id is made for every conversion, so picking the same place twice gives two
    // models with different ids.
    AddressModel addressModel = new AddressModel(UUID.randomUUID().toString());
    addressModel.fullAddress = place.getAddress();

    AddressComponents components = place.getAddressComponents();
    // When address components, or the coordinates below, are absent, the matching fields keep the
    // AddressModel defaults.
    if (components != null) {
      List<AddressComponent> componentList = components.asList();
      addressModel.country = GooglePlacesHelper.findAddressComponent(componentList, ComponentType.COUNTRY);
      addressModel.state = GooglePlacesHelper.findAddressComponent(componentList, ComponentType.ADMINISTRATIVE_AREA_1);
      addressModel.city = GooglePlacesHelper.findAddressComponent(componentList, ComponentType.LOCALITY);
      addressModel.zip = GooglePlacesHelper.findAddressComponent(componentList, ComponentType.POSTAL_CODE);
      addressModel.street = GooglePlacesHelper.findAddressComponent(componentList, ComponentType.ROUTE);
      addressModel.houseNumber = GooglePlacesHelper.findAddressComponent(componentList, ComponentType.STREET_NUMBER);
    }

    LatLng latLng = place.getLatLng();
    if (latLng != null) {
      addressModel.latitude = latLng.latitude;
      addressModel.longitude = latLng.longitude;
    }

    return addressModel;
  }

  private void onItemClick(AdapterView adapterView, View view, int position, long id) {
    selectSuggestion(position);
  }

  private static boolean onEditorAction(ClearableAutoCompleteTextView searchView, PlacesHost placesHost, TextView textView, int actionId, KeyEvent keyEvent) {
    // Acts only while the suggestion popup is showing: it highlights the first row, commits the
    // completion and tells the host. Returning true consumes the action; returning false leaves
    // the Done key to the default handling.
    if (actionId == EditorInfo.IME_ACTION_DONE && searchView.isPopupShowing()) {
      searchView.setListSelection(0);
      searchView.onCommitCompletion(new CompletionInfo(0, 0, null));
      placesHost.onSearchSubmitted();
      return true;
    }
    return false;
  }

  private void onPlaceSelected(AddressModel addressModel) {
    address = addressModel;
    view.onPlaceChosen(addressModel);
  }

  private void onPlaceError(Throwable e) {
    view.getHostActivity().showDialog(ApiHelper.showErrorDialog(e, view.getHostActivity()));
    Logger.error(TAG, e.getLocalizedMessage());
  }

  private static <TResult> void bindTask(final Task<TResult> pending, g_2 single) {
    pending.g(single::e);

    pending.d(result -> single.d(result));
  }

  private void selectSuggestion(int position) {
    // Moves the cursor to the adapter's text offset before the fetch starts.
    searchView.setSelection(adapter.getTextOffset());

    // Get the selected suggestion.
    final AutocompletePrediction item = adapter.getItem(position);
    // The session token is refreshed on every selection, even when the item turns out to be null,
    // and the new token goes into the fetch request.
    AutocompleteSessionToken token = adapter.refreshSessionToken();
    if (item != null) {
      // Registering with the host ties the fetch to the host's subscription handling;
      // onPlaceSelected and onPlaceError receive its outcome.
      view.addSubscription(fetchPlaceById(item.getPlaceId(), token)
                 .v(this::onPlaceSelected, this::onPlaceError));
    } else {
      Logger.error(TAG, "clicked item is null");
    }
  }

  private static <TResult> f_2<TResult> toObservable(Task<TResult> pending) {
    return f_2.c(subscriber -> GooglePlacesHelper.<TResult>bindTask(pending, subscriber));
  }

  public void showAddress(AddressModel address) {
    // The address is stored even when null. The text changes only when fullAddress is present, so
    // otherwise the old text stays. This one-argument setText does not turn off filtering the way
    // the constructor's call does.
    this.address = address;
    if (address != null && address.fullAddress != null) {
      searchView.setText(address.fullAddress);
    }
  }
}
