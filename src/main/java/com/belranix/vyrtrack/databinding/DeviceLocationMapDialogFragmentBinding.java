/*
 * Holds the location map dialog's views under a CoordinatorLayout root: six LinearLayouts, six
 * RelativeLayouts, eleven TextViews, one untyped View and two nested bindings for the car-image
 * and search-toolbar includes. Both inflate methods end in bind, which checks 26 IDs in a fixed
 * order, wrapping each include as soon as it appears, and builds the holder only when all are
 * present. The first missing ID ends the walk and is named in a NullPointerException; a present
 * view of the wrong class fails with a ClassCastException instead.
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
 * Binding for device_location_map_dialog_fragment: the toolbar, the map buttons and the footer
 * with the selected point's data.
 */
public final class DeviceLocationMapDialogFragmentBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Built in bind from the view under R.id.include_imageview_car, the same include ID the history
   * map dialog uses; lookups stay inside this root, so the shared name does not clash.
   */
  @NonNull
  public final IncludeImageviewIcCarBinding includeImageviewCar;

  /**
   * Field and ID names are not uniform: the altitude, battery, sim and temperature rows use
   * ly_device_location_*, while footer and stop use ly_device_location_map_*, so the layout must
   * carry exactly these IDs.
   */
  @NonNull
  public final LinearLayout lyDeviceLocationAltitude;

  @NonNull
  public final LinearLayout lyDeviceLocationBattery;

  @NonNull
  public final LinearLayout lyDeviceLocationMapFooter;

  @NonNull
  public final LinearLayout lyDeviceLocationMapStop;

  /**
   * The sim row and the sim TextView use different ID patterns, ly_device_location_sim and
   * tv_device_location_map_sim; both must be present.
   */
  @NonNull
  public final LinearLayout lyDeviceLocationSim;

  @NonNull
  public final LinearLayout lyDeviceLocationTemperature;

  /**
   * Six RelativeLayouts, two more than the history dialog: commands and share_location. Each is
   * cast to RelativeLayout on lookup, so changing its class in the layout breaks bind.
   */
  @NonNull
  public final RelativeLayout rlDeviceLocationMapCommands;

  @NonNull
  public final RelativeLayout rlDeviceLocationMapLoader;

  @NonNull
  public final RelativeLayout rlDeviceLocationMapLocation;

  @NonNull
  public final RelativeLayout rlDeviceLocationMapSettings;

  @NonNull
  public final RelativeLayout rlDeviceLocationMapShareLocation;

  @NonNull
  public final RelativeLayout rlDeviceLocationMapStop;

  /**
   * Wrapped as a ToolbarSearchFragmentLayoutBinding, so the toolbar's own views are reached
   * through this field's members.
   */
  @NonNull
  public final ToolbarSearchFragmentLayoutBinding toolbar;

  /**
   * Every TextView field here has a matching ID under tv_device_location_map_*, unlike the rows
   * above.
   */
  @NonNull
  public final TextView tvDeviceLocationMapAddress;

  @NonNull
  public final TextView tvDeviceLocationMapAltitude;

  @NonNull
  public final TextView tvDeviceLocationMapAntiquity;

  @NonNull
  public final TextView tvDeviceLocationMapBattery;

  @NonNull
  public final TextView tvDeviceLocationMapDatetime;

  @NonNull
  public final TextView tvDeviceLocationMapDevice;

  @NonNull
  public final TextView tvDeviceLocationMapOdometer;

  @NonNull
  public final TextView tvDeviceLocationMapSim;

  @NonNull
  public final TextView tvDeviceLocationMapSpeed;

  @NonNull
  public final TextView tvDeviceLocationMapStatus;

  @NonNull
  public final TextView tvDeviceLocationMapTemperature;

  /**
   * Plain View, so any class under R.id.view_device_location_map passes; only presence is checked.
   */
  @NonNull
  public final View viewDeviceLocationMap;

  /**
   * The root plus 26 views, in the order bind collects them. Same-typed neighbours such as the
   * eleven TextViews can be swapped in a call without a compile error, so a new view must be added
   * at the same position here, in the fields and in bind's return.
   */
  private DeviceLocationMapDialogFragmentBinding(@NonNull CoordinatorLayout rootView,
      @NonNull IncludeImageviewIcCarBinding includeImageviewCar,
      @NonNull LinearLayout lyDeviceLocationAltitude, @NonNull LinearLayout lyDeviceLocationBattery,
      @NonNull LinearLayout lyDeviceLocationMapFooter,
      @NonNull LinearLayout lyDeviceLocationMapStop, @NonNull LinearLayout lyDeviceLocationSim,
      @NonNull LinearLayout lyDeviceLocationTemperature,
      @NonNull RelativeLayout rlDeviceLocationMapCommands,
      @NonNull RelativeLayout rlDeviceLocationMapLoader,
      @NonNull RelativeLayout rlDeviceLocationMapLocation,
      @NonNull RelativeLayout rlDeviceLocationMapSettings,
      @NonNull RelativeLayout rlDeviceLocationMapShareLocation,
      @NonNull RelativeLayout rlDeviceLocationMapStop,
      @NonNull ToolbarSearchFragmentLayoutBinding toolbar,
      @NonNull TextView tvDeviceLocationMapAddress, @NonNull TextView tvDeviceLocationMapAltitude,
      @NonNull TextView tvDeviceLocationMapAntiquity, @NonNull TextView tvDeviceLocationMapBattery,
      @NonNull TextView tvDeviceLocationMapDatetime, @NonNull TextView tvDeviceLocationMapDevice,
      @NonNull TextView tvDeviceLocationMapOdometer, @NonNull TextView tvDeviceLocationMapSim,
      @NonNull TextView tvDeviceLocationMapSpeed, @NonNull TextView tvDeviceLocationMapStatus,
      @NonNull TextView tvDeviceLocationMapTemperature, @NonNull View viewDeviceLocationMap) {
    // Every field is final and assigned once here, so the holder cannot be repointed at other
    // views later.
    this.rootView = rootView;
    this.includeImageviewCar = includeImageviewCar;
    this.lyDeviceLocationAltitude = lyDeviceLocationAltitude;
    this.lyDeviceLocationBattery = lyDeviceLocationBattery;
    this.lyDeviceLocationMapFooter = lyDeviceLocationMapFooter;
    this.lyDeviceLocationMapStop = lyDeviceLocationMapStop;
    this.lyDeviceLocationSim = lyDeviceLocationSim;
    this.lyDeviceLocationTemperature = lyDeviceLocationTemperature;
    this.rlDeviceLocationMapCommands = rlDeviceLocationMapCommands;
    this.rlDeviceLocationMapLoader = rlDeviceLocationMapLoader;
    this.rlDeviceLocationMapLocation = rlDeviceLocationMapLocation;
    this.rlDeviceLocationMapSettings = rlDeviceLocationMapSettings;
    this.rlDeviceLocationMapShareLocation = rlDeviceLocationMapShareLocation;
    this.rlDeviceLocationMapStop = rlDeviceLocationMapStop;
    this.toolbar = toolbar;
    this.tvDeviceLocationMapAddress = tvDeviceLocationMapAddress;
    this.tvDeviceLocationMapAltitude = tvDeviceLocationMapAltitude;
    this.tvDeviceLocationMapAntiquity = tvDeviceLocationMapAntiquity;
    this.tvDeviceLocationMapBattery = tvDeviceLocationMapBattery;
    this.tvDeviceLocationMapDatetime = tvDeviceLocationMapDatetime;
    this.tvDeviceLocationMapDevice = tvDeviceLocationMapDevice;
    this.tvDeviceLocationMapOdometer = tvDeviceLocationMapOdometer;
    this.tvDeviceLocationMapSim = tvDeviceLocationMapSim;
    this.tvDeviceLocationMapSpeed = tvDeviceLocationMapSpeed;
    this.tvDeviceLocationMapStatus = tvDeviceLocationMapStatus;
    this.tvDeviceLocationMapTemperature = tvDeviceLocationMapTemperature;
    this.viewDeviceLocationMap = viewDeviceLocationMap;
  }

  /**
   * Returns the CoordinatorLayout object bind received.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceLocationMapDialogFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so layout params set on the root element in the layout are not
    // applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceLocationMapDialogFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater; addView below does it at most once, and only with a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.device_location_map_dialog_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceLocationMapDialogFragmentBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its ID left in id.
    int id;
    // Each step writes its ID to id before looking it up, so a break leaves id pointing at the
    // missing view; views after it are not searched.
    missingId: {
      id = R.id.include_imageview_car;
      View includeImageviewCar = ViewBindings.findChildViewById(rootView, id);
      if (includeImageviewCar == null) {
        break missingId;
      }
      // Wrapped immediately, before the other 25 views are checked, so this nested bind has
      // already run if a later lookup fails and the method throws.
      IncludeImageviewIcCarBinding binding_includeImageviewCar = IncludeImageviewIcCarBinding.bind(includeImageviewCar);

      id = R.id.ly_device_location_altitude;
      LinearLayout lyDeviceLocationAltitude = ViewBindings.findChildViewById(rootView, id);
      if (lyDeviceLocationAltitude == null) {
        break missingId;
      }

      id = R.id.ly_device_location_battery;
      LinearLayout lyDeviceLocationBattery = ViewBindings.findChildViewById(rootView, id);
      if (lyDeviceLocationBattery == null) {
        break missingId;
      }

      // The footer is checked after the altitude and battery rows, so those two are named first if
      // several are absent.
      id = R.id.ly_device_location_map_footer;
      LinearLayout lyDeviceLocationMapFooter = ViewBindings.findChildViewById(rootView, id);
      if (lyDeviceLocationMapFooter == null) {
        break missingId;
      }

      id = R.id.ly_device_location_map_stop;
      LinearLayout lyDeviceLocationMapStop = ViewBindings.findChildViewById(rootView, id);
      if (lyDeviceLocationMapStop == null) {
        break missingId;
      }

      // This ID keeps the short prefix noted on the field; a layout that renamed it to
      // ly_device_location_map_sim would make bind throw here.
      id = R.id.ly_device_location_sim;
      LinearLayout lyDeviceLocationSim = ViewBindings.findChildViewById(rootView, id);
      if (lyDeviceLocationSim == null) {
        break missingId;
      }

      id = R.id.ly_device_location_temperature;
      LinearLayout lyDeviceLocationTemperature = ViewBindings.findChildViewById(rootView, id);
      if (lyDeviceLocationTemperature == null) {
        break missingId;
      }

      // Commands is looked up first among the RelativeLayouts; with several missing, it is the one
      // named.
      id = R.id.rl_device_location_map_commands;
      RelativeLayout rlDeviceLocationMapCommands = ViewBindings.findChildViewById(rootView, id);
      if (rlDeviceLocationMapCommands == null) {
        break missingId;
      }

      id = R.id.rl_device_location_map_loader;
      RelativeLayout rlDeviceLocationMapLoader = ViewBindings.findChildViewById(rootView, id);
      if (rlDeviceLocationMapLoader == null) {
        break missingId;
      }

      id = R.id.rl_device_location_map_location;
      RelativeLayout rlDeviceLocationMapLocation = ViewBindings.findChildViewById(rootView, id);
      if (rlDeviceLocationMapLocation == null) {
        break missingId;
      }

      id = R.id.rl_device_location_map_settings;
      RelativeLayout rlDeviceLocationMapSettings = ViewBindings.findChildViewById(rootView, id);
      if (rlDeviceLocationMapSettings == null) {
        break missingId;
      }

      // share_location is not in the history dialog's set; a layout without it cannot be bound by
      // this class.
      id = R.id.rl_device_location_map_share_location;
      RelativeLayout rlDeviceLocationMapShareLocation = ViewBindings.findChildViewById(rootView, id);
      if (rlDeviceLocationMapShareLocation == null) {
        break missingId;
      }

      id = R.id.rl_device_location_map_stop;
      RelativeLayout rlDeviceLocationMapStop = ViewBindings.findChildViewById(rootView, id);
      if (rlDeviceLocationMapStop == null) {
        break missingId;
      }

      // Same toolbar ID as the other dialogs; the nested bind runs before any TextView is checked.
      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarSearchFragmentLayoutBinding binding_toolbar = ToolbarSearchFragmentLayoutBinding.bind(toolbar);

      // The eleven TextViews follow in alphabetical order by ID, ending with temperature.
      id = R.id.tv_device_location_map_address;
      TextView tvDeviceLocationMapAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceLocationMapAddress == null) {
        break missingId;
      }

      id = R.id.tv_device_location_map_altitude;
      TextView tvDeviceLocationMapAltitude = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceLocationMapAltitude == null) {
        break missingId;
      }

      id = R.id.tv_device_location_map_antiquity;
      TextView tvDeviceLocationMapAntiquity = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceLocationMapAntiquity == null) {
        break missingId;
      }

      id = R.id.tv_device_location_map_battery;
      TextView tvDeviceLocationMapBattery = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceLocationMapBattery == null) {
        break missingId;
      }

      id = R.id.tv_device_location_map_datetime;
      TextView tvDeviceLocationMapDatetime = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceLocationMapDatetime == null) {
        break missingId;
      }

      id = R.id.tv_device_location_map_device;
      TextView tvDeviceLocationMapDevice = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceLocationMapDevice == null) {
        break missingId;
      }

      id = R.id.tv_device_location_map_odometer;
      TextView tvDeviceLocationMapOdometer = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceLocationMapOdometer == null) {
        break missingId;
      }

      id = R.id.tv_device_location_map_sim;
      TextView tvDeviceLocationMapSim = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceLocationMapSim == null) {
        break missingId;
      }

      id = R.id.tv_device_location_map_speed;
      TextView tvDeviceLocationMapSpeed = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceLocationMapSpeed == null) {
        break missingId;
      }

      id = R.id.tv_device_location_map_status;
      TextView tvDeviceLocationMapStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceLocationMapStatus == null) {
        break missingId;
      }

      id = R.id.tv_device_location_map_temperature;
      TextView tvDeviceLocationMapTemperature = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceLocationMapTemperature == null) {
        break missingId;
      }

      // Final lookup; getting past it means all 26 IDs were found and the cast of the root is the
      // only check left.
      id = R.id.view_device_location_map;
      View viewDeviceLocationMap = ViewBindings.findChildViewById(rootView, id);
      if (viewDeviceLocationMap == null) {
        break missingId;
      }

      // Throws ClassCastException if the root view is not a CoordinatorLayout.
      return new DeviceLocationMapDialogFragmentBinding((CoordinatorLayout) rootView,
          binding_includeImageviewCar, lyDeviceLocationAltitude, lyDeviceLocationBattery,
          lyDeviceLocationMapFooter, lyDeviceLocationMapStop, lyDeviceLocationSim,
          lyDeviceLocationTemperature, rlDeviceLocationMapCommands, rlDeviceLocationMapLoader,
          rlDeviceLocationMapLocation, rlDeviceLocationMapSettings,
          rlDeviceLocationMapShareLocation, rlDeviceLocationMapStop, binding_toolbar,
          tvDeviceLocationMapAddress, tvDeviceLocationMapAltitude, tvDeviceLocationMapAntiquity,
          tvDeviceLocationMapBattery, tvDeviceLocationMapDatetime, tvDeviceLocationMapDevice,
          tvDeviceLocationMapOdometer, tvDeviceLocationMapSim, tvDeviceLocationMapSpeed,
          tvDeviceLocationMapStatus, tvDeviceLocationMapTemperature, viewDeviceLocationMap);
    }
    // Reached only by a break. If tv_device_location_map_odometer is absent, id holds
    // R.id.tv_device_location_map_odometer, the sim, speed, status, temperature and map views are
    // never searched, and the message ends with id/tv_device_location_map_odometer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
