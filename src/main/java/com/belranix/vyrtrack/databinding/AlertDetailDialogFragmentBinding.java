/*
 * Holds the alert detail dialog's views: three TextViews, a LinearLayout row and the included
 * search toolbar, all under a CoordinatorLayout root. Both inflate methods end in bind, which
 * checks each ID in a fixed order and either returns a complete holder or throws, naming the first
 * ID it could not find.
 */
package com.belranix.vyrtrack.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belranix.vyrtrack.R;

/**
 * Binding for alert_detail_dialog_fragment: the alert's texts, the map row and the toolbar.
 */
public final class AlertDetailDialogFragmentBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final LinearLayout lyAlertDetailMap;

  /**
   * Stored as a ToolbarSearchFragmentLayoutBinding, so the toolbar's inner views are reached
   * through its fields rather than looked up again.
   */
  @NonNull
  public final ToolbarSearchFragmentLayoutBinding toolbar;

  @NonNull
  public final TextView tvAlertDetailDatetime;

  @NonNull
  public final TextView tvAlertDetailMessage;

  @NonNull
  public final TextView tvAlertDetailSubject;

  /**
   * Private; bind is the only caller and passes only views it found, so every field is non-null.
   */
  private AlertDetailDialogFragmentBinding(@NonNull CoordinatorLayout rootView,
      @NonNull LinearLayout lyAlertDetailMap, @NonNull ToolbarSearchFragmentLayoutBinding toolbar,
      @NonNull TextView tvAlertDetailDatetime, @NonNull TextView tvAlertDetailMessage,
      @NonNull TextView tvAlertDetailSubject) {
    this.rootView = rootView;
    this.lyAlertDetailMap = lyAlertDetailMap;
    this.toolbar = toolbar;
    this.tvAlertDetailDatetime = tvAlertDetailDatetime;
    this.tvAlertDetailMessage = tvAlertDetailMessage;
    this.tvAlertDetailSubject = tvAlertDetailSubject;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlertDetailDialogFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlertDetailDialogFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attached by the inflater itself; when attachToParent is true the root is added by
    // addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.alert_detail_dialog_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlertDetailDialogFragmentBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its ID left in id.
    int id;
    missingId: {
      id = R.id.ly_alert_detail_map;
      // findChildViewById returns whatever type this variable asks for, so a view of another class
      // under this ID fails with a ClassCastException here rather than being reported as missing.
      LinearLayout lyAlertDetailMap = ViewBindings.findChildViewById(rootView, id);
      if (lyAlertDetailMap == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Wrapped as soon as it is found, before the text views are checked, so this nested bind
      // still runs when a later view is missing and the method goes on to throw.
      ToolbarSearchFragmentLayoutBinding binding_toolbar = ToolbarSearchFragmentLayoutBinding.bind(toolbar);

      id = R.id.tv_alert_detail_datetime;
      TextView tvAlertDetailDatetime = ViewBindings.findChildViewById(rootView, id);
      if (tvAlertDetailDatetime == null) {
        break missingId;
      }

      id = R.id.tv_alert_detail_message;
      TextView tvAlertDetailMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvAlertDetailMessage == null) {
        break missingId;
      }

      id = R.id.tv_alert_detail_subject;
      TextView tvAlertDetailSubject = ViewBindings.findChildViewById(rootView, id);
      if (tvAlertDetailSubject == null) {
        break missingId;
      }

      // Throws ClassCastException if the root view is not a CoordinatorLayout.
      return new AlertDetailDialogFragmentBinding((CoordinatorLayout) rootView, lyAlertDetailMap,
          binding_toolbar, tvAlertDetailDatetime, tvAlertDetailMessage, tvAlertDetailSubject);
    }
    // If tv_alert_detail_message is absent, id still holds R.id.tv_alert_detail_message,
    // tv_alert_detail_subject is never looked up, and the thrown message ends with
    // id/tv_alert_detail_message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
