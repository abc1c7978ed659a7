// Stand-in for the Play services API client: Robolectric has no Play services; the app only declares a field of this type.
package com.google.android.gms.common.api;

public abstract class GoogleApiClient {
}
