/* Stand-in for Google Maps (which needs Google Play services), kept to what the app calls. */
package com.google.android.gms.maps.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

public final class Marker {
  private final List<Marker> owner;
  private final LatLng position;
  private final BitmapDescriptor icon;
  private final float rotation;
  private boolean visible;
  private final float zIndex;
  private Object tag;

  /** Made by GoogleMap.addMarker; owner is the map's marker list, which remove() leaves. */
  public Marker(@NonNull MarkerOptions options, @NonNull List<Marker> owner) {
    this.owner = owner;
    position = options.getPosition();
    icon = options.getIcon();
    rotation = options.getRotation();
    visible = options.isVisible();
    zIndex = options.getZIndex();
  }

  public void remove() {
    owner.remove(this);
  }

  @NonNull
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

  public void setVisible(boolean visible) {
    this.visible = visible;
  }

  public float getZIndex() {
    return zIndex;
  }

  @Nullable
  public Object getTag() {
    return tag;
  }

  public void setTag(@Nullable Object tag) {
    this.tag = tag;
  }
}
