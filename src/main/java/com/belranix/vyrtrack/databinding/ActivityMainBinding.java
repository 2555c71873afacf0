/*
 * Holds the main screen's root LinearLayout together with a nested binding for its included
 * toolbar. Both inflate methods end in bind, which finds the include by ID, wraps it, and throws
 * with the ID's resource name when it is absent.
 */
package com.belranix.vyrtrack.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belranix.vyrtrack.R;

/**
 * Binding for activity_main. Only the included main toolbar is bound; the navigation views are
 * found by id in MainActivity.
 */
public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A nested binding, not a View: the toolbar's inner views are reached through toolbarMain's own
   * fields.
   */
  @NonNull
  public final ToolbarMainLayoutBinding toolbarMain;

  private ActivityMainBinding(@NonNull LinearLayout rootView,
      @NonNull ToolbarMainLayoutBinding toolbarMain) {
    this.rootView = rootView;
    this.toolbarMain = toolbarMain;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached even when attachToParent is true, so the root is added exactly once, by
    // addView below, and parent only shapes its layout params.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its ID left in id.
    int id;
    missingId: {
      id = R.id.toolbar_main;
      View toolbarMain = ViewBindings.findChildViewById(rootView, id);
      if (toolbarMain == null) {
        break missingId;
      }
      // Only the include's root is checked here; binding the views inside it is left to
      // ToolbarMainLayoutBinding.bind.
      ToolbarMainLayoutBinding binding_toolbarMain = ToolbarMainLayoutBinding.bind(toolbarMain);

      // Throws ClassCastException if the root view is not a LinearLayout.
      return new ActivityMainBinding((LinearLayout) rootView, binding_toolbarMain);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
