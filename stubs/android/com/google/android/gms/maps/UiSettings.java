/* Stand-in for Google Maps (which needs Google Play services), kept to what the app calls. */
package com.google.android.gms.maps;

public final class UiSettings {
  private boolean zoomControlsEnabled = false;
  private boolean mapToolbarEnabled = true;

  UiSettings() {
  }

  public boolean isZoomControlsEnabled() {
    return zoomControlsEnabled;
  }

  public void setZoomControlsEnabled(boolean enabled) {
    zoomControlsEnabled = enabled;
  }

  public boolean isMapToolbarEnabled() {
    return mapToolbarEnabled;
  }

  public void setMapToolbarEnabled(boolean enabled) {
    mapToolbarEnabled = enabled;
  }
}
