/*
 * Lists the summaries of one category and lets the user filter them. unit opens the database and
 * reads the chosen category and saved filter code from row 1 of secilenler. It then builds the
 * list through getSorgu and writes the code back. The filter dialog reruns getSorgu and stores the
 * new code, so the same filter comes back on the next visit. Codes are 0 for all, 1 for finished,
 * 2 for unfinished and 4 for entries with a reminder. onDestroyView closes the database that unit
 * opens.
 */
package com.branovel.kpsshazirlik.miniozet;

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

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.chootdev.csnackbar.Align;
import com.chootdev.csnackbar.Duration;
import com.chootdev.csnackbar.Snackbar;
import com.chootdev.csnackbar.Type;
import com.branovel.kpsshazirlik.Query.DbSorgulari;
import com.branovel.kpsshazirlik.R;

public class miniozetlist_fragment extends Fragment {
    SQLiteDatabase db;
    String sorgu;
    /**
     * Category number 1 to 4, used for both the heading and the WHERE clause of every query.
     */
    int kategori;
    DbSorgulari mSorgu;
    /**
     * Current filter code: 0, 1, 2 or 4, as in the switch in unit.
     */
    int selectedradio;
    miniozetlist_adapter miniozetkonulistadapter;
    ListView mList;
    TextView mdersadi;
    String dersadi;
    ImageView filter;
    Typeface fontbold;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_minidetay, container, false);
        unit(rootView);
        getDersadi();

        // For example, kategori 1 gives "Tarih Mini Özetleri".
        mdersadi.setText(getDersadi() + " Mini Özetleri");
        mdersadi.setTypeface(fontbold);

        filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showRadioSelectScreen();

            }
        });

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        db.close();
    }

    public void unit(View rootView){
        fontbold = Typeface.createFromAsset(getActivity().getAssets(), "fonts/nunitosemibold.ttf");
        mdersadi = rootView.findViewById(R.id.dersadi);
        filter = rootView.findViewById(R.id.filter);
        mList = rootView.findViewById(R.id.mList);
        db = getActivity().openOrCreateDatabase("kpss.db", Context.MODE_PRIVATE, null);

        // Must be read before getSorgu, which puts kategori into the query.
        kategori = getsecilenmini();

        mSorgu = new DbSorgulari();
        selectedradio = getSelectedradio();

        // Code 3 has no case. Any value other than 0, 1, 2 or 4 runs no query, so the list gets no
        // adapter, and the notice below still shows because the code is non-zero.
        switch (selectedradio) {
            case 0:
                getSorgu("");
                selectedradio = 0;
                mSorgu.UpdateMiniListRadio(db,0);
                break;
            case 1:
                getSorgu(" AND bitirdimi = 1");
                selectedradio = 1;
                mSorgu.UpdateMiniListRadio(db,1);
                break;
            case 2:
                getSorgu(" AND bitirdimi = 0");
                selectedradio = 2;
                mSorgu.UpdateMiniListRadio(db,2);
                break;

            case 4:
                getSorgu(" AND hatirlatma !=0");
                selectedradio = 4;
                mSorgu.UpdateMiniListRadio(db,4);
                break;

        }

        // Any saved non-zero filter shows a notice 500 ms after the view is built.
        if (selectedradio != 0) {
            new CountDownTimer(500, 500) {
                public void onTick(long millisUntilFinished) {
                }

                public void onFinish() {
                    Snackbar.with(getActivity(), null);
                    Snackbar.type(Type.CUSTOM, 0xFFF6A744);
                    Snackbar.message("LİSTEYE FİLTRE UYGULANDI.SAĞ ÜSTTEN DEĞİŞTİREBİLİRSİNİZ.");
                    Snackbar.duration(Duration.LONG);
                    Snackbar.fillParent(true);
                    Snackbar.textAlign(Align.LEFT);
                    Snackbar.show();
                    cancel();
                }
            }.start();
        }
    }


    private int getsecilenmini() {
        // Row id=1 must exist, because moveToFirst is not checked.
        Cursor cursor = db.rawQuery("SELECT ID as _id ,id,secilenminiozet,secilenminiozetadi,secilensifre,secilendetay,secilenid,secilendeneme FROM secilenler WHERE id=" + "1", null);
        cursor.moveToFirst();
        kategori = cursor.getInt(cursor.getColumnIndex("secilenminiozet"));
        cursor.close();
        return kategori;
    }

    /**
     * Replaces the container's fragment and adds the change to the back stack, so Back returns to
     * this list.
     */
    private boolean loadfragment(Fragment fragment) {

        if (fragment != null) {
            getActivity().getSupportFragmentManager().beginTransaction()
                    .replace(R.id.miniozetcontainer, fragment)
                    .addToBackStack(null)
                    .commit();
            return true;
        }
        return false;

    }

    /**
     * Any other kategori leaves dersadi unchanged, which is null until a match sets it.
     */
    public String getDersadi() {
        if (kategori == 1) {
            dersadi = "Tarih";
        }
        else if(kategori == 2){
            dersadi = "Vatandaşlık";
        }
        else if(kategori == 3){
            dersadi = "Coğrafya";
        }
        else if(kategori == 4){
            dersadi = "Türkçe";
        }

        return dersadi;
    }

    public void showRadioSelectScreen() {

        // Inflated with no parent, since the view is placed into the dialog below.
        View popupView = LayoutInflater.from(getActivity()).inflate(R.layout.popup_filter_mini, null);
        final Button close = popupView.findViewById(R.id.close);
        final RadioButton showbitirdigim = popupView.findViewById(R.id.showbitirdigim);
        final RadioButton hidebitirdigim = popupView.findViewById(R.id.hidebitirdigim);
        final RadioButton showhatirlatma = popupView.findViewById(R.id.showhatirlatma);
        final RadioButton showall = popupView.findViewById(R.id.showall);
        final RadioGroup group = popupView.findViewById(R.id.radiogrp);

        // The saved filter's button is checked before the group listener is attached below, so
        // this does not rerun the query.
        switch (selectedradio) {
            case 0:
                showall.setChecked(true);
                break;
            case 1:
                showbitirdigim.setChecked(true);
                break;
            case 2:
                hidebitirdigim.setChecked(true);
                break;
            case 4:
                showhatirlatma.setChecked(true);
                break;
        }

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
        alertDialogBuilder.setView(popupView)
                .setCancelable(true);
        final AlertDialog dialog = alertDialogBuilder.create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        // The window stays unfocusable while it is shown and takes the activity's system UI
        // visibility flags; only after that is focus allowed.
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);

        dialog.show();
        dialog.getWindow().getDecorView().setSystemUiVisibility(getActivity().getWindow().getDecorView().getSystemUiVisibility()
        );

        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();

            }
        });


        // Picking any button reruns the query, saves the code, shows a notice and closes the
        // dialog.
        group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {


            @Override

            public void onCheckedChanged(RadioGroup group, int checkedId) {

                // Button-to-code mapping matches the switch in unit: 1 finished, 2 unfinished, 4
                // reminder, 0 all.
                if (checkedId == R.id.showbitirdigim) {
                    getSorgu(" AND bitirdimi = 1");
                    selectedradio = 1;
                    mSorgu.UpdateMiniListRadio(db,1);
                } else if (checkedId == R.id.hidebitirdigim) {
                    getSorgu(" AND bitirdimi = 0");
                    selectedradio = 2;
                    mSorgu.UpdateMiniListRadio(db,2);
                } else if (checkedId == R.id.showhatirlatma) {
                    getSorgu(" AND hatirlatma !=0");
                    selectedradio = 4;
                    mSorgu.UpdateMiniListRadio(db,4);
                } else if (checkedId == R.id.showall) {
                    getSorgu("");
                    selectedradio = 0;
                    mSorgu.UpdateMiniListRadio(db,0);
                }

                Snackbar.with(getActivity(),null);
                Snackbar.type(Type.CUSTOM,0xFFF6A744);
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
     * The suffix goes right after the category test, so it must be empty or start with " AND". For
     * example, kategori 2 and " AND bitirdimi = 1" give "WHERE kategori=2 AND bitirdimi = 1". Each
     * call opens a new cursor and adapter after detaching the old adapter and closing its cursor.
     */
    public void getSorgu(String filtre){

        // The adapter is detached before its cursor is closed, so the list never reads from a
        // closed cursor.
        mList.setAdapter(null);
        if (miniozetkonulistadapter != null) miniozetkonulistadapter.getCursor().close();

        // kategori is an int, so only the suffix can add anything beyond digits to the clause.
        sorgu = "SELECT ID as _id,id, kacinci,baslik,kategori,icerik,favorimi,bitirdimi,hatirlatma FROM icerikler WHERE kategori=" + kategori+ filtre;
        miniozetkonulistadapter = new miniozetlist_adapter(getActivity(), db.rawQuery(sorgu, null));
        mList.setAdapter(miniozetkonulistadapter);
    }

    /**
     * Selects many columns of row 1, but only minilistradio is read; the row must exist.
     */
    public int getSelectedradio(){
        Cursor cursor = db.rawQuery(
                "SELECT ID as _id ,id,secilenminiozet,secilenminiozetadi,secilensifre,secilendetay,secilenid,secilendeneme,secilenderstest,secilenvideo,secilenvideoid,gecemodu,tanitim,secilenders,konulistradio,minilistradio FROM secilenler WHERE id=" + "1", null);
        cursor.moveToFirst();
        int radio = cursor.getInt(cursor.getColumnIndex("minilistradio"));
        cursor.close();
        return radio;
    }
}
