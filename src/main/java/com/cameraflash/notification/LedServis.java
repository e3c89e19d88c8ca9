package com.cameraflash.notification;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.BatteryManager;
import android.os.Handler;
import android.os.IBinder;
import android.preference.PreferenceManager;

import com.dalridex.classes.Staticke;

/**
 * Blinks the camera flash: a few times for a test broadcast or an SMS, and for as long as a call
 * rings. Real events come from PozivSMSReceiver and blink only as the user's settings allow.
 */
public class LedServis extends Service {
    static final int BROJ_BLICANJA = 3;
    static final int MINIMALNA_BATERIJA = 15;
    /** blinks until the call stops ringing */
    static final int DOK_ZVONI = -1;

    SharedPreferences sp;
    Handler handler;
    boolean zvoni = false;

    private final BroadcastReceiver testReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            boolean poziv = Staticke.FILTER_LED_SERVIS_TEST_MODE_POZIV.equals(intent.getAction());
            blicaj(vremeUpaljen(poziv), vremeUgasen(poziv), BROJ_BLICANJA);
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        sp = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        handler = new Handler();
        IntentFilter filter = new IntentFilter(Staticke.FILTER_LED_SERVIS_TEST_MODE_POZIV);
        filter.addAction(Staticke.FILTER_LED_SERVIS_TEST_MODE_SMS);
        registerReceiver(testReceiver, filter);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String dogadjaj = intent == null ? null : intent.getAction();
        if (Staticke.DOGADJAJ_POZIV_ZVONI.equals(dogadjaj) && !zvoni && dozvoljeno(true)) {
            zvoni = true;
            blicaj(vremeUpaljen(true), vremeUgasen(true), DOK_ZVONI);
        } else if (Staticke.DOGADJAJ_POZIV_ZAVRSEN.equals(dogadjaj) && zvoni) {
            zvoni = false;
            handler.removeCallbacksAndMessages(null);
            KameraClass.ugasiBlic();
            KameraClass.oslobodiKameru();
        } else if (Staticke.DOGADJAJ_SMS.equals(dogadjaj) && dozvoljeno(false)) {
            blicaj(vremeUpaljen(false), vremeUgasen(false), BROJ_BLICANJA);
        }
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(testReceiver);
        handler.removeCallbacksAndMessages(null);
        KameraClass.oslobodiKameru();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * The kind must be switched on, with the flag of the current ringer mode on, and with the
     * battery-level flag either off or the battery at MINIMALNA_BATERIJA % or more.
     */
    boolean dozvoljeno(boolean poziv) {
        // the kind's flag, its normal, vibrate and silent mode flags, and its battery-level flag
        String[] kljucevi = poziv
                ? new String[]{Staticke.KLJUC_UKLJUCENO_BLICANJE_ZA_CALL, Staticke.KLJUC_UKLJUCENO_BLICANJE_ZA_CALL_NORMAL_MODE,
                Staticke.KLJUC_UKLJUCENO_BLICANJE_ZA_CALL_VIBRATE_MODE, Staticke.KLJUC_UKLJUCENO_BLICANJE_ZA_CALL_SILENT_MODE,
                Staticke.KLJUC_ISKLJUCENO_BLICANJE_ZA_CALL_BATERY_LEVEL_MODE}
                : new String[]{Staticke.KLJUC_UKLJUCENO_BLICANJE_ZA_SMS, Staticke.KLJUC_UKLJUCENO_BLICANJE_ZA_SMS_NORMAL_MODE,
                Staticke.KLJUC_UKLJUCENO_BLICANJE_ZA_SMS_VIBRATE_MODE, Staticke.KLJUC_UKLJUCENO_BLICANJE_ZA_SMS_SILENT_MODE,
                Staticke.KLJUC_ISKLJUCENO_BLICANJE_ZA_SMS_BATERY_LEVEL_MODE};
        int ringerMode = ((AudioManager) getSystemService(Context.AUDIO_SERVICE)).getRingerMode();
        boolean modUkljucen = ringerMode == AudioManager.RINGER_MODE_SILENT ? sp.getBoolean(kljucevi[3], false)
                : ringerMode == AudioManager.RINGER_MODE_VIBRATE ? sp.getBoolean(kljucevi[2], false)
                : sp.getBoolean(kljucevi[1], true);
        if (!sp.getBoolean(kljucevi[0], false) || !modUkljucen) {
            return false;
        }
        return !sp.getBoolean(kljucevi[4], false) || ((BatteryManager) getSystemService(Context.BATTERY_SERVICE))
                .getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY) >= MINIMALNA_BATERIJA;
    }

    long vremeUpaljen(boolean poziv) {
        return poziv ? sp.getLong(Staticke.KLJUC_VREME_UPALJEN_BLIC_CALL, Staticke.defaultVremeUpaljenBlicCall)
                : sp.getLong(Staticke.KLJUC_VREME_UPALJEN_BLIC_SMS, Staticke.defaultVremeUpaljenBlicSMS);
    }

    long vremeUgasen(boolean poziv) {
        return poziv ? sp.getLong(Staticke.KLJUC_VREME_UGASEN_BLIC_CALL, Staticke.defaultVremeUgasenBlicCall)
                : sp.getLong(Staticke.KLJUC_VREME_UGASEN_BLIC_SMS, Staticke.defaultVremeUgasenBlicSMS);
    }

    /**
     * Turns the flash on for upaljen ms and off for ugasen ms, puta times (DOK_ZVONI: until the
     * ringing stops), and leaves it off.
     */
    void blicaj(final long upaljen, final long ugasen, final int puta) {
        if (puta == 0) {
            KameraClass.oslobodiKameru();
            return;
        }
        KameraClass.upaliBlic();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                KameraClass.ugasiBlic();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        blicaj(upaljen, ugasen, puta == DOK_ZVONI ? DOK_ZVONI : puta - 1);
                    }
                }, ugasen);
            }
        }, upaljen);
    }
}
