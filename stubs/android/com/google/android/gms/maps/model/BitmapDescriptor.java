/* Stand-in for Google Maps (which needs Google Play services), kept to what the app calls. */
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

import androidx.annotation.Nullable;

/** An icon: a bitmap, or a drawable resource id (0 when it is a bitmap). */
public final class BitmapDescriptor {
  private final Bitmap bitmap;
  private final int resourceId;

  BitmapDescriptor(Bitmap bitmap, int resourceId) {
    this.bitmap = bitmap;
    this.resourceId = resourceId;
  }

  @Nullable
  public Bitmap getBitmap() {
    return bitmap;
  }

  public int getResourceId() {
    return resourceId;
  }
}
