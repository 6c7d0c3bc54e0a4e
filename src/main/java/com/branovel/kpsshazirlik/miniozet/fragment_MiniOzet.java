/*
 * Shows one summary text from the local SQLite database and lets the user pinch to resize it.
 * onCreateView opens the database and reads the selected summary id from row 1 of secilenler. It
 * then loads that entry's title and text from icerikler into the two TextViews. Touches on the
 * text view go through onTouch to onTouchEvent, which keeps the zoom in mRatio from the moment a
 * second finger lands until the fingers move. onDestroyView clears the screen-on flag and closes
 * the database handle opened here.
 */
package com.branovel.kpsshazirlik.miniozet;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.branovel.kpsshazirlik.R;

public class fragment_MiniOzet extends Fragment implements View.OnTouchListener {
    private TextView baslik,icerik;
    private String key;
    private String iceriktext,str_kategori;
    private SQLiteDatabase db;
    Typeface quickfont,beaubold;
    SharedPreferences sharedRef;
    SharedPreferences.Editor editor;
    int i_gece;
    private String favorimi;
    RelativeLayout ana;
    LinearLayout cizgi;
    /**
     * Scale added to the base size of 13, so the text starts at 13 + 1.0 = 14.
     */
    float mRatio = 1.0f;
    /**
     * Finger-spread change in pixels that doubles or halves the ratio.
     */
    static final float STEP = 200;
    /**
     * Finger distance and ratio saved when the second finger lands; later moves scale from these
     * rather than from the previous move.
     */
    int mBaseDist;
    float mBaseRatio;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate
                (R.layout.fragment_miniozet, container, false);

        // The flag goes on the host activity's window; onDestroyView clears it when this fragment
        // leaves.
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        db = getActivity().openOrCreateDatabase("kpss.db", Context.MODE_PRIVATE, null);
        quickfont = Typeface.createFromAsset(getActivity().getAssets(), "fonts/nunitosemibold.ttf");
        ana = rootView.findViewById(R.id.ana);
        cizgi = rootView.findViewById(R.id.cizgi);
        baslik = rootView.findViewById(R.id.baslik);
        icerik = rootView.findViewById(R.id.icerik);

            // Row id=1 of secilenler must exist, because the result of moveToFirst is not checked
            // before reading.
            Cursor secilenCursor = db.rawQuery(
                    "SELECT ID as _id ,id,secilenminiozet,secilenminiozetadi,secilensifre,secilendetay,secilenid,secilendeneme FROM secilenler WHERE id=1", null);
            secilenCursor.moveToFirst();
            String miniozetAdi = secilenCursor.getString(secilenCursor.getColumnIndex("secilenminiozetadi"));
            secilenCursor.close();
            Cursor icerikCursor = db.rawQuery(
            "SELECT ID as _id ,id,kacinci,baslik,kategori,icerik,favorimi FROM icerikler WHERE id=" + "\"" + miniozetAdi  + "\"", null);
            icerikCursor.moveToFirst();
            iceriktext = icerikCursor.getString(icerikCursor.getColumnIndex("icerik"));
            icerikCursor.moveToFirst();
            String baslikText = icerikCursor.getString(icerikCursor.getColumnIndex("baslik"));
            icerikCursor.close();
            icerik.setText(iceriktext);
            baslik.setText(baslikText);
            baslik.setAllCaps(true);
            icerik.setTextSize(13 + mRatio);
            icerik.setOnTouchListener(this);
            icerik.setText(iceriktext);
            sharedRef = PreferenceManager.getDefaultSharedPreferences(getActivity());
            editor = sharedRef.edit();

        return rootView;

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        db.close();
    }


    public boolean onTouchEvent(MotionEvent event) {

        // Only events with exactly two pointers change the size; other events are still consumed,
        // because the method returns true.
        if(event.getPointerCount()==2) {

            int action = event.getAction();
            // Masking drops the pointer-index bits, so a second finger landing matches
            // ACTION_POINTER_DOWN whichever index it has.
            int pureAction = action & MotionEvent.ACTION_MASK;
            if (pureAction == MotionEvent.ACTION_POINTER_DOWN) {
                mBaseDist = getDistance(event);
                mBaseRatio = mRatio;
            } else {
                // Example: with fingers 300 apart at start and 500 apart now, delta = 200/200 = 1,
                // multi = 2, and ratio 1 becomes 2, giving size 15. At 100 apart, delta = -1 and
                // ratio 0.5 gives 13.5. The clamp keeps the size between 13.1 and 1037.
                float delta = (getDistance(event) - mBaseDist) / STEP;
                float multi = (float) Math.pow(2, delta);
                mRatio = Math.min(1024.0f, Math.max(0.1f, mBaseRatio * multi));
                icerik.setTextSize(13+mRatio);

            }
        }
        return true;
    }
    /**
     * Coordinates are cut to ints before squaring; for example dx 3 and dy 4 give 5.
     */
    int getDistance(MotionEvent event) {
        int dx = (int) (event.getX(0) - event.getX(1));
        int dy = (int) (event.getY(0) - event.getY(1));
        return (int) (Math.sqrt(dx * dx + dy * dy));
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning true consumes every touch, so the TextView's own touch handling does not run.
        onTouchEvent(event);
        return true;
    }
}
