/* Stand-in for Google Maps (which needs Google Play services), kept to what the app calls. */
package com.google.android.gms.maps;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

/** Shows a plain background; getMap is a stand-in extra that gives a run the map's contents. */
public class SupportMapFragment extends Fragment {
  private final GoogleMap map = new GoogleMap();
  private final Handler handler = new Handler(Looper.getMainLooper());
  private final List<OnMapReadyCallback> pending = new ArrayList<>();

  public SupportMapFragment() {
  }

  @NonNull
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    FrameLayout view = new FrameLayout(inflater.getContext());
    view.setBackgroundColor(0xFFE5E3DF);
    return view;
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    deliverLater();
  }

  /** Calls back on the main looper once this fragment has its view, as the real one does. */
  public void getMapAsync(@NonNull OnMapReadyCallback callback) {
    pending.add(callback);
    if (getView() != null) {
      deliverLater();
    }
  }

  @NonNull
  public GoogleMap getMap() {
    return map;
  }

  private void deliverLater() {
    handler.post(() -> {
      while (getView() != null && !pending.isEmpty()) {
        pending.remove(0).onMapReady(map);
      }
    });
  }
}
