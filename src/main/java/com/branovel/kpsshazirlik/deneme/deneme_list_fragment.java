/*
 * Lists the practice exams stored in sinavlist for the subject code saved in secilenler. It titles
 * the screen from that code and offers a four-way filter. unit binds the views, opens kpss.db,
 * restores the saved filter index and builds the list through setadapterr. The filter icon opens
 * showRadioSelectScreen, and the choice made there rebuilds the list and hands the index to
 * mSorgu. db, mSorgu, selectedradio and testlist_adapter are shared by all these methods, so unit
 * must run before the others. onDestroyView closes the current cursor and then the database.
 */
package com.branovel.kpsshazirlik.deneme;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.chootdev.csnackbar.Align;
import com.chootdev.csnackbar.Duration;
import com.chootdev.csnackbar.Snackbar;
import com.chootdev.csnackbar.Type;
import com.branovel.kpsshazirlik.Query.DbSorgulari;
import com.branovel.kpsshazirlik.R;

public class deneme_list_fragment extends Fragment {
    ListView mList;
    DbSorgulari mSorgu;
    Typeface font;
    String testkodu, str_dersadi, sorgu;
    deneme_list_adapter testlist_adapter;
    TextView dersadi;
    SQLiteDatabase db;
    ImageView filter;
    /**
     * Current filter index: 0 shows all rows, 1 rows whose ct is not "yok", 2 rows whose ct is
     * "yok", and 3 rows whose calismaplani is not "yok". The same numbering drives the popup's
     * radio buttons.
     */
    int selectedradio;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_exam_konulist, container, false);
        unit(view);
        // getSecilenKod returns text, and parseInt throws NumberFormatException if the stored code
        // is not a whole number. For example, code 333 gives the title "Coğrafya Denemeleri".
        dersadi.setText(getDersadi(Integer.parseInt(getSecilenKod())) + " Denemeleri");
        filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showRadioSelectScreen();
            }
        });
        return view;
    }

    public void unit(View v) {

        font = Typeface.createFromAsset(getActivity().getAssets(), "fonts/nunitosemibold.ttf");
        mList = v.findViewById(R.id.mList);
        dersadi = v.findViewById(R.id.dersadi);
        filter = v.findViewById(R.id.filter);
        dersadi.setTypeface(font);

        //DB connection
        db = getActivity().openOrCreateDatabase("kpss.db", Context.MODE_PRIVATE, null);

        //get Filter Status
        selectedradio = getSelectedradio();

        //Set Adapter
        mSorgu = new DbSorgulari();
        // Each branch rebuilds the list with its SQL fragment and writes the same index back
        // through mSorgu. A stored value outside 0–3 matches no branch, so no adapter is set and
        // the list stays empty.
        if (selectedradio == 0) {
            setadapterr("");
            selectedradio = 0;
            mSorgu.UpdateDenemeListRadio(db, 0);
        } else if (selectedradio == 1) {
            setadapterr(" AND ct!=\"yok\"");
            selectedradio = 1;
            mSorgu.UpdateDenemeListRadio(db, 1);
        } else if (selectedradio == 2) {
            setadapterr(" AND ct =\"yok\"");
            selectedradio = 2;
            mSorgu.UpdateDenemeListRadio(db, 2);
        } else if (selectedradio == 3) {
            setadapterr(" AND calismaplani !=\"yok\"");
            selectedradio = 3;
            mSorgu.UpdateDenemeListRadio(db, 3);
        }
        // For any non-default filter, a one-shot 500 ms timer shows a snackbar saying the list is
        // filtered and can be changed from the top right.
        if (selectedradio != 0) {
            new CountDownTimer(500, 500) {
                @Override
                public void onTick(long l) {

                }

                @Override
                public void onFinish() {
                    Snackbar.with(getActivity(), null);
                    Snackbar.type(Type.CUSTOM, 0xFFF6A744);
                    Snackbar.message("LİSTEYE FİLTRE UYGULANDI.\n" +
                            "SAĞ ÜSTTEN DEĞİŞTİREBİLİRSİNİZ.");
                    Snackbar.duration(Duration.LONG);
                    Snackbar.fillParent(true);
                    Snackbar.textAlign(Align.LEFT);
                    Snackbar.show();
                    cancel();
                }
            }.start();
        }
    }

    /**
     * Reads secilendeneme from the secilenler row with id=1 and caches it in testkodu. If that row
     * is missing, moveToFirst returns false and getString throws.
     */
    private String getSecilenKod() {//Secilen deneme kodunu öğreniyoruz
        Cursor cursor = db.rawQuery("SELECT ID as _id ,id,secilenminiozet,secilenminiozetadi,secilensifre,secilendetay,secilenid,secilendeneme,secilenderstest FROM secilenler WHERE id=1", null);
        cursor.moveToFirst();
        testkodu = cursor.getString(cursor.getColumnIndex("secilendeneme"));
        cursor.close();
        return testkodu;
    }

    //secerken kullanılan kodları ekranda gösterilen str formatına çeviriyoruz.
    public String getDersadi(int dersKodu) {
        // Codes other than the five listed leave str_dersadi unchanged, so the name from an
        // earlier call, or null on the first call, is returned.
        if (dersKodu == 111) {
            str_dersadi = "Tarih";
        } else if (dersKodu == 222) {
            str_dersadi = "Vatandaşlık";

        } else if (dersKodu == 333) {
            str_dersadi = "Coğrafya";
        } else if (dersKodu == 666) {
            str_dersadi = "Türkçe";

        } else if (dersKodu == 777) {
            str_dersadi = "Matematik";
        }
        return str_dersadi;
    }

    public void showRadioSelectScreen() {
        View popupView = LayoutInflater.from(getActivity()).inflate(R.layout.popup_filter_deneme, null);
        final Button closeButton = popupView.findViewById(R.id.close);
        final RadioButton showAll = popupView.findViewById(R.id.showall);
        final RadioButton showCozdugum = popupView.findViewById(R.id.showcozdugum);
        final RadioButton showCozmedigim = popupView.findViewById(R.id.showcozmedigim);
        final RadioButton showPlan = popupView.findViewById(R.id.showplan);
        final RadioGroup group = popupView.findViewById(R.id.radiogrp);
        // The current filter's button is checked before the change listener is attached further
        // down, so opening the popup does not reload the list.
        if (selectedradio == 0) {
            showAll.setChecked(true);
        } else if (selectedradio == 1) {
            showCozdugum.setChecked(true);
        } else if (selectedradio == 2) {
            showCozmedigim.setChecked(true);
        } else if (selectedradio == 3) {
            showPlan.setChecked(true);
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(popupView).setCancelable(true);
        final AlertDialog dialog = builder.create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        // The window is shown while not focusable, then gets the activity's system UI visibility,
        // and only then has the flag cleared. This way, showing the dialog keeps the activity's
        // system bar state.
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        dialog.show();
        dialog.getWindow().getDecorView().setSystemUiVisibility(getActivity().getWindow().getDecorView().getSystemUiVisibility());
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Any change reloads the list, stores the new index in memory and through
        // UpdateDenemeListRadio, shows a confirmation snackbar and closes the dialog. An id
        // matching none of the four buttons still shows the snackbar.
        group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                if (i == R.id.showall) {
                    setadapterr("");
                    selectedradio = 0;
                    mSorgu.UpdateDenemeListRadio(db, 0);
                } else if (i == R.id.showcozdugum) {
                    setadapterr(" AND ct!=\"yok\"");
                    selectedradio = 1;
                    mSorgu.UpdateDenemeListRadio(db, 1);

                } else if (i == R.id.showcozmedigim) {
                    setadapterr(" AND ct =\"yok\"");
                    selectedradio = 2;
                    mSorgu.UpdateDenemeListRadio(db, 2);

                } else if (i == R.id.showplan) {
                    setadapterr(" AND calismaplani !=\"yok\"");
                    selectedradio = 3;
                    mSorgu.UpdateDenemeListRadio(db, 3);

                }
                Snackbar.with(getActivity(), null);
                Snackbar.type(Type.CUSTOM, 0xFFF6A744);
                Snackbar.message("Filtre Uygulandı");
                Snackbar.duration(Duration.LONG);
                Snackbar.fillParent(true);
                Snackbar.textAlign(Align.LEFT);
                Snackbar.show();
                dialog.dismiss();
            }
        });
    }

    /**
     * Clears the list and builds a query on sinavtipi equal to the currently selected code, plus
     * the given filter, then swaps in a new adapter. For code 111 and filter 1, the WHERE clause
     * reads sinavtipi=111  AND ct!="yok".
     */
    public void setadapterr(String filtre) {
        mList.setAdapter(null);
        sorgu = "SELECT ID as _id,id,sinavadi,sinavtipi,soru,ds,dy,ct,favorimi,calismaplani FROM sinavlist WHERE sinavtipi=" + getSecilenKod() + " "+filtre;
            // The previous adapter's cursor is closed before the new adapter replaces it, because
            // nothing else in this class closes it.
            if (testlist_adapter != null) testlist_adapter.getCursor().close();
            testlist_adapter = new deneme_list_adapter(getActivity(), db.rawQuery(sorgu, null));
            mList.setAdapter(testlist_adapter);

    }

    /**
     * Reads the saved filter index from the denemeradio column of the same secilenler row (id=1)
     * that getSecilenKod uses.
     */
    public int getSelectedradio() {
        Cursor cursor = db.rawQuery("SELECT ID as _id ,id,secilenminiozet,secilenminiozetadi,secilensifre," +
                "secilendetay,secilenid,secilendeneme,secilenderstest,secilenvideo,secilenvideoid,gecemodu," +
                "tanitim,secilenders,konulistradio,minilistradio,detayozetradio,denemeradio FROM secilenler WHERE id=1", null);
        cursor.moveToFirst();
        int radio = cursor.getInt(cursor.getColumnIndex("denemeradio"));
        cursor.close();
        return radio;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The cursor is closed before the database it came from. The database opened in unit is
        // closed here, so unit opens it again when the view is recreated.
        if (testlist_adapter != null) testlist_adapter.getCursor().close();
        db.close();
    }
}
