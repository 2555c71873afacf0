/* Stand-in for Google Maps (which needs Google Play services), kept to what the app calls. */
package com.google.android.gms.maps.model;

import androidx.annotation.NonNull;

public final class CameraPosition {
  @NonNull
  public final LatLng target;
  public final float zoom;

  public CameraPosition(@NonNull LatLng target, float zoom) {
    this.target = target;
    this.zoom = zoom;
  }
}
