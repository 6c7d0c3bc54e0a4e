/*
 * Binds rows of an icerikler cursor to list items showing a title, a finished checkbox, a reminder
 * checkbox and a fold-out menu. The checkbox listeners write their flag through the cursor's own
 * database, requery the adapter's cursor and notify the list, so rows are rebound with the stored
 * values. Clicking a row stores its id through DbSorgulari.UpdateMiniOzetAdi, then swaps in
 * fragment_MiniOzet, which reads that selection back from secilenler. The cursor needs the columns
 * baslik, id, bitirdimi and hatirlatma, and it must be an SQLiteCursor.
 */
package com.branovel.kpsshazirlik.miniozet;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.branovel.kpsshazirlik.Query.DbSorgulari;
import com.branovel.kpsshazirlik.R;

public class miniozetlist_adapter extends CursorAdapter {

    public miniozetlist_adapter(Context context, Cursor cursor) {
        super(context, cursor, 0);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(R.layout.item_miniozetlist, parent, false);
    }

    @Override
    public void bindView(final View view, final Context context, Cursor cursor) {

        TextView miniozetkonuadi = view.findViewById(R.id.miniozetkonuadi);
        Button cizik = view.findViewById(R.id.cizik);
        final CheckBox bitirdiBox = view.findViewById(R.id.konubittimi);
        final CheckBox hatirlatBox = view.findViewById(R.id.hatirlat);
        RelativeLayout rl_calismakonu = view.findViewById(R.id.rl_calisma);
        rl_calismakonu.setVisibility(View.GONE);


        // The row's listeners write through the database the cursor came from.
        final SQLiteDatabase db = ((SQLiteCursor) cursor).getDatabase();

        cizik.setBackgroundResource(R.drawable.back_org);

        TextView detayidd = view.findViewById(R.id.detayidd);


        final String baslik = cursor.getString(cursor.getColumnIndex("baslik"));
        final int id = cursor.getInt(cursor.getColumnIndex("id"));
        final int bitirdimi = cursor.getInt(cursor.getColumnIndex("bitirdimi"));
        final int hatirlatma = cursor.getInt(cursor.getColumnIndex("hatirlatma"));

        miniozetkonuadi.setText(baslik+"");
        setColorBitirdimi(bitirdimi, cizik);
        // The id is kept as text in a hidden view; the click handler reads it back from there
        // rather than from the captured id.
        detayidd.setText(id+"");

        Typeface quickfont = Typeface.createFromAsset(context.getAssets(), "fonts/nunitosemibold.ttf");
        miniozetkonuadi.setTypeface(quickfont);

        final ImageView checked = view.findViewById(R.id.checked);
        final LinearLayout ekmenu = view.findViewById(R.id.ekmenu);
        // Rows are recycled, so the menu and arrow are reset on each bind; otherwise a reused row
        // could show the previous row's open menu.
        ekmenu.setVisibility(View.GONE);
        checked.setRotation(0);
        checked.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opening the menu turns the arrow 270 degrees, and closing it turns it back to 0.
                if (ekmenu.getVisibility() == View.VISIBLE) {
                    ekmenu.setVisibility(View.GONE);
                    checked.setRotation(0);
                }
                else if (ekmenu.getVisibility() == View.GONE){
                    ekmenu.setVisibility(View.VISIBLE);
                    checked.setRotation(270);
                }

            }
        });

        // These listeners are attached before the initial setChecked calls below. When a recycled
        // checkbox changes state during binding, they write this row's current value back and
        // requery.
        bitirdiBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (isChecked) {
                    updatebitirdimi(1,db,id);
                    cizik.setBackgroundResource(R.drawable.back_koyu);
                } else {
                    updatebitirdimi(0,db,id);
                    cizik.setBackgroundResource(R.drawable.back_org);
                }
            }

        });
        hatirlatBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                updateHatirlatsinmi(1,db,id);
                    // Prefixes the title with the character built from this code point while the
                    // reminder is on.
                    String emoji = new String(Character.toChars(0x23F0));
                    miniozetkonuadi.setText(emoji+" "+baslik );
                }
                else{
                    updateHatirlatsinmi(0,db,id);
                    miniozetkonuadi.setText(baslik);
                }
            }
        });
        // Values other than 0 or 1 leave the box as the recycled view had it.
        if ( bitirdimi== 1) {
            bitirdiBox.setChecked(true);
        } else if ( bitirdimi == 0){
            bitirdiBox.setChecked(false);
        }

        // This overwrites the title set earlier, adding the prefix when hatirlatma is 1.
        if ( hatirlatma== 0) {
            hatirlatBox.setChecked(false);
            miniozetkonuadi.setText(baslik+"");
        } else if ( hatirlatma == 1){
            hatirlatBox.setChecked(true);
            String emoji = new String(Character.toChars(0x23F0));
            miniozetkonuadi.setText(emoji+" "+baslik );
        }

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final Animation animAlpha = AnimationUtils.loadAnimation(context, R.anim.an);
                view.startAnimation(animAlpha);
                // The 100 ms delay lets the alpha animation start before the fragment is replaced.
                new CountDownTimer(100, 100) {
                    public void onTick(long millisUntilFinished) {
                    }
                    public void onFinish() {
                        final TextView detayid = view.findViewById(R.id.detayidd);
                        String miniozetid = detayid.getText().toString();
                        // Saves this row's id into secilenler, where fragment_MiniOzet reads it
                        // when it is created.
                        DbSorgulari.UpdateMiniOzetAdi(db, miniozetid, context);
                        loadfragment(new fragment_MiniOzet(), view);
                    }
                }.start();
            }
        });
    }

    /**
     * The flag is written as a quoted value. id is an int, so the WHERE clause holds only
     * digits.
     */
    public void updatebitirdimi(int bitirdimi, SQLiteDatabase db, int id) {
        db.execSQL("UPDATE  icerikler SET bitirdimi="+"\""+bitirdimi+"\""+" WHERE id="  + id );
        // The requery loads the new flag into the shared cursor, and notifyDataSetChanged rebinds
        // the visible rows from it.
        getCursor().requery();
        notifyDataSetChanged();
    }

    /**
     * Same write-and-refresh path as updatebitirdimi, for the hatirlatma column.
     */
    public void updateHatirlatsinmi(int hatirlat, SQLiteDatabase db, int id) {
        db.execSQL("UPDATE  icerikler SET hatirlatma="+"\""+hatirlat+"\""+" WHERE id="  + id );
        getCursor().requery();
        notifyDataSetChanged();
    }
    /**
     * Values other than 0 or 1 change nothing, so the row keeps the back_org background set
     * earlier in bindView.
     */
    public void setColorBitirdimi(int bitirdimi, Button cizik) {
        if ( bitirdimi== 0) {
            cizik.setBackgroundResource(R.drawable.back_org);
        } else if ( bitirdimi == 1){
            cizik.setBackgroundResource(R.drawable.back_koyu);
        }
    }


    /**
     * The row's context must be a FragmentActivity whose layout has miniozetcontainer. Adding to
     * the back stack lets Back return to the list.
     */
    private boolean loadfragment(Fragment fragment, View view) {
        if (fragment != null) {
            ((FragmentActivity) view.getContext()).getSupportFragmentManager().beginTransaction()
                    .replace(R.id.miniozetcontainer, fragment)
                    .addToBackStack(null)
                    .commit();

            return true;
        }
        return false;
    }

}
