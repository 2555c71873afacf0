/*
 * Resolves the seven ID'd views of fragment_fleets into one object: the ly_fleets_view_map layout
 * and the rl_container_buttons container as well as the list views. Both inflate overloads create
 * the tree and call bind, which searches the IDs in declaration order. The binding is built
 * through the private constructor only when all seven are found; otherwise bind stops at the first
 * absent ID and throws a NullPointerException that names it.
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
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belranix.vyrtrack.R;

/**
 * Binding for fragment_fleets: the refreshable list, its loader and the empty-list text.
 */
public final class FragmentFleetsBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final LinearLayout lyFleetsViewMap;

  @NonNull
  public final RelativeLayout rlContainerButtons;

  @NonNull
  public final RelativeLayout rlFleetsList;

  @NonNull
  public final RelativeLayout rlFleetsLoader;

  @NonNull
  public final RecyclerView rvFleetsList;

  @NonNull
  public final SwipeRefreshLayout srlFleets;

  @NonNull
  public final TextView tvNoFleets;

  /**
   * Private, so instances only come from bind and each field holds a view that passed its lookup.
   */
  private FragmentFleetsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull LinearLayout lyFleetsViewMap, @NonNull RelativeLayout rlContainerButtons,
      @NonNull RelativeLayout rlFleetsList, @NonNull RelativeLayout rlFleetsLoader,
      @NonNull RecyclerView rvFleetsList, @NonNull SwipeRefreshLayout srlFleets,
      @NonNull TextView tvNoFleets) {
    this.rootView = rootView;
    this.lyFleetsViewMap = lyFleetsViewMap;
    this.rlContainerButtons = rlContainerButtons;
    this.rlFleetsList = rlFleetsList;
    this.rlFleetsLoader = rlFleetsLoader;
    this.rvFleetsList = rvFleetsList;
    this.srlFleets = srlFleets;
    this.tvNoFleets = tvNoFleets;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFleetsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFleetsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is kept out of the inflater call so that it returns the layout root, which bind
    // needs, while a non-null parent still supplies layout parameters.
    View root = inflater.inflate(R.layout.fragment_fleets, parent, false);
    // A true attachToParent with a null parent fails with NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFleetsBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its ID left in id.
    int id;
    missingId: {
      // Lookups follow the order of the fields. With ly_fleets_view_map and srl_fleets both
      // missing, only ly_fleets_view_map is reported, because the break comes before srl_fleets is
      // searched.
      id = R.id.ly_fleets_view_map;
      LinearLayout lyFleetsViewMap = ViewBindings.findChildViewById(rootView, id);
      if (lyFleetsViewMap == null) {
        break missingId;
      }

      id = R.id.rl_container_buttons;
      RelativeLayout rlContainerButtons = ViewBindings.findChildViewById(rootView, id);
      if (rlContainerButtons == null) {
        break missingId;
      }

      id = R.id.rl_fleets_list;
      RelativeLayout rlFleetsList = ViewBindings.findChildViewById(rootView, id);
      if (rlFleetsList == null) {
        break missingId;
      }

      id = R.id.rl_fleets_loader;
      RelativeLayout rlFleetsLoader = ViewBindings.findChildViewById(rootView, id);
      if (rlFleetsLoader == null) {
        break missingId;
      }

      id = R.id.rv_fleets_list;
      RecyclerView rvFleetsList = ViewBindings.findChildViewById(rootView, id);
      if (rvFleetsList == null) {
        break missingId;
      }

      id = R.id.srl_fleets;
      // The generic lookup casts to SwipeRefreshLayout on assignment, so a different view type
      // under srl_fleets throws ClassCastException here.
      SwipeRefreshLayout srlFleets = ViewBindings.findChildViewById(rootView, id);
      if (srlFleets == null) {
        break missingId;
      }

      id = R.id.tv_no_fleets;
      TextView tvNoFleets = ViewBindings.findChildViewById(rootView, id);
      if (tvNoFleets == null) {
        break missingId;
      }

      // Throws ClassCastException if the root view is not a CoordinatorLayout.
      return new FragmentFleetsBinding((CoordinatorLayout) rootView, lyFleetsViewMap,
          rlContainerButtons, rlFleetsList, rlFleetsLoader, rvFleetsList, srlFleets, tvNoFleets);
    }
    // Only reached by a break; getResourceName gives the package:id/entry form, so the message
    // names the entry that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
