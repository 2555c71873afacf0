/* Stand-in for Google Maps (which needs Google Play services), kept to what the app calls. */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

/** A camera move: either a target and zoom, or bounds to fit into a view of the given size. */
public final class CameraUpdate {
  private static final float MAX_ZOOM = 21f;
  private static final double TILE = 256;

  private final LatLng target;
  private final float zoom;
  private final LatLngBounds bounds;
  private final int width;
  private final int height;
  private final int padding;

  CameraUpdate(LatLng target, float zoom, LatLngBounds bounds, int width, int height, int padding) {
    this.target = target;
    this.zoom = zoom;
    this.bounds = bounds;
    this.width = width;
    this.height = height;
    this.padding = padding;
  }

  CameraPosition apply() {
    if (bounds == null) {
      return new CameraPosition(target, Math.max(0f, Math.min(MAX_ZOOM, zoom)));
    }
    // Web Mercator: the world is TILE * 2^zoom pixels wide; pick the largest zoom at which the
    // bounds' longitude span and Mercator latitude span fit inside the padded view.
    double lngSpan = bounds.northeast.longitude - bounds.southwest.longitude;
    if (lngSpan < 0) {
      lngSpan += 360;
    }
    double latSpan = mercatorY(bounds.northeast.latitude) - mercatorY(bounds.southwest.latitude);
    double w = Math.max(1, width - 2 * padding);
    double h = Math.max(1, height - 2 * padding);
    double zoomLng = lngSpan > 0 ? log2(w / TILE / (lngSpan / 360)) : MAX_ZOOM;
    double zoomLat = latSpan > 0 ? log2(h / TILE / (latSpan / (2 * Math.PI))) : MAX_ZOOM;
    float fit = (float) Math.max(0, Math.min(MAX_ZOOM, Math.min(zoomLng, zoomLat)));
    return new CameraPosition(bounds.getCenter(), fit);
  }

  private static double mercatorY(double latitude) {
    double lat = Math.toRadians(Math.max(-85.05112878, Math.min(85.05112878, latitude)));
    return Math.log(Math.tan(Math.PI / 4 + lat / 2));
  }

  private static double log2(double x) {
    return Math.log(x) / Math.log(2);
  }
}
