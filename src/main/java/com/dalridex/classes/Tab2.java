/*
 * Shows and stores the settings for flashing the camera light on incoming SMS and on calls, and
 * lets the user run a test flash for each. onCreateView checks for a camera with a flash, reads
 * each flag from the default shared preferences, and sets the switches and the boolean fields to
 * match. onClick then flips those booleans, sets the matching switch from them and writes the new
 * value back. Turning either channel's master switch on or off needs camera permission, which is
 * requested through the helper on MainActivity. The two test methods start LedServis and broadcast
 * a test action half a second later.
 */
package com.dalridex.classes;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.cameraflash.notification.KameraClass;
import com.cameraflash.notification.LedServis;
import com.helper.userpermisions.UserPermisionsHelper;
import com.rey.material.widget.Switch;

/**
 * One click listener serves every clickable view in the tab, and onClick tells them apart by view
 * id.
 */
public class Tab2 extends Fragment implements View.OnClickListener{
    Switch OpenCloseSMS,smsBL,callBL,OpenCloseCall;
    /**
     * closedSMS and closedCall are true while flashing for SMS and for calls is off. They must
     * match the stored SMS and call flags, because onClick flips on these fields, not on the switch state.
     */
    boolean closedSMS = true,closedCall = true;
    View L1,L2,L3,L4,L5,L6;
    TextView SMSMenuTitle,SMSsettings,CallmenuTitle,Callsettings,SMSTest,CallTest;
    /**
     * PrekoCall and PrekoSMS are VISIBLE while flashing for that channel is off and GONE while it
     * is on, both on load and after each master-switch click.
     */
    RelativeLayout PrekoCall,PrekoSMS,SettCall,SettSMS, NormalLayout,NormalLayout2;
    /**
     * These are the call and SMS mode switches. They are disabled whenever their channel's master
     * switch is turned off, but they still show the stored values.
     */
    Switch CNBtn, CVBtn,CSBtn;
    Switch SNBtn, SVBtn, SSBtn;
    /**
     * These fields mirror the stored mode flags and must stay in step with them, because each mode
     * click decides its new value from the field, not from the switch. Their starting values match
     * the preference defaults: true for normal, false for vibrate and silent.
     */
    boolean callNormalOn = true;
    boolean callVibrateOn = false;
    boolean callSilentOn = false;
    boolean smsNormalOn = true;
    boolean smsVibrateOn = false;
    boolean smsSilentOn = false;
    /**
     * numCameras and hasFlash are set once in onCreateView. Until then they keep 0 and false,
     * which setUserVisibleHint would read as no flash.
     */
    private int numCameras = 0;
    private boolean hasFlash = false;
    /**
     * This is the default shared preferences instance. Every flag this tab shows or changes is
     * read and written here under keys from Staticke.
     */
    SharedPreferences sp;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.tab_2, container, false);
        // flash
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            numCameras = Camera.getNumberOfCameras();
        }
        // A device needs both at least one camera and the flash feature. For example, a phone with
        // two cameras but no flash still gets the over layouts shown and the SMS switch disabled.
        this.hasFlash = getContext().getPackageManager()
                .hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);

        sp = PreferenceManager.getDefaultSharedPreferences(getContext());
        PrekoCall = rootView.findViewById(R.id.prekoCall);
        PrekoSMS = rootView.findViewById(R.id.prekoSMS);
        NormalLayout = rootView.findViewById(R.id.normalLayout);
        NormalLayout2 = rootView.findViewById(R.id.normalLayout2);
        SettCall = rootView.findViewById(R.id.onBlinkCallSettings);
        SettSMS = rootView.findViewById(R.id.onBlinkSMSSettings);
        SMSMenuTitle = rootView.findViewById(R.id.BOSMSOptions);
        L1 = rootView.findViewById(R.id.linija1);
        L2 = rootView.findViewById(R.id.linija2);
        L3 = rootView.findViewById(R.id.linija3);
        SMSsettings = rootView.findViewById(R.id.smsSettings);
        SMSsettings.setOnClickListener(this);
        SMSTest = rootView.findViewById(R.id.smsTest);
        SMSTest.setOnClickListener(this);
        CallmenuTitle = rootView.findViewById(R.id.BOCOptions);
        L4 = rootView.findViewById(R.id.linija4);
        L5 = rootView.findViewById(R.id.linija5);
        L6 = rootView.findViewById(R.id.linija6);
        Callsettings = rootView.findViewById(R.id.settingsCall);
        CallTest = rootView.findViewById(R.id.testCall);
        CallTest.setOnClickListener(this);
        Callsettings.setOnClickListener(this);
        OpenCloseSMS = rootView.findViewById(R.id.flashOnSMSOnOffIV);
        OpenCloseSMS.setOnClickListener(this);
        RelativeLayout overCall = rootView.findViewById(R.id.overCall);
        RelativeLayout overSMS = rootView.findViewById(R.id.overSMS);
        // The overSMS and overCall layouts are shown only when the device has no usable flash, and
        // in that case the master switch under them is disabled.
        if(numCameras > 0 && hasFlash){
            OpenCloseSMS.setEnabled(true);
            overSMS.setVisibility(View.GONE);
        }else{
            OpenCloseSMS.setEnabled(false);
            overSMS.setVisibility(View.VISIBLE);
        }
        OpenCloseCall = rootView.findViewById(R.id.flashOnCallOnOffIV);
        OpenCloseCall.setOnClickListener(this);
        if(numCameras > 0 && hasFlash){
            Log.i("switch", "prvi log");
            overCall.setVisibility(View.GONE);
        }else{
            OpenCloseCall.setEnabled(false);
            overCall.setVisibility(View.VISIBLE);
        }
        CNBtn = rootView.findViewById(R.id.normalCallButton);
        CNBtn.setOnClickListener(this);
        CVBtn = rootView.findViewById(R.id.vibrateCallButton);
        CVBtn.setOnClickListener(this);
        CSBtn = rootView.findViewById(R.id.silentCallButton);
        CSBtn.setOnClickListener(this);
        SNBtn = rootView.findViewById(R.id.smsNormalButton);
        SNBtn.setOnClickListener(this);
        SVBtn = rootView.findViewById(R.id.smsVibrateButton);
        SVBtn.setOnClickListener(this);
        SSBtn = rootView.findViewById(R.id.smsSilentButton);
        SSBtn.setOnClickListener(this);
        Log.i("switch", sp.getBoolean(Staticke.KLJUC_UKLJUCENO_BLICANJE_ZA_CALL, false)+"");
        // The master call flag defaults to false, so on first run call flashing starts off with
        // its mode switches disabled.
        if(!sp.getBoolean(Staticke.KLJUC_UKLJUCENO_BLICANJE_ZA_CALL, false)){
            Log.i("switch", "upao u IF");
            OpenCloseCall.setChecked(false);
            closedCall = true;
            PrekoCall.setVisibility(View.VISIBLE);
            // The mode switches are disabled but are still loaded below with their stored values.
            // Turning the channel back on then shows the same choices as before.
            CNBtn.setEnabled(false);
            CVBtn.setEnabled(false);
            CSBtn.setEnabled(false);
            // Normal mode defaults to true and the other two modes default to false. With nothing
            // stored, only the normal switch comes up checked.
            if(sp.getBoolean(Staticke.KLJUC_UKLJUCENO_BLICANJE_ZA_CALL_NORMAL_MODE, true)){
                CNBtn.setChecked(true);
                callNormalOn = true;
            }else{
                CNBtn.setChecked(false);
                callNormalOn = false;
            }
            if(sp.getBoolean(Staticke.KLJUC_UKLJUCENO_BLICANJE_ZA_CALL_VIBRATE_MODE, false)){
                CVBtn.setChecked(true);
                callVibrateOn = true;
            }else{
                CVBtn.setChecked(false);
                callVibrateOn = false;
            }
            if(sp.getBoolean(Staticke.KLJUC_UKLJUCENO_BLICANJE_ZA_CALL_SILENT_MODE, false)){
                CSBtn.setChecked(true);
                callSilentOn = true;
            }else{
                CSBtn.setChecked(false);
                callSilentOn = false;
            }
        }else {
            Log.i("switch", "drugi log");
            // When call flashing is on, the mode switches are not disabled here, so they stay
            // clickable.
            OpenCloseCall.setChecked(true);
            PrekoCall.setVisibility(View.GONE);
            closedCall = false;
            if(sp.getBoolean(Staticke.KLJUC_UKLJUCENO_BLICANJE_ZA_CALL_NORMAL_MODE, true)){
                CNBtn.setChecked(true);
                callNormalOn = true;
            }else{
                CNBtn.setChecked(false);
                callNormalOn = false;
            }
            if(sp.getBoolean(Staticke.KLJUC_UKLJUCENO_BLICANJE_ZA_CALL_VIBRATE_MODE, false)){
                CVBtn.setChecked(true);
                callVibrateOn = true;
            }else{
                CVBtn.setChecked(false);
                callVibrateOn = false;
            }
            if(sp.getBoolean(Staticke.KLJUC_UKLJUCENO_BLICANJE_ZA_CALL_SILENT_MODE, false)){
                CSBtn.setChecked(true);
                callSilentOn = true;
            }else{
                CSBtn.setChecked(false);
                callSilentOn = false;
            }
        }
        // The SMS section repeats the call logic using the SMS keys, with the same defaults: off
        // overall, normal on, vibrate and silent off.
        if(!sp.getBoolean(Staticke.KLJUC_UKLJUCENO_BLICANJE_ZA_SMS, false)){
            OpenCloseSMS.setChecked(false);
            PrekoSMS.setVisibility(View.VISIBLE);
            closedSMS = true;
            SNBtn.setEnabled(false);
            SVBtn.setEnabled(false);
            SSBtn.setEnabled(false);
            if(sp.getBoolean(Staticke.KLJUC_UKLJUCENO_BLICANJE_ZA_SMS_NORMAL_MODE, true)){
                SNBtn.setChecked(true);
                smsNormalOn = true;
            }else{
                SNBtn.setChecked(false);
                smsNormalOn = false;
            }
            if(sp.getBoolean(Staticke.KLJUC_UKLJUCENO_BLICANJE_ZA_SMS_VIBRATE_MODE, false)){
                SVBtn.setChecked(true);
                smsVibrateOn = true;
            }else{
                SVBtn.setChecked(false);
                smsVibrateOn = false;
            }
            if(sp.getBoolean(Staticke.KLJUC_UKLJUCENO_BLICANJE_ZA_SMS_SILENT_MODE, false)){
                SSBtn.setChecked(true);
                smsSilentOn = true;
            }else{
                SSBtn.setChecked(false);
                smsSilentOn = false;
            }
        }else{
            OpenCloseSMS.setChecked(true);
            closedSMS = false;
            // The SMS options title is made visible only in this branch.
            SMSMenuTitle.setVisibility(View.VISIBLE);
            PrekoSMS.setVisibility(View.GONE);
            if(sp.getBoolean(Staticke.KLJUC_UKLJUCENO_BLICANJE_ZA_SMS_NORMAL_MODE, true)){
                SNBtn.setChecked(true);
                smsNormalOn = true;
            }else{
                SNBtn.setChecked(false);
                smsNormalOn = false;
            }
            if(sp.getBoolean(Staticke.KLJUC_UKLJUCENO_BLICANJE_ZA_SMS_VIBRATE_MODE, false)){
                SVBtn.setChecked(true);
                smsVibrateOn = true;
            }else{
                SVBtn.setChecked(false);
                smsVibrateOn = false;
            }
            if(sp.getBoolean(Staticke.KLJUC_UKLJUCENO_BLICANJE_ZA_SMS_SILENT_MODE, false)){
                SSBtn.setChecked(true);
                smsSilentOn = true;
            }else{
                SSBtn.setChecked(false);
                smsSilentOn = false;
            }
        }
        return rootView;
    }

    /**
     * This is called by the pager when the tab's visibility changes. Each time the tab becomes
     * visible on a device without a usable flash, a short toast is shown, not only the first time.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if(isVisibleToUser){
            if(numCameras == 0 || !hasFlash){
                Toast.makeText(getContext(), R.string.Flash_feature, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onClick(View view) {
        if(view.getId() == R.id.flashOnSMSOnOffIV){
            Log.i("flash","flash za sms, usao u if ");
            // The last clicked control is stored on the activity so a permission result can be
            // matched back to it. Both toggles pass the same value to the permission request, and
            // without camera permission each only asks for it and shows its stored state again.
            MainActivity.instanca.whatWasClickedLast = MainActivity.sFlashClikedLast;
            if(!MainActivity.userPermisionsHelper.CheckIfUserPermmisionGranted(UserPermisionsHelper.CAMERA)){
                MainActivity.userPermisionsHelper.RequestUserPermission(UserPermisionsHelper.CAMERA, MainActivity.instanca.whatWasClickedLast);
                OpenCloseSMS.setChecked(!closedSMS);
                return;
            }
                Log.i("flash","flash za sms, prosao posle permisije ");
                // The switch is set explicitly from the field so the shown state follows
                // closedSMS, whatever the widget did on the click itself.
                if (closedSMS) {
                    PrekoSMS.setVisibility(View.GONE);
                    OpenCloseSMS.setChecked(true);
                    closedSMS = false;
                    SNBtn.setEnabled(true);
                    SVBtn.setEnabled(true);
                    SSBtn.setEnabled(true);
                    // apply() updates the in-memory preferences at once and writes to disk in the
                    // background, so a later read in onCreateView already sees the new value.
                    sp.edit().putBoolean(Staticke.KLJUC_UKLJUCENO_BLICANJE_ZA_SMS, true).apply();
                } else {
                    PrekoSMS.setVisibility(View.VISIBLE);
                    OpenCloseSMS.setChecked(false);
                    closedSMS = true;
                    SNBtn.setEnabled(false);
                    SVBtn.setEnabled(false);
                    SSBtn.setEnabled(false);
                    sp.edit().putBoolean(Staticke.KLJUC_UKLJUCENO_BLICANJE_ZA_SMS, false).apply();
                }

        }
        // This is a separate if, not an else, but each view has one id, so at most one branch in
        // onClick matches a click.
        if(view.getId() == R.id.flashOnCallOnOffIV){
                Log.i("flash","flash za call, usao u if");
                MainActivity.instanca.whatWasClickedLast = MainActivity.sFlashClikedLast;
                // Without camera permission the click only asks for it under CAMERA and undoes
                // the switch's own toggle. closedCall and the stored call flag are left unchanged,
                // so the next click after permission is granted acts on the stored state.
                if(!MainActivity.userPermisionsHelper.CheckIfUserPermmisionGranted(UserPermisionsHelper.CAMERA)){
                    Log.i("flash","flash za call, user nije odobrio permisiju za kameru");
                    MainActivity.userPermisionsHelper.RequestUserPermission(UserPermisionsHelper.CAMERA, MainActivity.instanca.whatWasClickedLast);
                    OpenCloseCall.setChecked(!closedCall);
                    return;
                }

                    Log.i("flash","flash za call, prosao posle permisije ");
                    // This mirrors the SMS branch: the PrekoCall visibility, the switch, the three
                    // mode switches and the stored call flag are all set from closedCall before it
                    // is flipped.
                    if (closedCall) {
                        PrekoCall.setVisibility(View.GONE);
                        Log.i("switch", "treci log");
                        OpenCloseCall.setChecked(true);
                        closedCall = false;
                        CNBtn.setEnabled(true);
                        CVBtn.setEnabled(true);
                        CSBtn.setEnabled(true);
                        sp.edit().putBoolean(Staticke.KLJUC_UKLJUCENO_BLICANJE_ZA_CALL, true).apply();
                    } else {
                        PrekoCall.setVisibility(View.VISIBLE);
                        OpenCloseCall.setChecked(false);
                        closedCall = true;
                        CNBtn.setEnabled(false);
                        CVBtn.setEnabled(false);
                        CSBtn.setEnabled(false);
                        sp.edit().putBoolean(Staticke.KLJUC_UKLJUCENO_BLICANJE_ZA_CALL, false).apply();
                    }
        }
        // Test clicks go straight to the test methods. They check neither the master switches nor
        // camera permission.
        if(view.getId() == R.id.testCall){
            TestirajPoziv(view);

        }
        if(view.getId() == R.id.smsTest){
            TestirajSMS(view);

        }
        // Each mode switch flips on its own and does not affect the other two, so any mix,
        // including all three off, can be stored. For example, with callNormalOn true, a click
        // sets the switch unchecked, stores false and sets the field to false.
        if(view.getId() == R.id.normalCallButton){
            if(!callNormalOn){
                CNBtn.setChecked(true);
                sp.edit().putBoolean(Staticke.KLJUC_UKLJUCENO_BLICANJE_ZA_CALL_NORMAL_MODE, true).apply();
                callNormalOn = true;
            }else{
                CNBtn.setChecked(false);
                sp.edit().putBoolean(Staticke.KLJUC_UKLJUCENO_BLICANJE_ZA_CALL_NORMAL_MODE, false).apply();
                callNormalOn = false;
            }
        }
        if(view.getId() == R.id.vibrateCallButton){
            if(!callVibrateOn){
                CVBtn.setChecked(true);
                sp.edit().putBoolean(Staticke.KLJUC_UKLJUCENO_BLICANJE_ZA_CALL_VIBRATE_MODE, true).apply();
                callVibrateOn = true;
            }else{
                CVBtn.setChecked(false);
                sp.edit().putBoolean(Staticke.KLJUC_UKLJUCENO_BLICANJE_ZA_CALL_VIBRATE_MODE, false).apply();
                callVibrateOn = false;
            }
        }
        if(view.getId() == R.id.silentCallButton){
            if(!callSilentOn){
                CSBtn.setChecked(true);
                sp.edit().putBoolean(Staticke.KLJUC_UKLJUCENO_BLICANJE_ZA_CALL_SILENT_MODE, true).apply();
                callSilentOn = true;
            }else{
                CSBtn.setChecked(false);
                sp.edit().putBoolean(Staticke.KLJUC_UKLJUCENO_BLICANJE_ZA_CALL_SILENT_MODE, false).apply();
                callSilentOn = false;
            }
        }
        // The SMS mode switches follow the same pattern as the call ones, using the smsNormalOn,
        // smsVibrateOn and smsSilentOn fields and the SMS mode keys.
        if(view.getId() == R.id.smsNormalButton){
            if(!smsNormalOn){
                SNBtn.setChecked(true);
                sp.edit().putBoolean(Staticke.KLJUC_UKLJUCENO_BLICANJE_ZA_SMS_NORMAL_MODE, true).apply();
                smsNormalOn = true;
            }else{
                SNBtn.setChecked(false);
                sp.edit().putBoolean(Staticke.KLJUC_UKLJUCENO_BLICANJE_ZA_SMS_NORMAL_MODE, false).apply();
                smsNormalOn = false;
            }
        }
        if(view.getId() == R.id.smsVibrateButton){
            if(!smsVibrateOn){
                SVBtn.setChecked(true);
                sp.edit().putBoolean(Staticke.KLJUC_UKLJUCENO_BLICANJE_ZA_SMS_VIBRATE_MODE, true).apply();
                smsVibrateOn = true;
            }else{
                SVBtn.setChecked(false);
                sp.edit().putBoolean(Staticke.KLJUC_UKLJUCENO_BLICANJE_ZA_SMS_VIBRATE_MODE, false).apply();
                smsVibrateOn = false;
            }
        }
        if(view.getId() == R.id.smsSilentButton){
            if(!smsSilentOn){
                SSBtn.setChecked(true);
                sp.edit().putBoolean(Staticke.KLJUC_UKLJUCENO_BLICANJE_ZA_SMS_SILENT_MODE, true).apply();
                smsSilentOn = true;
            }else{
                SSBtn.setChecked(false);
                sp.edit().putBoolean(Staticke.KLJUC_UKLJUCENO_BLICANJE_ZA_SMS_SILENT_MODE, false).apply();
                smsSilentOn = false;
            }
        }
        // The settings links open separate activities. Nothing here rereads preferences
        // afterwards; the tab's view is rebuilt only when onCreateView runs again.
        if(view.getId() == R.id.smsSettings){
            startActivity(new Intent(getContext(), SMSSettings.class));
        }
        if(view.getId() == R.id.settingsCall){
            startActivity(new Intent(getContext(), CallSettings.class));
        }
    }
    /**
     * This starts LedServis, calls KameraClass.getCamera() and ignores its result. After 500 ms it
     * broadcasts the call test action. The context is captured at click time, so the delayed
     * runnable does not call getContext() again when the fragment may no longer be attached.
     */
    public void TestirajPoziv(View view){
        Intent i = new Intent(getContext(), LedServis.class);
        getContext().startService(i);
        Log.i("call_state", "poruka kobajagi primljena");
        KameraClass.getCamera();
        final Context con = getContext();
        // Handler() with no arguments binds to the current thread's Looper. Coming from onClick,
        // that is the main thread, so the broadcast is sent there after the 500 ms delay.
        new Handler().postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                Intent i=new Intent();
                i.setAction(Staticke.FILTER_LED_SERVIS_TEST_MODE_POZIV);
                con.sendBroadcast(i);
                Log.i("call_state", "receiver je poslao intent servisu test mode poziv");

            }
        }, 500);
    }
    /**
     * This does the same steps as TestirajPoziv, but the delayed broadcast carries the SMS test
     * action instead of the call one.
     */
    public void TestirajSMS(View view){
        Intent i = new Intent(getContext(), LedServis.class);
        getContext().startService(i);
        Log.i("call_state", "poruka kobajagi primljena");
        KameraClass.getCamera();
        final Context con = getContext();
        new Handler().postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                Intent i=new Intent();
                i.setAction(Staticke.FILTER_LED_SERVIS_TEST_MODE_SMS);
                con.sendBroadcast(i);
                Log.i("call_state", "receiver je poslao intent servisu test mode sms");

            }
        }, 500);
    }

}
