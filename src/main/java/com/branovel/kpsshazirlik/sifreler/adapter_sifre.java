/*
 * Inflates one item_sifre row per cursor row and fills its ilkharf and aciklama TextViews from the
 * columns of the same names on each bind.
 */
package com.branovel.kpsshazirlik.sifreler;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.TextView;

import com.branovel.kpsshazirlik.R;

/**
 * Row adapter for the letters of one şifre: the initial letter and what it stands for.
 */
public class adapter_sifre extends CursorAdapter {

    public adapter_sifre(Context context, Cursor c) {
        // Flags 0 turn off auto-requery and the content observer, so new data must be passed in by
        // swapping the cursor.
        super(context, c, 0);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(R.layout.item_sifre, parent, false);
    }

    /**
     * getColumnIndexOrThrow throws IllegalArgumentException if the query lacks either column.
     */
    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        ((TextView) view.findViewById(R.id.ilkharf)).setText(cursor.getString(cursor.getColumnIndexOrThrow("ilkharf")));
        ((TextView) view.findViewById(R.id.aciklama)).setText(cursor.getString(cursor.getColumnIndexOrThrow("aciklama")));
    }
}
