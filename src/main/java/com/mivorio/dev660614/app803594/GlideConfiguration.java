package com.mivorio.dev660614.app803594;

import com.bumptech.glide.f_2;
import com.bumptech.glide.load.DecodeFormat;

public class GlideConfiguration implements com.bumptech.glide.d.a {
    @Override
    public final void a(f_2 builder) {
        // Decodes images as ARGB_8888 for full colour quality, at the cost of more memory per
        // bitmap.
        builder.g = DecodeFormat.PREFER_ARGB_8888;
    }
}
