package com.mivorio.dev660614.app803594;

/**
 * The largest bitmap the GPU takes, read by MaxTextureSizeLinearLayout; 2048 until it is read.
 */
final class TextureLimits {
    /**
     * Static and mutable, read each time a page loads its photo. A page built before the limits
     * are read uses 2048.
     */
    static int maxWidth = 2048;
    static int maxHeight = 2048;
}
