/* Stand-in for Google Maps (which needs Google Play services), kept to what the app calls. */
package com.google.android.gms.maps.model;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

public final class PolylineOptions {
  private final List<LatLng> points = new ArrayList<>();

  public PolylineOptions() {
  }

  @NonNull
  public PolylineOptions clickable(boolean clickable) {
    return this;
  }

  @NonNull
  public PolylineOptions width(float width) {
    return this;
  }

  @NonNull
  public PolylineOptions color(int color) {
    return this;
  }

  @NonNull
  public PolylineOptions addAll(@NonNull Iterable<LatLng> points) {
    for (LatLng point : points) {
      this.points.add(point);
    }
    return this;
  }

  @NonNull
  public List<LatLng> getPoints() {
    return points;
  }
}
