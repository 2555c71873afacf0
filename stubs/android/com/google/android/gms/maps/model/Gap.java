/* Stand-in for Google Maps (which needs Google Play services), kept to what the app calls. */
package com.google.android.gms.maps.model;

public final class Gap extends PatternItem {
  public Gap(float length) {
  }
}
