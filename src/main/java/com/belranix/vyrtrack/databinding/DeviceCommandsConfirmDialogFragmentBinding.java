/*
 * Binds the device command confirmation dialog layout to typed fields: an animation view, three
 * relative layouts and two text views. inflate creates the view tree and passes its root to bind.
 * bind checks the six required children in turn and constructs the binding only when none is
 * missing. Otherwise it throws a NullPointerException carrying the resource name of the first
 * child it could not find.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.belranix.vyrtrack.R;

public final class DeviceCommandsConfirmDialogFragmentBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Its type comes from the Lottie library. bind assigns the generic lookup result to this type,
   * so a view of another class with this id fails there with a ClassCastException.
   */
  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final RelativeLayout rlConfirmCommandCancel;

  @NonNull
  public final RelativeLayout rlConfirmCommandLoader;

  @NonNull
  public final RelativeLayout rlConfirmCommandOk;

  @NonNull
  public final TextView tvConfirmCommandCommand;

  @NonNull
  public final TextView tvConfirmCommandDevice;

  private DeviceCommandsConfirmDialogFragmentBinding(@NonNull CoordinatorLayout rootView,
      @NonNull LottieAnimationView animationView,
      @NonNull RelativeLayout rlConfirmCommandCancel,
      @NonNull RelativeLayout rlConfirmCommandLoader,
      @NonNull RelativeLayout rlConfirmCommandOk,
      @NonNull TextView tvConfirmCommandCommand,
      @NonNull TextView tvConfirmCommandDevice) {
    this.rootView = rootView;
    this.animationView = animationView;
    this.rlConfirmCommandCancel = rlConfirmCommandCancel;
    this.rlConfirmCommandLoader = rlConfirmCommandLoader;
    this.rlConfirmCommandOk = rlConfirmCommandOk;
    this.tvConfirmCommandCommand = tvConfirmCommandCommand;
    this.tvConfirmCommandDevice = tvConfirmCommandDevice;
  }

  /**
   * Returns the CoordinatorLayout root itself, not a copy, so changes made through it affect the
   * inflated tree.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceCommandsConfirmDialogFragmentBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no container; the caller decides where the returned root goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceCommandsConfirmDialogFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates without attaching, whatever attachToParent says, so that bind sees the
    // layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.device_commands_confirm_dialog_fragment, parent, false);
    // With attachToParent true, parent must not be null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceCommandsConfirmDialogFragmentBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Each id is stored before its lookup so the failure path below can name it; lookups follow
      // the alphabetical order of the id names.
      id = R.id.animationView;
      LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      id = R.id.rl_confirm_command_cancel;
      RelativeLayout rlConfirmCommandCancel = ViewBindings.findChildViewById(rootView, id);
      if (rlConfirmCommandCancel == null) {
        break missingId;
      }

      id = R.id.rl_confirm_command_loader;
      RelativeLayout rlConfirmCommandLoader = ViewBindings.findChildViewById(rootView, id);
      if (rlConfirmCommandLoader == null) {
        break missingId;
      }

      id = R.id.rl_confirm_command_ok;
      RelativeLayout rlConfirmCommandOk = ViewBindings.findChildViewById(rootView, id);
      if (rlConfirmCommandOk == null) {
        break missingId;
      }

      id = R.id.tv_confirm_command_command;
      TextView tvConfirmCommandCommand = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirmCommandCommand == null) {
        break missingId;
      }

      id = R.id.tv_confirm_command_device;
      TextView tvConfirmCommandDevice = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirmCommandDevice == null) {
        break missingId;
      }

      // Runs only after all six views are found, and casts the root, so the layout's top element
      // must be a CoordinatorLayout.
      return new DeviceCommandsConfirmDialogFragmentBinding((CoordinatorLayout) rootView,
          animationView, rlConfirmCommandCancel, rlConfirmCommandLoader, rlConfirmCommandOk,
          tvConfirmCommandCommand, tvConfirmCommandDevice);
    }
    // getResourceName turns the numeric id into a readable package:id/entry name for the message;
    // for example, a missing rl_confirm_command_ok ends the message with
    // package:id/rl_confirm_command_ok.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
