/*
 * Gives typed access to the view_command_item layout's two required children, a RelativeLayout and
 * a description TextView, under a CardView root. inflate builds the tree and calls bind, which
 * checks both IDs in order and throws naming the first absent one.
 */
package com.belranix.vyrtrack.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belranix.vyrtrack.R;

public final class ViewCommandItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final RelativeLayout rlViewCommandItem;

  @NonNull
  public final TextView tvViewCommandDescription;

  private ViewCommandItemBinding(@NonNull CardView rootView,
      @NonNull RelativeLayout rlViewCommandItem, @NonNull TextView tvViewCommandDescription) {
    this.rootView = rootView;
    this.rlViewCommandItem = rlViewCommandItem;
    this.tvViewCommandDescription = tvViewCommandDescription;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCommandItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCommandItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and adds the root with addView only if attachToParent is true, which then
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.view_command_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCommandItemBinding bind(@NonNull View rootView) {
    int id;
    // With two lookups, a break leaves id as rl_view_command_item if the first is absent, or as
    // tv_view_command_description if only the second is.
    missingId: {
      id = R.id.rl_view_command_item;
      RelativeLayout rlViewCommandItem = ViewBindings.findChildViewById(rootView, id);
      if (rlViewCommandItem == null) {
        break missingId;
      }

      id = R.id.tv_view_command_description;
      TextView tvViewCommandDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvViewCommandDescription == null) {
        break missingId;
      }

      return new ViewCommandItemBinding((CardView) rootView, rlViewCommandItem,
          tvViewCommandDescription);
    }
    // getResourceName converts the numeric ID to its package-qualified name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
