/*
 * Settings screen for SMS alerts: a switch flips one boolean preference, and two seek bars each
 * set a time value stored under its own key in the default shared preferences, saved as soon as
 * the bar moves. Progress is stored times 10 as a long, and each label shows progress divided by
 * 100 followed by " s". The test row starts LedServis, calls KameraClass.getCamera, and 500 ms
 * later broadcasts FILTER_LED_SERVIS_TEST_MODE_SMS.
 */
package com.dalridex.classes;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.cameraflash.notification.KameraClass;
import com.cameraflash.notification.LedServis;
import com.rey.material.widget.Switch;

public class SMSSettings extends AppCompatActivity {
    Switch smsBL;
    SharedPreferences sp;
    TextView TestSMSSettings;
    SeekBar seekSMSOff, seekSMSOn;
    TextView SMSOff, SMSOn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sms_settings);
        sp = PreferenceManager
                .getDefaultSharedPreferences(getApplicationContext());
        Toolbar toolbar = findViewById(R.id.app_bar_buttons);
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        smsBL = findViewById(R.id.smsBL);
        // The switch starts from the stored flag, which reads false when absent.
        if (sp.getBoolean(
                Staticke.KLJUC_ISKLJUCENO_BLICANJE_ZA_SMS_BATERY_LEVEL_MODE,
                false)) {
            smsBL.setChecked(true);
        } else {
            smsBL.setChecked(false);
        }
        // Each click reads the stored flag, writes its opposite and sets the switch to match, so
        // the preference decides the switch state.
        smsBL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sp.getBoolean(
                        Staticke.KLJUC_ISKLJUCENO_BLICANJE_ZA_SMS_BATERY_LEVEL_MODE,
                        false)) {
                    smsBL.setChecked(false);
                    sp.edit()
                            .putBoolean(
                                    Staticke.KLJUC_ISKLJUCENO_BLICANJE_ZA_SMS_BATERY_LEVEL_MODE,
                                    false).apply();

                } else {
                    smsBL.setChecked(true);
                    sp.edit()
                            .putBoolean(
                                    Staticke.KLJUC_ISKLJUCENO_BLICANJE_ZA_SMS_BATERY_LEVEL_MODE,
                                    true).apply();
                }
            }
        });

        seekSMSOff = findViewById(R.id.seekBarIdoffSMS);
        // Max 100 with the factor of 10 caps the stored value at 1000.
        seekSMSOff.setMax(100);
        // The stored long is divided by 10 to get progress: 500 stored gives progress 50 and the
        // label "0.5 s".
        seekSMSOff.setProgress((int) sp.getLong(
                Staticke.KLJUC_VREME_UGASEN_BLIC_SMS,
                Staticke.defaultVremeUgasenBlicSMS) / 10);

        SMSOff = findViewById(R.id.smsCounterOff);
        SMSOff.setText(sp.getLong(Staticke.KLJUC_VREME_UGASEN_BLIC_SMS,
                Staticke.defaultVremeUgasenBlicSMS) / 10 / 100.0f + " s");

        TestSMSSettings = findViewById(R.id.smsTestSettings);
        TestSMSSettings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TestirajSMS(view);
            }
        });
        seekSMSOff
                .setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    int progres_SMS_off;
                    long vremeMs;

                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress,
                                                  boolean fromUser) {
                        progres_SMS_off = progress;
                        // Progress 37 stores 370 and shows "0.37 s".
                        vremeMs = (long) progres_SMS_off * 10;
                        SMSOff.setText(progres_SMS_off / 100.0f + " s");
                        // Saves on every change, including ones not made by the user, since
                        // fromUser is not checked.
                        sp.edit()
                                .putLong(Staticke.KLJUC_VREME_UGASEN_BLIC_SMS,
                                        vremeMs).apply();

                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {

                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {

                        // Repeats the label update and save with the values last captured in
                        // onProgressChanged.
                        SMSOff.setText(progres_SMS_off / 100.0f + " s");
                        sp.edit()
                                .putLong(Staticke.KLJUC_VREME_UGASEN_BLIC_SMS,
                                        vremeMs).apply();

                    }
                });

        seekSMSOn = findViewById(R.id.seekBarIdSMS);
        // Uses the same divide-by-10 scaling as the other bar, under its own key and default.
        seekSMSOn.setProgress((int) sp.getLong(
                Staticke.KLJUC_VREME_UPALJEN_BLIC_SMS,
                Staticke.defaultVremeUpaljenBlicSMS) / 10);
        seekSMSOn.setMax(100);
        SMSOn = findViewById(R.id.smsCounter);
        SMSOn.setText(sp.getLong(Staticke.KLJUC_VREME_UPALJEN_BLIC_SMS,
                Staticke.defaultVremeUpaljenBlicSMS) / 10 / 100.0f + " s");
        seekSMSOn
                .setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    int progre_SMS_on;
                    long vremeMs;

                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress,
                                                  boolean fromUser) {
                        progre_SMS_on = progress;
                        // Progress times 10 is what gets stored; the label divides progress by
                        // 100.
                        vremeMs = (long) progre_SMS_on * 10;
                        SMSOn.setText(progre_SMS_on / 100.0f + " s");
                        sp.edit()
                                .putLong(Staticke.KLJUC_VREME_UPALJEN_BLIC_SMS,
                                        vremeMs).apply();

                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {

                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {

                        SMSOn.setText(progre_SMS_on / 100.0f + " s");
                        sp.edit()
                                .putLong(Staticke.KLJUC_VREME_UPALJEN_BLIC_SMS,
                                        vremeMs).apply();

                    }
                });
    }


    public void TestirajSMS(View v) {

        // The service is started before the test broadcast, which is sent from the application
        // context 500 ms later.
        getApplicationContext().startService(new Intent(getApplicationContext(), LedServis.class));
        Log.i("call_state", "poruka kobajagi primljena");
        KameraClass.getCamera();
        final Context context = getApplicationContext();
        // The Handler binds to the calling thread's looper, the main thread here, so the delayed
        // run executes on it.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                Intent intent = new Intent();
                intent.setAction(Staticke.FILTER_LED_SERVIS_TEST_MODE_SMS);
                context.sendBroadcast(intent);
                Log.i("call_state", "receiver je poslao intent servisu test mode sms");
            }
        }, 500);
    }
}
