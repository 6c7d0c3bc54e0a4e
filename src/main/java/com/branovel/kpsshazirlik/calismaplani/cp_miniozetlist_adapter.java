/*
 * Binds rows of the icerikler table to list items that show a title, with a finished checkbox and
 * a reminder checkbox that write straight to the database the cursor came from. Each write then
 * requeries the adapter's cursor and refreshes the list, so later binds read the stored values.
 * The study-plan section of the row layout is hidden here, and the row's id is shown in detayidd.
 * bindView resets the parts of a reused row before it applies that row's values.
 */
package com.branovel.kpsshazirlik.calismaplani;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

import com.branovel.kpsshazirlik.R;

public class cp_miniozetlist_adapter extends CursorAdapter {

    /**
     * Flags of 0 register no content observer, so the list picks up changes only through the
     * requery in the update methods.
     */
    public cp_miniozetlist_adapter(Context context, Cursor cursor) {
        super(context, cursor, 0);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(R.layout.item_miniozetlist, parent, false);

    }

    @Override
    public void bindView(final View view, final Context context, Cursor cursor) {
        final TextView miniozetkonuadi = view.findViewById(R.id.miniozetkonuadi);
        final Button cizik = view.findViewById(R.id.cizik);
        final CheckBox konubittimi = view.findViewById(R.id.konubittimi);
        CheckBox hatirlat = view.findViewById(R.id.hatirlat);

        // This adapter has no study-plan action, so that section of the row is hidden on every
        // bind.
        RelativeLayout rl_calisma = view.findViewById(R.id.rl_calisma);
        rl_calisma.setVisibility(View.GONE);

        // The cursor must be a SQLiteCursor; its database is the one every write below goes to.
        final SQLiteDatabase db = ((SQLiteCursor) cursor).getDatabase();

        // The background is reset to the unfinished one because rows are reused; setColorBitirdimi
        // may replace it.
        cizik.setBackgroundResource(R.drawable.back_org);

        TextView detayidd = view.findViewById(R.id.detayidd);

        // These values are captured by the listeners, so each listener writes to the id this row
        // was bound for; the finished flag is read from bitirdimi here, not the bittimi column the
        // categorykonular adapter uses.
        final String baslik = cursor.getString(cursor.getColumnIndex("baslik"));
        final int id = cursor.getInt(cursor.getColumnIndex("id"));
        int bittimi = cursor.getInt(cursor.getColumnIndex("bitirdimi"));
        int hatirlatma = cursor.getInt(cursor.getColumnIndex("hatirlatma"));

        miniozetkonuadi.setText(baslik + "");
        setColorBitirdimi(bittimi, cizik);
        detayidd.setText(id + "");

        final Typeface tpf_sb = Typeface.createFromAsset(context.getAssets(), "fonts/nunitosemibold.ttf");
        miniozetkonuadi.setTypeface(tpf_sb);

        final ImageView checked = view.findViewById(R.id.checked);
        final LinearLayout ekmenu = view.findViewById(R.id.ekmenu);
        // Collapsed on every bind so a reused row does not keep another row's open menu.
        ekmenu.setVisibility(View.GONE);
        checked.setRotation(0);
        // Opens the menu with the arrow turned 270 degrees and closes it with the arrow at 0;
        // INVISIBLE matches neither branch.
        checked.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ekmenu.getVisibility() == View.VISIBLE) {
                    ekmenu.setVisibility(View.GONE);
                    checked.setRotation(0);
                } else if (ekmenu.getVisibility() == View.GONE) {
                    ekmenu.setVisibility(View.VISIBLE);
                    checked.setRotation(270);
                }
            }
        });
        // Stores the finished flag and sets cizik to back_koyu when finished or back_org when not,
        // matching setColorBitirdimi.
        konubittimi.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    updatebitirdimi(1, db, id);
                    cizik.setBackgroundResource(R.drawable.back_koyu);
                } else {
                    updatebitirdimi(0, db, id);
                    cizik.setBackgroundResource(R.drawable.back_org);
                }
            }
        });
        // Stores the reminder flag and shows the title with or without the prefixed marker
        // character, as bindView does from the stored value.
        hatirlat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    updateHatirlatsinmi(1, db, id);

                    String str = new String(Character.toChars(0x23F0));
                    miniozetkonuadi.setText(str + " " + baslik);
                } else {
                    updateHatirlatsinmi(0, db, id);
                    miniozetkonuadi.setText(baslik);
                }
            }
        });
        if (bittimi == 1) {
            konubittimi.setChecked(true);
        } else if (bittimi == 0) {
            konubittimi.setChecked(false);
        }
        if (hatirlatma == 0) {
            hatirlat.setChecked(false);
            miniozetkonuadi.setText(baslik + "");
        } else if (hatirlatma == 1) {
            hatirlat.setChecked(true);
            String str = new String(Character.toChars(0x23F0));
            miniozetkonuadi.setText(str + " " + baslik);
        }

    }

    /**
     * Sets bitirdimi for the row with this id in icerikler.
     */
    public void updatebitirdimi(int yenideger, SQLiteDatabase db, int id) {
        db.execSQL("UPDATE  icerikler SET bitirdimi=\"" + yenideger + "\" WHERE id=" + id);
        // Reads the new value back, so a row bound again shows it.
        getCursor().requery();
        notifyDataSetChanged();
    }

    /**
     * Sets hatirlatma for the row with this id in icerikler.
     */
    public void updateHatirlatsinmi(int yenideger, SQLiteDatabase db, int id) {
        db.execSQL("UPDATE  icerikler SET hatirlatma=\"" + yenideger + "\" WHERE id=" + id);
        // Reads the new value back, so a row bound again shows it.
        getCursor().requery();
        notifyDataSetChanged();
    }

    /**
     * 0 gives back_org and 1 gives back_koyu; any other value keeps the background bindView set
     * just before.
     */
    public void setColorBitirdimi(int bitirdimi, Button cizik) {
        if (bitirdimi == 0) {
            cizik.setBackgroundResource(R.drawable.back_org);
        } else if (bitirdimi == 1) {
            cizik.setBackgroundResource(R.drawable.back_koyu);
        }
    }

    private boolean loadfragment(Fragment fragment, View view) {
        if (fragment != null) {
            ((FragmentActivity) view.getContext()).getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.miniozetcontainer, fragment)
                    .addToBackStack(null)
                    .commit();
            return true;
        }
        return false;
    }

}
