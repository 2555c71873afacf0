/* Stand-in for Google Maps (which needs Google Play services), kept to what the app calls. */
package com.google.android.gms.maps;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Keeps what it is given (markers, polylines, camera, settings, listeners) instead of drawing it.
 * getMarkers, getPolylines, clickMarker, clickMap and getShownInfoWindow are stand-in extras that
 * let a run see the map and act as a user.
 */
public final class GoogleMap {
  public static final int MAP_TYPE_NORMAL = 1;
  public static final int MAP_TYPE_TERRAIN = 3;
  public static final int MAP_TYPE_HYBRID = 4;

  public interface InfoWindowAdapter {
    @Nullable
    View getInfoWindow(@NonNull Marker marker);

    @Nullable
    View getInfoContents(@NonNull Marker marker);
  }

  public interface OnCameraIdleListener {
    void onCameraIdle();
  }

  public interface OnMapClickListener {
    void onMapClick(@NonNull LatLng point);
  }

  public interface OnMarkerClickListener {
    boolean onMarkerClick(@NonNull Marker marker);
  }

  private final List<Marker> markers = new ArrayList<>();
  private final List<Polyline> polylines = new ArrayList<>();
  private final UiSettings uiSettings = new UiSettings();
  private CameraPosition cameraPosition = new CameraPosition(new LatLng(0, 0), 2f);
  private int mapType = MAP_TYPE_NORMAL;
  private boolean trafficEnabled;
  private OnCameraIdleListener cameraIdleListener;
  private OnMapClickListener mapClickListener;
  private OnMarkerClickListener markerClickListener;
  private InfoWindowAdapter infoWindowAdapter;
  private Marker infoWindowMarker;
  private View infoWindow;

  GoogleMap() {
  }

  @Nullable
  public Marker addMarker(@NonNull MarkerOptions options) {
    if (options.getPosition() == null) {
      throw new IllegalArgumentException("latlng cannot be null - a position is required.");
    }
    Marker marker = new Marker(options, markers);
    markers.add(marker);
    return marker;
  }

  @NonNull
  public Polyline addPolyline(@NonNull PolylineOptions options) {
    Polyline polyline = new Polyline(options, polylines);
    polylines.add(polyline);
    return polyline;
  }

  public void moveCamera(@NonNull CameraUpdate update) {
    cameraPosition = update.apply(cameraPosition);
    if (cameraIdleListener != null) {
      cameraIdleListener.onCameraIdle();
    }
  }

  public void animateCamera(@NonNull CameraUpdate update) {
    moveCamera(update);
  }

  @NonNull
  public CameraPosition getCameraPosition() {
    return cameraPosition;
  }

  public int getMapType() {
    return mapType;
  }

  public void setMapType(int type) {
    mapType = type;
  }

  public boolean isTrafficEnabled() {
    return trafficEnabled;
  }

  public void setTrafficEnabled(boolean enabled) {
    trafficEnabled = enabled;
  }

  /** Nothing here is drawn, so the padding is not kept. */
  public void setPadding(int left, int top, int right, int bottom) {
  }

  @NonNull
  public UiSettings getUiSettings() {
    return uiSettings;
  }

  public void setOnCameraIdleListener(@Nullable OnCameraIdleListener listener) {
    cameraIdleListener = listener;
  }

  public void setOnMapClickListener(@Nullable OnMapClickListener listener) {
    mapClickListener = listener;
  }

  public void setOnMarkerClickListener(@Nullable OnMarkerClickListener listener) {
    markerClickListener = listener;
  }

  public void setInfoWindowAdapter(@Nullable InfoWindowAdapter adapter) {
    infoWindowAdapter = adapter;
  }

  /** Stand-in extra: the markers on the map, in the order added. */
  @NonNull
  public List<Marker> getMarkers() {
    return Collections.unmodifiableList(new ArrayList<>(markers));
  }

  /** Stand-in extra: the polylines on the map, in the order added. */
  @NonNull
  public List<Polyline> getPolylines() {
    return Collections.unmodifiableList(new ArrayList<>(polylines));
  }

  /**
   * Stand-in extra: a tap on a shown marker. Unless the listener consumes it, the camera centres
   * on the marker and its info window is shown.
   */
  public void clickMarker(@NonNull Marker marker) {
    if (!markers.contains(marker) || !marker.isVisible()) {
      throw new IllegalArgumentException("marker is not shown on this map");
    }
    if (markerClickListener != null && markerClickListener.onMarkerClick(marker)) {
      return;
    }
    moveCamera(CameraUpdateFactory.newLatLngZoom(marker.getPosition(), cameraPosition.zoom));
    View view = null;
    if (infoWindowAdapter != null) {
      view = infoWindowAdapter.getInfoWindow(marker);
      if (view == null) {
        view = infoWindowAdapter.getInfoContents(marker);
      }
    }
    infoWindowMarker = view != null ? marker : null;
    infoWindow = view;
  }

  /** Stand-in extra: a tap on the map away from markers; hides the info window. */
  public void clickMap(@NonNull LatLng point) {
    infoWindowMarker = null;
    infoWindow = null;
    if (mapClickListener != null) {
      mapClickListener.onMapClick(point);
    }
  }

  /** Stand-in extra: the info window shown, or null (none shown, or its marker was removed). */
  @Nullable
  public View getShownInfoWindow() {
    return infoWindowMarker != null && markers.contains(infoWindowMarker) ? infoWindow : null;
  }
}
