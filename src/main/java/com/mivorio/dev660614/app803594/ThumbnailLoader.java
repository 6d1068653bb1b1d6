/*
 * Runs two decodes in the background, one for bounds and one for pixels, then on the main thread
 * stores the result in ThumbnailCache and compares the view's tag before showing it.
 */
package com.mivorio.dev660614.app803594;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes an asset downsampled to the thumbnail's size off the main thread, caches it, and shows
 * it only if the view's tag still names that asset (a recycled view may show another by then).
 */
public class ThumbnailLoader extends AsyncTask<Void, Void, BitmapDrawable> {
    private final ImageView view;
    private final String assetPath;
    private final Resources resources;
    private final int size;

    public ThumbnailLoader(ImageView view, String assetPath) {
        this.view = view;
        this.assetPath = assetPath;
        this.resources = view.getResources();
        // The thumbnail side in pixels, taken from the view's layout width when the task is built.
        this.size = view.getLayoutParams().width;
    }

    @Override
    protected BitmapDrawable doInBackground(Void... params) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The bounds-only pass fills outWidth and outHeight without allocating pixels.
            options.inJustDecodeBounds = true;
            decode(options);
            options.inJustDecodeBounds = false;
            options.inSampleSize = 1;
            // Doubles while the next halving still leaves both sides at least size: a 1000x800
            // photo for 80 goes 1, 2, 4, 8 and stops there, since 1000/16 is 62, decoding 125x100.
            while (options.outWidth / (options.inSampleSize * 2) >= size && options.outHeight / (options.inSampleSize * 2) >= size) {
                options.inSampleSize *= 2;
            }
            Bitmap bitmap = decode(options);
            // An undecodable asset and an IOException both give null, which onPostExecute ignores.
            return bitmap == null ? null : new BitmapDrawable(resources, bitmap);
        } catch (IOException e) {
            return null;
        }
    }

    private Bitmap decode(BitmapFactory.Options options) throws IOException {
        // Each pass reopens the asset, because the first decode has consumed its stream.
        InputStream in = resources.getAssets().open(assetPath);
        try {
            return BitmapFactory.decodeStream(in, null, options);
        } finally {
            in.close();
        }
    }

    @Override
    protected void onPostExecute(BitmapDrawable thumbnail) {
        if (thumbnail != null) {
            ThumbnailCache.getInstance(view.getContext()).put(assetPath, thumbnail);
            // A different tag means the view was rebound meanwhile; the cache entry is kept for
            // later hits all the same.
            if (assetPath.equals(view.getTag())) {
                view.setImageDrawable(thumbnail);
            }
        }
    }
}
