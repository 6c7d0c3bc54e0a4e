/*
 * Lists the entries of the currently selected subject and opens one when tapped. The subject comes
 * from row id=1 of secilenler. A tap writes the row's keyid into secilenid and then pushes
 * sifre_fragment, which reads that stored id back to decide what to show. The database is opened
 * in unit, before any query, and closed in onDestroyView.
 */
package com.branovel.kpsshazirlik.sifreler;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.branovel.kpsshazirlik.R;

public class sifrelist_fragment extends Fragment {


    ListView keyList;
    adapter_sifrelist adapter;
    SQLiteDatabase db;
    TextView dersbaslik;

    FragmentManager fragmentManager;
    FragmentTransaction fragmentTransaction;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sifrelist, container, false);
        unit(view);

        // getSelectedKey needs the database that unit has just opened, so unit must run first.
        String sorgu ="SELECT ID as _id,id,ders,sifre,kisa FROM sifreler WHERE ders=" + "\""+ getSelectedKey() + "\"";

        adapter =new adapter_sifrelist(getActivity(),db.rawQuery(sorgu,null));
        keyList.setAdapter(adapter);

        fragmentManager=getActivity().getSupportFragmentManager();

        keyList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, final View view, int i, long l) {
                Animation animation= AnimationUtils.loadAnimation(getActivity(), R.anim.an);
                view.startAnimation(animation);

                // The 100 ms timer delays the database write and navigation so the row's tap
                // animation starts before the screen changes.
                CountDownTimer ct = new CountDownTimer(100, 100) {

                    public void onTick(long millisUntilFinished) {

                    }
                    public void onFinish() {

                        // The entry id is taken from the row's keyid TextView, trimmed, rather
                        // than from the click position or row id.
                        TextView tv = view.findViewById(R.id.keyid);
                        String keyid = tv.getText().toString().trim();

                        // This update is how the chosen entry reaches sifre_fragment. It has to
                        // run before addFragment, since the new fragment reads secilenid as it
                        // builds its view.
                        String sorgu = "UPDATE secilenler SET secilenid="+ "\""+keyid + "\"" + " " + "WHERE id=1" ;
                        db.execSQL(sorgu);

                        addFragment();
                    }
                };
                ct.start();

            }
        });



        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        db.close();
    }

    public void unit(View view){
        keyList= view.findViewById(R.id.keyList);
        dersbaslik= view.findViewById(R.id.dersbasligi);
        db=getActivity().openOrCreateDatabase("kpss.db",Context.MODE_PRIVATE,null);

        getSelectedKey();

        // For a selected subject of tarih the heading reads "tarih Şifreleri".
        dersbaslik.setText(getSelectedKey() + " Şifreleri");
    }

    public String getSelectedKey(){
        String sorgu ="SELECT ID as _id ,id,secilenminiozet,secilenminiozetadi," +
                "secilensifre,secilendetay,secilenid,secilendeneme"+" "+"FROM secilenler WHERE id=1";

        Cursor c =db.rawQuery(sorgu,null);
        c.moveToFirst();
        String str_key = c.getString(c.getColumnIndex("secilensifre"));
        c.close();

        return str_key;
    }

    /**
     * add rather than replace keeps this list beneath the new fragment. Back pops only
     * sifre_fragment, returning to the list, and the back stack then holds the list's entry alone.
     */
    private void addFragment() {

        sifre_fragment fragment = new sifre_fragment();
        fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(R.id.miniozetcontainer, fragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }
}
