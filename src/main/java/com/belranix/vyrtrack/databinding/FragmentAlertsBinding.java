/*
 * Gathers the five ID'd views of fragment_alerts into one object whose fields are all guaranteed
 * present. Either inflate overload inflates the layout and hands its root to bind. bind looks the
 * IDs up in order and then either builds the binding through the private constructor or throws,
 * naming the first missing ID.
 */
package com.belranix.vyrtrack.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
 * Binding for fragment_alerts: the refreshable list, its loader and the empty-list text.
 */
public final class FragmentAlertsBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final RelativeLayout rlAlertsList;

  @NonNull
  public final RelativeLayout rlAlertsLoader;

  @NonNull
  public final RecyclerView rvAlertsList;

  @NonNull
  public final SwipeRefreshLayout srlAlerts;

  @NonNull
  public final TextView tvNoAlerts;

  private FragmentAlertsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull RelativeLayout rlAlertsList, @NonNull RelativeLayout rlAlertsLoader,
      @NonNull RecyclerView rvAlertsList, @NonNull SwipeRefreshLayout srlAlerts,
      @NonNull TextView tvNoAlerts) {
    this.rootView = rootView;
    this.rlAlertsList = rlAlertsList;
    this.rlAlertsLoader = rlAlertsLoader;
    this.rvAlertsList = rvAlertsList;
    this.srlAlerts = srlAlerts;
    this.tvNoAlerts = tvNoAlerts;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAlertsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAlertsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed to the inflater only for layout parameters. Attaching is done by hand
    // below so that bind receives the layout root rather than the parent.
    View root = inflater.inflate(R.layout.fragment_alerts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAlertsBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its ID left in id.
    int id;
    missingId: {
      // Order decides the report: if rl_alerts_loader and tv_no_alerts are both missing, id still
      // holds rl_alerts_loader when the break jumps, so that is the one named.
      id = R.id.rl_alerts_list;
      RelativeLayout rlAlertsList = ViewBindings.findChildViewById(rootView, id);
      if (rlAlertsList == null) {
        break missingId;
      }

      id = R.id.rl_alerts_loader;
      RelativeLayout rlAlertsLoader = ViewBindings.findChildViewById(rootView, id);
      if (rlAlertsLoader == null) {
        break missingId;
      }

      id = R.id.rv_alerts_list;
      // A view of another type under rv_alerts_list makes the generic lookup throw
      // ClassCastException on assignment, not the missing-view error.
      RecyclerView rvAlertsList = ViewBindings.findChildViewById(rootView, id);
      if (rvAlertsList == null) {
        break missingId;
      }

      id = R.id.srl_alerts;
      SwipeRefreshLayout srlAlerts = ViewBindings.findChildViewById(rootView, id);
      if (srlAlerts == null) {
        break missingId;
      }

      id = R.id.tv_no_alerts;
      TextView tvNoAlerts = ViewBindings.findChildViewById(rootView, id);
      if (tvNoAlerts == null) {
        break missingId;
      }

      // Throws ClassCastException if the root view is not a CoordinatorLayout.
      return new FragmentAlertsBinding((CoordinatorLayout) rootView, rlAlertsList, rlAlertsLoader,
          rvAlertsList, srlAlerts, tvNoAlerts);
    }
    // id is whichever lookup broke out, and getResourceName turns it into the package:id/entry
    // form for the message. The NullPointerException means a binding is never returned half
    // filled.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
