/*
 * Shows the tests whose favorimi flag is 1. It opens kpss.db, queries those rows from sinavlist
 * and hands the cursor to mytestlist_adapter. The query aliases ID as _id, which CursorAdapter
 * requires, and selects every column the adapter reads. When no row matches, the list is replaced
 * by a placeholder image and message, and a snackbar appears. The cursor and database stay open in
 * fields while the adapter's listeners write through them, and onDestroy closes them.
 */
package com.branovel.kpsshazirlik.MyTestList;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.chootdev.csnackbar.Align;
import com.chootdev.csnackbar.Duration;
import com.chootdev.csnackbar.Snackbar;
import com.chootdev.csnackbar.Type;
import com.branovel.kpsshazirlik.R;

public class mytestlist_container extends AppCompatActivity {
    SQLiteDatabase myDB;
    Cursor mytestlist;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mytestlist);
        ListView mList = findViewById(R.id.mList);
        ImageView notset = findViewById(R.id.notset);
        TextView text_notset = findViewById(R.id.text_notset);
        notset.setVisibility(View.GONE);
        text_notset.setVisibility(View.GONE);
        Typeface font = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/nunitosemibold.ttf");
        myDB = openOrCreateDatabase("kpss.db", Context.MODE_PRIVATE, null);
        mytestlist = myDB.rawQuery("SELECT ID as _id,id,sinavadi,sinavtipi,soru,ds,dy,ct,favorimi FROM sinavlist WHERE favorimi=1", null);
        // The application context is passed, which is why the adapter's intents add
        // FLAG_ACTIVITY_NEW_TASK.
        mytestlist_adapter adapter = new mytestlist_adapter(getApplicationContext(), mytestlist);
        mList.setAdapter(adapter);
        // The count is checked only here in onCreate.
        if (adapter.getCount() == 0) {
            mList.setVisibility(View.GONE);
            notset.setVisibility(View.VISIBLE);
            text_notset.setVisibility(View.VISIBLE);
            text_notset.setTypeface(font);
            text_notset.setText("Test Listenizde Ekli Test Yok!\nGeri Tuşuna Basınız.");
            // The snackbar is set up through static calls, with with() first and show() last.
            Snackbar.with(this, null);
            Snackbar.type(Type.CUSTOM, 0xFFF6A744);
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
        // The cursor is closed before the database it was queried on.
        mytestlist.close();
        myDB.close();
    }
}
