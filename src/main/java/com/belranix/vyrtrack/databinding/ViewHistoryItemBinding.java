/*
 * Wraps the history list item layout, a card holding an item container and five text views for
 * address, battery, date and time, speed and status. Each view is exposed as a final field. Either
 * inflate method produces the layout and hands it to bind, which resolves all six children by id
 * before building the holder. If any child is absent, bind throws instead of returning a partly
 * filled binding.
 */
package com.belranix.vyrtrack.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belranix.vyrtrack.R;

public final class ViewHistoryItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final RelativeLayout rlViewDeviceHistoryItem;

  @NonNull
  public final TextView tvViewHistoryAddress;

  @NonNull
  public final TextView tvViewHistoryBattery;

  @NonNull
  public final TextView tvViewHistoryDatetime;

  @NonNull
  public final TextView tvViewHistorySpeed;

  @NonNull
  public final TextView tvViewHistoryStatus;

  private ViewHistoryItemBinding(@NonNull CardView rootView,
      @NonNull RelativeLayout rlViewDeviceHistoryItem, @NonNull TextView tvViewHistoryAddress,
      @NonNull TextView tvViewHistoryBattery, @NonNull TextView tvViewHistoryDatetime,
      @NonNull TextView tvViewHistorySpeed, @NonNull TextView tvViewHistoryStatus) {
    this.rootView = rootView;
    this.rlViewDeviceHistoryItem = rlViewDeviceHistoryItem;
    this.tvViewHistoryAddress = tvViewHistoryAddress;
    this.tvViewHistoryBattery = tvViewHistoryBattery;
    this.tvViewHistoryDatetime = tvViewHistoryDatetime;
    this.tvViewHistorySpeed = tvViewHistorySpeed;
    this.tvViewHistoryStatus = tvViewHistoryStatus;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHistoryItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHistoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching lets the root take its layout parameters from
    // that parent. The optional addView below then attaches it exactly once.
    View root = inflater.inflate(R.layout.view_history_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHistoryItemBinding bind(@NonNull View rootView) {
    // Keeps the id of the first missing child view for the error below.
    int id;
    missingId: {
      id = R.id.rl_view_device_history_item;
      RelativeLayout rlViewDeviceHistoryItem = ViewBindings.findChildViewById(rootView, id);
      if (rlViewDeviceHistoryItem == null) {
        break missingId;
      }

      id = R.id.tv_view_history_address;
      TextView tvViewHistoryAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvViewHistoryAddress == null) {
        break missingId;
      }

      id = R.id.tv_view_history_battery;
      TextView tvViewHistoryBattery = ViewBindings.findChildViewById(rootView, id);
      if (tvViewHistoryBattery == null) {
        break missingId;
      }

      id = R.id.tv_view_history_datetime;
      TextView tvViewHistoryDatetime = ViewBindings.findChildViewById(rootView, id);
      if (tvViewHistoryDatetime == null) {
        break missingId;
      }

      id = R.id.tv_view_history_speed;
      TextView tvViewHistorySpeed = ViewBindings.findChildViewById(rootView, id);
      if (tvViewHistorySpeed == null) {
        break missingId;
      }

      id = R.id.tv_view_history_status;
      TextView tvViewHistoryStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvViewHistoryStatus == null) {
        break missingId;
      }

      // Reaching this line means all six lookups returned non-null views, so every field of the
      // binding is filled.
      return new ViewHistoryItemBinding((CardView) rootView, rlViewDeviceHistoryItem,
          tvViewHistoryAddress, tvViewHistoryBattery, tvViewHistoryDatetime, tvViewHistorySpeed,
          tvViewHistoryStatus);
    }
    // This is reached only by a break, and getResourceName turns the numeric id into its resource
    // name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
