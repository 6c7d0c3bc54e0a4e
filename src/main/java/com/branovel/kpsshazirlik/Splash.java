/*
 * Acts as the splash screen: it hides the system bars, fades in the layout and slides in the logo
 * image. When the slide ends, a one-second timer finishes this activity and opens either the
 * StepperWizardLight setup or MainActivity, depending on the stored "stepper" preference. Any
 * exception while setting up sends the user straight to MainActivity.
 */
package com.branovel.kpsshazirlik;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.branovel.kpsshazirlik.set.StepperWizardLight;
import com.branovel.kpsshazirlik.someadapters.DbHelper;

public class Splash extends AppCompatActivity {
    /**
     * Read in onCreate and used later by the timer callback: 0 opens the wizard, while 1 or any
     * other value opens MainActivity.
     */
    int stepper;

    private void hideSystemUI() {
        // Sticky immersive mode together with fullscreen and hidden navigation hides both bars; a
        // swipe shows them only briefly.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            // This runs before super.onCreate. If it throws, MainActivity is started, but onCreate
            // still goes on into the block below.
            hideSystemUI();
        } catch (Exception e) {
            finish();
            startActivity(new Intent(getApplicationContext(), MainActivity.class));
        }
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_splash);
            DbHelper vt = new DbHelper(this);
            // The default 0 applies when no value has been stored, and that routes to the wizard.
            stepper = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getInt("stepper", 0);
            Animation alpha = AnimationUtils.loadAnimation(this, R.anim.alpha);
            // reset makes the animation start from its beginning.
            alpha.reset();
            LinearLayout l = findViewById(R.id.lin_lay);
            l.clearAnimation();
            l.startAnimation(alpha);
            Animation translate = AnimationUtils.loadAnimation(this, R.anim.translate);
            translate.reset();
            ImageView iv = findViewById(R.id.img1);
            iv.clearAnimation();
            // The listener is attached before the animation starts at the iv.startAnimation call,
            // so the end callback is sure to fire.
            translate.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    new CountDownTimer(1000, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                        }

                        @Override
                        public void onFinish() {
                            cancel();
                            // Finishing first takes the splash out of the back stack, so Back from
                            // the next screen does not return to it.
                            finish();
                            if (stepper == 1) {
                                startActivity(new Intent(getApplicationContext(), MainActivity.class));
                            } else if (stepper == 0) {
                                startActivity(new Intent(getApplicationContext(), StepperWizardLight.class));
                            } else {
                                startActivity(new Intent(getApplicationContext(), MainActivity.class));
                            }
                        }
                    }.start();
                }
            });
            iv.startAnimation(translate);
        } catch (Exception e) {
            // Any setup failure opens MainActivity, even when stepper is 0.
            finish();
            startActivity(new Intent(getApplicationContext(), MainActivity.class));
        }
    }
}
