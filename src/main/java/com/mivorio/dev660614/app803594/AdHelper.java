package com.mivorio.dev660614.app803594;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

public final class AdHelper {

    /**
     * Puts a banner into the layout; the layout is hidden when no banner is attached.
     */
    public static void loadBanner(Activity activity, LinearLayout layout, AdConfig.AdPosition position) {
        // The position goes in as its ordinal, and a banner is logged only when one was attached.
        if (new NoOpBannerAdapter().attachAd(activity, layout, position.ordinal())) {
            Analytics.logBannerAd();
        } else {
            // GONE rather than INVISIBLE, so a failed attach leaves no blank space.
            layout.setVisibility(View.GONE);
        }
    }

    /**
     * Called when an interstitial is done; the no-op network has no next ad to prepare.
     */
    public static void onInterstitialFinished() {
    }
}
