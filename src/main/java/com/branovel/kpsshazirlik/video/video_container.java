/*
 * Hosts the video screens in the miniozetcontainer view. On a fresh start it puts
 * hocalist_fragment there as the first back-stack entry, and it finishes the activity when Back
 * empties the stack. It also loads an interstitial ad and checks once, two seconds later, whether
 * it can show it. If loading has not finished by then, the ad is skipped for this launch.
 */
package com.branovel.kpsshazirlik.video;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.branovel.kpsshazirlik.R;
import com.branovel.kpsshazirlik.miniozet.fragment_MiniOzet;

public class video_container extends AppCompatActivity {
    private InterstitialAd mInterstitialAd;
    FragmentManager fragmentManager;
    FragmentTransaction fragmentTransaction;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_miniozetcantiner);
        fragmentManager = getSupportFragmentManager();
        // The first fragment is itself on the back stack, so popping it would leave an empty
        // container. A count of 0 finishes the activity instead.
        fragmentManager.addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                if (fragmentManager.getBackStackEntryCount() == 0) {
                    finish();
                }
            }
        });
        if (savedInstanceState == null) {
            addFragment();
        }
        mInterstitialAd = new InterstitialAd(this);
            // The ad unit id comes from the gecis string resource.
            mInterstitialAd.setAdUnitId(getString(R.string.gecis));

        mInterstitialAd.loadAd(new AdRequest.Builder().build());

        // onTick does nothing. The single check in onFinish, after 2000 ms, decides whether the ad
        // appears.
        new CountDownTimer(2000, 500) {
            public void onTick(long millisUntilFinished) {
            }
            public void onFinish() {
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                } else {
                    Log.d("TAG", "The interstitial wasn't loaded yet.");
                }
                cancel();
            }
        }.start();


    }

    private void addFragment() {
        // Runs only on a fresh start, whose empty back stack gets the teacher list. A recreated
        // activity keeps its restored back stack.
        if (fragmentManager.getBackStackEntryCount() == 0) {
            hocalist_fragment frag = new hocalist_fragment();
            getSupportFragmentManager().beginTransaction().replace(R.id.miniozetcontainer, frag).addToBackStack(null).commit();
        }
        else if (fragmentManager.getBackStackEntryCount() == 1) {
            fragment_MiniOzet frag = new fragment_MiniOzet();
            getSupportFragmentManager().beginTransaction().replace(R.id.miniozetcontainer, frag).addToBackStack(null).commit();
        }

    }
}
