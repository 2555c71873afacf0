/* Stand-in for Google Maps (which needs Google Play services), kept to what the app calls. */
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

public final class BitmapDescriptorFactory {
  private BitmapDescriptorFactory() {
  }

  @NonNull
  public static BitmapDescriptor fromBitmap(@NonNull Bitmap image) {
    if (image == null) {
      throw new NullPointerException("image must not be null");
    }
    return new BitmapDescriptor(image, 0);
  }

  @NonNull
  public static BitmapDescriptor fromResource(int resourceId) {
    if (resourceId == 0) {
      throw new IllegalArgumentException("Failed to decode image: no such resource");
    }
    return new BitmapDescriptor(null, resourceId);
  }
}
