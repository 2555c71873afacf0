/*
 * Gives typed access to the views of the toolbar_search_fragment_layout layout, whose root is an
 * AppBarLayout. The inflate overloads build the tree and pass it to bind.
 * ShareLocationDialogFragmentBinding also calls bind directly on its toolbar child, so the views
 * checked here must be present inside that included toolbar too. bind resolves exit and search
 * RelativeLayouts, a SimpleSearchView and a title TextView, and throws for the first one absent.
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

public final class ToolbarSearchFragmentLayoutBinding implements ViewBinding {
  @NonNull
  private final AppBarLayout rootView;

  @NonNull
  public final RelativeLayout rlToolbarFragmentLayoutExit;

  @NonNull
  public final RelativeLayout rlToolbarFragmentLayoutSearch;

  @NonNull
  public final SimpleSearchView ssvToolbarFragmentLayout;

  @NonNull
  public final TextView tvToolbarFragmentLayoutTitle;

  private ToolbarSearchFragmentLayoutBinding(@NonNull AppBarLayout rootView,
      @NonNull RelativeLayout rlToolbarFragmentLayoutExit,
      @NonNull RelativeLayout rlToolbarFragmentLayoutSearch,
      @NonNull SimpleSearchView ssvToolbarFragmentLayout,
      @NonNull TextView tvToolbarFragmentLayoutTitle) {
    this.rootView = rootView;
    this.rlToolbarFragmentLayoutExit = rlToolbarFragmentLayoutExit;
    this.rlToolbarFragmentLayoutSearch = rlToolbarFragmentLayoutSearch;
    this.ssvToolbarFragmentLayout = ssvToolbarFragmentLayout;
    this.tvToolbarFragmentLayoutTitle = tvToolbarFragmentLayoutTitle;
  }

  @Override
  @NonNull
  public AppBarLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarSearchFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the inflated root unattached; callers add it to a container themselves.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarSearchFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching by addView after inflation, rather than through the inflater, means parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.toolbar_search_fragment_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarSearchFragmentLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Before each lookup, id is set to the searched ID, so a break leaves it naming the missing
    // view and the later lookups are skipped.
    missingId: {
      id = R.id.rl_toolbar_fragment_layout_exit;
      RelativeLayout rlToolbarFragmentLayoutExit = ViewBindings.findChildViewById(rootView, id);
      if (rlToolbarFragmentLayoutExit == null) {
        break missingId;
      }

      id = R.id.rl_toolbar_fragment_layout_search;
      RelativeLayout rlToolbarFragmentLayoutSearch = ViewBindings.findChildViewById(rootView, id);
      if (rlToolbarFragmentLayoutSearch == null) {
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

      // Requires the root to be an AppBarLayout; when bound through the share-location layout,
      // this is the view found under R.id.toolbar.
      return new ToolbarSearchFragmentLayoutBinding((AppBarLayout) rootView,
          rlToolbarFragmentLayoutExit, rlToolbarFragmentLayoutSearch, ssvToolbarFragmentLayout,
          tvToolbarFragmentLayoutTitle);
    }
    // Builds the message from the full resource name, for example
    // com.belranix.vyrtrack:id/rl_toolbar_fragment_layout_search.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
