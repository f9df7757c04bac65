/*
 * Gson-mapped coordinate pair with an optional address description. Latitude and longitude both
 * zero mean "no coordinates": a null Location builds that state, and toLocation then returns null.
 */
package com.mirotra.customer.core.common.misc;

import android.location.Location;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.annotations.SerializedName;

import app.location.LocationProvider;

public class PosLocation {

  @SerializedName("longitude")
  public double longitude;

  @SerializedName("latitude")
  public double latitude;

  @SerializedName("addressDescription")
  public String addressDescription;

  public PosLocation(Location location){
    if (location != null) {
      longitude = location.getLongitude();
      latitude = location.getLatitude();
    } else {
      longitude = 0;
      latitude = 0;
    }
  }

  /**
   * The parameter order is latitude first, the reverse of the field order.
   */
  public PosLocation(double latitude, double longitude)
  {
    this.latitude = latitude;
    this.longitude = longitude;
  }

  /**
   * latLng must be non-null because it is dereferenced directly.
   */
  public PosLocation(LatLng latLng) {
    longitude = latLng.longitude;
    latitude = latLng.latitude;
  }

  public double getLatitude() {
    return latitude;
  }

  public Location toLocation()
  {
    return
        !hasCoordinates()
            ? null
            : LocationProvider.createLocation(latitude, longitude);
  }

  public double getLongitude() {
    return longitude;
  }

  /**
   * Only the exact point 0,0 counts as empty, so a real position where both values are zero is
   * also treated as missing.
   */
  public boolean hasCoordinates() { return longitude != 0 || latitude != 0; }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;

    PosLocation that = (PosLocation) o;

    // Double.compare makes NaN equal to itself and 0.0 differ from -0.0, which matches the
    // doubleToLongBits values used in hashCode.
    if (Double.compare(that.longitude, longitude) != 0) return false;
    if (Double.compare(that.latitude, latitude) != 0) return false;
    return (addressDescription != null ? addressDescription.equals(that.addressDescription) : that.addressDescription == null);

  }

  @Override
  public int hashCode() {
    int result;
    long temp;
    temp = Double.doubleToLongBits(longitude);
    result = (int) (temp ^ (temp >>> 32));
    temp = Double.doubleToLongBits(latitude);
    result = 31 * result + (int) (temp ^ (temp >>> 32));
    // hashCode combines the same three fields that equals compares, so equal locations hash alike.
    result = 31 * result + (addressDescription != null ? addressDescription.hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "PosLocation{" +
        "longitude=" + longitude +
        ", latitude=" + latitude +
        ", addressDescription='" + addressDescription + '\'' +
        '}';
  }
}
