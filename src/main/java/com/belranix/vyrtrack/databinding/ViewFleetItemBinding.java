/*
 * Wraps the fleet list item layout, a card holding a map container, an item container and two text
 * views, and exposes each of them as a final field. Both inflate methods create the layout and
 * pass it to bind. bind looks up the four children by id and builds the holder only when all of
 * them are found; otherwise it throws an error naming the first missing id.
 */
package com.belranix.vyrtrack.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belranix.vyrtrack.R;

public final class ViewFleetItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final LinearLayout lyViewFleetMap;

  @NonNull
  public final RelativeLayout rlViewFleetItem;

  @NonNull
  public final TextView tvViewFleetFleet;

  @NonNull
  public final TextView tvViewFleetOtherData;

  private ViewFleetItemBinding(@NonNull CardView rootView, @NonNull LinearLayout lyViewFleetMap,
      @NonNull RelativeLayout rlViewFleetItem, @NonNull TextView tvViewFleetFleet,
      @NonNull TextView tvViewFleetOtherData) {
    this.rootView = rootView;
    this.lyViewFleetMap = lyViewFleetMap;
    this.rlViewFleetItem = rlViewFleetItem;
    this.tvViewFleetFleet = tvViewFleetFleet;
    this.tvViewFleetOtherData = tvViewFleetOtherData;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFleetItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewFleetItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root gets layout parameters from it, but attaching is done on
    // the next line instead, so the view is added at most once.
    View root = inflater.inflate(R.layout.view_fleet_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewFleetItemBinding bind(@NonNull View rootView) {
    // Keeps the id of the first missing child view for the error below.
    int id;
    missingId: {
      id = R.id.ly_view_fleet_map;
      LinearLayout lyViewFleetMap = ViewBindings.findChildViewById(rootView, id);
      if (lyViewFleetMap == null) {
        break missingId;
      }

      id = R.id.rl_view_fleet_item;
      RelativeLayout rlViewFleetItem = ViewBindings.findChildViewById(rootView, id);
      if (rlViewFleetItem == null) {
        break missingId;
      }

      id = R.id.tv_view_fleet_fleet;
      TextView tvViewFleetFleet = ViewBindings.findChildViewById(rootView, id);
      if (tvViewFleetFleet == null) {
        break missingId;
      }

      id = R.id.tv_view_fleet_other_data;
      TextView tvViewFleetOtherData = ViewBindings.findChildViewById(rootView, id);
      if (tvViewFleetOtherData == null) {
        break missingId;
      }

      return new ViewFleetItemBinding((CardView) rootView, lyViewFleetMap, rlViewFleetItem,
          tvViewFleetFleet, tvViewFleetOtherData);
    }
    // This is reached only through a break, so id holds the first lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
