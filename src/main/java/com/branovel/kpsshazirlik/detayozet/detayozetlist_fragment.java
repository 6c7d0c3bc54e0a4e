/*
 * Lists detailed summary topics from the local SQLite file kpss.db in a ListView, filtered by a
 * subject category and an optional status filter. onCreateView calls unit, which opens the
 * database and loads the list for the category stored in the secilenler row with id 1; initSpinner
 * then wires the subject picker, and the stored filter code is read into selectedradio. Picking a
 * subject, or a filter in the popup, rebuilds the adapter through setadapterr, which closes the
 * previous cursor first. One database handle serves every query and is closed in onDestroyView.
 */
package com.branovel.kpsshazirlik.detayozet;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.chivorn.smartmaterialspinner.SmartMaterialSpinner;
import com.chootdev.csnackbar.Align;
import com.chootdev.csnackbar.Duration;
import com.chootdev.csnackbar.Snackbar;
import com.chootdev.csnackbar.Type;
import com.branovel.kpsshazirlik.Query.DbSorgulari;
import com.branovel.kpsshazirlik.R;

import java.util.ArrayList;
import java.util.List;

public class detayozetlist_fragment extends Fragment {
    private SmartMaterialSpinner spDers;
    private List<String> dersList;
    ListView detayList;
    SQLiteDatabase db;
    /**
     * Category value of the list on screen, reused by the filter popup so that a filter keeps the
     * current subject.
     */
    int selectedspinner;
    int secilendetay;
    String sorgu;
    /**
     * Active filter code: 0 all, 1 finished, 2 not finished, 3 in a study plan, 4 with a reminder.
     */
    int selectedradio;
    FragmentTransaction fragmentTransaction;
    FragmentManager fragmentManager;
    Typeface fontbold;
    detayozetlist_adapter detayozetlistadapter;
    ImageView filter;
    DbSorgulari mSorgu;




    /**
     * Sets favorimi on the sinavlist row matching id and sinavtipi by building the SQL text
     * straight from the arguments, running it on the given database and printing the statement.
     */
    public void updateFavori(int favorimi, SQLiteDatabase db, int id, String sinavtipi){
        String sql = "UPDATE  sinavlist SET favorimi="+favorimi+" WHERE id="+id+" AND sinavtipi="+sinavtipi;
        db.execSQL(sql);
        System.out.println("Çalışma Planı"+sql);
      }
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view=inflater.inflate(R.layout.fragment_detayozetlist,container,false);
        // unit has to run first, because it opens db, which getSecilenDetay and getSelectedradio
        // query, and it assigns filter, which gets its listener below.
        unit(view);
      initSpinner(view);
      // Starts from the stored secilendetay value, the same one unit just used as the category of
      // the first list.
      selectedspinner= getSecilenDetay();
      selectedradio=getSelectedradio();
      filter.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
              showRadioSelectScreen();
          }
      });
      return view;
  }

  @Override
  public void onDestroyView() {
      super.onDestroyView();
      // Closes the handle opened in unit.
      db.close();
  }



  public void unit(View view) {
      fontbold = Typeface.createFromAsset(getActivity().getAssets(),"fonts/nunitosemibold.ttf");
      detayList = view.findViewById(R.id.detayList);
      // The database must be open before the next line, since setadapterr and getSecilenDetay both
      // query it.
      db=getActivity().openOrCreateDatabase("kpss.db",Context.MODE_PRIVATE,null);
      // The first list uses no filter, so a stored filter code only marks the popup and is not
      // applied to these rows.
      setadapterr(getSecilenDetay(),"");
      fragmentManager=getActivity().getSupportFragmentManager();
      mSorgu=new DbSorgulari();
      filter= view.findViewById(R.id.filter);
  }



    /**
     * Reads secilendetay from the secilenler row with id 1; if that row is missing, moveToFirst
     * fails and getInt throws on the empty cursor.
     */
    int getSecilenDetay(){
      Cursor getDetay = db.rawQuery("SELECT ID as _id ,id,secilenminiozet,secilenminiozetadi,secilensifre,secilendetay,secilenid,secilendeneme FROM secilenler WHERE id=1",null);
        getDetay.moveToFirst();
        int snc =getDetay.getInt(getDetay.getColumnIndex("secilendetay"));
        getDetay.close();
        return snc;
    }


    private void initSpinner(View view) {
        spDers = view.findViewById(R.id.spinner1);
        spDers.setTypeface(fontbold);
        dersList = new ArrayList<>();
        dersList.add("Türkçe Konuları");
        dersList.add("Matematik Konuları");
        dersList.add("Tarih Konuları");
        dersList.add("Coğrafya Konuları");
        dersList.add("Vatandaşlık Konuları");
        spDers.setItem(dersList);
        // Spinner positions map to category values out of order: 0 gives 3, 1 gives 1, 2 gives 6,
        // 3 gives 4 and 4 gives 5, so picking the third entry lists rows with category=6.
        spDers.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position==0){
                    selectedspinner=3;
                    setadapterr(3,"");
                }else if (position==1){
                    selectedspinner=1;
                    setadapterr(1,"");
                }else if (position==2){
                    selectedspinner=6;
                    setadapterr(6,"");
                }else if(position==3){
                    selectedspinner=4;
                    setadapterr(4,"");
                }else if (position==4){
                    selectedspinner=5;
                    setadapterr(5,"");
                }

                // A subject change always reloads without a filter, so the filter code returns to
                // 0 to match the new list.
                selectedradio=0;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * filtre is appended after the category test, so it must be empty or start with " AND ...". For
     * example, i=3 and " AND bitirdimi = 1" give "WHERE category=3  AND bitirdimi = 1". The _id
     * alias is the column name Android cursor adapters look for.
     */
    public void setadapterr(int i,String filtre){
            // Detaching the adapter before closing its cursor keeps the list from reading a closed
            // cursor; the null check covers the first call from unit.
            detayList.setAdapter(null);
              if (detayozetlistadapter != null) detayozetlistadapter.getCursor().close();
              sorgu="SELECT ID as _id ,id,kategori,baslik,icerik,category,favorimi,bitirdimi,hatirlatma,calismaplani FROM detayliozetler WHERE category="+i+" "+filtre;
              detayozetlistadapter= new detayozetlist_adapter(getActivity(),db.rawQuery(sorgu,null));
              detayList.setAdapter(detayozetlistadapter);
              secilendetay= getSecilenDetay();
    }



    public void showRadioSelectScreen(){
          View view= LayoutInflater.from(getActivity()).inflate(R.layout.popup_filter_test,null);
          Button closeBtn= view.findViewById(R.id.close);
          final RadioButton showbitirdigim= view.findViewById(R.id.showbitirdigim);
          final RadioButton hidebitirdigim= view.findViewById(R.id.hidebitirdigim);
          final RadioButton showplan= view.findViewById(R.id.showplan);
          final RadioButton showhatirlatma= view.findViewById(R.id.showhatirlatma);
          final RadioButton all= view.findViewById(R.id.showall);
          RadioGroup radioGroup= view.findViewById(R.id.radiogrp);

          // Mark the currently active filter
          if (selectedradio==0){
              all.setChecked(true);
          }else if (selectedradio==1){
              showbitirdigim.setChecked(true);
          }else if (selectedradio==2){
              hidebitirdigim.setChecked(true);
          }else if (selectedradio==4){
              showhatirlatma.setChecked(true);
          }else if (selectedradio==3){
           showplan.setChecked(true);
          }



          AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
          dialogBuilder.setView(view).setCancelable(true);
          final AlertDialog dialog = dialogBuilder.create();
          dialog.getWindow().setBackgroundDrawable(new ColorDrawable( Color.WHITE ) );
          // Showing the dialog while it is not focusable keeps it from changing the system bars;
          // the activity's system UI visibility is copied onto the dialog before focus is allowed
          // again.
          dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
          dialog.show();
          dialog.getWindow().getDecorView().setSystemUiVisibility(getActivity().getWindow().getDecorView().getSystemUiVisibility());
          dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
          closeBtn.setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                  dialog.dismiss();
              }
          });
          // Attached after the current filter is marked, so that initial check does not reload the
          // list; each new choice rebuilds the list for selectedspinner with its condition, passes
          // the code to UpdateDetayListRadio, shows a snackbar and closes the dialog.
          radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
              @Override
              public void onCheckedChanged(RadioGroup group, int checkedId) {
                  if(checkedId==R.id.showbitirdigim){
                      setadapterr(selectedspinner," AND bitirdimi = 1");
                      selectedradio=1;
                      mSorgu.UpdateDetayListRadio(db,1);

                  }else if(checkedId==R.id.hidebitirdigim){
                      setadapterr(selectedspinner," AND bitirdimi = 0");
                      selectedradio=2;
                      mSorgu.UpdateDetayListRadio(db,2);
                  }else if(checkedId==R.id.showplan){
                      // Keeps rows whose calismaplani is not the text yok.
                      setadapterr(selectedspinner," AND calismaplani !=\"yok\"");
                      selectedradio=3;
                      mSorgu.UpdateDetayListRadio(db,3);
                  }else if(checkedId==R.id.showhatirlatma){
                      setadapterr(selectedspinner," AND hatirlatma !=0");
                      selectedradio=4;
                      mSorgu.UpdateDetayListRadio(db,4);
                  }else if(checkedId==R.id.showall){
                      setadapterr(selectedspinner,"");
                      mSorgu.UpdateDetayListRadio(db,0);
                      selectedradio=0;
                  }

                  // The custom type takes an ARGB colour for the snackbar background.
                  Snackbar.with(getActivity(),null).type(Type.CUSTOM, 0xFFF6A744).message("Filtre Uygulandı").duration(Duration.LONG).fillParent(true).textAlign(Align.LEFT).show();

                    /*
                    Gerçekleştiğinde otomatik olarak filtreyi uygula dialogu kapat vs.
                     */
                  dialog.dismiss();
              }
          });
      }


    /**
     * Reads detayozetradio from the secilenler row with id 1; the result seeds selectedradio and
     * so decides which radio button the popup marks first.
     */
    public int getSelectedradio(){
        Cursor getDetay = db.rawQuery("SELECT ID as _id ,id,secilenminiozet,secilenminiozetadi,secilensifre,secilendetay,secilenid,secilendeneme,secilenderstest,secilenvideo,secilenvideoid,gecemodu,tanitim,secilenders,konulistradio,minilistradio,detayozetradio FROM secilenler WHERE id=1",null);
        getDetay.moveToFirst();
        int snc =getDetay.getInt(getDetay.getColumnIndex("detayozetradio"));
        getDetay.close();
        return snc;
    }


}
