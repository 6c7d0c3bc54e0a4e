/*
 * Shows one entry of the selected subject and lets the user jump to a random entry of that
 * subject. The subject and the chosen entry id are read from the secilenler table of kpss.db.
 * setSifre then loads the entry's detail rows into the list and its title and short text into the
 * two TextViews. Call order matters: unit opens the database before any query, and getSecilenDers
 * must run before setSifre(sira) because it sets sira as a side effect. The database is opened in
 * onCreateView and closed in onDestroyView.
 */
package com.branovel.kpsshazirlik.sifreler;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.branovel.kpsshazirlik.R;

import java.util.Random;

public class sifre_fragment extends Fragment {

    ListView mList;
    TextView baslik, kisa;
    SQLiteDatabase db;
    String sorgu, sorgu1, sorgu2;
    adapter_sifre adapter;
    String str_baslik, str_kisa;
    ImageView random;
    Animation anim;
    /**
     * adet counts the current subject's entries. sira is overwritten by every getSecilenDers call
     * with the stored secilenid.
     */
    int adet, sira;
    private int number;
    private Random rand = new Random();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_sifreler, container, false);
        unit(view);
        // Called here for its side effect of setting sira; the returned subject is not kept.
        getSecilenDers();
        setSifre(sira);

        random.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                anim = AnimationUtils.loadAnimation(getActivity(), R.anim.rotate);
                random.startAnimation(anim);
                anim.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }
                    // The new entry is picked only when the rotation ends, so the content changes
                    // after the animation rather than on the tap.
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // Each subject has its own range of entry numbers
                        if (getSecilenDers().equals("turkce")) {
                            // nextInt(12) yields 0..11, so turkce picks 95..106. By the same rule
                            // anayasa gives 107..128, tarih 1..50 and cografya 51..94. Any other
                            // subject leaves the shown entry unchanged. Each comparison re-queries
                            // the table and resets sira.
                            number = rand.nextInt(12) + 95;
                            setSifre(number);
                        } else if (getSecilenDers().equals("anayasa")) {
                            number = rand.nextInt(22) + 107;
                            setSifre(number);
                        } else if (getSecilenDers().equals("tarih")) {
                            number = rand.nextInt(50) + 1;
                            setSifre(number);
                        } else if (getSecilenDers().equals("cografya")) {
                            number = rand.nextInt(44) + 51;
                            setSifre(number);
                        }
                    }
                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
            }
        });
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        db.close();
    }

    public void unit(View view) {
        // Opens the same kpss.db file that DbHelper copies from assets, so the name must match
        // there.
        db = getActivity().openOrCreateDatabase("kpss.db", Context.MODE_PRIVATE, null);
        mList = view.findViewById(R.id.mList);
        baslik = view.findViewById(R.id.baslik);
        kisa = view.findViewById(R.id.kisa);
        random = view.findViewById(R.id.random);
    }

    /**
     * Reads the first row of secilenler, with no WHERE filter, and expects at least one row. It
     * stores secilenid into sira and returns secilensifre, which is used as the subject name.
     */
    public String getSecilenDers() {
        String secimSorgu = "SELECT ID as _id,id,secilenminiozet,secilenminiozetadi," +
                "secilensifre,secilendetay,secilenid" + " " + "FROM secilenler";
        Cursor c = db.rawQuery(secimSorgu, null);
        c.moveToFirst();
        sira = c.getInt(c.getColumnIndexOrThrow("secilenid"));
        c.moveToFirst();
        String ders = c.getString(c.getColumnIndexOrThrow("secilensifre"));
        c.close();
        return ders;
    }

    /**
     * The getSecilenDers calls below reset the field sira to the stored id, not to this argument.
     */
    public void setSifre(int sifreno) {
        // The detail rows whose sifreno equals the argument feed adapter_sifre for the list.
        sorgu = "SELECT ID as _id,id, sifreno, kategori, ilkharf," +
                " aciklama FROM sifreler_details WHERE sifreno=" + sifreno;
        // The previous adapter's cursor is closed before the adapter is replaced, so repeated
        // random picks leave only the current cursor open.
        if (adapter != null) adapter.getCursor().close();
        adapter = new adapter_sifre(getActivity(), db.rawQuery(sorgu, null));
        mList.setAdapter(adapter);

        // Both the subject and id=sifreno must match a sifreler row; the code expects one to exist
        // before reading its sifre and kisa columns.
        sorgu1 = "SELECT ID as _id ,id,ders,sifre,kisa FROM sifreler WHERE ders=" + "\"" + getSecilenDers() + "\"" + " " +
                "AND id=" + sifreno;
        Cursor c1 = db.rawQuery(sorgu1, null);
        c1.moveToFirst();
        str_baslik = c1.getString(c1.getColumnIndexOrThrow("sifre"));
        c1.moveToFirst();
        str_kisa = c1.getString(c1.getColumnIndexOrThrow("kisa"));
        c1.close();

        kisa.setText(str_kisa);
        baslik.setText(str_baslik);

        sorgu2 = "SELECT ID as _id ,id,ders,sifre,kisa FROM sifreler WHERE ders=" + "\"" + getSecilenDers() + "\"";
        Cursor c2 = db.rawQuery(sorgu2, null);
        // adet holds the number of entries for the current subject.
        adet = c2.getCount();
        c2.close();
    }

    private void rotationAnim() {
    }

}
