/*
 * Wraps a view tree inflated from R.layout.include_imageview_ic_car, whose root must be a
 * LinearLayout, and keeps a direct reference to its one ImageView. Both inflate overloads end in
 * bind. bind checks that the child exists and then builds the instance through the private
 * constructor, so every instance has non-null fields.
 */
package com.belranix.vyrtrack.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belranix.vyrtrack.R;

public final class IncludeImageviewIcCarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivItemTypeCar;

  private IncludeImageviewIcCarBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivItemTypeCar) {
    this.rootView = rootView;
    this.ivItemTypeCar = ivItemTypeCar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeImageviewIcCarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeImageviewIcCarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attaching is
    // left to the branch below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.include_imageview_ic_car, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeImageviewIcCarBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its ID left in id.
    int id;
    missingId: {
      id = R.id.iv_item_type_car;
      ImageView ivItemTypeCar = ViewBindings.findChildViewById(rootView, id);
      if (ivItemTypeCar == null) {
        break missingId;
      }

      return new IncludeImageviewIcCarBinding((LinearLayout) rootView, ivItemTypeCar);
    }
    // getResourceName yields the package:type/entry form, so the message reads like "Missing
    // required view with ID: com.belranix.vyrtrack:id/iv_item_type_car".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
