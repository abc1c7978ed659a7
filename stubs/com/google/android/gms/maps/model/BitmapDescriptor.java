// Stand-in for Google Maps (Play services): Robolectric has no Play services, so the real map never answers; a marker image, kept and not drawn.
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptor {
    final Bitmap bitmap;

    BitmapDescriptor(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
