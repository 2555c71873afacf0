/*
 * Gives typed access to the views of the toolbar_main_layout layout, whose root is an
 * AppBarLayout. The inflate overloads build the tree and pass it to bind. bind looks up the three
 * RelativeLayout children and the SimpleSearchView by ID in that order and stores them in final
 * fields through the private constructor. Any missing child stops binding with a
 * NullPointerException that names it.
 */
package com.belranix.vyrtrack.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ferfalk.simplesearchview.SimpleSearchView;
import com.google.android.material.appbar.AppBarLayout;
import com.belranix.vyrtrack.R;

public final class ToolbarMainLayoutBinding implements ViewBinding {
  @NonNull
  private final AppBarLayout rootView;

  @NonNull
  public final RelativeLayout rlToolbarMainConfig;

  @NonNull
  public final RelativeLayout rlToolbarMainOff;

  @NonNull
  public final RelativeLayout rlToolbarMainSearch;

  /**
   * If the view under ssv_toolbar_main is not a SimpleSearchView, the assignment in bind throws
   * ClassCastException.
   */
  @NonNull
  public final SimpleSearchView ssvToolbarMain;

  private ToolbarMainLayoutBinding(@NonNull AppBarLayout rootView,
      @NonNull RelativeLayout rlToolbarMainConfig, @NonNull RelativeLayout rlToolbarMainOff,
      @NonNull RelativeLayout rlToolbarMainSearch, @NonNull SimpleSearchView ssvToolbarMain) {
    this.rootView = rootView;
    this.rlToolbarMainConfig = rlToolbarMainConfig;
    this.rlToolbarMainOff = rlToolbarMainOff;
    this.rlToolbarMainSearch = rlToolbarMainSearch;
    this.ssvToolbarMain = ssvToolbarMain;
  }

  @Override
  @NonNull
  public AppBarLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarMainLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and attachToParent false, the root comes back detached and the caller
    // must add it to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarMainLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached and calling addView afterwards keeps bind working on the inflated root;
    // parent may be null only when attachToParent is false.
    View root = inflater.inflate(R.layout.toolbar_main_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarMainLayoutBinding bind(@NonNull View rootView) {
    int id;
    // A break out of this block carries the ID of the first missing view in id; reaching the
    // return means all four lookups succeeded.
    missingId: {
      id = R.id.rl_toolbar_main_config;
      RelativeLayout rlToolbarMainConfig = ViewBindings.findChildViewById(rootView, id);
      if (rlToolbarMainConfig == null) {
        break missingId;
      }

      id = R.id.rl_toolbar_main_off;
      RelativeLayout rlToolbarMainOff = ViewBindings.findChildViewById(rootView, id);
      if (rlToolbarMainOff == null) {
        break missingId;
      }

      id = R.id.rl_toolbar_main_search;
      RelativeLayout rlToolbarMainSearch = ViewBindings.findChildViewById(rootView, id);
      if (rlToolbarMainSearch == null) {
        break missingId;
      }

      id = R.id.ssv_toolbar_main;
      SimpleSearchView ssvToolbarMain = ViewBindings.findChildViewById(rootView, id);
      if (ssvToolbarMain == null) {
        break missingId;
      }

      return new ToolbarMainLayoutBinding((AppBarLayout) rootView, rlToolbarMainConfig,
          rlToolbarMainOff, rlToolbarMainSearch, ssvToolbarMain);
    }
    // getResourceName turns the ID into its full name, for example
    // com.belranix.vyrtrack:id/ssv_toolbar_main, so the message identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
