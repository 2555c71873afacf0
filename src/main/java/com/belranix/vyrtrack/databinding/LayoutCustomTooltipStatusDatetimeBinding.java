/*
 * Binds the R.layout.layout_custom_tooltip_status_datetime view tree, a LinearLayout root with two
 * required TextViews, to typed public fields. bind looks the views up in a fixed order, datetime
 * first and status second. It either returns a fully populated instance or throws. inflate only
 * inflates the layout and delegates to bind.
 */
package com.belranix.vyrtrack.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belranix.vyrtrack.R;

public final class LayoutCustomTooltipStatusDatetimeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvCustomTooltipDatetime;

  @NonNull
  public final TextView tvCustomTooltipStatus;

  /**
   * Private so that bind is the only way to construct an instance, which keeps both TextView
   * fields non-null.
   */
  private LayoutCustomTooltipStatusDatetimeBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvCustomTooltipDatetime, @NonNull TextView tvCustomTooltipStatus) {
    this.rootView = rootView;
    this.tvCustomTooltipDatetime = tvCustomTooltipDatetime;
    this.tvCustomTooltipStatus = tvCustomTooltipStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCustomTooltipStatusDatetimeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCustomTooltipStatusDatetimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is hard-wired to false so the inflater returns the layout root itself rather
    // than parent, which bind needs. The optional attach happens afterwards.
    View root = inflater.inflate(R.layout.layout_custom_tooltip_status_datetime, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCustomTooltipStatusDatetimeBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its ID left in id.
    int id;
    missingId: {
      id = R.id.tv_custom_tooltip_datetime;
      TextView tvCustomTooltipDatetime = ViewBindings.findChildViewById(rootView, id);
      if (tvCustomTooltipDatetime == null) {
        break missingId;
      }

      // Reached only when the datetime view was found. If both views are missing, the exception
      // names tv_custom_tooltip_datetime because the block exits on the first null.
      id = R.id.tv_custom_tooltip_status;
      TextView tvCustomTooltipStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvCustomTooltipStatus == null) {
        break missingId;
      }

      return new LayoutCustomTooltipStatusDatetimeBinding((LinearLayout) rootView,
          tvCustomTooltipDatetime, tvCustomTooltipStatus);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
