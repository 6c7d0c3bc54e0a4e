/*
 * Shows four intro pages, one at a time, from two parallel arrays. Back and Next move the index by
 * one, and every change goes through show(), which also sets both buttons. Next on the last page
 * stores the flag, opens MainActivity and finishes this activity so Back does not return here.
 */
package com.branovel.kpsshazirlik.set;

import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.branovel.kpsshazirlik.MainActivity;
import com.branovel.kpsshazirlik.R;

/**
 * First-launch intro in a few steps. The last step stores the int "stepper" = 1, which Splash
 * reads to go straight to MainActivity from then on.
 */
public class StepperWizardLight extends AppCompatActivity {
    /**
     * Read with METIN by the same index, so both arrays need the same length; BASLIK.length alone
     * sets the page count.
     */
    static final String[] BASLIK = {"Konu Özetleri", "Testler ve Denemeler", "Videolar ve Şifreler", "Çalışma Planı"};
    static final String[] METIN = {
            "Her dersin detaylı ve mini özetlerini oku, bitirdiklerini işaretle.",
            "Konu testlerini ve deneme sınavlarını çöz, sonuçlarını istatistiklerde gör.",
            "Konu anlatım videolarını izle, şifrelerle ezberini kolaylaştır.",
            "Çalışmalarını takvime ekle, hatırlatmalarla planını takip et."};
    /**
     * Current page index, kept within 0..BASLIK.length-1 because only the guarded clicks and
     * show(0) change it.
     */
    int step;
    TextView title, text;
    Button back, next;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stepper_wizard_light);
        title = findViewById(R.id.step_title);
        text = findViewById(R.id.step_text);
        back = findViewById(R.id.back);
        next = findViewById(R.id.next);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (step > 0) show(step - 1);
            }
        });
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With four titles, steps 0 to 2 advance and step 3 takes the finishing branch.
                if (step < BASLIK.length - 1) {
                    show(step + 1);
                } else {
                    PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putInt("stepper", 1).apply();
                    startActivity(new Intent(getApplicationContext(), MainActivity.class));
                    finish();
                }
            }
        });
        show(0);
    }

    void show(int i) {
        step = i;
        title.setText(BASLIK[i]);
        text.setText(METIN[i]);
        back.setEnabled(i > 0);
        // Index 3 of 4 labels the button "Başla", every earlier page "İleri".
        next.setText(i == BASLIK.length - 1 ? "Başla" : "İleri");
    }
}
