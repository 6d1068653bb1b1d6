/*
 * Reads the device's maximum bitmap width and height from the first hardware-accelerated canvas it
 * draws on and stores them in TextureLimits's static fields. The layout draws nothing of its own;
 * drawing is switched on in the constructors only so onDraw runs, and switched off once the limits
 * are read.
 */
package com.mivorio.dev660614.app803594;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class MaxTextureSizeLinearLayout extends LinearLayout {
    @SuppressWarnings("unused")
    public MaxTextureSizeLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        // LinearLayout skips onDraw by default; this makes it run so the canvas can be queried.
        setWillNotDraw(false);
    }

    @SuppressWarnings("unused")
    public MaxTextureSizeLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        setWillNotDraw(false);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The maximum bitmap queries need Ice Cream Sandwich; on a software canvas drawing stays
        // on, so the check repeats on later draws.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            if (canvas.isHardwareAccelerated()) {
                TextureLimits.maxWidth = canvas.getMaximumBitmapWidth();
                TextureLimits.maxHeight = canvas.getMaximumBitmapHeight();
                // Turns drawing back off once read, since the limits only need to be read once.
                setWillNotDraw(true);
            }
        }
    }
}
