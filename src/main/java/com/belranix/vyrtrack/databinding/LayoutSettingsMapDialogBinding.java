/*
 * Binds the R.layout.layout_settings_map_dialog view tree, a LinearLayout root, to typed fields
 * for three RadioButtons, three SwitchMaterial switches and two TableRows. bind resolves all eight
 * views in a fixed order. It either returns a complete binding or throws naming the first missing
 * ID, so callers never see a partly filled instance. inflate inflates the layout, optionally
 * attaches it to parent, and then delegates to bind.
 */
package com.belranix.vyrtrack.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TableRow;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.belranix.vyrtrack.R;

public final class LayoutSettingsMapDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The three RadioButton fields are looked up independently. Whether they are mutually exclusive
   * depends on how the layout groups them, not on this class.
   */
  @NonNull
  public final RadioButton rdReliefMapDialog;

  @NonNull
  public final RadioButton rdSatelliteMapDialog;

  @NonNull
  public final RadioButton rdStreetsMapDialog;

  @NonNull
  public final SwitchMaterial scLocationMapDialog;

  @NonNull
  public final SwitchMaterial scRouteMapDialog;

  @NonNull
  public final SwitchMaterial scTrafficMapDialog;

  /**
   * The two TableRow fields are separate views from the switches, and each needs its own ID in the
   * layout. bind fails if either row is missing even when every switch is present.
   */
  @NonNull
  public final TableRow trLocationContainer;

  @NonNull
  public final TableRow trRouteContainer;

  /**
   * Takes every view already resolved and non-null. Only bind calls it, after all eight lookups
   * succeed.
   */
  private LayoutSettingsMapDialogBinding(@NonNull LinearLayout rootView,
      @NonNull RadioButton rdReliefMapDialog, @NonNull RadioButton rdSatelliteMapDialog,
      @NonNull RadioButton rdStreetsMapDialog, @NonNull SwitchMaterial scLocationMapDialog,
      @NonNull SwitchMaterial scRouteMapDialog, @NonNull SwitchMaterial scTrafficMapDialog,
      @NonNull TableRow trLocationContainer, @NonNull TableRow trRouteContainer) {
    this.rootView = rootView;
    this.rdReliefMapDialog = rdReliefMapDialog;
    this.rdSatelliteMapDialog = rdSatelliteMapDialog;
    this.rdStreetsMapDialog = rdStreetsMapDialog;
    this.scLocationMapDialog = scLocationMapDialog;
    this.scRouteMapDialog = scRouteMapDialog;
    this.scTrafficMapDialog = scTrafficMapDialog;
    this.trLocationContainer = trLocationContainer;
    this.trRouteContainer = trRouteContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSettingsMapDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSettingsMapDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here regardless of the argument, so the inflater returns the layout
    // root rather than parent. Attaching is done afterwards with addView.
    View root = inflater.inflate(R.layout.layout_settings_map_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSettingsMapDialogBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its ID left in id.
    int id;
    missingId: {
      // Lookup order is the radio buttons, then the switches, then the rows. The order only
      // matters for which ID the error reports when several views are missing.
      id = R.id.rd_relief_map_dialog;
      RadioButton rdReliefMapDialog = ViewBindings.findChildViewById(rootView, id);
      if (rdReliefMapDialog == null) {
        break missingId;
      }

      id = R.id.rd_satellite_map_dialog;
      RadioButton rdSatelliteMapDialog = ViewBindings.findChildViewById(rootView, id);
      if (rdSatelliteMapDialog == null) {
        break missingId;
      }

      id = R.id.rd_streets_map_dialog;
      RadioButton rdStreetsMapDialog = ViewBindings.findChildViewById(rootView, id);
      if (rdStreetsMapDialog == null) {
        break missingId;
      }

      id = R.id.sc_location_map_dialog;
      SwitchMaterial scLocationMapDialog = ViewBindings.findChildViewById(rootView, id);
      if (scLocationMapDialog == null) {
        break missingId;
      }

      id = R.id.sc_route_map_dialog;
      SwitchMaterial scRouteMapDialog = ViewBindings.findChildViewById(rootView, id);
      if (scRouteMapDialog == null) {
        break missingId;
      }

      id = R.id.sc_traffic_map_dialog;
      SwitchMaterial scTrafficMapDialog = ViewBindings.findChildViewById(rootView, id);
      if (scTrafficMapDialog == null) {
        break missingId;
      }

      // If the location row and the route row are both absent, id holds R.id.tr_location_container
      // when the block exits, so only that name appears in the message.
      id = R.id.tr_location_container;
      TableRow trLocationContainer = ViewBindings.findChildViewById(rootView, id);
      if (trLocationContainer == null) {
        break missingId;
      }

      id = R.id.tr_route_container;
      TableRow trRouteContainer = ViewBindings.findChildViewById(rootView, id);
      if (trRouteContainer == null) {
        break missingId;
      }

      return new LayoutSettingsMapDialogBinding((LinearLayout) rootView, rdReliefMapDialog,
          rdSatelliteMapDialog, rdStreetsMapDialog, scLocationMapDialog, scRouteMapDialog,
          scTrafficMapDialog, trLocationContainer, trRouteContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
