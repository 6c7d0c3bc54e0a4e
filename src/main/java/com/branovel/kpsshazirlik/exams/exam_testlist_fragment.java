/*
 * Shows the tests of the currently selected category. It opens kpss.db and reads the selection
 * string from the secilenler row with id 1, then splits it into a category code and a title. It
 * shows the title and fills the list with the sinavlist rows of that code. The database must be
 * opened before getSecilenKod runs, and it stays open while the adapter writes favourites.
 * onDestroyView closes the cursor and then the database.
 */
package com.branovel.kpsshazirlik.exams;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.branovel.kpsshazirlik.R;

public class exam_testlist_fragment extends Fragment {
    TextView dersadi;
    ListView mList;
    String sorgu;
    String testkodu;
    Typeface font;
    ImageView filter;
    exam_testlist_adapter testlist_adapter;
    SQLiteDatabase db;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_exam_konulist, container, false);

        unit(v);



        return v;
    }
    public void unit(View v){
        font = Typeface.createFromAsset(getActivity().getAssets(),"fonts/nunitosemibold.ttf");
        filter=v.findViewById(R.id.filter);
        // The filter control is hidden, since this screen lists one category without filtering.
        filter.setVisibility(View.GONE);
        mList=v.findViewById(R.id.mList);
        dersadi=v.findViewById(R.id.dersadi);
        dersadi.setTypeface(font);

        db=getActivity().openOrCreateDatabase("kpss.db",Context.MODE_PRIVATE,null);

        String getir_secilen=getSecilenKod();
        // The stored value must hold at least two parts around "ÇÇÇ", or veri[1] throws. For
        // example, "12ÇÇÇSome title" gives code "12" and title "Some title".
        String [] veri=getir_secilen.split("ÇÇÇ");
        dersadi.setText(veri[1]);

        // CursorAdapter needs an _id column, hence the alias. veri[0] is inserted unquoted, so it
        // must be numeric text.
        sorgu="SELECT ID as _id,id,sinavadi,sinavtipi,soru,ds,dy,ct,favorimi FROM sinavlist WHERE sinavtipi="+veri[0];
        testlist_adapter=new exam_testlist_adapter(getActivity(),db.rawQuery(sorgu,null));
        mList.setAdapter(testlist_adapter);
    }

    private String getSecilenKod() {
        Cursor cursor=db.rawQuery("SELECT ID as _id ,id,secilenminiozet,secilenminiozetadi,secilensifre,secilendetay,secilenid,secilendeneme,secilenderstest FROM secilenler WHERE id=1",null);
        // The result of moveToFirst is not checked, so a secilenler row with id 1 must exist.
        cursor.moveToFirst();
        testkodu=cursor.getString(cursor.getColumnIndex("secilenderstest"));
        cursor.close();
        return testkodu;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The cursor is closed before the database that produced it.
        testlist_adapter.getCursor().close();
        db.close();
    }



}
