package com.mivorio.dev660614.app803594;

import android.view.View;
import android.view.animation.Animation;

import java.lang.ref.WeakReference;

// Starts the animation on the view, unless the view has been collected or is gone.
final class AnimationStarter implements Runnable {

    /**
     * Weak reference lets the view be collected if this runnable outlives it.
     */
    private final WeakReference<View> viewRef;
    private final Animation animation;

    public AnimationStarter(final View view, final Animation animation) {
        this.viewRef = new WeakReference<View>(view);
        this.animation = animation;
    }

    @Override
    public final void run() {
        final View view = viewRef.get();
        // Gone views are skipped; invisible ones still animate.
        if(view != null && animation != null && view.getVisibility() != View.GONE) {
            view.startAnimation(animation);
        }
    }
}
