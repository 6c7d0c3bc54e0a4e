/*
 * Inflates item_sifrelist rows and rewrites all three TextViews from the id, sifre and kisa
 * columns on every bind, so a recycled row never keeps an older row's text.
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
 * Row adapter for the şifre list. keyid holds the row id, which sifrelist_fragment reads on a tap.
 */
public class adapter_sifrelist extends CursorAdapter {

    public adapter_sifrelist(Context context, Cursor c) {
        // CursorAdapter itself still needs an _id column in the cursor; the id column shown in
        // keyid is read separately. Flags 0 turn off auto-requery.
        super(context, c, 0);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(R.layout.item_sifrelist, parent, false);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        ((TextView) view.findViewById(R.id.keyid)).setText(cursor.getString(cursor.getColumnIndexOrThrow("id")));
        ((TextView) view.findViewById(R.id.sifre)).setText(cursor.getString(cursor.getColumnIndexOrThrow("sifre")));
        ((TextView) view.findViewById(R.id.kisa)).setText(cursor.getString(cursor.getColumnIndexOrThrow("kisa")));
    }
}
