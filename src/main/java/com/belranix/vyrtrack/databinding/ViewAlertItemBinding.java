/*
 * Gives typed access to the views of the view_alert_item layout: a RelativeLayout plus datetime,
 * device and subject TextViews inside a CardView root. The inflate overloads build the tree and
 * call bind. bind resolves each child by ID and builds the instance only when all four are found;
 * otherwise it throws with the missing ID's name.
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

public final class ViewAlertItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final RelativeLayout rlViewAlertItem;

  @NonNull
  public final TextView tvViewAlertDatetime;

  @NonNull
  public final TextView tvViewAlertDevice;

  @NonNull
  public final TextView tvViewAlertSubject;

  private ViewAlertItemBinding(@NonNull CardView rootView,
      @NonNull RelativeLayout rlViewAlertItem, @NonNull TextView tvViewAlertDatetime,
      @NonNull TextView tvViewAlertDevice, @NonNull TextView tvViewAlertSubject) {
    this.rootView = rootView;
    this.rlViewAlertItem = rlViewAlertItem;
    this.tvViewAlertDatetime = tvViewAlertDatetime;
    this.tvViewAlertDevice = tvViewAlertDevice;
    this.tvViewAlertSubject = tvViewAlertSubject;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAlertItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When a container is passed with attachToParent false, the root gets layout parameters from
   * that parent but is left unattached for the caller to add.
   */
  @NonNull
  public static ViewAlertItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_alert_item, parent, false);
    // parent must be non-null here, since it is dereferenced without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAlertItemBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets any failed lookup jump to the error path while id still names that
    // lookup.
    missingId: {
      id = R.id.rl_view_alert_item;
      RelativeLayout rlViewAlertItem = ViewBindings.findChildViewById(rootView, id);
      if (rlViewAlertItem == null) {
        break missingId;
      }

      id = R.id.tv_view_alert_datetime;
      TextView tvViewAlertDatetime = ViewBindings.findChildViewById(rootView, id);
      if (tvViewAlertDatetime == null) {
        break missingId;
      }

      id = R.id.tv_view_alert_device;
      TextView tvViewAlertDevice = ViewBindings.findChildViewById(rootView, id);
      if (tvViewAlertDevice == null) {
        break missingId;
      }

      id = R.id.tv_view_alert_subject;
      TextView tvViewAlertSubject = ViewBindings.findChildViewById(rootView, id);
      if (tvViewAlertSubject == null) {
        break missingId;
      }

      // The cast requires the item's root to be a CardView.
      return new ViewAlertItemBinding((CardView) rootView, rlViewAlertItem, tvViewAlertDatetime,
          tvViewAlertDevice, tvViewAlertSubject);
    }
    // The name, for example com.belranix.vyrtrack:id/tv_view_alert_subject, makes the exception
    // point at the view missing from the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
