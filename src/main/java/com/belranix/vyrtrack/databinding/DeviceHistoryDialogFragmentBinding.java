/*
 * Binds the device history dialog layout to eleven typed fields: date pickers and search
 * containers, a list with its loader and swipe-refresh wrapper, a map-style toolbar binding, two
 * date labels and an empty-state label. Either inflate overload inflates the layout and passes the
 * root to bind. bind looks up every child in a fixed order and builds the toolbar's own binding
 * along the way. It creates the instance only when every lookup succeeds, and otherwise throws a
 * NullPointerException naming the first missing id. Each field is final and bound to one inflated
 * tree.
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
import androidx.appcompat.widget.AppCompatTextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belranix.vyrtrack.R;

public final class DeviceHistoryDialogFragmentBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final LinearLayout lyDeviceHistoryEndDate;

  @NonNull
  public final LinearLayout lyDeviceHistorySearch;

  @NonNull
  public final LinearLayout lyDeviceHistoryStartDate;

  @NonNull
  public final RelativeLayout rlDeviceHistoryList;

  @NonNull
  public final RelativeLayout rlDeviceHistoryLoader;

  @NonNull
  public final RecyclerView rvDeviceHistoryList;

  @NonNull
  public final SwipeRefreshLayout srlDeviceHistory;

  /**
   * Unlike the other dialogs' search toolbars, this holds a ToolbarMapFragmentLayoutBinding, built
   * from the same toolbar id.
   */
  @NonNull
  public final ToolbarMapFragmentLayoutBinding toolbar;

  @NonNull
  public final TextView tvDeviceHistoryEndDate;

  @NonNull
  public final TextView tvDeviceHistoryStartDate;

  /**
   * Typed as AppCompatTextView, so the view with this id must be that class or a subclass, or the
   * assignment in bind fails.
   */
  @NonNull
  public final AppCompatTextView tvNoEvents;

  private DeviceHistoryDialogFragmentBinding(@NonNull CoordinatorLayout rootView,
      @NonNull LinearLayout lyDeviceHistoryEndDate,
      @NonNull LinearLayout lyDeviceHistorySearch,
      @NonNull LinearLayout lyDeviceHistoryStartDate,
      @NonNull RelativeLayout rlDeviceHistoryList,
      @NonNull RelativeLayout rlDeviceHistoryLoader,
      @NonNull RecyclerView rvDeviceHistoryList,
      @NonNull SwipeRefreshLayout srlDeviceHistory,
      @NonNull ToolbarMapFragmentLayoutBinding toolbar,
      @NonNull TextView tvDeviceHistoryEndDate,
      @NonNull TextView tvDeviceHistoryStartDate,
      @NonNull AppCompatTextView tvNoEvents) {
    this.rootView = rootView;
    this.lyDeviceHistoryEndDate = lyDeviceHistoryEndDate;
    this.lyDeviceHistorySearch = lyDeviceHistorySearch;
    this.lyDeviceHistoryStartDate = lyDeviceHistoryStartDate;
    this.rlDeviceHistoryList = rlDeviceHistoryList;
    this.rlDeviceHistoryLoader = rlDeviceHistoryLoader;
    this.rvDeviceHistoryList = rvDeviceHistoryList;
    this.srlDeviceHistory = srlDeviceHistory;
    this.toolbar = toolbar;
    this.tvDeviceHistoryEndDate = tvDeviceHistoryEndDate;
    this.tvDeviceHistoryStartDate = tvDeviceHistoryStartDate;
    this.tvNoEvents = tvNoEvents;
  }

  /**
   * Gives back the same CoordinatorLayout the instance was built with.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceHistoryDialogFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a container or layout params from one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceHistoryDialogFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached in every case, so bind always gets the layout's own root; the parent is
    // used only to create layout params.
    View root = inflater.inflate(R.layout.device_history_dialog_fragment, parent, false);
    // Attaching requires a non-null parent, because addView is called on it without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceHistoryDialogFragmentBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // id is set before each lookup and the checks go in alphabetical order of id name. The first
      // missing one in that order is the one reported, even if later ones are missing too.
      id = R.id.ly_device_history_end_date;
      LinearLayout lyDeviceHistoryEndDate = ViewBindings.findChildViewById(rootView, id);
      if (lyDeviceHistoryEndDate == null) {
        break missingId;
      }

      id = R.id.ly_device_history_search;
      LinearLayout lyDeviceHistorySearch = ViewBindings.findChildViewById(rootView, id);
      if (lyDeviceHistorySearch == null) {
        break missingId;
      }

      id = R.id.ly_device_history_start_date;
      LinearLayout lyDeviceHistoryStartDate = ViewBindings.findChildViewById(rootView, id);
      if (lyDeviceHistoryStartDate == null) {
        break missingId;
      }

      id = R.id.rl_device_history_list;
      RelativeLayout rlDeviceHistoryList = ViewBindings.findChildViewById(rootView, id);
      if (rlDeviceHistoryList == null) {
        break missingId;
      }

      id = R.id.rl_device_history_loader;
      RelativeLayout rlDeviceHistoryLoader = ViewBindings.findChildViewById(rootView, id);
      if (rlDeviceHistoryLoader == null) {
        break missingId;
      }

      id = R.id.rv_device_history_list;
      RecyclerView rvDeviceHistoryList = ViewBindings.findChildViewById(rootView, id);
      if (rvDeviceHistoryList == null) {
        break missingId;
      }

      id = R.id.srl_device_history;
      // Each lookup result is assigned to its declared type, so a view of a different class under
      // this id throws a ClassCastException instead of the missing-view error.
      SwipeRefreshLayout srlDeviceHistory = ViewBindings.findChildViewById(rootView, id);
      if (srlDeviceHistory == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The nested bind runs before the three text views are checked. A view missing inside the
      // toolbar layout therefore throws from that bind before any later missing id here is
      // noticed.
      ToolbarMapFragmentLayoutBinding binding_toolbar = ToolbarMapFragmentLayoutBinding.bind(toolbar);

      id = R.id.tv_device_history_end_date;
      TextView tvDeviceHistoryEndDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceHistoryEndDate == null) {
        break missingId;
      }

      id = R.id.tv_device_history_start_date;
      TextView tvDeviceHistoryStartDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceHistoryStartDate == null) {
        break missingId;
      }

      // The last check; passing it means all eleven children were found.
      id = R.id.tv_no_events;
      AppCompatTextView tvNoEvents = ViewBindings.findChildViewById(rootView, id);
      if (tvNoEvents == null) {
        break missingId;
      }

      // Casting the root requires the layout's top element to be a CoordinatorLayout.
      return new DeviceHistoryDialogFragmentBinding((CoordinatorLayout) rootView,
          lyDeviceHistoryEndDate, lyDeviceHistorySearch, lyDeviceHistoryStartDate,
          rlDeviceHistoryList, rlDeviceHistoryLoader, rvDeviceHistoryList, srlDeviceHistory,
          binding_toolbar, tvDeviceHistoryEndDate, tvDeviceHistoryStartDate, tvNoEvents);
    }
    // Example: with tv_device_history_start_date and tv_no_events both missing, id last holds the
    // start-date id, so only that name, in package:id/entry form, appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
