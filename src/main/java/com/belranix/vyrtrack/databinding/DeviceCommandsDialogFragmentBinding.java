/*
 * Binds the device commands dialog layout to typed fields: a list container, a loader container, a
 * RecyclerView and the toolbar's nested binding. inflate produces the view tree and bind fills the
 * fields. bind stops at the first missing child and throws a NullPointerException naming that
 * child's id.
 */
package com.belranix.vyrtrack.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belranix.vyrtrack.R;

public final class DeviceCommandsDialogFragmentBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final RelativeLayout rlCommandsList;

  @NonNull
  public final RelativeLayout rlCommandsLoader;

  @NonNull
  public final RecyclerView rvCommandsList;

  /**
   * Holds the search toolbar's binding, built from the child with the toolbar id, so its inner
   * views are reached through this field.
   */
  @NonNull
  public final ToolbarSearchFragmentLayoutBinding toolbar;

  private DeviceCommandsDialogFragmentBinding(@NonNull CoordinatorLayout rootView,
      @NonNull RelativeLayout rlCommandsList, @NonNull RelativeLayout rlCommandsLoader,
      @NonNull RecyclerView rvCommandsList,
      @NonNull ToolbarSearchFragmentLayoutBinding toolbar) {
    this.rootView = rootView;
    this.rlCommandsList = rlCommandsList;
    this.rlCommandsLoader = rlCommandsLoader;
    this.rvCommandsList = rvCommandsList;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceCommandsDialogFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceCommandsDialogFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when a parent is given; attaching happens only through the
    // explicit addView.
    View root = inflater.inflate(R.layout.device_commands_dialog_fragment, parent, false);
    // A true attachToParent with a null parent fails at addView, so callers must pass a parent
    // when asking to attach.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceCommandsDialogFragmentBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.rl_commands_list;
      RelativeLayout rlCommandsList = ViewBindings.findChildViewById(rootView, id);
      if (rlCommandsList == null) {
        break missingId;
      }

      id = R.id.rl_commands_loader;
      RelativeLayout rlCommandsLoader = ViewBindings.findChildViewById(rootView, id);
      if (rlCommandsLoader == null) {
        break missingId;
      }

      id = R.id.rv_commands_list;
      RecyclerView rvCommandsList = ViewBindings.findChildViewById(rootView, id);
      if (rvCommandsList == null) {
        break missingId;
      }

      // The toolbar is checked last here, so the nested bind, which can throw for views inside the
      // toolbar, runs only after the other three lookups pass.
      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarSearchFragmentLayoutBinding binding_toolbar = ToolbarSearchFragmentLayoutBinding.bind(toolbar);

      // The root cast requires a CoordinatorLayout at the top of the layout, or a
      // ClassCastException is thrown.
      return new DeviceCommandsDialogFragmentBinding((CoordinatorLayout) rootView, rlCommandsList,
          rlCommandsLoader, rvCommandsList, binding_toolbar);
    }
    // The id still holds the failed lookup; a missing rv_commands_list, for instance, is reported
    // by its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
