/*
 * Binds each detayliozetler row (baslik, id, bitirdimi, hatirlatma, calismaplani) to an item view.
 * Each item has a finished checkbox, a reminder checkbox, a study-plan toggle and an expandable
 * extra menu. Checkbox changes and the calendar popup write straight to detayliozetler through the
 * update methods, and each of these requeries the adapter's cursor and refreshes the list. The
 * database is taken from the bound cursor, so that cursor must be an SQLiteCursor. Tapping a row
 * stores its id in secilenler.secilendetay and adds detayview_fragment on the back stack, on top
 * of the list, in the detayozetcontainer layout.
 */
package com.branovel.kpsshazirlik.detayozet;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.branovel.kpsshazirlik.R;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;

import java.util.Calendar;

public class detayozetlist_adapter extends CursorAdapter {
    FragmentManager fragmentManager;
    FragmentTransaction fragmentTransaction;

    public detayozetlist_adapter(Context context, Cursor c) {
        // Flags of 0 register no auto-requery observer, so fresh data appears only through the
        // explicit requery calls in the update methods.
        super(context, c,0);
    }

    @Override
    public View newView(final Context context, Cursor cursor, final ViewGroup viewGroup) {
        return LayoutInflater.from(context).inflate(R.layout.item_miniozetlist,viewGroup,false);
    }

    @Override
    public void bindView(final View view, final Context context, final Cursor cursor) {
        final TextView miniozetkonuadi=view.findViewById(R.id.miniozetkonuadi);
        final Button cizik=view.findViewById(R.id.cizik);
        final CheckBox box=view.findViewById(R.id.konubittimi);
        final CheckBox hatirlatBox=view.findViewById(R.id.hatirlat);
        final TextView calismaplani=view.findViewById(R.id.calismaplani);
        final ImageView img_calismaplani=view.findViewById(R.id.img_calismaplani);

        //DB connection
        final SQLiteDatabase db=((SQLiteCursor) cursor).getDatabase();

        cizik.setBackgroundResource(R.drawable.back_org);

        final TextView detayId=view.findViewById(R.id.detayidd);
        final String baslik=cursor.getString(cursor.getColumnIndex("baslik"));
        final int id=cursor.getInt(cursor.getColumnIndex("id"));
        final int bitirdimi=cursor.getInt(cursor.getColumnIndex("bitirdimi"));
        int hatirlatma=cursor.getInt(cursor.getColumnIndex("hatirlatma"));
        final String calismaplnStr=cursor.getString(cursor.getColumnIndex("calismaplani"));
        setColorBitirdimi(bitirdimi, cizik);
        // The row id is also kept as text in detayidd, and the row click handler reads it back
        // from there.
        detayId.setText(""+id);
        //Set Font
        miniozetkonuadi.setTypeface(Typeface.createFromAsset(context.getAssets(),"fonts/nunitosemibold.ttf"));

        //View Styles
        view.setTranslationZ(10);
        view.setTranslationX(10);


        //Second-Menu Objects & EventListener
        final ImageView checked = view.findViewById(R.id.checked);
        final LinearLayout ekmenu = view.findViewById(R.id.ekmenu);
        // Views are recycled, so the extra menu is collapsed and the arrow reset on every bind.
        // Without this, a reused view could show another row's open menu.
        ekmenu.setVisibility(View.GONE);
        checked.setRotation(0);
        checked.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles between VISIBLE and GONE and turns the arrow 90 degrees while open.
                // INVISIBLE matches neither branch, so a click then does nothing.
                if (ekmenu.getVisibility()==View.VISIBLE){
                    ekmenu.setVisibility(View.GONE);
                    checked.setRotation(0);
                }else if(ekmenu.getVisibility()==View.GONE){
                    ekmenu.setVisibility(View.VISIBLE);
                    checked.setRotation(90);
                }
            }
        });
        //Event Listener
        box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // These listeners are attached before the stored state is applied below, so a
                // later setChecked call that changes the box also runs this write.
                if (isChecked){
                    updatebitirdimi(1,db,id);
                    cizik.setBackgroundResource(R.drawable.back_koyu);
                }else {
                    updatebitirdimi(0,db,id);
                    cizik.setBackgroundResource(R.drawable.back_org);
                }
            }
        });
        hatirlatBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    updateHatirlatsinmi(1,db,id);
                    // Prefixes the title with a single symbol built from a fixed code point.
                    // Binding a row whose hatirlatma is 1 uses the same prefix.
                    String warning = new String(Character.toChars(0x23F0));
                    miniozetkonuadi.setText( warning+ " " +baslik);
                }else {
                    updateHatirlatsinmi(0,db,id);
                    miniozetkonuadi.setText(baslik);
                }
            }
        });
        // The label and the icon open the same calendar popup for this row.
        calismaplani.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showpopup(context,id,db,img_calismaplani,calismaplani,view);
            }
        });
        img_calismaplani.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showpopup(context,id,db,img_calismaplani,calismaplani,view);
            }
        });
        // calismaplani holds either the marker "yok" or a day, month and year separated by spaces,
        // as written by showpopup. The three parts are rejoined with dots. A value with fewer than
        // two spaces would throw ArrayIndexOutOfBoundsException.
        if (calismaplnStr.equals("yok")){
            calismaplani.setText("Çalışma Planına Ekle");
            img_calismaplani.setBackgroundResource(R.drawable.ic_check_box_outline_blank_black_24dp);
        }else {
            String[] tarih=calismaplnStr.split(" ");
            calismaplani.setText(tarih[0]+"."+tarih[1]+"."+tarih[2]+" Tarihli Planda Ekli.");
            img_calismaplani.setBackgroundResource(R.drawable.ic_check_box_black_24dp);
        }

        //set Check Case (Bitirdim, Hatirlat)
        if (bitirdimi==1){
            // Only 0 and 1 are handled, so any other stored value leaves the box as the recycled
            // view had it. The reminder box below follows the same rule.
            box.setChecked(true);
        }else if (bitirdimi==0){
            box.setChecked(false);
        }

        if (hatirlatma==0){
            hatirlatBox.setChecked(false);
            miniozetkonuadi.setText(""+baslik);

        }else if (hatirlatma==1) {
            hatirlatBox.setChecked(true);
            String warning = new String(Character.toChars(0x23F0));
            miniozetkonuadi.setText(warning+" "+baslik);
        }

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Animation animation=AnimationUtils.loadAnimation(context,R.anim.an);
                view.startAnimation(animation);
                // A one-shot 100 ms timer lets the click animation start before the selection is
                // stored and the detail fragment is added.
                new CountDownTimer(100,100) {
                    @Override
                    public void onTick(long millisUntilFinished) {

                    }

                    @Override
                    public void onFinish() {
                        // The id is read back from the detayidd text rather than from the captured
                        // id. Both hold the same value set during this bind.
                        String id_string = ((TextView) (view.findViewById(R.id.detayidd))).getText().toString().trim();
                        // The UPDATE has no WHERE clause, so secilendetay is set on every row of
                        // secilenler.
                        String update_query="UPDATE secilenler SET secilendetay=\"" +
                                id_string + "\"";
                        db.execSQL(update_query);
                        addFragment(context);
                    }
                }.start();
            }

        });
    }
    /**
     * Writes the flag, then requeries the adapter's cursor and notifies, so the rows rebind from
     * fresh data. For example, deger 1 and id 7 give SET bitirdimi="1" WHERE id=7.
     */
    public void updatebitirdimi(int deger, SQLiteDatabase db, int id) {
        db.execSQL("UPDATE  detayliozetler SET bitirdimi=\"" + deger + "\" WHERE id=" + id);
        getCursor().requery();
        notifyDataSetChanged();
    }
    /**
     * Same pattern as updatebitirdimi, applied to the hatirlatma column.
     */
    public void updateHatirlatsinmi(int deger, SQLiteDatabase db, int id) {
        db.execSQL("UPDATE  detayliozetler SET hatirlatma=\"" + deger + "\" WHERE id=" + id);
        getCursor().requery();
        notifyDataSetChanged();
    }
    /**
     * Same pattern for calismaplani, taking either "yok" or a day-month-year string, and it prints
     * the final query to standard output.
     */
    public void updateCalismaPlani(String deger, SQLiteDatabase db, int id) {
        String query="UPDATE  detayliozetler SET calismaplani=\"" + deger + "\" WHERE id=" + id;
        db.execSQL(query);
        getCursor().requery();
        notifyDataSetChanged();
        System.out.println("Çalışma Planı"+query);
    }

    /**
     * bindView sets the orange background before calling this, so a value other than 0 and 1 keeps
     * orange.
     */
    public void setColorBitirdimi(int bitirdimi, Button cizik) {
        if (bitirdimi==0){
            cizik.setBackgroundResource(R.drawable.back_org);
        }else if (bitirdimi==1){
            cizik.setBackgroundResource(R.drawable.back_koyu);
        }
    }

    /**
     * Opens a calendar dialog for one row with today preselected. Add stays disabled until a date
     * is picked, then stores that date for the row and updates the row's icon and text in place.
     * Clear stores "yok" instead.
     */
    public void showpopup(final Context context, final int id, final SQLiteDatabase db, final ImageView checkimage, final TextView statustext, final View view){
        View popupView = LayoutInflater.from(context).inflate(R.layout.popup_calendar, null);
        final MaterialCalendarView calendarView=popupView.findViewById(R.id.calendarView);
        final Button cancelButton=popupView.findViewById(R.id.cancel);
        final Button add=popupView.findViewById(R.id.add);
        final Button clearButton=popupView.findViewById(R.id.clear);
        add.setEnabled(false);
        final TextView selecttext=popupView.findViewById(R.id.selecttext);
        // A one-element array lets the anonymous listeners below assign the chosen date.
        final String[] date = {null};
        calendarView.setSelectedDate(Calendar.getInstance());
        AlertDialog.Builder builder = new AlertDialog.Builder(view.getRootView().getContext());
        builder.setView(popupView).setCancelable(true);
        final AlertDialog dialog = builder.create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        dialog.show();
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        calendarView.setOnDateChangedListener(new OnDateSelectedListener() {
            @Override
            public void onDateSelected(@NonNull MaterialCalendarView widget, @NonNull CalendarDay date1, boolean selected) {
                // Stored as the day, the month plus one and the year, separated by single spaces,
                // which is the format bindView splits. The same values are shown with dots.
                date[0] =date1.getDay()+" "+(date1.getMonth()+1)+" "+date1.getYear();
                selecttext.setText(date1.getDay()+"."+(date1.getMonth()+1)+"."+date1.getYear()+" Tarihli Çalışma Planınıza Eklenecektir.");
                add.setEnabled(true);
            }
        });
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Add is enabled only after onDateSelected runs, so date[0] is set by the time
                // this split runs.
                updateCalismaPlani(date[0],db,id);
                Toast.makeText(context,"Çalışma Planı Eklendi.",Toast.LENGTH_SHORT).show();
                dialog.dismiss();
                checkimage.setBackgroundResource(R.drawable.ic_check_box_black_24dp);
                String[] tarih=date[0].split(" ");
                statustext.setText(tarih[0]+"."+tarih[1]+"."+tarih[2]+" Tarihli Planda Ekli.");
            }
        });
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Writes the "yok" marker, which bindView shows as the not-planned state.
                updateCalismaPlani("yok",db,id);
                dialog.dismiss();
                Toast.makeText(context,"Temizlendi",Toast.LENGTH_SHORT).show();
                statustext.setText("Çalışma Planına Ekle");
                checkimage.setBackgroundResource(R.drawable.ic_check_box_outline_blank_black_24dp);
            }
        });
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
    }
    /**
     * Uses add rather than replace, so the list fragment stays in the container under the detail
     * view and reappears when the back stack is popped. The context must be a FragmentActivity, or
     * the cast throws.
     */
    private void addFragment(Context context){
        fragmentManager=((FragmentActivity)context).getSupportFragmentManager();
        detayview_fragment fragment=new detayview_fragment();
        fragmentTransaction=fragmentManager.beginTransaction();
        fragmentTransaction.add(R.id.detayozetcontainer,fragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }
}
