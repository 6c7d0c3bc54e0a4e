/*
 * Hosts the statistics screen. It loads an interstitial ad at startup and tries to show it after a
 * two-second timer. The stats fragment is placed in the container on the back stack, and a
 * back-stack listener finishes the activity once that stack empties.
 */
package com.branovel.kpsshazirlik.istatislikler;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.branovel.kpsshazirlik.R;

public class istatislik_container extends AppCompatActivity {
    FragmentManager fragmentManager;
    FragmentTransaction fragmentTransaction;


    private InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_istatislik_container);


        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.gecis));
        // Loading starts right away so the ad has the two-second timer window to become ready.
        mInterstitialAd.loadAd(new AdRequest.Builder().build());

        fragmentManager = getSupportFragmentManager();
        // The only fragment is added with addToBackStack, so pressing back pops it and leaves zero
        // entries. This listener then closes the activity instead of leaving an empty container on
        // screen.
        fragmentManager.addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                // Close the activity once the last fragment is popped
                if (fragmentManager.getBackStackEntryCount() == 0) {
                    finish();
                }
            }
        });
        // The timer runs for 2000 ms in 500 ms ticks, and the ticks do nothing; the ad is shown
        // once, at the end, and only if it finished loading.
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

        // After recreation the FragmentManager restores the fragment and its back-stack entry
        // itself, so adding another would stack a duplicate.
        if (savedInstanceState == null) {
            addFragment();
        }
    }

    private void addFragment() {
        istatislik_fragment fragment = new istatislik_fragment();
        // Replaces whatever is in the container and records the change on the back stack, which
        // the listener above relies on.
        getSupportFragmentManager().beginTransaction().replace(R.id.istatislikcontainer, fragment).addToBackStack(null).commit();
    }
}
