/*
 * Binds the alert location map dialog layout to typed fields, so callers can reach its footer,
 * toolbar, four text views and map view without looking each one up. Either inflate overload
 * inflates the layout and hands the root to bind. bind looks up each required child by id, wraps
 * the toolbar child in its own binding, and builds the instance only when every lookup succeeds. A
 * missing child makes bind throw a NullPointerException that names its id. All fields are final
 * and set once, so an instance stays tied to a single inflated view tree.
 */
package com.belranix.vyrtrack.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belranix.vyrtrack.R;

public final class AlertLocationMapDialogFragmentBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which returns it as a CoordinatorLayout.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final LinearLayout lyAlertLocationMapFooter;

  /**
   * Holds the toolbar's own binding rather than a plain View; the toolbar view itself is reached
   * through toolbar.getRoot().
   */
  @NonNull
  public final ToolbarSearchFragmentLayoutBinding toolbar;

  @NonNull
  public final TextView tvAlertLocationMapAddress;

  @NonNull
  public final TextView tvAlertLocationMapAlert;

  @NonNull
  public final TextView tvAlertLocationMapDatetime;

  @NonNull
  public final TextView tvAlertLocationMapDevice;

  @NonNull
  public final View viewAlertLocationMap;

  private AlertLocationMapDialogFragmentBinding(@NonNull CoordinatorLayout rootView,
      @NonNull LinearLayout lyAlertLocationMapFooter,
      @NonNull ToolbarSearchFragmentLayoutBinding toolbar,
      @NonNull TextView tvAlertLocationMapAddress, @NonNull TextView tvAlertLocationMapAlert,
      @NonNull TextView tvAlertLocationMapDatetime, @NonNull TextView tvAlertLocationMapDevice,
      @NonNull View viewAlertLocationMap) {
    this.rootView = rootView;
    this.lyAlertLocationMapFooter = lyAlertLocationMapFooter;
    this.toolbar = toolbar;
    this.tvAlertLocationMapAddress = tvAlertLocationMapAddress;
    this.tvAlertLocationMapAlert = tvAlertLocationMapAlert;
    this.tvAlertLocationMapDatetime = tvAlertLocationMapDatetime;
    this.tvAlertLocationMapDevice = tvAlertLocationMapDevice;
    this.viewAlertLocationMap = viewAlertLocationMap;
  }

  /**
   * Narrows the View return type of ViewBinding to CoordinatorLayout, so callers such as a
   * dialog's view setup need no cast.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlertLocationMapDialogFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attaching, so the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlertLocationMapDialogFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed even when it is not attached, so the inflater can build layout params
    // from it, but attachToRoot is always false here; attaching, if asked for, is done by the
    // addView below.
    View root = inflater.inflate(R.layout.alert_location_map_dialog_fragment, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlertLocationMapDialogFragmentBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // id is reassigned before every lookup, so on a break it still holds the id that failed; the
      // checks run in the alphabetical order of the id names.
      id = R.id.ly_alert_location_map_footer;
      LinearLayout lyAlertLocationMapFooter = ViewBindings.findChildViewById(rootView, id);
      if (lyAlertLocationMapFooter == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The nested bind runs before the four text views and the map view are checked, so a view
      // missing inside the toolbar layout is reported by that bind first.
      ToolbarSearchFragmentLayoutBinding binding_toolbar = ToolbarSearchFragmentLayoutBinding.bind(toolbar);

      id = R.id.tv_alert_location_map_address;
      TextView tvAlertLocationMapAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvAlertLocationMapAddress == null) {
        break missingId;
      }

      id = R.id.tv_alert_location_map_alert;
      TextView tvAlertLocationMapAlert = ViewBindings.findChildViewById(rootView, id);
      if (tvAlertLocationMapAlert == null) {
        break missingId;
      }

      id = R.id.tv_alert_location_map_datetime;
      TextView tvAlertLocationMapDatetime = ViewBindings.findChildViewById(rootView, id);
      if (tvAlertLocationMapDatetime == null) {
        break missingId;
      }

      id = R.id.tv_alert_location_map_device;
      TextView tvAlertLocationMapDevice = ViewBindings.findChildViewById(rootView, id);
      if (tvAlertLocationMapDevice == null) {
        break missingId;
      }

      id = R.id.view_alert_location_map;
      View viewAlertLocationMap = ViewBindings.findChildViewById(rootView, id);
      if (viewAlertLocationMap == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeed; a root that is not a CoordinatorLayout fails
      // this cast with a ClassCastException.
      return new AlertLocationMapDialogFragmentBinding((CoordinatorLayout) rootView,
          lyAlertLocationMapFooter, binding_toolbar, tvAlertLocationMapAddress,
          tvAlertLocationMapAlert, tvAlertLocationMapDatetime, tvAlertLocationMapDevice,
          viewAlertLocationMap);
    }
    // Example: if both tv_alert_location_map_address and view_alert_location_map are missing, the
    // first break leaves id on the address id, and the message ends with its full resource name,
    // in the form package:id/tv_alert_location_map_address.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
