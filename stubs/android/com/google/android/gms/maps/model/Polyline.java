/* Stand-in for Google Maps (which needs Google Play services), kept to what the app calls. */
package com.google.android.gms.maps.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

public final class Polyline {
  private final List<Polyline> owner;
  private final List<LatLng> points;
  private List<PatternItem> pattern;
  private boolean visible = true;

  /** Made by GoogleMap.addPolyline; owner is the map's polyline list, which remove() leaves. */
  public Polyline(@NonNull PolylineOptions options, @NonNull List<Polyline> owner) {
    this.owner = owner;
    points = new ArrayList<>(options.getPoints());
  }

  public void remove() {
    owner.remove(this);
  }

  @NonNull
  public List<LatLng> getPoints() {
    return new ArrayList<>(points);
  }

  @Nullable
  public List<PatternItem> getPattern() {
    return pattern;
  }

  public void setPattern(@Nullable List<PatternItem> pattern) {
    this.pattern = pattern == null ? null : new ArrayList<>(pattern);
  }

  public boolean isVisible() {
    return visible;
  }

  public void setVisible(boolean visible) {
    this.visible = visible;
  }
}
