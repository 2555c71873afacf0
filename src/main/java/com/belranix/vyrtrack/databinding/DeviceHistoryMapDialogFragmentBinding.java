/*
 * Holds the history map dialog's views under a CoordinatorLayout root: six LinearLayouts, four
 * RelativeLayouts, eleven TextViews, one untyped View and two nested bindings for included
 * layouts. Both inflate methods end in bind, which looks every ID up in a fixed order, wrapping
 * each include as soon as it is found, and builds the holder only when none is missing. The first
 * absent ID stops the walk and is reported by name in a NullPointerException. Once built, the
 * holder's fields never change.
 */
package com.belranix.vyrtrack.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belranix.vyrtrack.R;

/**
 * Binding for device_history_map_dialog_fragment: the toolbar, the map buttons and the footer
 * with the selected point's data.
 */
public final class DeviceHistoryMapDialogFragmentBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * A nested binding for the car-image include, built in bind from the view found under
   * R.id.include_imageview_car.
   */
  @NonNull
  public final IncludeImageviewIcCarBinding includeImageviewCar;

  /**
   * The six LinearLayout rows must really be LinearLayouts in the layout: bind assigns each lookup
   * to a LinearLayout variable, and a view of another class there fails with a ClassCastException
   * instead of being reported as missing.
   */
  @NonNull
  public final LinearLayout lyDeviceHistoryMapAltitude;

  @NonNull
  public final LinearLayout lyDeviceHistoryMapBattery;

  @NonNull
  public final LinearLayout lyDeviceHistoryMapFooter;

  @NonNull
  public final LinearLayout lyDeviceHistoryMapSim;

  @NonNull
  public final LinearLayout lyDeviceHistoryMapStop;

  @NonNull
  public final LinearLayout lyDeviceHistoryMapTemperature;

  /**
   * The four RelativeLayout fields follow the same rule as the rows: a different class under their
   * IDs fails in bind with a ClassCastException.
   */
  @NonNull
  public final RelativeLayout rlDeviceHistoryMapLoader;

  @NonNull
  public final RelativeLayout rlDeviceHistoryMapLocation;

  @NonNull
  public final RelativeLayout rlDeviceHistoryMapSettings;

  @NonNull
  public final RelativeLayout rlDeviceHistoryMapStop;

  /**
   * The search toolbar include; R.id.toolbar is the same resource ID the other dialog layouts use,
   * but bind searches only under this dialog's root, so the ID in another layout does not
   * interfere.
   */
  @NonNull
  public final ToolbarSearchFragmentLayoutBinding toolbar;

  /**
   * Eleven TextViews start here; each lookup is cast to TextView, so a subclass such as EditText
   * under one of these IDs also passes the check.
   */
  @NonNull
  public final TextView tvDeviceHistoryMapAddress;

  @NonNull
  public final TextView tvDeviceHistoryMapAltitude;

  @NonNull
  public final TextView tvDeviceHistoryMapAntiquity;

  @NonNull
  public final TextView tvDeviceHistoryMapBattery;

  @NonNull
  public final TextView tvDeviceHistoryMapDatetime;

  @NonNull
  public final TextView tvDeviceHistoryMapDevice;

  @NonNull
  public final TextView tvDeviceHistoryMapOdometer;

  @NonNull
  public final TextView tvDeviceHistoryMapSim;

  @NonNull
  public final TextView tvDeviceHistoryMapSpeed;

  @NonNull
  public final TextView tvDeviceHistoryMapStatus;

  @NonNull
  public final TextView tvDeviceHistoryMapTemperature;

  /**
   * Declared as plain View, so bind accepts any view class under R.id.view_device_history_map and
   * only its presence is checked.
   */
  @NonNull
  public final View viewDeviceHistoryMap;

  /**
   * Takes the root and 24 views in the order bind gathers them. Many parameters share a type, so
   * swapping two TextViews or two LinearLayouts in a call still compiles and silently binds the
   * wrong fields; keep this order matched with the return in bind.
   */
  private DeviceHistoryMapDialogFragmentBinding(@NonNull CoordinatorLayout rootView,
      @NonNull IncludeImageviewIcCarBinding includeImageviewCar,
      @NonNull LinearLayout lyDeviceHistoryMapAltitude,
      @NonNull LinearLayout lyDeviceHistoryMapBattery,
      @NonNull LinearLayout lyDeviceHistoryMapFooter, @NonNull LinearLayout lyDeviceHistoryMapSim,
      @NonNull LinearLayout lyDeviceHistoryMapStop,
      @NonNull LinearLayout lyDeviceHistoryMapTemperature,
      @NonNull RelativeLayout rlDeviceHistoryMapLoader,
      @NonNull RelativeLayout rlDeviceHistoryMapLocation,
      @NonNull RelativeLayout rlDeviceHistoryMapSettings,
      @NonNull RelativeLayout rlDeviceHistoryMapStop,
      @NonNull ToolbarSearchFragmentLayoutBinding toolbar,
      @NonNull TextView tvDeviceHistoryMapAddress, @NonNull TextView tvDeviceHistoryMapAltitude,
      @NonNull TextView tvDeviceHistoryMapAntiquity, @NonNull TextView tvDeviceHistoryMapBattery,
      @NonNull TextView tvDeviceHistoryMapDatetime, @NonNull TextView tvDeviceHistoryMapDevice,
      @NonNull TextView tvDeviceHistoryMapOdometer, @NonNull TextView tvDeviceHistoryMapSim,
      @NonNull TextView tvDeviceHistoryMapSpeed, @NonNull TextView tvDeviceHistoryMapStatus,
      @NonNull TextView tvDeviceHistoryMapTemperature, @NonNull View viewDeviceHistoryMap) {
    this.rootView = rootView;
    this.includeImageviewCar = includeImageviewCar;
    this.lyDeviceHistoryMapAltitude = lyDeviceHistoryMapAltitude;
    this.lyDeviceHistoryMapBattery = lyDeviceHistoryMapBattery;
    this.lyDeviceHistoryMapFooter = lyDeviceHistoryMapFooter;
    this.lyDeviceHistoryMapSim = lyDeviceHistoryMapSim;
    this.lyDeviceHistoryMapStop = lyDeviceHistoryMapStop;
    this.lyDeviceHistoryMapTemperature = lyDeviceHistoryMapTemperature;
    this.rlDeviceHistoryMapLoader = rlDeviceHistoryMapLoader;
    this.rlDeviceHistoryMapLocation = rlDeviceHistoryMapLocation;
    this.rlDeviceHistoryMapSettings = rlDeviceHistoryMapSettings;
    this.rlDeviceHistoryMapStop = rlDeviceHistoryMapStop;
    this.toolbar = toolbar;
    this.tvDeviceHistoryMapAddress = tvDeviceHistoryMapAddress;
    this.tvDeviceHistoryMapAltitude = tvDeviceHistoryMapAltitude;
    this.tvDeviceHistoryMapAntiquity = tvDeviceHistoryMapAntiquity;
    this.tvDeviceHistoryMapBattery = tvDeviceHistoryMapBattery;
    this.tvDeviceHistoryMapDatetime = tvDeviceHistoryMapDatetime;
    this.tvDeviceHistoryMapDevice = tvDeviceHistoryMapDevice;
    this.tvDeviceHistoryMapOdometer = tvDeviceHistoryMapOdometer;
    this.tvDeviceHistoryMapSim = tvDeviceHistoryMapSim;
    this.tvDeviceHistoryMapSpeed = tvDeviceHistoryMapSpeed;
    this.tvDeviceHistoryMapStatus = tvDeviceHistoryMapStatus;
    this.tvDeviceHistoryMapTemperature = tvDeviceHistoryMapTemperature;
    this.viewDeviceHistoryMap = viewDeviceHistoryMap;
  }

  /**
   * Returns the exact CoordinatorLayout object passed to bind, so a caller that inflated it gets
   * back the same instance.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceHistoryMapDialogFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated stand-alone and layout params declared on it in the
    // layout are dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceHistoryMapDialogFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach; the parent only supplies layout params, and the
    // addView below attaches once when requested. attachToParent true with a null parent throws a
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.device_history_map_dialog_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceHistoryMapDialogFragmentBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its ID left in id.
    int id;
    // Lookups run top to bottom and each one first stores its ID in id; a null result breaks out,
    // so id always names the view that was missing and no later view is searched.
    missingId: {
      id = R.id.include_imageview_car;
      View includeImageviewCar = ViewBindings.findChildViewById(rootView, id);
      if (includeImageviewCar == null) {
        break missingId;
      }
      // The include is wrapped right away, before the remaining 23 views are checked, so this
      // nested bind runs even when a later lookup fails and bind then throws.
      IncludeImageviewIcCarBinding binding_includeImageviewCar = IncludeImageviewIcCarBinding.bind(includeImageviewCar);

      id = R.id.ly_device_history_map_altitude;
      LinearLayout lyDeviceHistoryMapAltitude = ViewBindings.findChildViewById(rootView, id);
      if (lyDeviceHistoryMapAltitude == null) {
        break missingId;
      }

      id = R.id.ly_device_history_map_battery;
      LinearLayout lyDeviceHistoryMapBattery = ViewBindings.findChildViewById(rootView, id);
      if (lyDeviceHistoryMapBattery == null) {
        break missingId;
      }

      id = R.id.ly_device_history_map_footer;
      LinearLayout lyDeviceHistoryMapFooter = ViewBindings.findChildViewById(rootView, id);
      if (lyDeviceHistoryMapFooter == null) {
        break missingId;
      }

      id = R.id.ly_device_history_map_sim;
      LinearLayout lyDeviceHistoryMapSim = ViewBindings.findChildViewById(rootView, id);
      if (lyDeviceHistoryMapSim == null) {
        break missingId;
      }

      id = R.id.ly_device_history_map_stop;
      LinearLayout lyDeviceHistoryMapStop = ViewBindings.findChildViewById(rootView, id);
      if (lyDeviceHistoryMapStop == null) {
        break missingId;
      }

      id = R.id.ly_device_history_map_temperature;
      LinearLayout lyDeviceHistoryMapTemperature = ViewBindings.findChildViewById(rootView, id);
      if (lyDeviceHistoryMapTemperature == null) {
        break missingId;
      }

      // From here the four RelativeLayouts are looked up; the loader is checked before location,
      // settings and stop, which only matters for which ID a failure names.
      id = R.id.rl_device_history_map_loader;
      RelativeLayout rlDeviceHistoryMapLoader = ViewBindings.findChildViewById(rootView, id);
      if (rlDeviceHistoryMapLoader == null) {
        break missingId;
      }

      id = R.id.rl_device_history_map_location;
      RelativeLayout rlDeviceHistoryMapLocation = ViewBindings.findChildViewById(rootView, id);
      if (rlDeviceHistoryMapLocation == null) {
        break missingId;
      }

      id = R.id.rl_device_history_map_settings;
      RelativeLayout rlDeviceHistoryMapSettings = ViewBindings.findChildViewById(rootView, id);
      if (rlDeviceHistoryMapSettings == null) {
        break missingId;
      }

      id = R.id.rl_device_history_map_stop;
      RelativeLayout rlDeviceHistoryMapStop = ViewBindings.findChildViewById(rootView, id);
      if (rlDeviceHistoryMapStop == null) {
        break missingId;
      }

      // The toolbar is found and wrapped between the RelativeLayouts and the TextViews; moving it
      // would change which missing ID gets reported when several are absent.
      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarSearchFragmentLayoutBinding binding_toolbar = ToolbarSearchFragmentLayoutBinding.bind(toolbar);

      // Each TextView lookup below is independent of the others; note that
      // tv_device_history_map_sim and ly_device_history_map_sim are distinct IDs and both must
      // exist.
      id = R.id.tv_device_history_map_address;
      TextView tvDeviceHistoryMapAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceHistoryMapAddress == null) {
        break missingId;
      }

      id = R.id.tv_device_history_map_altitude;
      TextView tvDeviceHistoryMapAltitude = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceHistoryMapAltitude == null) {
        break missingId;
      }

      id = R.id.tv_device_history_map_antiquity;
      TextView tvDeviceHistoryMapAntiquity = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceHistoryMapAntiquity == null) {
        break missingId;
      }

      id = R.id.tv_device_history_map_battery;
      TextView tvDeviceHistoryMapBattery = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceHistoryMapBattery == null) {
        break missingId;
      }

      id = R.id.tv_device_history_map_datetime;
      TextView tvDeviceHistoryMapDatetime = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceHistoryMapDatetime == null) {
        break missingId;
      }

      id = R.id.tv_device_history_map_device;
      TextView tvDeviceHistoryMapDevice = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceHistoryMapDevice == null) {
        break missingId;
      }

      id = R.id.tv_device_history_map_odometer;
      TextView tvDeviceHistoryMapOdometer = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceHistoryMapOdometer == null) {
        break missingId;
      }

      id = R.id.tv_device_history_map_sim;
      TextView tvDeviceHistoryMapSim = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceHistoryMapSim == null) {
        break missingId;
      }

      id = R.id.tv_device_history_map_speed;
      TextView tvDeviceHistoryMapSpeed = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceHistoryMapSpeed == null) {
        break missingId;
      }

      id = R.id.tv_device_history_map_status;
      TextView tvDeviceHistoryMapStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceHistoryMapStatus == null) {
        break missingId;
      }

      id = R.id.tv_device_history_map_temperature;
      TextView tvDeviceHistoryMapTemperature = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceHistoryMapTemperature == null) {
        break missingId;
      }

      // The last lookup; reaching the return means all 24 IDs were found.
      id = R.id.view_device_history_map;
      View viewDeviceHistoryMap = ViewBindings.findChildViewById(rootView, id);
      if (viewDeviceHistoryMap == null) {
        break missingId;
      }

      // Throws ClassCastException if the root view is not a CoordinatorLayout.
      return new DeviceHistoryMapDialogFragmentBinding((CoordinatorLayout) rootView,
          binding_includeImageviewCar, lyDeviceHistoryMapAltitude, lyDeviceHistoryMapBattery,
          lyDeviceHistoryMapFooter, lyDeviceHistoryMapSim, lyDeviceHistoryMapStop,
          lyDeviceHistoryMapTemperature, rlDeviceHistoryMapLoader, rlDeviceHistoryMapLocation,
          rlDeviceHistoryMapSettings, rlDeviceHistoryMapStop, binding_toolbar,
          tvDeviceHistoryMapAddress, tvDeviceHistoryMapAltitude, tvDeviceHistoryMapAntiquity,
          tvDeviceHistoryMapBattery, tvDeviceHistoryMapDatetime, tvDeviceHistoryMapDevice,
          tvDeviceHistoryMapOdometer, tvDeviceHistoryMapSim, tvDeviceHistoryMapSpeed,
          tvDeviceHistoryMapStatus, tvDeviceHistoryMapTemperature, viewDeviceHistoryMap);
    }
    // Reached only by a break. If rl_device_history_map_settings is absent, id holds
    // R.id.rl_device_history_map_settings, the toolbar and every TextView are never searched, the
    // car-image include has already been wrapped, and the message ends with
    // id/rl_device_history_map_settings.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
