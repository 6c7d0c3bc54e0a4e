/*
 * Hosts the summary list and detail fragments in one container and shows an interstitial ad soon
 * after start. On a fresh start onCreate adds the list fragment to the back stack. A back-stack
 * listener finishes the activity once the stack is empty, so going back from the list closes the
 * screen instead of leaving an empty container. A 2-second timer then shows the ad only if it has
 * loaded by then.
 */
package com.branovel.kpsshazirlik.miniozet;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.branovel.kpsshazirlik.R;

public class miniozet_container extends AppCompatActivity {

    FragmentManager fragmentManager;
    FragmentTransaction fragmentTransaction;

    private InterstitialAd mInterstitialAd;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_miniozetcantiner);

        fragmentManager = getSupportFragmentManager();

        fragmentManager.addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                // The first fragment is added with addToBackStack, so popping it brings the count
                // to 0 and ends the activity.
                if(fragmentManager.getBackStackEntryCount() == 0) finish();
            }
        });

        // Any exception while adding the first fragment closes the activity.
        try {
            if (savedInstanceState == null) addFragment();
        } catch (Exception e){
            finish();
        }

        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.gecis));
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
        // The ad is checked once, after 2 seconds; if it has not loaded by then, it is not shown.
        // The 500 ms ticks do nothing.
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


    /**
     * The fragment depends on back stack depth: 0 adds the list, 1 adds the detail, and a deeper
     * stack adds nothing. A fresh onCreate starts at 0; a recreated one keeps its restored
     * fragments and does not call this.
     */
    private void addFragment() {
        if (fragmentManager.getBackStackEntryCount() == 0) {
            miniozetlist_fragment fragment_a = new miniozetlist_fragment();
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.miniozetcontainer, fragment_a)
                    .addToBackStack(null)
                    .commit();
        } else if (fragmentManager.getBackStackEntryCount() == 1) {
            fragment_MiniOzet fragment_b = new fragment_MiniOzet();
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.miniozetcontainer, fragment_b)
                    .addToBackStack(null)
                    .commit();
        }
    }
}
