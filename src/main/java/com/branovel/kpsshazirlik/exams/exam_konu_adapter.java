/*
 * Lists the rows of a topic query as expandable list items, and writes the user's changes to each
 * item back to the database the rows came from. bindView fills each recycled view from the current
 * cursor row and attaches listeners that capture that row's id and the cursor's SQLiteDatabase.
 * The reminder and finished checkboxes and the calendar dialog each run an UPDATE on
 * categorykonular, then requery the adapter's own cursor and notify the list so rebound rows show
 * the stored value. Tapping a whole row writes a link string into secilenler and pushes
 * exam_testlist_fragment. The cursor must be an SQLiteCursor exposing the columns read in
 * bindView, and the context must be a FragmentActivity.
 */
package com.branovel.kpsshazirlik.exams;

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

public class exam_konu_adapter extends CursorAdapter {
    /**
     * Both fields are reassigned on every row tap by addFragment and only hold the most recent
     * manager and transaction.
     */
    FragmentTransaction fragmentTransaction;
    FragmentManager fragmentManager;

    /**
     * Flags 0 registers no auto-requery or content observer, so the list refreshes only through
     * the explicit requery calls in the update methods.
     */
    public exam_konu_adapter(Context context, Cursor c) {
        super(context, c, 0);
    }

    @Override
    public View newView(final Context context, final Cursor cursor, ViewGroup parent) {
        // The parent is passed only for layout params; attachToRoot is false because the ListView
        // attaches the row itself.
        return LayoutInflater.from(context).inflate(R.layout.item_examkonular,parent,false);
    }

    @Override
    public void bindView(final View view, final Context context, final Cursor cursor) {
        // bindView also runs on recycled views, so every visual state (elevation, menu visibility,
        // arrow rotation, strike background) is reset here before this row's values are applied.
        view.setTranslationZ(10);
        view.setTranslationX(10);
        Typeface font = Typeface.createFromAsset(context.getAssets(),"fonts/nunitosemibold.ttf");
        // The listeners below capture the handle the cursor was queried on.
        final SQLiteDatabase db = ((SQLiteCursor) cursor).getDatabase();
        final LinearLayout ekmenu = view.findViewById(R.id.ekmenu);
        ekmenu.setVisibility(View.GONE);
        final Button cizik = view.findViewById(R.id.cizik);
        cizik.setBackgroundResource(R.drawable.back_org);
        final TextView testkonuadi = view.findViewById(R.id.testkonuadi);

        final ImageView checked = view.findViewById(R.id.checked);
        checked.setRotation(0);
        final TextView konukodView = view.findViewById(R.id.konukod);
        final TextView konuprimaryView = view.findViewById(R.id.konuprimary);
        final CheckBox hatirlatBox = view.findViewById(R.id.hatirlat);
        final CheckBox bittimiBox = view.findViewById(R.id.konubittimi);
        final ImageView img_calismaplani = view.findViewById(R.id.img_calismaplani);
        final TextView calismaplani = view.findViewById(R.id.calismaplani);

        // getColumnIndex returns -1 for a column the query did not select, so the query in the
        // fragment must keep all seven of these columns.
        final int db_id = cursor.getInt(cursor.getColumnIndex("id"));
        final String db_konuadi = cursor.getString(cursor.getColumnIndex("ad"));
        final String kod = cursor.getString(cursor.getColumnIndex("kod"));
        String primari = cursor.getString(cursor.getColumnIndex("primari"));
        final int hatirlatma = cursor.getInt(cursor.getColumnIndex("hatirlatma"));
        final int bittimi = cursor.getInt(cursor.getColumnIndex("bittimi"));
        final String calismaplaniValue = cursor.getString(cursor.getColumnIndex("calismaplani"));


        testkonuadi.setTypeface(font);
        setColorBitirdimi(bittimi, cizik);
        // Concatenating with an empty string turns a null column into the text "null" instead of
        // passing null to setText.
        konukodView.setText(kod+"");
        konuprimaryView.setText(primari+"");

        // The menu toggles only between VISIBLE (collapse, arrow at 0 degrees) and GONE (expand,
        // arrow at 90 degrees); an INVISIBLE menu matches neither branch and is left unchanged.
        checked.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ekmenu.getVisibility()== View.VISIBLE){
                    ekmenu.setVisibility(View.GONE);
                    checked.setRotation(0);
                } else if (ekmenu.getVisibility()==View.GONE){
                    ekmenu.setVisibility(View.VISIBLE);
                    checked.setRotation(90);
                }

            }
        });

        // These listeners are attached before the stored values are applied further down, so a
        // recycled checkbox whose state differs from this row's value fires them during binding,
        // writing this row's own value back and refreshing the list; a checkbox already in the
        // right state does not fire.
        hatirlatBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked){
                    updateHatirlatsinmi(1,db,db_id);
                    // The same code-point prefix is added when binding a reminded row, so the
                    // title looks the same whether it was set by a tap or read from the database.
                    String emoji = new String(Character.toChars(0x23F0));
                    testkonuadi.setText(emoji + " " +db_konuadi );
                } else {
                    updateHatirlatsinmi(0,db,db_id);
                    testkonuadi.setText(db_konuadi);
                }
            }
        });

        bittimiBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked){
                    updatebitirdimi(1,db,db_id);
                    cizik.setBackgroundResource(R.drawable.back_koyu);
                } else {
                    updatebitirdimi(0,db,db_id);
                    cizik.setBackgroundResource(R.drawable.back_org);
                }
            }
        });



        // The label and the icon open the same dialog; the row view is passed so the dialog can
        // take its context from the view tree.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showpopup(context,db_id,db,img_calismaplani,calismaplani,view);
            }
        };
        calismaplani.setOnClickListener(listener);

        View.OnClickListener listener2 = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showpopup(context,db_id,db,img_calismaplani,calismaplani,view);
            }
        };
        img_calismaplani.setOnClickListener(listener2);


        // Only 0 and 1 set the box; any other stored value leaves the recycled checkbox in
        // whatever state it had.
        if (bittimi==1){
            bittimiBox.setChecked(true);
        }else if (bittimi==0){
            bittimiBox.setChecked(false);
        }

        if (hatirlatma==0){
            hatirlatBox.setChecked(false);
            testkonuadi.setText(db_konuadi+"");
        } else if (hatirlatma==1){

            hatirlatBox.setChecked(true);
            String emoji = new String(Character.toChars(0x23F0));
            testkonuadi.setText(emoji + " " +db_konuadi );
        }

        // The string "yok" marks a topic with no plan date; any other value must be the
        // space-separated day month year string written by the calendar dialog, split into three
        // parts and rejoined with dots.
        if (calismaplaniValue.equals("yok") ){
            calismaplani.setText("Çalışma Planına Ekle");
            img_calismaplani.setBackgroundResource(R.drawable.ic_check_box_outline_blank_black_24dp);
        } else {
            String planGun[] = calismaplaniValue.split(" ");
            calismaplani.setText(planGun[0]+"."+planGun[1]+"."+planGun[2] + " Tarihli Planda Ekli." );
            img_calismaplani.setBackgroundResource(R.drawable.ic_check_box_black_24dp);
        }



        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The 100 ms timer lets the press animation start before the database write and
                // fragment transaction run in onFinish.
                final Animation animation = AnimationUtils.loadAnimation(context,R.anim.an);
                view.startAnimation(animation);
                new CountDownTimer(100,100) {
                    @Override
                    public void onTick(long l) {

                    }

                    @Override
                    public void onFinish() {
                        // Here view is the tapped row passed to onClick, so the lookups find this
                        // row's own code and title.
                        final TextView konuKodView = view.findViewById(R.id.konukod);
                        final TextView testkonuadi = view.findViewById(R.id.testkonuadi);
                        String konuAdi = testkonuadi.getText().toString().trim();
                        // The title is read from the screen, so a reminded topic's link includes
                        // the emoji prefix; for example, code K and title Foo give "KÇÇÇFoo", with
                        // the prefix before Foo when the reminder is on.
                        String konuLink = konuKodView.getText() .toString().trim() + "ÇÇÇ" + konuAdi;

                        // The statement has no WHERE clause, so the value is written to every row
                        // of secilenler.
                        String sqlCommand = "UPDATE secilenler SET secilenderstest=?" ;
                        db.execSQL(sqlCommand, new Object[]{konuLink});
                        addFragment(context);

                    }
                }.start();
            }
        });

    }

    /**
     * Sets hatirlatma for the row with this id, then requeries this adapter's cursor so later
     * binds read the new value.
     */
    public void updateHatirlatsinmi(int value,SQLiteDatabase db,int db_id){
        String sqlCommand = "UPDATE  categorykonular SET hatirlatma=\""+value+"\" WHERE id="+ db_id ;
        db.execSQL(sqlCommand);
        // Reads the new value back, so a row bound again shows it.
        getCursor().requery();
        notifyDataSetChanged();
    }

    /**
     * Sets bittimi for the row with this id, then refreshes the cursor the same way as the
     * reminder update.
     */
    public void updatebitirdimi(int value,SQLiteDatabase db,int db_id){
        String sqlCommand = "UPDATE  categorykonular SET bittimi=\""+value+"\" WHERE id="+ db_id ;
        db.execSQL(sqlCommand);
        // Reads the new value back, so a row bound again shows it.
        getCursor().requery();
        notifyDataSetChanged();
    }

    /**
     * Only 0 and 1 change the background; other values keep the background set earlier in
     * bindView.
     */
    public void setColorBitirdimi(int bittimi,Button cizik){
        if (bittimi==0){
            cizik.setBackgroundResource(R.drawable.back_org);
        }else if (bittimi==1){
            cizik.setBackgroundResource(R.drawable.back_koyu);
        }
    }



    /**
     * tarih is either the calendar's day month year string or the marker "yok" from the clear
     * button, and is stored as given.
     */
    public void updateCalismaPlani(String tarih,SQLiteDatabase db,int db_id){
        String sqlCommand = "UPDATE  categorykonular SET calismaplani=\""+tarih+"\" WHERE id="+ db_id ;
        db.execSQL(sqlCommand);
        // Reads the new value back, so a row bound again shows it.
        getCursor().requery();
        notifyDataSetChanged();
        System.out.println("Çalışma Planı" + sqlCommand );

    }

    /**
     * Opens the date picker for one topic and updates both the database and the passed status
     * views. selectedDate is a one-element array so the anonymous listeners can assign it. The add
     * button stays disabled until the user picks a date, which keeps selectedDate[0] non-null when
     * add is clicked.
     */
    public void showpopup(final Context context, final int db_id, final SQLiteDatabase db, final ImageView checkImage, final TextView statusText, final View anchorView){
        final View popupView = LayoutInflater.from(context).inflate(R.layout.popup_calendar,null);
        MaterialCalendarView calendarView = popupView.findViewById(R.id.calendarView);
        Button cancelButton = popupView.findViewById(R.id.cancel);
        Button addButton = popupView.findViewById(R.id.add);
        Button clearButton = popupView.findViewById(R.id.clear);
        addButton.setEnabled(false);

        final TextView selecttext = popupView.findViewById(R.id.selecttext);
        final String[] selectedDate = {null};
        // The date listener is attached only further down, so this preselection of today does not
        // enable the add button.
        calendarView.setSelectedDate(Calendar.getInstance());
        // The anchor's root view supplies the context the dialog is built with.
        AlertDialog.Builder builder = new AlertDialog.Builder(anchorView.getRootView().getContext());
        builder.setView(popupView)
                .setCancelable(true);
        final AlertDialog popup = builder.create();

        popup.getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        // The window is made not focusable before show and made focusable again by clearFlags at
        // the end of this method.
        popup.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        popup.show();
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popup.dismiss();
            }
        });

        calendarView.setOnDateChangedListener(new OnDateSelectedListener() {
            @Override
            public void onDateSelected(@NonNull MaterialCalendarView widget, @NonNull CalendarDay date, boolean selected) {
                // The stored form is day, getMonth()+1 and year separated by spaces, which is the
                // format bindView and the add handler split on spaces.
                final String tarih =date.getDay() + " " + (date.getMonth()+1) + " " +date.getYear();
                selectedDate[0] = tarih;
                selecttext.setText(date.getDay()+"."+(date.getMonth()+1)+"."+date.getYear() +" Tarihli Çalışma Planınıza Eklenecektir.");
                addButton.setEnabled(true);
            }
        });

        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Besides the database refresh, the status text and icon are updated directly on
                // the views captured when this row was bound.
                updateCalismaPlani(selectedDate[0],db,db_id);
                Toast.makeText(context,"Çalışma Planı Eklendi.",Toast.LENGTH_SHORT).show();
                popup.dismiss();
                checkImage.setBackgroundResource(R.drawable.ic_check_box_black_24dp);
                String [] planGun = selectedDate[0].split(" ");
                statusText.setText( planGun[0]+"."+planGun[1]+"."+planGun[2] + " Tarihli Planda Ekli." );
            }
        });

        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Writing "yok" makes bindView show the row as not in a plan again.
                updateCalismaPlani("yok",db,db_id);
                popup.dismiss();
                Toast.makeText(context,"Temizlendi",Toast.LENGTH_SHORT).show();
                statusText.setText("Çalışma Planına Ekle");
                checkImage.setBackgroundResource(R.drawable.ic_check_box_outline_blank_black_24dp);
            }
        });
        popup.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
    }

    /**
     * Adds the test list on top of examcontainer without removing the current fragment, and puts
     * the transaction on the back stack so Back returns to this list.
     */
    private void addFragment(Context context){
        //add the fragment
        fragmentManager = ((FragmentActivity)context).getSupportFragmentManager();
        exam_testlist_fragment fragment = new exam_testlist_fragment();
        fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(R.id.examcontainer,fragment);
        fragmentTransaction.addToBackStack(null);  // this add fragment to backstack
        fragmentTransaction.commit();
    }
}
