/*
 * Binds the R.layout.layout_icon_plate_event_custom_marker view tree, a LinearLayout root with an
 * ImageView, a RelativeLayout and two TextViews, to typed public fields. bind checks the four
 * views in declaration order: icon, content container, device text, event text. It leaves the
 * current ID in id and only constructs the binding after all four are found. The inflate overloads
 * inflate the layout detached, attach it to parent on request, and then pass through the same
 * bind.
 */
package com.belranix.vyrtrack.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belranix.vyrtrack.R;

public final class LayoutIconPlateEventCustomMarkerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivIconPlateEventCustomTooltipIcon;

  /**
   * The RelativeLayout is a required field like the TextViews, so it must keep its ID in the
   * layout. bind fails without it even if every other view is present.
   */
  @NonNull
  public final RelativeLayout rlIconPlateEventCustomTooltipContent;

  @NonNull
  public final TextView tvIconPlateEventCustomTooltipDevice;

  @NonNull
  public final TextView tvIconPlateEventCustomTooltipEvent;

  private LayoutIconPlateEventCustomMarkerBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivIconPlateEventCustomTooltipIcon,
      @NonNull RelativeLayout rlIconPlateEventCustomTooltipContent,
      @NonNull TextView tvIconPlateEventCustomTooltipDevice,
      @NonNull TextView tvIconPlateEventCustomTooltipEvent) {
    this.rootView = rootView;
    this.ivIconPlateEventCustomTooltipIcon = ivIconPlateEventCustomTooltipIcon;
    this.rlIconPlateEventCustomTooltipContent = rlIconPlateEventCustomTooltipContent;
    this.tvIconPlateEventCustomTooltipDevice = tvIconPlateEventCustomTooltipDevice;
    this.tvIconPlateEventCustomTooltipEvent = tvIconPlateEventCustomTooltipEvent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutIconPlateEventCustomMarkerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutIconPlateEventCustomMarkerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attachToRoot false gives the root layout params from parent
    // without adding it. The returned view is therefore the layout root that bind expects.
    View root = inflater.inflate(R.layout.layout_icon_plate_event_custom_marker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutIconPlateEventCustomMarkerBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its ID left in id.
    int id;
    missingId: {
      id = R.id.iv_icon_plate_event_custom_tooltip_icon;
      ImageView ivIconPlateEventCustomTooltipIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIconPlateEventCustomTooltipIcon == null) {
        break missingId;
      }

      // Lookups run strictly in this order. If both the content container and the device text are
      // missing, the message names rl_icon_plate_event_custom_tooltip_content, since the block
      // exits at the first null.
      id = R.id.rl_icon_plate_event_custom_tooltip_content;
      RelativeLayout rlIconPlateEventCustomTooltipContent = ViewBindings.findChildViewById(rootView, id);
      if (rlIconPlateEventCustomTooltipContent == null) {
        break missingId;
      }

      id = R.id.tv_icon_plate_event_custom_tooltip_device;
      TextView tvIconPlateEventCustomTooltipDevice = ViewBindings.findChildViewById(rootView, id);
      if (tvIconPlateEventCustomTooltipDevice == null) {
        break missingId;
      }

      id = R.id.tv_icon_plate_event_custom_tooltip_event;
      TextView tvIconPlateEventCustomTooltipEvent = ViewBindings.findChildViewById(rootView, id);
      if (tvIconPlateEventCustomTooltipEvent == null) {
        break missingId;
      }

      return new LayoutIconPlateEventCustomMarkerBinding((LinearLayout) rootView,
          ivIconPlateEventCustomTooltipIcon, rlIconPlateEventCustomTooltipContent,
          tvIconPlateEventCustomTooltipDevice, tvIconPlateEventCustomTooltipEvent);
    }
    // The message uses whichever ID was assigned last before the break. For example, it gives
    // com.belranix.vyrtrack:id/tv_icon_plate_event_custom_tooltip_event when only the event text
    // is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
