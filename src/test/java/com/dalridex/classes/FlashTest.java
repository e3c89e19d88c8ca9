/*
 * Robolectric tests of the camera-flash notifications: the flash tab's switches and their stored
 * flags, the call and SMS settings screens with their blink times, the test buttons, and how
 * incoming calls and SMS drive LedServis under ringer mode, battery level and flags. Most tests
 * write preferences directly and send phone-state or SMS broadcasts through the application.
 * runLed then feeds each recorded start intent to a single LedServis instance. Whether the flash
 * is lit is read from the camera's flash mode, and idle moves the main looper's clock, so the
 * blink checks can count exact milliseconds. Each test gets a camera with a flash unless device
 * says otherwise, and the service and camera are released after it.
 */
package com.dalridex.classes;

import static android.media.AudioManager.*;
import static android.telephony.TelephonyManager.*;
import static android.view.View.*;
import static com.dalridex.classes.Staticke.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.media.AudioManager;
import android.os.BatteryManager;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.cameraflash.notification.KameraClass;
import com.cameraflash.notification.LedServis;
import com.rey.material.widget.Switch;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowToast;

/** Issue 7: camera-flash notifications. */
public class FlashTest extends AppTest {
    /**
     * Switch ids in the same order as MODE_KEYS: three ringer modes for calls, then the same three
     * for SMS. So i % 3 is the ringer mode, and i < 3 means a call switch.
     */
    private static final int[] MODES = {R.id.normalCallButton, R.id.vibrateCallButton, R.id.silentCallButton,
            R.id.smsNormalButton, R.id.smsVibrateButton, R.id.smsSilentButton};
    private static final String[] MODE_KEYS = {KLJUC_UKLJUCENO_BLICANJE_ZA_CALL_NORMAL_MODE,
            KLJUC_UKLJUCENO_BLICANJE_ZA_CALL_VIBRATE_MODE, KLJUC_UKLJUCENO_BLICANJE_ZA_CALL_SILENT_MODE,
            KLJUC_UKLJUCENO_BLICANJE_ZA_SMS_NORMAL_MODE, KLJUC_UKLJUCENO_BLICANJE_ZA_SMS_VIBRATE_MODE,
            KLJUC_UKLJUCENO_BLICANJE_ZA_SMS_SILENT_MODE};
    private static final String CALL = KLJUC_UKLJUCENO_BLICANJE_ZA_CALL, SMS = KLJUC_UKLJUCENO_BLICANJE_ZA_SMS;
    /**
     * Built at the first runLed and reused, so every start command in a test reaches the same
     * service; it is destroyed after each test.
     */
    private ServiceController<LedServis> led;

    /** A phone with a camera and a flash, unless a test says otherwise. */
    @Before
    public void phoneWithFlash() {
        // Taken from the application because no activity exists yet; tests that never launch the
        // activity write their flags here.
        sp = PreferenceManager.getDefaultSharedPreferences(app());
        device(true, true);
    }

    @After
    public void releaseTheCamera() {
        if (led != null) led.destroy();
        KameraClass.oslobodiKameru();
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    private static void device(boolean camera, boolean flash) {
        // A camera counts as present through camera info at id 0, while the flash is a separate
        // package feature. This lets the last test give a device one without the other.
        if (camera) ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        shadowOf(app().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, flash);
    }

    private void tapFlashTab() {
        ((ViewGroup) ((ViewGroup) v(R.id.tabs)).getChildAt(0)).getChildAt(1).performClick();
        idle(100);
    }

    /** Past the splash, as the user does (its animation would move the clock on). */
    private void flashTab() {
        start();
        tapFlashTab();
    }

    private <T extends View> T v(int id) {
        return activity.findViewById(id);
    }

    private int vis(int id) {
        return v(id).getVisibility();
    }

    private void put(String key, boolean on) {
        sp.edit().putBoolean(key, on).commit();
    }

    private void times() {
        // Call blinks 300 ms on and 400 ms off, SMS 100 on and 600 off. These differ from the
        // 200/500 defaults, so each test can tell which kind's times were used.
        sp.edit().putLong(KLJUC_VREME_UPALJEN_BLIC_CALL, 300).putLong(KLJUC_VREME_UGASEN_BLIC_CALL, 400)
                .putLong(KLJUC_VREME_UPALJEN_BLIC_SMS, 100).putLong(KLJUC_VREME_UGASEN_BLIC_SMS, 600).commit();
    }

    private static boolean lit() {
        // Lit means the camera's flash mode is torch.
        return Camera.Parameters.FLASH_MODE_TORCH.equals(KameraClass.getCamera().getParameters().getFlashMode());
    }

    /** The host only records started services: runs the next in the one LedServis. */
    private void runLed() {
        Intent i = shadowOf(app()).getNextStartedService();
        // Each call consumes one recorded service start, so every ring, SMS and test tap in a test
        // must have started LedServis.
        assertEquals(LedServis.class.getName(), i.getComponent().getClassName());
        if (led == null) led = Robolectric.buildService(LedServis.class, i).create();
        led.withIntent(i).startCommand(0, 1);
    }

    private void ring(String state) {
        app().sendBroadcast(new Intent(ACTION_PHONE_STATE_CHANGED).putExtra(EXTRA_STATE, state));
        // Lets the main looper deliver the broadcast before the service start it causes is read.
        idle(0);
        runLed();
    }

    private void sms() {
        app().sendBroadcast(new Intent("android.provider.Telephony.SMS_RECEIVED"));
        idle(0);
        runLed();
    }

    /** A call rings or an SMS comes: did the flash go on? Then it ends. */
    private boolean event(boolean call) {
        // Samples the flash right after the start command. The event then ends: the phone goes
        // idle for a call, and 5 s pass for an SMS so its blinking has stopped before the next
        // event.
        if (call) ring(EXTRA_STATE_RINGING); else sms();
        boolean on = lit();
        if (call) ring(EXTRA_STATE_IDLE); else idle(5000);
        return on;
    }

    /** From the start of a flash: on for `on` ms, off for `off` ms, on again. */
    private static void blink(long on, long off) {
        assertTrue(lit());
        // Checks both edges to the millisecond. With on 300 and off 400: lit at 299, dark at 300,
        // still dark at 699, lit again at 700.
        idle(on - 1);
        assertTrue(lit());
        idle(1);
        assertFalse(lit());
        idle(off - 1);
        assertFalse(lit());
        idle(1);
        assertTrue(lit());
    }

    private static void dark(long ms) {
        // Samples every 10 ms, so this proves darkness only at those points.
        for (long t = 0; t < ms; t += 10) {
            idle(10);
            assertFalse(lit());
        }
    }

    /** After a test tap: dark for 500 ms, blinks with the times, stops a few blinks on. */
    private void testBlink(long on, long off) {
        runLed();
        // A test tap waits 500 ms before the first flash: still dark at 499, lit at 500.
        idle(499);
        assertFalse(lit());
        idle(1);
        blink(on, off);
        // After 5 more seconds the test blinking must have stopped and stay dark for another
        // second.
        idle(5000);
        dark(1000);
    }

    @Test
    public void flashTabSwitchesStoreTheChoicesAndANewViewRestoresThem() {
        flashTab();
        // No toast, because the device has both a camera and a flash.
        assertEquals(0, ShadowToast.shownToastCount());
        assertEquals(GONE, vis(R.id.overSMS));
        assertEquals(GONE, vis(R.id.overCall));
        Switch sms = v(R.id.flashOnSMSOnOffIV), call = v(R.id.flashOnCallOnOffIV);
        assertTrue(sms.isEnabled() && call.isEnabled());
        assertFalse(v(R.id.smsNormalButton).isEnabled());
        // The CAMERA permission isn't granted yet, so each switch requests code 2004 for CAMERA
        // only. The switch stays off and stores neither flag.
        for (Switch toggle : new Switch[]{sms, call}) { // without the camera, each asks for it
            toggle.performClick();
            var asked = shadowOf(activity).getLastRequestedPermission();
            assertEquals(2004, asked.requestCode);
            assertArrayEquals(new String[]{Manifest.permission.CAMERA}, asked.requestedPermissions);
            assertFalse(toggle.isChecked() || sp.contains(SMS) || sp.contains(CALL));
        }
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA);
        sms.performClick();
        assertTrue(sms.isChecked() && sp.getBoolean(SMS, false));
        assertEquals(GONE, vis(R.id.prekoSMS));
        call.performClick();
        assertTrue(call.isChecked() && sp.getBoolean(CALL, false));
        for (int i = 0; i < 6; i++) {
            Switch mode = v(MODES[i]);
            assertTrue(mode.isEnabled());
            mode.performClick();
            // A tap flips each mode from its default: normal (i 0 and 3) goes from on to off,
            // vibrate and silent go from off to on. The stored flag is read with the opposite
            // default, so a missing key fails.
            boolean now = i % 3 != 0; // normal is on by default
            assertEquals(now, mode.isChecked());
            assertEquals(now, sp.getBoolean(MODE_KEYS[i], !now));
        }
        // Turning SMS off disables its mode switches and shows prekoSMS.
        sms.performClick();
        assertFalse(sms.isChecked() || sp.getBoolean(SMS, true));
        assertFalse(v(R.id.smsVibrateButton).isEnabled());
        assertEquals(VISIBLE, vis(R.id.prekoSMS));
        // A new activity must restore everything from preferences. Call is on, so its three modes
        // stay enabled. SMS is off, so its modes are disabled, and every mode keeps its stored
        // state.
        controller.pause().stop().destroy();
        flashTab();
        sms = v(R.id.flashOnSMSOnOffIV);
        call = v(R.id.flashOnCallOnOffIV);
        assertTrue(call.isChecked() && !sms.isChecked());
        assertEquals(GONE, vis(R.id.prekoCall));
        assertEquals(VISIBLE, vis(R.id.prekoSMS));
        for (int i = 0; i < 6; i++) {
            Switch mode = v(MODES[i]);
            assertEquals(i % 3 != 0, mode.isChecked());
            assertEquals(i < 3, mode.isEnabled());
        }
        // SMS back on, normal call mode back on, then call off; all three must reach the
        // preferences.
        sms.performClick();
        v(R.id.normalCallButton).performClick();
        call.performClick();
        assertTrue(sp.getBoolean(SMS, false) && sp.getBoolean(MODE_KEYS[0], false) && !sp.getBoolean(CALL, true));
    }

    /**
     * ids[1] and ids[3] are the on and off bars, ids[2] and ids[4] their labels. Progress counts
     * tens of ms, so 20 shows 0.2 s.
     */
    private static void bars(Activity a, int[] ids, int on, String onText, int off, String offText) {
        assertEquals(on, ((SeekBar) a.findViewById(ids[1])).getProgress());
        assertEquals(onText, ((TextView) a.findViewById(ids[2])).getText().toString());
        assertEquals(off, ((SeekBar) a.findViewById(ids[3])).getProgress());
        assertEquals(offText, ((TextView) a.findViewById(ids[4])).getText().toString());
    }

    /** Taps a settings link and opens the screen it starts. */
    private Activity open(int link, Class<? extends Activity> screen) {
        v(link).performClick();
        Intent i = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), i.getComponent().getClassName());
        return Robolectric.buildActivity(screen, i).setup().get();
    }

    /** ids: switch, on bar + text, off bar + text; keys: switch, on ms, off ms. */
    private void settings(int link, Class<? extends Activity> screen, int[] ids, String... keys) {
        flashTab();
        Activity a = open(link, screen);
        Switch bl = a.findViewById(ids[0]);
        assertFalse(bl.isChecked());
        bars(a, ids, 20, "0.2 s", 50, "0.5 s");
        // Three taps give on, off, on, and each is stored at once.
        for (boolean on : new boolean[]{true, false, true}) {
            bl.performClick();
            assertEquals(on, bl.isChecked());
            assertEquals(on, sp.getBoolean(keys[0], !on));
        }
        ((SeekBar) a.findViewById(ids[1])).setProgress(12);
        ((SeekBar) a.findViewById(ids[3])).setProgress(37);
        // Progress 12 stores 120 ms and 37 stores 370 ms; the labels show seconds, 0.12 s and 0.37
        // s.
        assertEquals(120, sp.getLong(keys[1], 0));
        assertEquals(370, sp.getLong(keys[2], 0));
        bars(a, ids, 12, "0.12 s", 37, "0.37 s");
        // A freshly opened settings screen must read the stored flag and times back.
        a = open(link, screen);
        assertTrue(((Switch) a.findViewById(ids[0])).isChecked());
        bars(a, ids, 12, "0.12 s", 37, "0.37 s");
    }

    @Test
    public void smsSettingsStoreTheBatteryFlagAndTimes() {
        settings(R.id.smsSettings, SMSSettings.class,
                new int[]{R.id.smsBL, R.id.seekBarIdSMS, R.id.smsCounter, R.id.seekBarIdoffSMS, R.id.smsCounterOff},
                KLJUC_ISKLJUCENO_BLICANJE_ZA_SMS_BATERY_LEVEL_MODE, KLJUC_VREME_UPALJEN_BLIC_SMS,
                KLJUC_VREME_UGASEN_BLIC_SMS);
    }

    @Test
    public void callSettingsStoreTheBatteryFlagAndTimes() {
        settings(R.id.settingsCall, CallSettings.class,
                new int[]{R.id.callBL, R.id.seekBarIdCall, R.id.callCounter, R.id.seekBarIdoffCall, R.id.callCounterOff},
                KLJUC_ISKLJUCENO_BLICANJE_ZA_CALL_BATERY_LEVEL_MODE, KLJUC_VREME_UPALJEN_BLIC_CALL,
                KLJUC_VREME_UGASEN_BLIC_CALL);
    }

    @Test
    public void testTapsBlinkTheFlashWithTheStoredTimes() {
        // Each test button, on the tab or inside a settings screen, blinks with its own kind's
        // stored times.
        times();
        flashTab();
        v(R.id.testCall).performClick();
        testBlink(300, 400);
        v(R.id.smsTest).performClick();
        testBlink(100, 600);
        open(R.id.smsSettings, SMSSettings.class).findViewById(R.id.smsTestSettings).performClick();
        testBlink(100, 600);
        open(R.id.settingsCall, CallSettings.class).findViewById(R.id.callTestSettings).performClick();
        testBlink(300, 400);
    }

    @Test
    public void incomingCallBlinksWhileRingingAndSmsBlinksWhenSwitchedOn() {
        times();
        // Only the SMS flag is on: a ringing call leaves the flash dark, while an SMS blinks
        // 100/600 and stops within 5 s.
        put(SMS, true);
        ring(EXTRA_STATE_RINGING);
        dark(1000);
        ring(EXTRA_STATE_IDLE);
        sms();
        blink(100, 600);
        idle(5000);
        dark(1000);
        put(SMS, false);
        // Only the call flag is on: an SMS stays dark. A ringing call blinks 300/400 and is still
        // lit after ten 700 ms cycles, then goes dark once the phone is idle.
        put(CALL, true);
        sms();
        dark(1000);
        ring(EXTRA_STATE_RINGING);
        blink(300, 400);
        idle(10 * 700);
        assertTrue(lit());
        ring(EXTRA_STATE_IDLE);
        dark(2000);
    }

    @Test
    public void onlyTheFlagOfTheCurrentRingerModeLetsEachKindBlink() {
        put(CALL, true);
        put(SMS, true);
        int[] ringer = {RINGER_MODE_NORMAL, RINGER_MODE_VIBRATE, RINGER_MODE_SILENT};
        for (int m = 0; m < 3; m++) {
            app().getSystemService(AudioManager.class).setRingerMode(ringer[m]);
            // k 0 means calls and k 3 means SMS. With only true, just mode m's flag is set and the
            // kind must blink; with only false, the other two flags are set and it must not.
            for (int k = 0; k < 6; k += 3) {
                for (boolean only : new boolean[]{true, false}) {
                    for (int j = 0; j < 3; j++) put(MODE_KEYS[k + j], (j == m) == only);
                    assertEquals(only, event(k == 0));
                }
            }
        }
    }

    @Test
    public void batteryFlagOfEachKindStopsItOnlyBelow15Percent() {
        put(CALL, true);
        put(SMS, true);
        // Battery 14 with a kind's flag set stops that kind only. At 15 both kinds blink even with
        // both flags set.
        for (int[] c : new int[][]{{14, 1, 0}, {14, 0, 1}, {15, 1, 1}}) { // battery %, call flag, SMS flag
            shadowOf(app().getSystemService(BatteryManager.class))
                    .setIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY, c[0]);
            put(KLJUC_ISKLJUCENO_BLICANJE_ZA_CALL_BATERY_LEVEL_MODE, c[1] == 1);
            put(KLJUC_ISKLJUCENO_BLICANJE_ZA_SMS_BATERY_LEVEL_MODE, c[2] == 1);
            assertEquals(c[0] >= 15 || c[1] == 0, event(true));
            assertEquals(c[0] >= 15 || c[2] == 0, event(false));
        }
    }

    @Test
    public void answeringStopsTheCallButAnIdleWithoutRingingLeavesAnSmsBlinking() {
        put(CALL, true);
        put(SMS, true);
        // Answering (offhook) after ringing darkens the flash. An idle state with no ringing
        // before it leaves a new SMS blinking with the default 200/500 times.
        ring(EXTRA_STATE_RINGING);
        idle(200);
        ring(EXTRA_STATE_OFFHOOK);
        dark(1000);
        sms();
        ring(EXTRA_STATE_IDLE);
        blink(200, 500);
    }

    @Test
    public void withoutCameraOrWithoutFlashTheTabIsCoveredAndSaysSo() {
        // Run 0 has a camera but no flash feature, and run 1 has the flash feature but no camera.
        // The camera info added before the test is cleared first, so run 1 really has none.
        for (int run = 0; run < 2; run++) {
            ShadowCamera.clearCameraInfo();
            device(run == 0, run == 1);
            start();
            // No toast at launch; the toast appears only when the flash tab opens, and the covers
            // and disabled switches show with it.
            assertEquals(0, ShadowToast.shownToastCount());
            tapFlashTab();
            assertEquals(activity.getString(R.string.Flash_feature), ShadowToast.getTextOfLatestToast());
            assertEquals(VISIBLE, vis(R.id.overCall));
            assertEquals(VISIBLE, vis(R.id.overSMS));
            assertFalse(v(R.id.flashOnCallOnOffIV).isEnabled() || v(R.id.flashOnSMSOnOffIV).isEnabled());
            controller.pause().stop().destroy();
            // Clears the toast count so the next run again expects zero at launch.
            ShadowToast.reset();
        }
    }
}
