/*
 * Gives typed access to the views of the toolbar_map_fragment_layout layout: exit and map
 * RelativeLayouts, a SimpleSearchView and a title TextView under an AppBarLayout root. inflate
 * creates the tree and delegates to bind. bind resolves each child by ID and keeps the first
 * unresolved ID, if any; it then either builds the instance or throws. Its fields match
 * ToolbarSearchFragmentLayoutBinding, except that the second RelativeLayout is
 * rl_toolbar_fragment_layout_map instead of the search one.
 */
package com.belranix.vyrtrack.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ferfalk.simplesearchview.SimpleSearchView;
import com.google.android.material.appbar.AppBarLayout;
import com.belranix.vyrtrack.R;

public final class ToolbarMapFragmentLayoutBinding implements ViewBinding {
  /**
   * Private and returned by getRoot; the other fields are descendants found beneath it.
   */
  @NonNull
  private final AppBarLayout rootView;

  @NonNull
  public final RelativeLayout rlToolbarFragmentLayoutExit;

  @NonNull
  public final RelativeLayout rlToolbarFragmentLayoutMap;

  @NonNull
  public final SimpleSearchView ssvToolbarFragmentLayout;

  @NonNull
  public final TextView tvToolbarFragmentLayoutTitle;

  private ToolbarMapFragmentLayoutBinding(@NonNull AppBarLayout rootView,
      @NonNull RelativeLayout rlToolbarFragmentLayoutExit,
      @NonNull RelativeLayout rlToolbarFragmentLayoutMap,
      @NonNull SimpleSearchView ssvToolbarFragmentLayout,
      @NonNull TextView tvToolbarFragmentLayoutTitle) {
    this.rootView = rootView;
    this.rlToolbarFragmentLayoutExit = rlToolbarFragmentLayoutExit;
    this.rlToolbarFragmentLayoutMap = rlToolbarFragmentLayoutMap;
    this.ssvToolbarFragmentLayout = ssvToolbarFragmentLayout;
    this.tvToolbarFragmentLayoutTitle = tvToolbarFragmentLayoutTitle;
  }

  @Override
  @NonNull
  public AppBarLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarMapFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarMapFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to the inflater; the root is added with addView instead, which
    // throws if parent is null.
    View root = inflater.inflate(R.layout.toolbar_map_fragment_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarMapFragmentLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in a fixed order, and the first null breaks out with id still set to that view's
    // ID.
    missingId: {
      id = R.id.rl_toolbar_fragment_layout_exit;
      RelativeLayout rlToolbarFragmentLayoutExit = ViewBindings.findChildViewById(rootView, id);
      if (rlToolbarFragmentLayoutExit == null) {
        break missingId;
      }

      id = R.id.rl_toolbar_fragment_layout_map;
      RelativeLayout rlToolbarFragmentLayoutMap = ViewBindings.findChildViewById(rootView, id);
      if (rlToolbarFragmentLayoutMap == null) {
        break missingId;
      }

      id = R.id.ssv_toolbar_fragment_layout;
      SimpleSearchView ssvToolbarFragmentLayout = ViewBindings.findChildViewById(rootView, id);
      if (ssvToolbarFragmentLayout == null) {
        break missingId;
      }

      id = R.id.tv_toolbar_fragment_layout_title;
      TextView tvToolbarFragmentLayoutTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvToolbarFragmentLayoutTitle == null) {
        break missingId;
      }

      // The cast requires the inflated root to be an AppBarLayout; otherwise it throws
      // ClassCastException, even with all four children present.
      return new ToolbarMapFragmentLayoutBinding((AppBarLayout) rootView, rlToolbarFragmentLayoutExit,
          rlToolbarFragmentLayoutMap, ssvToolbarFragmentLayout, tvToolbarFragmentLayoutTitle);
    }
    // Only reached through a break; the resource name, such as
    // com.belranix.vyrtrack:id/tv_toolbar_fragment_layout_title, goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
