/*
 * Receives a broadcast and only prints a line with the current date and time to standard output.
 */
package com.branovel.kpsshazirlik.set;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.Date;

public class AlarmReceiver extends BroadcastReceiver{

    @Override
    public void onReceive(final Context context, final Intent intent) {


        System.out.println("BroadCast Çalışıyor."+new Date().toString());

    }


}
