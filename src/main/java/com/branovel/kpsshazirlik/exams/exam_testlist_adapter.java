/*
 * Binds each row of a test-list cursor to an item layout and handles the row's controls. bindView
 * reads one row and fills the texts. It sets the score line and background from the stored
 * results, and wires a toggle for the extra menu, a favourite checkbox and two click handlers. The
 * favourite checkbox writes through updateFavori to the database that owns the cursor, then
 * requeries so rebound rows show the new value. Both click handlers play an animation, then after
 * 100 ms open one of two exam screens, chosen by the row's category code.
 */
package com.branovel.kpsshazirlik.exams;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.branovel.kpsshazirlik.R;

public class exam_testlist_adapter extends CursorAdapter {


    public exam_testlist_adapter(Context context, Cursor cursor) {
        // Flags 0 means no auto-requery and no content observer. updateFavori requeries the cursor
        // after a favourite change, and the checkbox label is updated by hand in its listener.
        super(context, cursor, 0);
    }

    // The newView method is used to inflate a new view and return it,
    // you don't bind any data to the view at this point.
    @Override
    public View newView(final Context context, Cursor cursor, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(R.layout.item_testlist, parent, false);
    }

    // The bindView method is used to bind all data to a given view
    // such as setting the text on a TextView.
    @Override
    public void bindView(final View view,final Context context,final Cursor cursor) {

        // The font is loaded from assets on every bind, so each row binding creates a new
        // Typeface.
        Typeface font = Typeface.createFromAsset(context.getAssets(), "fonts/nunitosemibold.ttf");
        view.setTranslationZ(10);
        view.setTranslationX(10);
        // The cast requires a cursor from a SQLiteDatabase query, as the fragment's rawQuery
        // gives. Taking the database from the cursor makes updateFavori write through the same
        // connection the list reads from.
        final SQLiteDatabase db=((SQLiteCursor) cursor).getDatabase();
        final Button cizik=view.findViewById(R.id.cizik);
        final LinearLayout ekmenu=view.findViewById(R.id.ekmenu);
        final TextView testadi=view.findViewById(R.id.testadi);
        final ImageView checked=view.findViewById(R.id.checked);
        final ImageView img1=view.findViewById(R.id.img1);
        final TextView testid=view.findViewById(R.id.testid);
        final TextView sinavtipitx=view.findViewById(R.id.sinavtipi);
        final TextView testdetay=view.findViewById(R.id.test_desc);
        final TextView sorusayisi=view.findViewById(R.id.sorusayisi);
        final CheckBox favekle=view.findViewById(R.id.favekle);
        RelativeLayout rl_calisma=view.findViewById(R.id.rl_calisma);

        // Recycled rows may still have the menu open, so each bind collapses the extra menu and
        // resets the arrow to 0 degrees before filling in new data.
        rl_calisma.setVisibility(View.GONE);
        ekmenu.setVisibility(View.GONE);
        checked.setRotation(0);
        testadi.setTypeface(font);
        testdetay.setTypeface(font);
        // The cursor must carry the columns sinavadi, id, sinavtipi, soru, ds, dy, ct and
        // favorimi, all of which the fragment's SELECT provides.
        final String sinavadi=cursor.getString(cursor.getColumnIndex("sinavadi"));
        final String id = cursor.getString(cursor.getColumnIndex("id"));
        final String sinavtipi = cursor.getString(cursor.getColumnIndex("sinavtipi"));
        final int soru = cursor.getInt(cursor.getColumnIndex("soru"));
        final int ds = cursor.getInt(cursor.getColumnIndex("ds"));
        final int dy = cursor.getInt(cursor.getColumnIndex("dy"));
        final String ct = cursor.getString(cursor.getColumnIndex("ct"));
        int favori=cursor.getInt(cursor.getColumnIndex("favorimi"));

        testadi.setText(sinavadi);
        sinavtipitx.setText(sinavtipi);
        testid.setText(id);
        sorusayisi.setText(""+soru);
        // A ds of 999 marks a test not yet solved. For example, soru 20 and ds 999 give "20 Soru /
        // Henüz Çözmediniz.", while soru 20, ds 15 and dy 3 give "20 Soru : 15 Doğru 3 Yanlış".
        if(ds==999){
            testdetay.setText(soru+" Soru / Henüz Çözmediniz.");
        }else{
            testdetay.setText(soru+" Soru : "+ds+" Doğru "+ dy +" Yanlış");
        }
        // ct must not be null, since equals is called on it. "yok" selects the back_org
        // background, and any other value selects back_koyu.
        if(ct.equals("yok")){
            cizik.setBackgroundResource(R.drawable.back_org);
        }else{
            cizik.setBackgroundResource(R.drawable.back_koyu);
        }

        // Only the GONE and VISIBLE states are toggled, and the arrow turns to 270 degrees when
        // open and back to 0 when closed. An INVISIBLE menu is left unchanged.
        checked.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(ekmenu.getVisibility() == View.VISIBLE){
                    ekmenu.setVisibility(View.GONE);
                    checked.setRotation(0);
                }
                else if (ekmenu.getVisibility() == View.GONE){
                    ekmenu.setVisibility(View.VISIBLE);
                    checked.setRotation(270);
                }
            }
        });

        // a recycled row still carries the previous row's listener
        favekle.setOnCheckedChangeListener(null);
        // Values of favorimi other than 0 or 1 change neither the checked state nor the label.
        if(favori==0){
            favekle.setChecked(false);
            favekle.setText("Test Listeme Ekle");
        }else if(favori==1){
            favekle.setChecked(true);
            favekle.setText("Test Listeme Ekli");
        }

        // The listener is attached only after setChecked, so filling the row never writes to the
        // database, and only a user toggle calls updateFavori. id must be numeric text, or
        // parseInt throws NumberFormatException.
        favekle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(!isChecked){
                    updateFavori(0,db,Integer.parseInt(id),sinavtipi);
                    favekle.setText("Test Listeme Ekle");

                }else if(isChecked){
                    updateFavori(1,db,Integer.parseInt(id),sinavtipi);
                    favekle.setText("Test Listeme Ekli");
                }

            }
        });


        // The values are read back from the row's own TextViews when the timer ends, not from the
        // cursor, whose position has moved on by then. The 100 ms timer lets the animation start
        // before the next activity opens.
        img1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Animation an= AnimationUtils.loadAnimation(context, R.anim.an);
                view.startAnimation(an);
                new CountDownTimer(100,100){
                    @Override
                    public void onTick(long millisUntilFinished) {
                    }

                    @Override
                    public void onFinish() {
                        TextView txt0=view.findViewById(R.id.sinavtipi);
                        TextView txt1=view.findViewById(R.id.testadi);
                        TextView txt2=view.findViewById(R.id.testid);
                        TextView txt3=view.findViewById(R.id.sorusayisi);

                        String kat=txt0.getText().toString().trim();
                        String konu=txt1.getText().toString().trim();
                        String sno=txt2.getText().toString().trim();
                        String soru=txt3.getText().toString().trim();

                        // Both intents get the same four string extras, including the question
                        // count as text. Only the one the category check selects is started.
                        Intent intent=new Intent(context,konutest_exam.class);
                        Intent intent1=new Intent(context, konutest_exam_m.class);

                        intent.putExtra("kategori",kat);
                        intent.putExtra("sinavno",sno);
                        intent.putExtra("sorusayisi",soru);
                        intent.putExtra("dersadi",konu);

                        // Only the konutest_exam_m launch suppresses the activity transition
                        // animation.
                        intent1.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                        intent1.putExtra("kategori",kat);
                        intent1.putExtra("sinavno",sno);
                        intent1.putExtra("sorusayisi",soru);
                        intent1.putExtra("dersadi",konu);

                        // A category code in this fixed list opens konutest_exam_m, and every
                        // other code opens konutest_exam. The comparison uses the trimmed text
                        // from the sinavtipi view.
                        if(kat.equals("777") | kat.equals("71")| kat.equals("72")| kat.equals("73")| kat.equals("74")| kat.equals("75") | kat.equals("76")| kat.equals("77")| kat.equals("78")| kat.equals("79")| kat.equals("80") | kat.equals("81")| kat.equals("82")| kat.equals("83")| kat.equals("84") | kat.equals("85")| kat.equals("86") | kat.equals("87")| kat.equals("88")| kat.equals("89")| kat.equals("90")| kat.equals("91")
                                | kat.equals("92")| kat.equals("94")| kat.equals("95")| kat.equals("96")| kat.equals("97")| kat.equals("98")| kat.equals("99")| kat.equals("100")| kat.equals("101")| kat.equals("103")| kat.equals("951")){
                            context.startActivity(intent1);
                        }else{
                            context.startActivity(intent);
                        }
                    }
                }.start();


            }
        });
        // A tap on the whole row repeats the img1 handler step for step, so any change to one
        // handler must be made in the other to keep the two entry points the same.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Animation an= AnimationUtils.loadAnimation(context, R.anim.an);
                view.startAnimation(an);
                new CountDownTimer(100,100){
                    @Override
                    public void onTick(long millisUntilFinished) {
                    }

                    @Override
                    public void onFinish() {
                        TextView txt0=view.findViewById(R.id.sinavtipi);
                        TextView txt1=view.findViewById(R.id.testadi);
                        TextView txt2=view.findViewById(R.id.testid);
                        TextView txt3=view.findViewById(R.id.sorusayisi);

                        String kat=txt0.getText().toString().trim();
                        String konu=txt1.getText().toString().trim();
                        String sno=txt2.getText().toString().trim();
                        String soru=txt3.getText().toString().trim();

                        Intent intent=new Intent(context,konutest_exam.class);
                        Intent intent1=new Intent(context, konutest_exam_m.class);

                        intent.putExtra("kategori",kat);
                        intent.putExtra("sinavno",sno);
                        intent.putExtra("sorusayisi",soru);
                        intent.putExtra("dersadi",konu);

                        intent1.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                        intent1.putExtra("kategori",kat);
                        intent1.putExtra("sinavno",sno);
                        intent1.putExtra("sorusayisi",soru);
                        intent1.putExtra("dersadi",konu);

                        if(kat.equals("777") | kat.equals("71")| kat.equals("72")| kat.equals("73")| kat.equals("74")| kat.equals("75") | kat.equals("76")| kat.equals("77")| kat.equals("78")| kat.equals("79")| kat.equals("80") | kat.equals("81")| kat.equals("82")| kat.equals("83")| kat.equals("84") | kat.equals("85")| kat.equals("86") | kat.equals("87")| kat.equals("88")| kat.equals("89")| kat.equals("90")| kat.equals("91")
                                | kat.equals("92")| kat.equals("94")| kat.equals("95")| kat.equals("96")| kat.equals("97")| kat.equals("98")| kat.equals("99")| kat.equals("100")| kat.equals("101")| kat.equals("103")| kat.equals("951")){
                            context.startActivity(intent1);
                        }else{
                            context.startActivity(intent);
                        }
                    }
                }.start();


            }
        });

    }

    /**
     * Values are concatenated into the SQL, and sinavtipi is unquoted, so it must be numeric text.
     * Example: favori 1, id 5, sinavtipi 3 gives "UPDATE sinavlist SET favorimi=1 WHERE id=5 AND
     * sinavtipi=3".
     */
    public void updateFavori(int favori,SQLiteDatabase db,int id,String sinavtipi){

        String sorgu = "UPDATE  sinavlist SET favorimi="+favori+" WHERE id="+id+" AND sinavtipi="+sinavtipi;
        db.execSQL(sorgu);
        // Reads the new value back, so a row bound again shows it.
        getCursor().requery();
        // notifyDataSetChanged makes the list rebind visible rows, and each rebind repeats the
        // listener-detach step in bindView, so refreshing does not trigger another write.
        notifyDataSetChanged();
        // The executed statement is printed to standard output with a fixed prefix.
        System.out.println("Çalışma Planı"+sorgu);
    }

}
