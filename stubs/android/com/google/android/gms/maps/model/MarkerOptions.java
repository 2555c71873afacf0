/* Stand-in for Google Maps (which needs Google Play services), kept to what the app calls. */
package com.google.android.gms.maps.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class MarkerOptions {
  private LatLng position;
  private BitmapDescriptor icon;
  private float rotation;
  private boolean visible = true;
  private float zIndex;

  public MarkerOptions() {
  }

  @NonNull
  public MarkerOptions position(@NonNull LatLng latLng) {
    position = latLng;
    return this;
  }

  @NonNull
  public MarkerOptions icon(@Nullable BitmapDescriptor descriptor) {
    icon = descriptor;
    return this;
  }

  @NonNull
  public MarkerOptions flat(boolean flat) {
    return this;
  }

  @NonNull
  public MarkerOptions anchor(float u, float v) {
    return this;
  }

  @NonNull
  public MarkerOptions rotation(float rotation) {
    this.rotation = rotation;
    return this;
  }

  @NonNull
  public MarkerOptions visible(boolean visible) {
    this.visible = visible;
    return this;
  }

  @NonNull
  public MarkerOptions zIndex(float zIndex) {
    this.zIndex = zIndex;
    return this;
  }

  @Nullable
  public LatLng getPosition() {
    return position;
  }

  @Nullable
  public BitmapDescriptor getIcon() {
    return icon;
  }

  public float getRotation() {
    return rotation;
  }

  public boolean isVisible() {
    return visible;
  }

  public float getZIndex() {
    return zIndex;
  }
}
