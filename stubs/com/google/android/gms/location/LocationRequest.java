// Stand-in for Play services location: Robolectric has no Play services; the app only declares a field of this type (locations come from android.location).
package com.google.android.gms.location;

public class LocationRequest {
}
