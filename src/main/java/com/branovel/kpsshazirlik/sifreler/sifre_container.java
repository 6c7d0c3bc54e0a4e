/*
 * Hosts the subject-entry screens in the miniozetcontainer view and shows an interstitial ad after
 * a short wait. onCreate registers a back-stack listener, adds the first fragment on a fresh
 * start, requests the ad and starts a two-second timer that shows it if it has loaded by then. The
 * first fragment is pushed onto the back stack itself. Pressing back from it empties the stack,
 * and the listener then closes the activity rather than leaving a blank container.
 */
package com.branovel.kpsshazirlik.sifreler;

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

public class sifre_container extends AppCompatActivity {

    FragmentManager fragmentManager;
    FragmentTransaction fragmentTransaction;
    private InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_miniozetcantiner);

        //Backstack
        fragmentManager=getSupportFragmentManager();
        // Runs after every push or pop. Reaching zero entries means the last fragment was popped,
        // so the activity finishes.
        fragmentManager.addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                if(fragmentManager.getBackStackEntryCount()==0){
                    finish();
                }
            }
        });

       // On a fresh start the back stack is empty, so the list fragment is added. When
       // super.onCreate restores earlier state, its fragments and back stack come back with it,
       // so nothing is added.
       if (savedInstanceState == null) addFragment();

        // Interstitial ad
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.gecis));
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);

        // The timer runs 2000 ms in total; the 500 ms ticks do nothing. If the ad is not loaded
        // when it ends, the miss is only logged and no later attempt is made.
        CountDownTimer ctw = new CountDownTimer(2000,500) {
            @Override
            public void onTick(long l) {

            }

            @Override
            public void onFinish() {
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                } else {
                    Log.d("TAG", "The interstitial wasn't loaded yet.");
                }
                cancel();
            }
        };
        ctw.start();
    }

    private void addFragment() {
        // Picks the fragment by back-stack depth. An empty stack gets the list fragment and one
        // entry gets fragment_MiniOzet. Two or more entries add nothing.
        if(fragmentManager.getBackStackEntryCount()==0){
            sifrelist_fragment silf = new sifrelist_fragment();
            // replace plus addToBackStack means a back press pops this transaction, which drops
            // the stack to zero and triggers finish in the listener.
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.miniozetcontainer,silf)
                    .addToBackStack(null)
                    .commit();
        }
        else if(fragmentManager.getBackStackEntryCount()==1){
            fragment_MiniOzet mini= new fragment_MiniOzet();
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.miniozetcontainer,mini)
                    .addToBackStack(null)
                    .commit();
        }
    }
}
