/*
 * Turns phone-state and other broadcasts into one of three actions and starts LedServis with it,
 * leaving the decision to blink to the service.
 */
package com.cameraflash.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.dalridex.classes.Staticke;

/**
 * Hands the phone's call states and incoming SMS to LedServis, which decides whether to blink.
 */
public class PozivSMSReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String dogadjaj;
        if (TelephonyManager.ACTION_PHONE_STATE_CHANGED.equals(intent.getAction())) {
            // Only the ringing state maps to POZIV_ZVONI; every other state, including off-hook,
            // idle or a missing extra, maps to POZIV_ZAVRSEN, so answering a call also stops the
            // blinking.
            dogadjaj = TelephonyManager.EXTRA_STATE_RINGING.equals(intent.getStringExtra(TelephonyManager.EXTRA_STATE))
                    ? Staticke.DOGADJAJ_POZIV_ZVONI : Staticke.DOGADJAJ_POZIV_ZAVRSEN;
        } else {
            // Any action other than a phone state change counts as an SMS.
            dogadjaj = Staticke.DOGADJAJ_SMS;
        }
        context.startService(new Intent(context, LedServis.class).setAction(dogadjaj));
    }
}
