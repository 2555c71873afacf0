/*
 * Binds the R.layout.layout_icon_event_custom_marker view tree, a LinearLayout root holding a
 * required ImageView and a required TextView, to typed fields. Callers either inflate the layout,
 * optionally attaching it to a parent, or hand an existing root to bind. In both cases bind
 * resolves the image view first, then the text view, and throws naming the first one it cannot
 * find.
 */
package com.belranix.vyrtrack.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belranix.vyrtrack.R;

public final class LayoutIconEventCustomMarkerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivIconEventCustomTooltipIcon;

  @NonNull
  public final TextView tvIconEventCustomTooltipEvent;

  private LayoutIconEventCustomMarkerBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivIconEventCustomTooltipIcon,
      @NonNull TextView tvIconEventCustomTooltipEvent) {
    this.rootView = rootView;
    this.ivIconEventCustomTooltipIcon = ivIconEventCustomTooltipIcon;
    this.tvIconEventCustomTooltipEvent = tvIconEventCustomTooltipEvent;
  }

  /**
   * Returns the same LinearLayout that bind cast and stored, so changes made through it act on the
   * inflated tree that the fields point into.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutIconEventCustomMarkerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutIconEventCustomMarkerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_icon_event_custom_marker, parent, false);
    // When attachToParent is true, parent must be non-null because addView is called on it. The
    // single-argument inflate passes false, so it never reaches this call.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutIconEventCustomMarkerBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its ID left in id.
    int id;
    missingId: {
      id = R.id.iv_icon_event_custom_tooltip_icon;
      ImageView ivIconEventCustomTooltipIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIconEventCustomTooltipIcon == null) {
        break missingId;
      }

      id = R.id.tv_icon_event_custom_tooltip_event;
      TextView tvIconEventCustomTooltipEvent = ViewBindings.findChildViewById(rootView, id);
      if (tvIconEventCustomTooltipEvent == null) {
        break missingId;
      }

      // Built only after both lookups returned non-null views. A root of any type other than
      // LinearLayout fails here with ClassCastException.
      return new LayoutIconEventCustomMarkerBinding((LinearLayout) rootView,
          ivIconEventCustomTooltipIcon, tvIconEventCustomTooltipEvent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
