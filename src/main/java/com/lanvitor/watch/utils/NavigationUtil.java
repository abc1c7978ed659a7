package com.lanvitor.watch.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class NavigationUtil {
    private static final String GOOGLE_MAPS = "com.google.android.apps.maps";

    /** Starts Google Maps navigation to the point; without Google Maps, any map app shows the point. */
    public static void startNaviGoogle(Context context, double lat, double lng) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("google.navigation:q=" + lat + "," + lng));
        intent.setPackage(GOOGLE_MAPS);
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("geo:" + lat + "," + lng + "?q=" + lat + "," + lng));
        }
        context.startActivity(intent);
    }
}
