/*
 * Read-only content provider that serves files packaged in the app's assets, using the URI path
 * without its leading slash as the asset path. Both open methods return an AssetManager
 * descriptor. query reports one row with the name, the size when known, the type and data. Every
 * file is described as image/jpeg whatever its content, and insert, update, delete and openFile do
 * nothing beyond returning null or 0.
 */
package com.mivorio.dev660614.app803594;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.provider.OpenableColumns;

import java.io.FileNotFoundException;
import java.io.IOException;

public class FileAssetProvider extends ContentProvider {
    private AssetManager assetManager;

    /**
     * Formats the message from the application instance's string resource with the URI, so that
     * instance must exist.
     */
    private static String buildErrorMessage(Uri uri) {
        return MivorioApplication.getInstance().getString(R.string.unable_to_open_file, uri);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return "image/jpeg";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public boolean onCreate() {
        assetManager =  getContext().getAssets();

        return true;
    }

    @Override
    public AssetFileDescriptor openAssetFile(Uri uri, String mode) throws FileNotFoundException {
        // For a URI path of /img/a.jpg this yields the asset path img/a.jpg.
        String path = uri.getPath().substring(1);

        if (path == null) {
            throw new FileNotFoundException(buildErrorMessage(uri));
        }

        try {
            // openFd gives a descriptor only for assets stored uncompressed in the package; others
            // raise IOException, rethrown as FileNotFoundException.
            return assetManager.openFd(path);
        } catch (IOException e) {
            throw new FileNotFoundException(buildErrorMessage(uri));
        }
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) {
        return null;
    }

    @Override
    public AssetFileDescriptor openTypedAssetFile(Uri uri, String mimeTypeFilter, Bundle opts) throws FileNotFoundException {
        // Same lookup as openAssetFile; the MIME filter and options are not consulted.
        String path = uri.getPath().substring(1);

        if (path == null) {
            throw new FileNotFoundException(buildErrorMessage(uri));
        }

        try {
            return assetManager.openFd(path);
        } catch (IOException e) {
            throw new FileNotFoundException(buildErrorMessage(uri));
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String path = uri.getPath().substring(1);
        long fileSize = 0;

        if (path != null) {
            try {
                AssetFileDescriptor afd = assetManager.openFd(path);

                if (afd != null) {
                    fileSize = afd.getLength();
                    // The descriptor is opened only to read its length, so it is closed right
                    // away.
                    afd.close();
                } else {
                    fileSize = 0;
                }
            } catch (IOException e) {
                // Size stays 0 when the asset can't be opened
            }
        }

        // A size of 0, whether from a failed open or an empty asset, drops the SIZE column, so the
        // row below must follow the three-column order.
        String[] cols = fileSize == 0 ?
            new String[] { OpenableColumns.DISPLAY_NAME, MediaStore.MediaColumns.MIME_TYPE,
                MediaStore.MediaColumns.DATA } :
            new String[] { OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE, MediaStore.MediaColumns.MIME_TYPE,
                MediaStore.MediaColumns.DATA };

        MatrixCursor cursor = new MatrixCursor(cols);

        if (fileSize == 0) {
            // The DATA column carries the last path segment, not a filesystem path.
            cursor.addRow(new Object[]{ uri.getLastPathSegment(), "image/jpeg", uri.getLastPathSegment() });
        } else {
            cursor.addRow(new Object[]{uri.getLastPathSegment(), fileSize, "image/jpeg", uri.getLastPathSegment()});
        }

        return cursor;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
