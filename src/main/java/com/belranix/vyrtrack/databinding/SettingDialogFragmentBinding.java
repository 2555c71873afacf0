/*
 * Binds the R.layout.setting_dialog_fragment view tree, rooted at a CoordinatorLayout, to three
 * SwitchMaterial fields and a nested binding for the toolbar view. bind looks up the three
 * switches and the toolbar view in order. It then hands the toolbar view to
 * ToolbarSearchFragmentLayoutBinding.bind and stores the result in the toolbar field. inflate only
 * inflates the layout and delegates to bind.
 */
package com.belranix.vyrtrack.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.belranix.vyrtrack.R;

public final class SettingDialogFragmentBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final SwitchMaterial switchSettingsEvent;

  @NonNull
  public final SwitchMaterial switchSettingsLabel;

  @NonNull
  public final SwitchMaterial switchSettingsNotifications;

  /**
   * Holds the nested binding object, not the View found under R.id.toolbar.
   */
  @NonNull
  public final ToolbarSearchFragmentLayoutBinding toolbar;

  private SettingDialogFragmentBinding(@NonNull CoordinatorLayout rootView,
      @NonNull SwitchMaterial switchSettingsEvent, @NonNull SwitchMaterial switchSettingsLabel,
      @NonNull SwitchMaterial switchSettingsNotifications,
      @NonNull ToolbarSearchFragmentLayoutBinding toolbar) {
    this.rootView = rootView;
    this.switchSettingsEvent = switchSettingsEvent;
    this.switchSettingsLabel = switchSettingsLabel;
    this.switchSettingsNotifications = switchSettingsNotifications;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingDialogFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingDialogFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.setting_dialog_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingDialogFragmentBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its ID left in id.
    int id;
    missingId: {
      id = R.id.switch_settings_event;
      SwitchMaterial switchSettingsEvent = ViewBindings.findChildViewById(rootView, id);
      if (switchSettingsEvent == null) {
        break missingId;
      }

      id = R.id.switch_settings_label;
      SwitchMaterial switchSettingsLabel = ViewBindings.findChildViewById(rootView, id);
      if (switchSettingsLabel == null) {
        break missingId;
      }

      id = R.id.switch_settings_notifications;
      SwitchMaterial switchSettingsNotifications = ViewBindings.findChildViewById(rootView, id);
      if (switchSettingsNotifications == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Typed as View because this method only null-checks it and passes it to the nested
      // binding's bind.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Runs outside this method's missing-id checks, so any exception thrown by the nested bind
      // propagates as is and is not reported through the message below.
      ToolbarSearchFragmentLayoutBinding binding_toolbar = ToolbarSearchFragmentLayoutBinding.bind(toolbar);

      return new SettingDialogFragmentBinding((CoordinatorLayout) rootView, switchSettingsEvent,
          switchSettingsLabel, switchSettingsNotifications, binding_toolbar);
    }
    // Reached only by a break, so the reported name is one of the four IDs checked above. For
    // example, it is com.belranix.vyrtrack:id/toolbar when the toolbar view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
