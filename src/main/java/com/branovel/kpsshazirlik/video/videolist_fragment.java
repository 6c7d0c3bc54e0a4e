/*
 * Lists the videos of the chosen teacher. onCreateView opens kpss.db and reads
 * secilenler.videohocaid from row 1. It puts the hoca value of the video row with that id in the
 * heading and shows the videolist rows whose hocaid matches it through ad_videolist. ad_hocalist
 * adds this fragment after storing the tapped id, and ad_videolist writes izledim and calismaplani
 * back through the same cursor's database.
 */
package com.branovel.kpsshazirlik.video;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.branovel.kpsshazirlik.R;

public class videolist_fragment extends Fragment {
    SQLiteDatabase db ;

    TextView dersbasligi;
    ListView videoList;
    String sorgu;
    ad_videolist adapter ;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_hocalist, container, false);

        unit(v);

        Setadapter(getSecilenHoca());



        return v;
    }



    public void unit(View v){
        db = getActivity().openOrCreateDatabase("kpss.db", Context.MODE_PRIVATE, null);
        dersbasligi= v.findViewById(R.id.dersbasligi);
        videoList= v.findViewById(R.id.keyList);
        // getHocaAdi calls getSecilenHoca itself, and onCreateView calls it again for the list, so
        // row 1 of secilenler is read twice.
        dersbasligi.setText(getHocaAdi()+" Videoları");

    }


    public String getSecilenHoca(){
        Cursor c = db.rawQuery("SELECT ID as _id ,id,secilenminiozet," +
                        "secilenminiozetadi,secilensifre,secilendetay,secilenid,secilendeneme,secilenderstest," +
                        "secilenvideo,secilenvideoid,gecemodu,tanitim,secilenders,konulistradio,minilistradio,detayozetradio,denemeradio" +
                        ",videohocaid,videohocaadi"+
                        " FROM secilenler WHERE id=1"
                ,null);
        c.moveToFirst();
        // Returned as text and placed unquoted into later queries, so it must be a bare number for
        // them to match.
        String hocaid=c.getString(c.getColumnIndex("videohocaid"));

        c.close();
        return hocaid;
    }
    public String getHocaAdi(){
        // Matches video.id against the stored value. If no row matches, moveToFirst returns false
        // and getString throws.
        Cursor c = db.rawQuery("SELECT ID as _id ,id, ders,hoca,im FROM video WHERE id="+getSecilenHoca()
                 ,null);
        c.moveToFirst();
        String hoca=c.getString(c.getColumnIndex("hoca"));

        c.close();
        return hoca;
    }
    public void Setadapter(String hocaid){
        videoList.setAdapter(null);
        // hocaid is placed unquoted, so a null value yields "hocaid=null", which matches no rows
        // and gives an empty list. The _id alias is required by CursorAdapter.
        sorgu="SELECT ID as _id,id,hocaid,videoadi,videoid,izledim,calismaplani FROM videolist WHERE hocaid="+hocaid ;
        adapter=new ad_videolist(getActivity(),db.rawQuery(sorgu,null));
        videoList.setAdapter(adapter);


    }

}
