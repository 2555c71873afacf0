/*
 * Binds the R.layout.layout_custom_tooltip view tree, a LinearLayout root holding one required
 * TextView, to a typed field. inflate always inflates detached, optionally adds the root to
 * parent, and then calls bind. bind can also be used on a root that was inflated elsewhere.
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

public final class LayoutCustomTooltipBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvCustomTooltipDevice;

  private LayoutCustomTooltipBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvCustomTooltipDevice) {
    this.rootView = rootView;
    this.tvCustomTooltipDevice = tvCustomTooltipDevice;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCustomTooltipBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout params from a container and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCustomTooltipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_custom_tooltip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCustomTooltipBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its ID left in id.
    int id;
    missingId: {
      id = R.id.tv_custom_tooltip_device;
      // With only one lookup here, a null result always means tv_custom_tooltip_device is absent,
      // and that is the ID the exception names.
      TextView tvCustomTooltipDevice = ViewBindings.findChildViewById(rootView, id);
      if (tvCustomTooltipDevice == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout, even when the
      // TextView was found.
      return new LayoutCustomTooltipBinding((LinearLayout) rootView, tvCustomTooltipDevice);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
