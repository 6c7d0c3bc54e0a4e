/*
 * Lists the teachers of the chosen lesson. onCreateView opens kpss.db and reads
 * secilenler.secilenvideo from row 1. It uses that value for the heading and to select the video
 * rows whose ders matches it, which it shows through ad_hocalist. The fragment owns the database
 * handle and the list cursor and closes both in onDestroyView, so each new view opens them again.
 * unit must run before Setadapter because it assigns db and the ListView.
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

public class hocalist_fragment extends Fragment {
    SQLiteDatabase db ;

    TextView dersbasligi;
    ListView hocaList;
    String sorgu;
    ad_hocalist adapter ;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_hocalist, container, false);

        unit(v);

        Setadapter(getSecilenVideoDers());


        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The cursor is closed before the database it was read from. Both were opened for this
        // view in unit and Setadapter.
        adapter.getCursor().close();
        db.close();
    }



    public void unit(View v){
        // openOrCreateDatabase creates an empty file if kpss.db is missing, and the secilenler
        // query would then fail.
        db = getActivity().openOrCreateDatabase("kpss.db", Context.MODE_PRIVATE, null);
        dersbasligi= v.findViewById(R.id.dersbasligi);
        hocaList= v.findViewById(R.id.keyList);
        // getSecilenVideoDers runs here and again in onCreateView, so secilenler is read twice per
        // view.
        dersbasligi.setText(getSecilenVideoDers()+" Kanalları");

    }

    /**
     * If secilenler has no row with id 1, moveToFirst returns false and getString throws. Every
     * listed column must exist, or rawQuery fails even though only secilenvideo is used.
     */
    public String getSecilenVideoDers(){
        Cursor c = db.rawQuery("SELECT ID as _id ,id,secilenminiozet," +
                        "secilenminiozetadi,secilensifre,secilendetay,secilenid,secilendeneme,secilenderstest," +
                        "secilenvideo,secilenvideoid,gecemodu,tanitim,secilenders,konulistradio,minilistradio,detayozetradio,denemeradio" +
                        " FROM secilenler WHERE id=1"
                ,null);
        c.moveToFirst();
        String ders=c.getString(c.getColumnIndex("secilenvideo"));

        c.close();
        return ders;
    }

    public void Setadapter(String ders){

        hocaList.setAdapter(null);
        // ID is aliased to _id because CursorAdapter requires a column named _id. The ders value
        // is put between double quotes in the query text.
        sorgu="SELECT ID as _id,id,ders,hoca,im FROM video WHERE ders=\""+ders+"\"" ;
        adapter=new ad_hocalist(getActivity(),db.rawQuery(sorgu,null));
        hocaList.setAdapter(adapter);


    }
}
