/*
 * Collects the ID'd views of fragment_devices so callers reach them as typed fields. inflate
 * creates the tree and defers to bind, which resolves each ID in order and passes the views to the
 * private constructor. The binding therefore exists only when all five were found; otherwise bind
 * throws a NullPointerException naming the first absent ID.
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
 * Binding for fragment_devices: the refreshable list, its loader and the empty-list text.
 */
public final class FragmentDevicesBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, which returns it as CoordinatorLayout, the type bind casts the
   * root to.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final RelativeLayout rlDevicesList;

  @NonNull
  public final RelativeLayout rlDevicesLoader;

  @NonNull
  public final RecyclerView rvDevicesList;

  @NonNull
  public final SwipeRefreshLayout srlDevices;

  @NonNull
  public final TextView tvNoDevices;

  private FragmentDevicesBinding(@NonNull CoordinatorLayout rootView,
      @NonNull RelativeLayout rlDevicesList, @NonNull RelativeLayout rlDevicesLoader,
      @NonNull RecyclerView rvDevicesList, @NonNull SwipeRefreshLayout srlDevices,
      @NonNull TextView tvNoDevices) {
    this.rootView = rootView;
    this.rlDevicesList = rlDevicesList;
    this.rlDevicesLoader = rlDevicesLoader;
    this.rvDevicesList = rvDevicesList;
    this.srlDevices = srlDevices;
    this.tvNoDevices = tvNoDevices;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDevicesBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root is inflated with no container layout parameters and left
    // unattached; the caller adds it to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDevicesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_devices, parent, false);
    // Requires a non-null parent when attachToParent is true, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDevicesBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its ID left in id.
    int id;
    missingId: {
      // rl_devices_list is checked first; if it is absent, the break happens here and none of the
      // other four IDs is looked up, even if they are missing too.
      id = R.id.rl_devices_list;
      RelativeLayout rlDevicesList = ViewBindings.findChildViewById(rootView, id);
      if (rlDevicesList == null) {
        break missingId;
      }

      id = R.id.rl_devices_loader;
      RelativeLayout rlDevicesLoader = ViewBindings.findChildViewById(rootView, id);
      if (rlDevicesLoader == null) {
        break missingId;
      }

      id = R.id.rv_devices_list;
      RecyclerView rvDevicesList = ViewBindings.findChildViewById(rootView, id);
      if (rvDevicesList == null) {
        break missingId;
      }

      id = R.id.srl_devices;
      SwipeRefreshLayout srlDevices = ViewBindings.findChildViewById(rootView, id);
      if (srlDevices == null) {
        break missingId;
      }

      id = R.id.tv_no_devices;
      TextView tvNoDevices = ViewBindings.findChildViewById(rootView, id);
      if (tvNoDevices == null) {
        break missingId;
      }

      // Throws ClassCastException if the root view is not a CoordinatorLayout.
      return new FragmentDevicesBinding((CoordinatorLayout) rootView, rlDevicesList,
          rlDevicesLoader, rvDevicesList, srlDevices, tvNoDevices);
    }
    // For example, a layout without tv_no_devices leaves id at R.id.tv_no_devices, and the message
    // ends in :id/tv_no_devices.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
