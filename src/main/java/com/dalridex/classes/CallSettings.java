/*
 * Shows the call flash settings and writes each change straight to the default SharedPreferences,
 * where LedServis reads them. The battery-level switch flips its stored boolean. Two seek bars set
 * the on and off times, with the stored milliseconds converted to bar steps and seconds for
 * display. The test button starts LedServis, opens the camera, and half a second later broadcasts
 * the call test action, which the service's receiver turns into three blinks.
 */
package com.dalridex.classes;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.cameraflash.notification.KameraClass;
import com.cameraflash.notification.LedServis;
import com.rey.material.widget.Switch;

/**
 * Call flash settings, the twin of SMSSettings: the battery-level switch, and the flash on and off
 * times in milliseconds, shown in seconds.
 */
public class CallSettings extends AppCompatActivity {
    /**
     * The same default preferences that LedServis reads.
     */
    SharedPreferences sp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.call_settings);
        sp = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        Toolbar toolbar = findViewById(R.id.app_bar_buttons);
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        final Switch callBL = findViewById(R.id.callBL);
        callBL.setChecked(sp.getBoolean(Staticke.KLJUC_ISKLJUCENO_BLICANJE_ZA_CALL_BATERY_LEVEL_MODE, false));
        callBL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the stored value rather than the switch's own state, then sets the switch
                // to match, so the switch and the preference cannot drift apart.
                boolean ukljuceno = !sp.getBoolean(Staticke.KLJUC_ISKLJUCENO_BLICANJE_ZA_CALL_BATERY_LEVEL_MODE, false);
                callBL.setChecked(ukljuceno);
                sp.edit().putBoolean(Staticke.KLJUC_ISKLJUCENO_BLICANJE_ZA_CALL_BATERY_LEVEL_MODE, ukljuceno).apply();
            }
        });

        // The off time bar; the next call sets up the on time bar with the same mapping.
        podesiSeekBar(R.id.seekBarIdoffCall, R.id.callCounterOff,
                Staticke.KLJUC_VREME_UGASEN_BLIC_CALL, Staticke.defaultVremeUgasenBlicCall);
        podesiSeekBar(R.id.seekBarIdCall, R.id.callCounter,
                Staticke.KLJUC_VREME_UPALJEN_BLIC_CALL, Staticke.defaultVremeUpaljenBlicCall);

        findViewById(R.id.callTestSettings).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TestirajPoziv(view);
            }
        });
    }

    /**
     * The bar works in tens of milliseconds, as in SMSSettings; the listener comes after the
     * restore so restoring does not rewrite the preference.
     */
    private void podesiSeekBar(int seekBarId, int counterId, final String kljuc, long podrazumevano) {
        SeekBar seekBar = findViewById(seekBarId);
        final TextView counter = findViewById(counterId);
        // 100 steps of 10 ms, so the bar covers 0 to 1000 ms.
        seekBar.setMax(100);
        // The cast applies to the long before the division; for example, a stored 500 ms gives
        // progress 50.
        seekBar.setProgress((int) sp.getLong(kljuc, podrazumevano) / 10);
        // For example, 500 / 10 = 50, and 50 / 100.0 gives a label of "0.5 s".
        counter.setText(sp.getLong(kljuc, podrazumevano) / 10 / 100.0f + " s");
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                counter.setText(progress / 100.0f + " s");
                // For example, progress 37 stores 370 ms and shows "0.37 s"; progress 0 stores 0
                // ms.
                sp.edit().putLong(kljuc, (long) progress * 10).apply();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    /**
     * Same sequence as SMSSettings.TestirajSMS, with the call test action.
     */
    public void TestirajPoziv(View v) {
        // Starting the service makes its onCreate register the test receiver, which the later
        // broadcast needs.
        getApplicationContext().startService(new Intent(getApplicationContext(), LedServis.class));
        // Opens the camera and keeps it in KameraClass, so the blinks reuse it.
        KameraClass.getCamera();
        final Context context = getApplicationContext();
        // The 500 ms delay gives the service time to be created and register its receiver, since
        // startService returns before that happens and a broadcast sent earlier would be missed.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                context.sendBroadcast(new Intent(Staticke.FILTER_LED_SERVIS_TEST_MODE_POZIV));
            }
        }, 500);
    }
}
