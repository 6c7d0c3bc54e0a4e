// Stand-in for Google Mobile Ads (play-services-ads), which no registry serves: ads never load.
// Like the real banner it is a ViewGroup; with no ad inside it takes no room.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
    }
}
