// Stand-in for the lcrapiddeveloplibrary disk cache, written from this app's callers (on DiskLruCache).
package com.xiaochao.lcrapiddeveloplibrary.cache;

import android.content.Context;

import com.jakewharton.disklrucache.DiskLruCache;

import java.io.File;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** Text values under any key, each kept until its expiry time. */
public class DiskCache {
    private static DiskCache instance;
    private final File dir;
    private final DiskLruCache cache;

    private DiskCache(File dir) throws IOException {
        this.dir = dir;
        cache = DiskLruCache.open(dir, 1, 2, 10 * 1024 * 1024);
    }

    public static synchronized DiskCache getInstance(Context context) {
        File dir = new File(context.getCacheDir(), "lcrapid_cache");
        if (instance == null || !instance.dir.equals(dir)) {
            try {
                instance = new DiskCache(dir);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return instance;
    }

    /** Keeps value under key for expireTime milliseconds. */
    public void put(String key, String value, long expireTime) {
        try {
            DiskLruCache.Editor editor = cache.edit(hash(key));
            editor.set(0, value);
            editor.set(1, String.valueOf(System.currentTimeMillis() + expireTime));
            editor.commit();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The value under key, or null when there is none or it has expired. */
    public String get(String key) {
        try {
            DiskLruCache.Snapshot snapshot = cache.get(hash(key));
            if (snapshot == null) {
                return null;
            }
            try {
                if (Long.parseLong(snapshot.getString(1)) < System.currentTimeMillis()) {
                    cache.remove(hash(key));
                    return null;
                }
                return snapshot.getString(0);
            } finally {
                snapshot.close();
            }
        } catch (IOException e) {
            return null;
        }
    }

    private static String hash(String key) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
