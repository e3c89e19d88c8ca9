package com.dalridex.classes;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.preference.PreferenceManager;

/**
 * The timer's alarm, scheduled by SingleView.setTimer. Only the alarm of the running timer plays:
 * a cancelled or replaced timer has moved the stored index on.
 */
public class AlarmBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        if (intent.getIntExtra("indeks_aktivnog", -1) != sp.getInt(Staticke.KLJUC_INDEKS_AKTIVNOG_TIMERA, 1)
                || !sp.getBoolean(Staticke.KLJUC_TIMER_AKTIVAN, false)) {
            return;
        }
        sp.edit().putBoolean(Staticke.KLJUC_TIMER_AKTIVAN, false).apply();
        int resId = context.getResources().getIdentifier("sound" + sp.getString(Staticke.KLJUC_ZVUK_ZA_PUSTANJE, "1"),
                "raw", context.getPackageName());
        MainActivity.GasiPlayer();
        MediaPlayerClass.globalniPlayer = MediaPlayer.create(context.getApplicationContext(), resId);
        MediaPlayerClass.globalniPlayer.start();
    }
}
