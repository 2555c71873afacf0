/* Stand-in for Google Maps (which needs Google Play services), kept to what the app calls. */
package com.google.android.gms.maps.model;

import androidx.annotation.NonNull;

public final class LatLngBounds {
  @NonNull
  public final LatLng southwest;
  @NonNull
  public final LatLng northeast;

  public LatLngBounds(@NonNull LatLng southwest, @NonNull LatLng northeast) {
    this.southwest = southwest;
    this.northeast = northeast;
  }

  @NonNull
  public static Builder builder() {
    return new Builder();
  }

  /** The middle latitude and longitude. */
  @NonNull
  public LatLng getCenter() {
    return new LatLng((southwest.latitude + northeast.latitude) / 2,
        (southwest.longitude + northeast.longitude) / 2);
  }

  public static final class Builder {
    private double south = Double.POSITIVE_INFINITY;
    private double north = Double.NEGATIVE_INFINITY;
    private double west = Double.POSITIVE_INFINITY;
    private double east = Double.NEGATIVE_INFINITY;

    public Builder() {
    }

    @NonNull
    public Builder include(@NonNull LatLng point) {
      south = Math.min(south, point.latitude);
      north = Math.max(north, point.latitude);
      west = Math.min(west, point.longitude);
      east = Math.max(east, point.longitude);
      return this;
    }

    @NonNull
    public LatLngBounds build() {
      if (south > north) {
        throw new IllegalStateException("no included points");
      }
      return new LatLngBounds(new LatLng(south, west), new LatLng(north, east));
    }
  }
}
