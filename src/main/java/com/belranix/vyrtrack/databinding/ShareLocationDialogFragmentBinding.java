/*
 * Gives typed access to the views of the share_location_dialog_fragment layout. Both inflate
 * overloads build the view tree and pass it to bind, which finds each required child by ID, wraps
 * the toolbar child in a nested ToolbarSearchFragmentLayoutBinding, and hands everything to the
 * private constructor. bind also accepts a tree inflated elsewhere. Because bind throws on the
 * first missing child, every public field of a constructed instance refers to a found view.
 */
package com.belranix.vyrtrack.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belranix.vyrtrack.R;

public final class ShareLocationDialogFragmentBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final RelativeLayout rlShareLocationGenerate;

  @NonNull
  public final RelativeLayout rlShareLocationLoader;

  /**
   * Holds the nested binding of the toolbar child rather than the view itself, so its parts are
   * reached through that object's own fields.
   */
  @NonNull
  public final ToolbarSearchFragmentLayoutBinding toolbar;

  @NonNull
  public final EditText tvShareLocationDateLimit;

  @NonNull
  public final TextView tvShareLocationDevice;

  @NonNull
  public final EditText tvShareLocationTimeLimit;

  private ShareLocationDialogFragmentBinding(@NonNull CoordinatorLayout rootView,
      @NonNull RelativeLayout rlShareLocationGenerate,
      @NonNull RelativeLayout rlShareLocationLoader,
      @NonNull ToolbarSearchFragmentLayoutBinding toolbar,
      @NonNull EditText tvShareLocationDateLimit, @NonNull TextView tvShareLocationDevice,
      @NonNull EditText tvShareLocationTimeLimit) {
    this.rootView = rootView;
    this.rlShareLocationGenerate = rlShareLocationGenerate;
    this.rlShareLocationLoader = rlShareLocationLoader;
    this.toolbar = toolbar;
    this.tvShareLocationDateLimit = tvShareLocationDateLimit;
    this.tvShareLocationDevice = tvShareLocationDevice;
    this.tvShareLocationTimeLimit = tvShareLocationTimeLimit;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShareLocationDialogFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShareLocationDialogFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always runs with attachToParent false and the root is added afterwards, so the
    // binding's root is the inflated layout and not the parent; a null parent with attachToParent
    // true fails in addView with a NullPointerException.
    View root = inflater.inflate(R.layout.share_location_dialog_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShareLocationDialogFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so a break leaves id holding the ID of the first view
    // not found, and the later lookups are skipped.
    missingId: {
      id = R.id.rl_share_location_generate;
      RelativeLayout rlShareLocationGenerate = ViewBindings.findChildViewById(rootView, id);
      if (rlShareLocationGenerate == null) {
        break missingId;
      }

      id = R.id.rl_share_location_loader;
      RelativeLayout rlShareLocationLoader = ViewBindings.findChildViewById(rootView, id);
      if (rlShareLocationLoader == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // A view missing inside the toolbar throws from this nested bind, naming that view, before
      // the date, device and time fields are looked up.
      ToolbarSearchFragmentLayoutBinding binding_toolbar = ToolbarSearchFragmentLayoutBinding.bind(toolbar);

      id = R.id.tv_share_location_date_limit;
      EditText tvShareLocationDateLimit = ViewBindings.findChildViewById(rootView, id);
      if (tvShareLocationDateLimit == null) {
        break missingId;
      }

      id = R.id.tv_share_location_device;
      TextView tvShareLocationDevice = ViewBindings.findChildViewById(rootView, id);
      if (tvShareLocationDevice == null) {
        break missingId;
      }

      id = R.id.tv_share_location_time_limit;
      EditText tvShareLocationTimeLimit = ViewBindings.findChildViewById(rootView, id);
      if (tvShareLocationTimeLimit == null) {
        break missingId;
      }

      // The cast requires the layout root to be a CoordinatorLayout; any other root type throws
      // ClassCastException here.
      return new ShareLocationDialogFragmentBinding((CoordinatorLayout) rootView,
          rlShareLocationGenerate, rlShareLocationLoader, binding_toolbar, tvShareLocationDateLimit,
          tvShareLocationDevice, tvShareLocationTimeLimit);
    }
    // Reached only by a break; the numeric ID becomes a name such as
    // com.belranix.vyrtrack:id/toolbar for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
