/*
 * Holds typed references to every view of fleets_map_dialog_fragment that carries an ID, so
 * callers need no findViewById of their own. Both inflate overloads end in bind, which looks up
 * each ID in a fixed order and passes the results to the private constructor, so a binding only
 * exists with every field filled. The toolbar and the car icon come through their own nested
 * bindings, built from the views found under their IDs. A missing ID ends bind with a
 * NullPointerException naming it, and when several are missing the first one in lookup order is
 * the one reported.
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
 * Binding for fleets_map_dialog_fragment: the toolbar, the map buttons and the footer with the
 * selected device's data.
 */
public final class FleetsMapDialogFragmentBinding implements ViewBinding {
  /**
   * Kept private and handed out only through getRoot, whose return type is CoordinatorLayout, so
   * callers get the concrete layout without casting.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * A nested binding rather than a View: bind wraps the view found under include_imageview_car in
   * IncludeImageviewIcCarBinding before storing it.
   */
  @NonNull
  public final IncludeImageviewIcCarBinding includeImageviewCar;

  @NonNull
  public final LinearLayout lyDevicesFleetsMapAltitude;

  @NonNull
  public final LinearLayout lyDevicesFleetsMapBattery;

  @NonNull
  public final LinearLayout lyDevicesFleetsMapSim;

  @NonNull
  public final LinearLayout lyDevicesFleetsMapStop;

  @NonNull
  public final LinearLayout lyDevicesFleetsMapTemperature;

  @NonNull
  public final LinearLayout lyFleetsMapFooter;

  @NonNull
  public final RelativeLayout rlDevicesFleetsMapSettings;

  @NonNull
  public final RelativeLayout rlDevicesFleetsMapStop;

  @NonNull
  public final RelativeLayout rlFleetsMapCommands;

  @NonNull
  public final RelativeLayout rlFleetsMapHistory;

  @NonNull
  public final RelativeLayout rlFleetsMapLoader;

  /**
   * Like includeImageviewCar, this is the nested ToolbarSearchFragmentLayoutBinding built from the
   * view with the ID toolbar, so callers go through that binding rather than through a View.
   */
  @NonNull
  public final ToolbarSearchFragmentLayoutBinding toolbar;

  @NonNull
  public final TextView tvDevicesFleetsMapAddress;

  @NonNull
  public final TextView tvDevicesFleetsMapAltitude;

  @NonNull
  public final TextView tvDevicesFleetsMapAntiquity;

  @NonNull
  public final TextView tvDevicesFleetsMapBattery;

  @NonNull
  public final TextView tvDevicesFleetsMapDatetime;

  @NonNull
  public final TextView tvDevicesFleetsMapDevice;

  @NonNull
  public final TextView tvDevicesFleetsMapOdometer;

  @NonNull
  public final TextView tvDevicesFleetsMapSim;

  @NonNull
  public final TextView tvDevicesFleetsMapSpeed;

  @NonNull
  public final TextView tvDevicesFleetsMapStatus;

  @NonNull
  public final TextView tvDevicesFleetsMapTemperature;

  /**
   * Declared only as View, so bind accepts any view type under view_fleets_map; callers that need
   * a specific type must cast it themselves.
   */
  @NonNull
  public final View viewFleetsMap;

  /**
   * Private so that only bind can build a binding; every argument comes from a lookup that has
   * already passed its null check.
   */
  private FleetsMapDialogFragmentBinding(@NonNull CoordinatorLayout rootView,
      @NonNull IncludeImageviewIcCarBinding includeImageviewCar,
      @NonNull LinearLayout lyDevicesFleetsMapAltitude,
      @NonNull LinearLayout lyDevicesFleetsMapBattery, @NonNull LinearLayout lyDevicesFleetsMapSim,
      @NonNull LinearLayout lyDevicesFleetsMapStop,
      @NonNull LinearLayout lyDevicesFleetsMapTemperature, @NonNull LinearLayout lyFleetsMapFooter,
      @NonNull RelativeLayout rlDevicesFleetsMapSettings,
      @NonNull RelativeLayout rlDevicesFleetsMapStop, @NonNull RelativeLayout rlFleetsMapCommands,
      @NonNull RelativeLayout rlFleetsMapHistory, @NonNull RelativeLayout rlFleetsMapLoader,
      @NonNull ToolbarSearchFragmentLayoutBinding toolbar,
      @NonNull TextView tvDevicesFleetsMapAddress, @NonNull TextView tvDevicesFleetsMapAltitude,
      @NonNull TextView tvDevicesFleetsMapAntiquity, @NonNull TextView tvDevicesFleetsMapBattery,
      @NonNull TextView tvDevicesFleetsMapDatetime, @NonNull TextView tvDevicesFleetsMapDevice,
      @NonNull TextView tvDevicesFleetsMapOdometer, @NonNull TextView tvDevicesFleetsMapSim,
      @NonNull TextView tvDevicesFleetsMapSpeed, @NonNull TextView tvDevicesFleetsMapStatus,
      @NonNull TextView tvDevicesFleetsMapTemperature, @NonNull View viewFleetsMap) {
    this.rootView = rootView;
    this.includeImageviewCar = includeImageviewCar;
    this.lyDevicesFleetsMapAltitude = lyDevicesFleetsMapAltitude;
    this.lyDevicesFleetsMapBattery = lyDevicesFleetsMapBattery;
    this.lyDevicesFleetsMapSim = lyDevicesFleetsMapSim;
    this.lyDevicesFleetsMapStop = lyDevicesFleetsMapStop;
    this.lyDevicesFleetsMapTemperature = lyDevicesFleetsMapTemperature;
    this.lyFleetsMapFooter = lyFleetsMapFooter;
    this.rlDevicesFleetsMapSettings = rlDevicesFleetsMapSettings;
    this.rlDevicesFleetsMapStop = rlDevicesFleetsMapStop;
    this.rlFleetsMapCommands = rlFleetsMapCommands;
    this.rlFleetsMapHistory = rlFleetsMapHistory;
    this.rlFleetsMapLoader = rlFleetsMapLoader;
    this.toolbar = toolbar;
    this.tvDevicesFleetsMapAddress = tvDevicesFleetsMapAddress;
    this.tvDevicesFleetsMapAltitude = tvDevicesFleetsMapAltitude;
    this.tvDevicesFleetsMapAntiquity = tvDevicesFleetsMapAntiquity;
    this.tvDevicesFleetsMapBattery = tvDevicesFleetsMapBattery;
    this.tvDevicesFleetsMapDatetime = tvDevicesFleetsMapDatetime;
    this.tvDevicesFleetsMapDevice = tvDevicesFleetsMapDevice;
    this.tvDevicesFleetsMapOdometer = tvDevicesFleetsMapOdometer;
    this.tvDevicesFleetsMapSim = tvDevicesFleetsMapSim;
    this.tvDevicesFleetsMapSpeed = tvDevicesFleetsMapSpeed;
    this.tvDevicesFleetsMapStatus = tvDevicesFleetsMapStatus;
    this.tvDevicesFleetsMapTemperature = tvDevicesFleetsMapTemperature;
    this.viewFleetsMap = viewFleetsMap;
  }

  /**
   * Returns the same CoordinatorLayout that bind cast and stored, so this is the view to hand to
   * the window or fragment.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout parameters from a container and stays
   * unattached; the caller adds it to a hierarchy itself.
   */
  @NonNull
  public static FleetsMapDialogFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FleetsMapDialogFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false to the inflater even when attaching. A non-null parent still gives the root
    // that parent's layout parameters, and with attach false the inflater returns the layout's own
    // root instead of the parent, which is the view bind needs.
    View root = inflater.inflate(R.layout.fleets_map_dialog_fragment, parent, false);
    // attachToParent true with a null parent throws NullPointerException at addView, so a parent
    // is required in that case.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be the root of this layout's tree, because the lookups search beneath it by ID
   * and the root itself is cast to CoordinatorLayout.
   */
  @NonNull
  public static FleetsMapDialogFragmentBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its ID left in id.
    int id;
    // The label and the String missingId after the block share a name without clashing, since Java
    // keeps labels and local variables in separate namespaces.
    missingId: {
      // Lookups run in a fixed order, so when several IDs are missing only the first is reported.
      // With both ly_fleets_map_footer and tv_devices_fleets_map_speed absent, the message names
      // ly_fleets_map_footer and the speed lookup never runs.
      id = R.id.include_imageview_car;
      View includeImageviewCar = ViewBindings.findChildViewById(rootView, id);
      if (includeImageviewCar == null) {
        break missingId;
      }
      // The nested binding is built as soon as its view is found, before the remaining IDs are
      // checked.
      IncludeImageviewIcCarBinding binding_includeImageviewCar = IncludeImageviewIcCarBinding.bind(includeImageviewCar);

      id = R.id.ly_devices_fleets_map_altitude;
      // findChildViewById is generic, so its result is cast to the declared type on assignment; a
      // view of another type under this ID throws ClassCastException here rather than the
      // missing-view error.
      LinearLayout lyDevicesFleetsMapAltitude = ViewBindings.findChildViewById(rootView, id);
      if (lyDevicesFleetsMapAltitude == null) {
        break missingId;
      }

      id = R.id.ly_devices_fleets_map_battery;
      LinearLayout lyDevicesFleetsMapBattery = ViewBindings.findChildViewById(rootView, id);
      if (lyDevicesFleetsMapBattery == null) {
        break missingId;
      }

      id = R.id.ly_devices_fleets_map_sim;
      LinearLayout lyDevicesFleetsMapSim = ViewBindings.findChildViewById(rootView, id);
      if (lyDevicesFleetsMapSim == null) {
        break missingId;
      }

      id = R.id.ly_devices_fleets_map_stop;
      LinearLayout lyDevicesFleetsMapStop = ViewBindings.findChildViewById(rootView, id);
      if (lyDevicesFleetsMapStop == null) {
        break missingId;
      }

      id = R.id.ly_devices_fleets_map_temperature;
      LinearLayout lyDevicesFleetsMapTemperature = ViewBindings.findChildViewById(rootView, id);
      if (lyDevicesFleetsMapTemperature == null) {
        break missingId;
      }

      id = R.id.ly_fleets_map_footer;
      LinearLayout lyFleetsMapFooter = ViewBindings.findChildViewById(rootView, id);
      if (lyFleetsMapFooter == null) {
        break missingId;
      }

      id = R.id.rl_devices_fleets_map_settings;
      RelativeLayout rlDevicesFleetsMapSettings = ViewBindings.findChildViewById(rootView, id);
      if (rlDevicesFleetsMapSettings == null) {
        break missingId;
      }

      id = R.id.rl_devices_fleets_map_stop;
      RelativeLayout rlDevicesFleetsMapStop = ViewBindings.findChildViewById(rootView, id);
      if (rlDevicesFleetsMapStop == null) {
        break missingId;
      }

      id = R.id.rl_fleets_map_commands;
      RelativeLayout rlFleetsMapCommands = ViewBindings.findChildViewById(rootView, id);
      if (rlFleetsMapCommands == null) {
        break missingId;
      }

      id = R.id.rl_fleets_map_history;
      RelativeLayout rlFleetsMapHistory = ViewBindings.findChildViewById(rootView, id);
      if (rlFleetsMapHistory == null) {
        break missingId;
      }

      id = R.id.rl_fleets_map_loader;
      RelativeLayout rlFleetsMapLoader = ViewBindings.findChildViewById(rootView, id);
      if (rlFleetsMapLoader == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Found as a plain View because only the nested binding built from it is stored.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarSearchFragmentLayoutBinding binding_toolbar = ToolbarSearchFragmentLayoutBinding.bind(toolbar);

      id = R.id.tv_devices_fleets_map_address;
      TextView tvDevicesFleetsMapAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvDevicesFleetsMapAddress == null) {
        break missingId;
      }

      id = R.id.tv_devices_fleets_map_altitude;
      TextView tvDevicesFleetsMapAltitude = ViewBindings.findChildViewById(rootView, id);
      if (tvDevicesFleetsMapAltitude == null) {
        break missingId;
      }

      id = R.id.tv_devices_fleets_map_antiquity;
      TextView tvDevicesFleetsMapAntiquity = ViewBindings.findChildViewById(rootView, id);
      if (tvDevicesFleetsMapAntiquity == null) {
        break missingId;
      }

      id = R.id.tv_devices_fleets_map_battery;
      TextView tvDevicesFleetsMapBattery = ViewBindings.findChildViewById(rootView, id);
      if (tvDevicesFleetsMapBattery == null) {
        break missingId;
      }

      id = R.id.tv_devices_fleets_map_datetime;
      TextView tvDevicesFleetsMapDatetime = ViewBindings.findChildViewById(rootView, id);
      if (tvDevicesFleetsMapDatetime == null) {
        break missingId;
      }

      id = R.id.tv_devices_fleets_map_device;
      TextView tvDevicesFleetsMapDevice = ViewBindings.findChildViewById(rootView, id);
      if (tvDevicesFleetsMapDevice == null) {
        break missingId;
      }

      id = R.id.tv_devices_fleets_map_odometer;
      TextView tvDevicesFleetsMapOdometer = ViewBindings.findChildViewById(rootView, id);
      if (tvDevicesFleetsMapOdometer == null) {
        break missingId;
      }

      id = R.id.tv_devices_fleets_map_sim;
      TextView tvDevicesFleetsMapSim = ViewBindings.findChildViewById(rootView, id);
      if (tvDevicesFleetsMapSim == null) {
        break missingId;
      }

      id = R.id.tv_devices_fleets_map_speed;
      TextView tvDevicesFleetsMapSpeed = ViewBindings.findChildViewById(rootView, id);
      if (tvDevicesFleetsMapSpeed == null) {
        break missingId;
      }

      id = R.id.tv_devices_fleets_map_status;
      TextView tvDevicesFleetsMapStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvDevicesFleetsMapStatus == null) {
        break missingId;
      }

      id = R.id.tv_devices_fleets_map_temperature;
      TextView tvDevicesFleetsMapTemperature = ViewBindings.findChildViewById(rootView, id);
      if (tvDevicesFleetsMapTemperature == null) {
        break missingId;
      }

      id = R.id.view_fleets_map;
      // The last lookup; reaching the return below means all twenty-five IDs were found.
      View viewFleetsMap = ViewBindings.findChildViewById(rootView, id);
      if (viewFleetsMap == null) {
        break missingId;
      }

      // Throws ClassCastException if the root view is not a CoordinatorLayout.
      return new FleetsMapDialogFragmentBinding((CoordinatorLayout) rootView,
          binding_includeImageviewCar, lyDevicesFleetsMapAltitude, lyDevicesFleetsMapBattery,
          lyDevicesFleetsMapSim, lyDevicesFleetsMapStop, lyDevicesFleetsMapTemperature,
          lyFleetsMapFooter, rlDevicesFleetsMapSettings, rlDevicesFleetsMapStop,
          rlFleetsMapCommands, rlFleetsMapHistory, rlFleetsMapLoader, binding_toolbar,
          tvDevicesFleetsMapAddress, tvDevicesFleetsMapAltitude, tvDevicesFleetsMapAntiquity,
          tvDevicesFleetsMapBattery, tvDevicesFleetsMapDatetime, tvDevicesFleetsMapDevice,
          tvDevicesFleetsMapOdometer, tvDevicesFleetsMapSim, tvDevicesFleetsMapSpeed,
          tvDevicesFleetsMapStatus, tvDevicesFleetsMapTemperature, viewFleetsMap);
    }
    // Reached only through a break, with id holding the ID that failed. getResourceName gives the
    // full package:type/entry form, so a missing tv_devices_fleets_map_status yields a message
    // ending in :id/tv_devices_fleets_map_status.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps bind's @NonNull promise, so callers never receive a
    // partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
