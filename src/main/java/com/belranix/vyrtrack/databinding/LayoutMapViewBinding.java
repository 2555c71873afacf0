/*
 * Wraps the R.layout.layout_map_view view tree, whose root is a ConstraintLayout, and exposes only
 * that root. inflate inflates detached, attaches to parent when asked, and passes the root to
 * bind. bind checks the root for null and casts it.
 */
package com.belranix.vyrtrack.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.belranix.vyrtrack.R;

public final class LayoutMapViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private LayoutMapViewBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMapViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMapViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_map_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMapViewBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the view is of any other type, for example when bind is called
    // on a child rather than on the layout root.
    return new LayoutMapViewBinding((ConstraintLayout) rootView);
  }
}
