package com.lanvitor.watch.net;

import com.google.gson.Gson;

/**
 * The one Gson of the app; field names are used as they are, since the models mirror the JSON keys.
 */
public class GsonProvider {
    private static final GsonProvider INSTANCE = new GsonProvider();
    private final Gson gson = new Gson();

    public static GsonProvider getInstance() {
        return INSTANCE;
    }

    public Gson getGson() {
        return gson;
    }
}
