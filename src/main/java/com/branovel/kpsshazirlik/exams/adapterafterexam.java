/*
 * Binds each row of a test-table cursor to a grid cell that shows its question number. The cell's
 * colour comes from comparing the user's answer with the correct one. newView inflates an unstyled
 * cell and bindView restyles it on every bind, so recycled cells never keep an old colour.
 */
package com.branovel.kpsshazirlik.exams;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.TextView;

import com.branovel.kpsshazirlik.R;

public class adapterafterexam extends CursorAdapter {

    public adapterafterexam(Context context, Cursor cursor) {
        // Flags 0 enable neither auto-requery nor a content observer, so the grid does not refresh
        // by itself when the table changes.
        super(context, cursor, 0);

    }

    public View newView(Context context, Cursor cursor, ViewGroup parent) {

        return LayoutInflater.from(context)
                .inflate(R.layout.item_istatislik, parent, false);
    }

    public void bindView(View view, Context context, Cursor cursor) {

        String dogrucevap = cursor.getString(cursor.getColumnIndexOrThrow("dogrucevap"));
        String anlikcevap = cursor.getString(cursor.getColumnIndexOrThrow("anlikcevap"));
        int id = cursor.getInt(cursor.getColumnIndexOrThrow("id"));
        TextView soru = view.findViewById(R.id.sorunumarasi);
        soru.setText("Soru " + id);
        Typeface quickfont = Typeface.createFromAsset(context.getAssets(), "fonts/nunitosemibold.ttf");
        // The checks run in order: a matching answer first, then the BOŞ marker, then everything
        // else, which gets the soruarkaplanyanlis background. For example, anlikcevap "C" with
        // dogrucevap "C" gets the soruarkaplandogru background.
        if (anlikcevap.contains(dogrucevap)) {
            soru.setBackgroundResource(R.drawable.soruarkaplandogru);
            soru.setTextColor(Color.parseColor("#FFFFFF"));
        } else if (anlikcevap.contains("BOŞ")) {
            soru.setBackgroundResource(R.drawable.shapeanswer);
            soru.setTextColor(Color.parseColor("#E8BE42"));

        } else {
            soru.setBackgroundResource(R.drawable.soruarkaplanyanlis);
            soru.setTextColor(Color.parseColor("#FFFFFF"));
        }


        soru.setTypeface(quickfont);
    }
}
