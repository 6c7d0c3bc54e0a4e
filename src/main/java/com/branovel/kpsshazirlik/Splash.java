package com.branovel.kpsshazirlik;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.preference.PreferenceManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.branovel.kpsshazirlik.set.StepperWizardLight;
import com.branovel.kpsshazirlik.someadapters.DbHelper;

/**
 * Launch screen. It plays a fade on the layout and a slide on the image, waits one more second,
 * then routes by the saved "stepper" preference.
 */
public class Splash extends AppCompatActivity {
    int stepper;

    private void hideSystemUI() {
        getWindow().getDecorView().setSystemUiVisibility(4102);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // If hiding the system bars throws, the splash is skipped and MainActivity opens directly.
        try {
            hideSystemUI();
        } catch (Exception e) {
            finish();
            startActivity(new Intent(getApplicationContext(), MainActivity.class));
        }
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_splash);
            DbHelper vt = new DbHelper(this);
            // "stepper" defaults to 0 when never saved, so a first launch goes to
            // StepperWizardLight.
            this.stepper = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getInt("stepper", 0);
            Animation alpha = AnimationUtils.loadAnimation(this, R.anim.alpha);
            alpha.reset();
            LinearLayout l = findViewById(R.id.lin_lay);
            l.clearAnimation();
            l.startAnimation(alpha);
            Animation translate = AnimationUtils.loadAnimation(this, R.anim.translate);
            translate.reset();
            ImageView iv = findViewById(R.id.img1);
            iv.clearAnimation();
            // The one-second timer starts only after the slide ends, so the splash lasts the
            // translate duration plus 1000 ms.
            translate.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    new CountDownTimer(1000L, 1000L) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                        }

                        @Override
                        public void onFinish() {
                            cancel();
                            Splash.this.finish();
                            // Only 0 opens StepperWizardLight. A value of 1, or any other value,
                            // opens MainActivity.
                            if (Splash.this.stepper == 1) {
                                Splash.this.startActivity(new Intent(Splash.this.getApplicationContext(), MainActivity.class));
                            } else if (Splash.this.stepper == 0) {
                                Splash.this.startActivity(new Intent(Splash.this.getApplicationContext(), StepperWizardLight.class));
                            } else {
                                Splash.this.startActivity(new Intent(Splash.this.getApplicationContext(), MainActivity.class));
                            }
                        }
                    }.start();
                }
            });
            iv.startAnimation(translate);
        } catch (Exception e2) {
            // Any failure while building the splash falls back to MainActivity, with this screen
            // finished.
            finish();
            startActivity(new Intent(getApplicationContext(), MainActivity.class));
        }
    }
}
