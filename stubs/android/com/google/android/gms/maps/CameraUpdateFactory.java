/* Stand-in for Google Maps (which needs Google Play services), kept to what the app calls. */
package com.google.android.gms.maps;

import androidx.annotation.NonNull;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdateFactory {
  private CameraUpdateFactory() {
  }

  @NonNull
  public static CameraUpdate newLatLngZoom(@NonNull LatLng latLng, float zoom) {
    return new CameraUpdate(latLng, zoom);
  }

  /** Moves to the bounds' centre and keeps the zoom; nothing here is fitted to a view. */
  @NonNull
  public static CameraUpdate newLatLngBounds(@NonNull LatLngBounds bounds, int width, int height,
      int padding) {
    return new CameraUpdate(bounds.getCenter(), null);
  }
}
