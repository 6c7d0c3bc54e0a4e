/*
 * Shows the topics of the currently selected lesson from kpss.db in a list, with a filter the user
 * can change and that persists between visits. onCreateView calls unit, which opens the database,
 * reads the saved filter from secilenler row 1 and builds an exam_konu_adapter over the matching
 * query; it then sets the heading from the stored lesson code. The filter dialog offers five radio
 * choices, and each one rebuilds the query, stores the choice in selectedradio and saves it
 * through DbSorgulari.UpdateKonuListRadio. The database handle and the adapter's cursor are shared
 * across these methods and are closed in onDestroyView.
 */
package com.branovel.kpsshazirlik.exams;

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

public class exam_konulist_fragment extends Fragment {
    DbSorgulari mSorgu;
    ListView mList;
    SQLiteDatabase db;
    exam_konu_adapter konu_adapter;
    TextView dersadi;
    int kategori;
    String ders;
    Typeface font;
    /**
     * Holds the last query built by getSorgu.
     */
    String sorgu;
    /**
     * Filter code 0 to 4: 0 shows all, 1 is bittimi = 1, 2 is bittimi = 0, 3 means a plan date is
     * set, and 4 means the reminder is on.
     */
    int selectedradio;
    ImageView filter;


    /**
     * unit must run before setDersAdifromText, because it assigns db and dersadi, which the
     * heading code uses.
     */
    public View onCreateView(LayoutInflater inf, ViewGroup container, Bundle b){
        View v = inf.inflate(R.layout.fragment_exam_konulist,container,false);
        unit(v);
        setDersAdifromText();

        filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showRadioSelectScreen();
            }
        });
        return v;
    }



    public void showRadioSelectScreen(){
        View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.popup_filter_test, null);

        final Button close = dialogView.findViewById(R.id.close);
        final RadioButton showbitirdigim = dialogView.findViewById(R.id.showbitirdigim);
        final RadioButton hidebitirdigim = dialogView.findViewById(R.id.hidebitirdigim);
        final RadioButton showplan = dialogView.findViewById(R.id.showplan);
        final RadioButton showhatirlatma = dialogView.findViewById(R.id.showhatirlatma);
        final RadioButton showall = dialogView.findViewById(R.id.showall);
        final RadioGroup radioGroup = dialogView.findViewById(R.id.radiogrp);

        // The current choice is checked before the group listener is attached, so the preselection
        // does not rerun the query or show the snackbar.
        int selected = selectedradio;
            if (selected == 0){
                showall.setChecked(true);
            } else if (selected == 1){
                showbitirdigim.setChecked(true);
            } else if (selected == 2){
                hidebitirdigim.setChecked(true);
            } else if (selected == 3){
                showplan.setChecked(true);
            } else if (selected == 4){
                showhatirlatma.setChecked(true);
            }

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
        dialogBuilder.setView(dialogView).setCancelable(true);
        final AlertDialog popup = dialogBuilder.create();

        popup.getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        popup.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        popup.show();
        // While the window is still not focusable, the dialog copies the activity's system UI
        // visibility flags, and only then is it made focusable.
        popup.getWindow().getDecorView().setSystemUiVisibility(getActivity().getWindow().getDecorView().getSystemUiVisibility());
        popup.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);


        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popup.dismiss();
            }
        });


        // Each choice appends its clause to the WHERE primari filter, then updates both the
        // in-memory code and the saved one. Tapping the button that is already checked fires no
        // change, so the dialog stays open until close is pressed.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.showbitirdigim){
                    getSorgu(" AND bittimi = 1");
                    selectedradio=1;
                    DbSorgulari.UpdateKonuListRadio(db,1);
                } else if(checkedId == R.id.hidebitirdigim){
                    getSorgu(" AND bittimi = 0");
                    selectedradio=2;
                    DbSorgulari.UpdateKonuListRadio(db,2);
                } else if (checkedId == R.id.showplan){
                    getSorgu(" AND calismaplani !=\"yok\"");
                    selectedradio=3;
                    DbSorgulari.UpdateKonuListRadio(db,3);
                } else if (checkedId == R.id.showhatirlatma){
                    getSorgu(" AND hatirlatma !=0");
                    selectedradio=4;
                    DbSorgulari.UpdateKonuListRadio(db,4);
                } else if(checkedId == R.id.showall){
                    getSorgu("");
                    DbSorgulari.UpdateKonuListRadio(db,0);
                    selectedradio=0;
                }
                // Snackbar is configured through static calls, so these settings must all come
                // before show.
                Snackbar.with(getActivity(),null);
                Snackbar.type(Type.CUSTOM, 0xFFF6A744);
                Snackbar.message("Filtre Uygulandı");
                Snackbar.duration(Duration.LONG);
                Snackbar.fillParent(true);
                Snackbar.textAlign(Align.LEFT);
                Snackbar.show();
                popup.dismiss();

            }
        });
    }

    public void unit(View v){
        font = Typeface.createFromAsset(getActivity().getAssets(),"fonts/nunitosemibold.ttf");
        filter = v.findViewById(R.id.filter);
        dersadi = v.findViewById(R.id.dersadi);
        mList = v.findViewById(R.id.mList);
        // This handle backs every cursor and the adapter's updates, and is closed in
        // onDestroyView.
        db = getActivity().openOrCreateDatabase("kpss.db", Context.MODE_PRIVATE,null);
        dersadi.setTypeface(font);
        mSorgu = new DbSorgulari();
        // The saved code is applied and saved again unchanged; a value outside 0 to 4 matches no
        // branch, so no adapter is set and the list stays empty.
        selectedradio = getSelectedradio();
        if (selectedradio == 1){
            getSorgu(" AND bittimi = 1");
            selectedradio=1;
            DbSorgulari.UpdateKonuListRadio(db,1);
        } else if(selectedradio ==2){
            getSorgu(" AND bittimi = 0");
            selectedradio=2;
            DbSorgulari.UpdateKonuListRadio(db,2);
        } else if (selectedradio == 3){
            getSorgu(" AND calismaplani !=\"yok\"");
            selectedradio=3;
            DbSorgulari.UpdateKonuListRadio(db,3);
        } else if (selectedradio ==4){
            getSorgu(" AND hatirlatma !=0");
            selectedradio=4;
            DbSorgulari.UpdateKonuListRadio(db,4);
        } else if(selectedradio == 0){
            getSorgu("");
            DbSorgulari.UpdateKonuListRadio(db,0);
            selectedradio=0;
        }
        // The hint appears only when a non-default filter was restored, shown after a 500 ms
        // delay.
        if (selectedradio!=0) {
            new CountDownTimer(500, 500) {
                @Override
                public void onTick(long millisUntilFinished) {
                }

                @Override
                public void onFinish() {
                    Snackbar.with(getActivity(), null);
                    Snackbar.type(Type.CUSTOM, 0xFFF6A744);
                    Snackbar.message("LİSTEYE FİLTRE UYGULANDI.\nSAĞ ÜSTTEN DEĞİŞTİREBİLİRSİNİZ.");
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
     * Reads secilenders from secilenler row 1 and also stores it in the kategori field.
     */
    private int getsecilentestkonu(){
        String sorgu = "SELECT ID as _id ,id,secilenminiozet,secilenminiozetadi,secilensifre,secilendetay,secilenid,secilendeneme,secilenderstest,secilenders FROM secilenler WHERE id=1";
        Cursor cursor = db.rawQuery(sorgu,null);
        cursor.moveToFirst();
        kategori = cursor.getInt(cursor.getColumnIndex("secilenders"));
        cursor.close();
        return kategori;
    }

    /**
     * Each comparison calls getsecilentestkonu again, so a stored code of 3 runs three queries. A
     * code other than 6, 1, 3, 7 or 2 leaves ders unset, and the heading then begins with "null".
     */
    public void setDersAdifromText()
    {
        if (getsecilentestkonu()==6)
        {
            ders = "Türkçe";
        } else if (getsecilentestkonu()== 1)
        {
            ders="Tarih";
        }else if(getsecilentestkonu()==3){
            ders = "Coğrafya";
        }else if (getsecilentestkonu()==7){
            ders= "Matematik";
        } else if (getsecilentestkonu()==2){
            ders = "Vatandaşlık";
        }
        dersadi.setText(ders + " Test Başlıkları");
    }

    /**
     * Builds the query from the lesson code plus the clause; for example, code 3 with " AND
     * bittimi = 1" gives "... WHERE primari=3 AND bittimi = 1". The list is detached before the
     * old cursor is closed, so it never reads a closed cursor. A new adapter is created each time.
     */
    public void getSorgu(String ektekler){
        mList.setAdapter(null);
        sorgu = "SELECT ID as _id,id,ad,kod,primari,hatirlatma,calismaplani,bittimi FROM categorykonular WHERE primari="+ getsecilentestkonu() +ektekler;
        if (konu_adapter != null) konu_adapter.getCursor().close();
        konu_adapter = new exam_konu_adapter(getActivity(),db.rawQuery(sorgu,null));
        mList.setAdapter(konu_adapter);
        dersadi.setTypeface(font);
        System.out.println("getSelectedradio: "+sorgu);
    }

    /**
     * Reads the saved filter code from the konulistradio column of secilenler row 1.
     */
    public int getSelectedradio(){
        String sorgu = "SELECT ID as _id ,id,secilenminiozet,secilenminiozetadi,secilensifre,secilendetay,secilenid,secilendeneme,secilenderstest,secilenvideo,secilenvideoid,gecemodu,tanitim,secilenders,konulistradio FROM secilenler WHERE id=1";
        Cursor cursor = db.rawQuery(sorgu,null);
        cursor.moveToFirst();
        int value = cursor.getInt(cursor.getColumnIndex("konulistradio"));
        cursor.close();
        return value;
    }

    /**
     * The cursor is closed before the database it came from; konu_adapter stays null only when
     * unit built no adapter.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (konu_adapter != null) konu_adapter.getCursor().close();
        db.close();
    }

}
