/*
 * Writes single settings into the secilenler table, with one static helper per column. None of the
 * UPDATE statements has a WHERE clause, so each call sets its column on every row of the table.
 * String values are passed as bound arguments, while int values are joined into the SQL text. The
 * caller supplies an open SQLiteDatabase and keeps ownership of it.
 */
package com.branovel.kpsshazirlik.Query;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public class DbSorgulari {

    public static void UpdateMiniOzet(SQLiteDatabase db,int miniozet,Context context){
      db.execSQL("UPDATE secilenler SET secilenminiozet="+miniozet);
    }

    /**
     * The value is stored exactly as the caller read it; the reminder list passes the untrimmed
     * text of the tapped row's detayidd view.
     */
    public static void UpdateMiniOzetAdi(SQLiteDatabase db,String miniozet,Context context){
        db.execSQL("UPDATE secilenler SET secilenminiozetadi=?", new Object[]{miniozet});
    }

    public static void UpdateSifre(SQLiteDatabase db,String sifre){
        db.execSQL("UPDATE secilenler SET secilensifre=?", new Object[]{sifre});
    }
    public static void UpdateVideoDers(SQLiteDatabase db,String video){
        db.execSQL("UPDATE secilenler SET secilenvideo=?", new Object[]{video});
    }


    /**
     * Writes secilenders, not secilenderstest; the study plan screens write the combined code and
     * name text into secilenderstest with their own statements.
     */
    public static void UpdateKonuTesti(SQLiteDatabase db,int testid){
        db.execSQL("UPDATE secilenler SET secilenders="+testid);
    }

    public static void UpdateDeneme(SQLiteDatabase db,int denemeid){
        db.execSQL("UPDATE secilenler SET secilendeneme="+denemeid);
    }


    public static void UpdateDetayOzet(SQLiteDatabase db,String detayozetid){
        db.execSQL("UPDATE secilenler SET secilendetay=?", new Object[]{detayozetid});
    }


    /**
     * Each radio helper stores a list's selected id in its own column, written into the SQL text
     * as a plain integer.
     */
    public static void UpdateKonuListRadio(SQLiteDatabase db,int id){
        db.execSQL("UPDATE secilenler SET konulistradio="+id);
    }

    public static void UpdateMiniListRadio(SQLiteDatabase db,int id){
        db.execSQL("UPDATE secilenler SET minilistradio="+id);
    }
    public static void UpdateDetayListRadio(SQLiteDatabase db,int id){
        db.execSQL("UPDATE secilenler SET detayozetradio="+id);
    }
    public static void UpdateDenemeListRadio(SQLiteDatabase db,int id){
        db.execSQL("UPDATE secilenler SET denemeradio="+id);
    }


    public static void UpdateVideoHocaID(SQLiteDatabase db,int id){
        db.execSQL("UPDATE secilenler SET videohocaid="+id);
    }

    /**
     * CalismaPlani's video tab calls this with the row's detayidd text, before it starts the video
     * player.
     */
    public static void UpdateVideoID(SQLiteDatabase db,String videoid){
        db.execSQL("UPDATE secilenler SET videoid=?", new Object[]{videoid});
    }





    public static void Updatestatics(SQLiteDatabase db,int stastik){
        db.execSQL("UPDATE secilenler SET istatislik="+stastik);
    }

    /**
     * Hour and minute are kept in separate columns and written by separate calls, and no range
     * check is done here.
     */
    public static void UpdateHour(SQLiteDatabase db,int hour){
        db.execSQL("UPDATE secilenler SET alarmhour="+hour);
    }

    public static void UpdateMinute(SQLiteDatabase db,int minute){
        db.execSQL("UPDATE secilenler SET alarmminutei="+minute);
    }

    public static void UpdateAlarm(SQLiteDatabase db,int alarmcase){
        db.execSQL("UPDATE secilenler SET alarm="+alarmcase);
    }

    /**
     * Stores the given int as is; the statement itself gives no meaning to particular values.
     */
    public static void UpdateFirstOpen(SQLiteDatabase db,int firstcase){
        db.execSQL("UPDATE secilenler SET firstopen="+firstcase);
    }


    public static void UpdateFontSize(SQLiteDatabase db,int size){
        db.execSQL("UPDATE secilenler SET fontsize="+size);
    }


}
