package com.mivorio.dev660614.app803594;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;

import java.util.HashMap;
import java.util.Map;

/**
 * The application's thumbnails in memory, keyed by asset path.
 */
public final class ThumbnailCache {
    private static ThumbnailCache instance;

    private final Context context;
    private final Map<String, BitmapDrawable> thumbnails = new HashMap<>();

    private ThumbnailCache(Context context) {
        this.context = context;
    }

    /**
     * One cache for the application whose context is given.
     */
    public static ThumbnailCache getInstance(Context context) {
        // The application context, so the cache holds no activity.
        Context application = context.getApplicationContext();
        // A different application context replaces the cache, and every stored thumbnail with it.
        if (instance == null || instance.context != application) {
            instance = new ThumbnailCache(application);
        }
        return instance;
    }

    /**
     * Returns the cached thumbnail; on a miss starts the loader, which fills the cache, and
     * returns null.
     */
    public BitmapDrawable get(String assetPath, ThumbnailLoader loader) {
        BitmapDrawable thumbnail = thumbnails.get(assetPath);
        if (thumbnail == null) {
            // AsyncTask runs only once, so callers pass a new loader to each get. Misses before
            // the first load finishes start further loaders.
            loader.execute();
        }
        return thumbnail;
    }

    /**
     * Called from onPostExecute on the main thread. The map is not synchronized and has no size
     * limit.
     */
    void put(String assetPath, BitmapDrawable thumbnail) {
        thumbnails.put(assetPath, thumbnail);
    }
}
