package com.branovel.kpsshazirlik.MyTestList;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.chootdev.csnackbar.Align;
import com.chootdev.csnackbar.Duration;
import com.chootdev.csnackbar.Snackbar;
import com.chootdev.csnackbar.Type;
import com.branovel.kpsshazirlik.R;

/**
 * Lists only the tests marked as favourites (favorimi=1).
 */
public class mytestlist_container extends AppCompatActivity {
    SQLiteDatabase myDB;
    Cursor mytestlist;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mytestlist);
        ListView heralo = findViewById(R.id.mList);
        ImageView never = findViewById(R.id.notset);
        TextView never1 = findViewById(R.id.text_notset);
        never.setVisibility(8);
        never1.setVisibility(8);
        Typeface font = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/nunitosemibold.ttf");
        myDB = openOrCreateDatabase("kpss.db", 0, null);
        // CursorAdapter requires an _id column. SQLite names are case-insensitive, so ID and id
        // are the same column here.
        mytestlist = myDB.rawQuery("SELECT ID as _id,id,sinavadi,sinavtipi,soru,ds,dy,ct,favorimi FROM sinavlist WHERE favorimi=1", null);
        // The adapter gets the application context, which is why its exam launches set the
        // new-task flag.
        mytestlist_adapter adapter2 = new mytestlist_adapter(getApplicationContext(), mytestlist);
        heralo.setAdapter(adapter2);
        // With no favourites, the list is hidden and a placeholder image, text and a long snackbar
        // are shown instead.
        if (adapter2.getCount() == 0) {
            heralo.setVisibility(8);
            never.setVisibility(0);
            never1.setVisibility(0);
            never1.setTypeface(font);
            never1.setText("Test Listenizde Ekli Test Yok!\nGeri Tuşuna Basınız.");
            // The snackbar is configured through static calls, so show() must come last.
            Snackbar.with(this, null);
            Snackbar.type(Type.CUSTOM, -612540);
            Snackbar.message("\nTEST LİSTENİZ BOŞ!\n");
            Snackbar.duration(Duration.LONG);
            Snackbar.fillParent(true);
            Snackbar.textAlign(Align.LEFT);
            Snackbar.show();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mytestlist.close();
        myDB.close();
    }
}
