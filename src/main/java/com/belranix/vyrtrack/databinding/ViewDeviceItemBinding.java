/*
 * Gives typed access to the views of the view_device_item layout under a CardView root. These are
 * an included layout wrapped in IncludeImageviewIcCarBinding, three LinearLayouts, a
 * RelativeLayout and five TextViews. The inflate overloads build the tree and pass it to bind,
 * which resolves the included child first, binds it, then resolves the nine remaining children in
 * field order. The first ID not found ends binding with a NullPointerException, so a constructed
 * instance has every field set.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belranix.vyrtrack.R;

public final class ViewDeviceItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Holds a nested binding for the included child, not the view itself;
   * IncludeImageviewIcCarBinding.bind is applied to the view found under include_imageview_car.
   */
  @NonNull
  public final IncludeImageviewIcCarBinding includeImageviewCar;

  /**
   * Declared LinearLayout, as are the history and location fields; a view of another type under
   * these IDs fails the assignment in bind with ClassCastException.
   */
  @NonNull
  public final LinearLayout rlDeviceItemCommands;

  @NonNull
  public final LinearLayout rlDeviceItemHistory;

  @NonNull
  public final LinearLayout rlDeviceItemLocation;

  @NonNull
  public final RelativeLayout rlItemDevicesPlay;

  @NonNull
  public final TextView tvDeviceItemAddress;

  @NonNull
  public final TextView tvDeviceItemDatetime;

  @NonNull
  public final TextView tvDeviceItemSpeed;

  @NonNull
  public final TextView tvDeviceItemStatus;

  @NonNull
  public final TextView tvDeviceItemVehicle;

  private ViewDeviceItemBinding(@NonNull CardView rootView,
      @NonNull IncludeImageviewIcCarBinding includeImageviewCar,
      @NonNull LinearLayout rlDeviceItemCommands, @NonNull LinearLayout rlDeviceItemHistory,
      @NonNull LinearLayout rlDeviceItemLocation, @NonNull RelativeLayout rlItemDevicesPlay,
      @NonNull TextView tvDeviceItemAddress, @NonNull TextView tvDeviceItemDatetime,
      @NonNull TextView tvDeviceItemSpeed, @NonNull TextView tvDeviceItemStatus,
      @NonNull TextView tvDeviceItemVehicle) {
    this.rootView = rootView;
    this.includeImageviewCar = includeImageviewCar;
    this.rlDeviceItemCommands = rlDeviceItemCommands;
    this.rlDeviceItemHistory = rlDeviceItemHistory;
    this.rlDeviceItemLocation = rlDeviceItemLocation;
    this.rlItemDevicesPlay = rlItemDevicesPlay;
    this.tvDeviceItemAddress = tvDeviceItemAddress;
    this.tvDeviceItemDatetime = tvDeviceItemDatetime;
    this.tvDeviceItemSpeed = tvDeviceItemSpeed;
    this.tvDeviceItemStatus = tvDeviceItemStatus;
    this.tvDeviceItemVehicle = tvDeviceItemVehicle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDeviceItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root comes back detached and without layout parameters derived
    // from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDeviceItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by addView rather than by the inflater, so bind always receives the
    // inflated CardView root; attachToParent true with a null parent throws.
    View root = inflater.inflate(R.layout.view_device_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDeviceItemBinding bind(@NonNull View rootView) {
    int id;
    // Every step writes id before searching, which is what lets the exception below name exactly
    // which of the ten children was missing.
    missingId: {
      id = R.id.include_imageview_car;
      View includeImageviewCar = ViewBindings.findChildViewById(rootView, id);
      if (includeImageviewCar == null) {
        break missingId;
      }
      // The nested binding is created before the other lookups, so anything it throws surfaces
      // before the LinearLayout and TextView IDs are checked.
      IncludeImageviewIcCarBinding binding_includeImageviewCar = IncludeImageviewIcCarBinding.bind(includeImageviewCar);

      id = R.id.rl_device_item_commands;
      LinearLayout rlDeviceItemCommands = ViewBindings.findChildViewById(rootView, id);
      if (rlDeviceItemCommands == null) {
        break missingId;
      }

      id = R.id.rl_device_item_history;
      LinearLayout rlDeviceItemHistory = ViewBindings.findChildViewById(rootView, id);
      if (rlDeviceItemHistory == null) {
        break missingId;
      }

      id = R.id.rl_device_item_location;
      LinearLayout rlDeviceItemLocation = ViewBindings.findChildViewById(rootView, id);
      if (rlDeviceItemLocation == null) {
        break missingId;
      }

      id = R.id.rl_item_devices_play;
      RelativeLayout rlItemDevicesPlay = ViewBindings.findChildViewById(rootView, id);
      if (rlItemDevicesPlay == null) {
        break missingId;
      }

      id = R.id.tv_device_item_address;
      TextView tvDeviceItemAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceItemAddress == null) {
        break missingId;
      }

      id = R.id.tv_device_item_datetime;
      TextView tvDeviceItemDatetime = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceItemDatetime == null) {
        break missingId;
      }

      id = R.id.tv_device_item_speed;
      TextView tvDeviceItemSpeed = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceItemSpeed == null) {
        break missingId;
      }

      id = R.id.tv_device_item_status;
      TextView tvDeviceItemStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceItemStatus == null) {
        break missingId;
      }

      id = R.id.tv_device_item_vehicle;
      TextView tvDeviceItemVehicle = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceItemVehicle == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a CardView; the nested binding, not the raw included
      // view, is passed on.
      return new ViewDeviceItemBinding((CardView) rootView, binding_includeImageviewCar,
          rlDeviceItemCommands, rlDeviceItemHistory, rlDeviceItemLocation, rlItemDevicesPlay,
          tvDeviceItemAddress, tvDeviceItemDatetime, tvDeviceItemSpeed, tvDeviceItemStatus,
          tvDeviceItemVehicle);
    }
    // Only a break reaches this; the message carries a name such as
    // com.belranix.vyrtrack:id/tv_device_item_speed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
