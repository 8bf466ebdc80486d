// Stand-in for Google Play services' AdView, which no registry here serves: a plain empty view
// that accepts ad requests, shows no ads and so takes no room.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Unlike the real AdView, this never checks that an ad size and unit ID were set.
     */
    public void loadAd(AdRequest request) {
    }
}
