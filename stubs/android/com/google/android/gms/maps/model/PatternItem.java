/* Stand-in for Google Maps (which needs Google Play services), kept to what the app calls. */
package com.google.android.gms.maps.model;

/** One stroke element of a polyline pattern. */
public class PatternItem {
  PatternItem() {
  }
}
