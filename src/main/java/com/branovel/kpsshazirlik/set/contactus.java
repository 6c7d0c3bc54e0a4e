/*
 * Each tap on send_mail builds a mailto intent to the address in R.string.contact_mail, with the
 * app name as subject, and hands it to a chooser titled with the app name.
 */
package com.branovel.kpsshazirlik.set;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.branovel.kpsshazirlik.R;

/**
 * "Bize Ulaşın": one button that opens the mail app addressed to R.string.contact_mail.
 */
public class contactus extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contactus);
        findViewById(R.id.send_mail).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ACTION_SENDTO with a mailto: URI matches only apps that handle mail addresses.
                Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + getString(R.string.contact_mail)));
                intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                startActivity(Intent.createChooser(intent, getString(R.string.app_name)));
            }
        });
    }
}
