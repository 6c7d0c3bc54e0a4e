/*
 * Binds each row of a cursor over the video table (columns id, hoca, ders, im) to a list item that
 * shows the id, the hoca text in a bundled font and an image that Glide loads from the im value.
 * Tapping an item first stores that row's id through DbSorgulari.UpdateVideoHocaID and then adds a
 * videolist_fragment over the miniozetcontainer view with a back-stack entry. The database handle
 * is taken from the bound cursor, so the cursor must be a SQLiteCursor. The context must be a
 * FragmentActivity for the cast in addFragment.
 */
package com.branovel.kpsshazirlik.video;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.branovel.kpsshazirlik.Query.DbSorgulari;
import com.branovel.kpsshazirlik.R;
import com.realpacific.clickshrinkeffect.ClickShrinkUtils;

public  class ad_hocalist extends CursorAdapter {
    /**
     * Overwritten on every bindView with the bound cursor's database. Click handlers read this
     * field when they run, not a copy taken at bind time.
     */
    SQLiteDatabase db;
    FragmentManager fragmentManager;
    FragmentTransaction fragmentTransaction;

    public ad_hocalist(Context context, Cursor c) {
        super(context, c, 0);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        // Inflate a layout with a TextView
        return LayoutInflater.from(context).inflate(R.layout.item_hocaismi, parent, false);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        RequestOptions requestOptions = new RequestOptions();
         // The cast throws ClassCastException for any cursor that is not a SQLiteCursor, such as a
         // wrapped or merged one.
         db = ((SQLiteCursor) cursor).getDatabase();

        requestOptions.fitCenter();
        Typeface face = Typeface.createFromAsset(context.getAssets(), "fonts/nunitosemibold.ttf");

        TextView divid= view.findViewById(R.id.idd);
        TextView hocaadi = view.findViewById(R.id.hocaadi);
        ImageView resmi = view.findViewById(R.id.resmi);


        // getColumnIndexOrThrow throws IllegalArgumentException if the query in
        // hocalist_fragment.Setadapter stops selecting hoca, id, ders or im.
        final String hoca = cursor.getString(cursor.getColumnIndexOrThrow("hoca"));
        final String itemId = cursor.getString(cursor.getColumnIndexOrThrow("id"));

        final String itemderadi = cursor.getString(cursor.getColumnIndexOrThrow("ders"));

        String resimurl = cursor.getString(cursor.getColumnIndexOrThrow("im"));

        final LinearLayout ana = view.findViewById(R.id.ana);
        Glide.with(context).load(resimurl).apply(requestOptions).into(resmi);

        divid.setText(itemId);
        hocaadi.setText(hoca);
        hocaadi.setTypeface(face);
        ClickShrinkUtils.applyClickShrink(view);

        view.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View view) {
                // itemId is the id column read as text, and Integer.parseInt throws
                // NumberFormatException if it is not a plain integer. The id is stored before
                // addFragment, so the new fragment's onCreateView runs after the write.
                DbSorgulari.UpdateVideoHocaID(db,Integer.parseInt(itemId));




                addFragment(context);


            }


        });

    }
    /**
     * Uses add rather than replace, so the teacher list stays in the container beneath the new
     * list. addToBackStack(null) lets Back pop the video list and show the teacher list again.
     */
    private void addFragment(Context context) {
        fragmentManager = ((FragmentActivity) context).getSupportFragmentManager();

        videolist_fragment frag = new videolist_fragment();
        fragmentTransaction = fragmentManager.beginTransaction();

        fragmentTransaction.add(R.id.miniozetcontainer, frag);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }
}
