/* Stand-in for Google Maps (which needs Google Play services), kept to what the app calls. */
package com.google.android.gms.maps.model;

/** One stroke element of a polyline pattern; length is 0 for a dot. */
public class PatternItem {
  public final float length;

  PatternItem(float length) {
    this.length = length;
  }
}
