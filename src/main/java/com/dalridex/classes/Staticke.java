/*
 * Names the keys of the default SharedPreferences, the flash time defaults and the intent actions
 * shared by the settings screens, the alarm receiver, PozivSMSReceiver and LedServis. Each key's
 * string is its own name. Stored values live under these strings, so changing one leaves settings
 * already saved under the old key unread.
 */
package com.dalridex.classes;

/**
 * Keys of the default SharedPreferences, the flash defaults in milliseconds and the broadcast
 * actions that LedServis listens for.
 */
public class Staticke {

    public static final String COMMERCIAL_SPAM_TIMER = "COMMERCIAL_SPAM_TIMER";

    // timer
    public static final String KLJUC_TIMER_AKTIVAN = "KLJUC_TIMER_AKTIVAN";
    /**
     * AlarmBroadcastReceiver plays only when its intent's extra equals this stored value, which it
     * reads with a default of 1.
     */
    public static final String KLJUC_INDEKS_AKTIVNOG_TIMERA = "KLJUC_INDEKS_AKTIVNOG_TIMERA";
    public static final String KLJUC_VREME_ZAKAZIVANJA_MS = "KLJUC_VREME_ZAKAZIVANJA_MS";
    /**
     * The value is appended to "sound" to find a raw resource; the default "1" gives sound1.
     */
    public static final String KLJUC_ZVUK_ZA_PUSTANJE = "KLJUC_ZVUK_ZA_PUSTANJE";

    // flash on calls
    public static final String KLJUC_UKLJUCENO_BLICANJE_ZA_CALL = "KLJUC_UKLJUCENO_BLICANJE_ZA_CALL";
    /**
     * LedServis reads one of these three by ringer mode; when unset, normal defaults to true and
     * vibrate and silent default to false.
     */
    public static final String KLJUC_UKLJUCENO_BLICANJE_ZA_CALL_NORMAL_MODE = "KLJUC_UKLJUCENO_BLICANJE_ZA_CALL_NORMAL_MODE";
    public static final String KLJUC_UKLJUCENO_BLICANJE_ZA_CALL_VIBRATE_MODE = "KLJUC_UKLJUCENO_BLICANJE_ZA_CALL_VIBRATE_MODE";
    public static final String KLJUC_UKLJUCENO_BLICANJE_ZA_CALL_SILENT_MODE = "KLJUC_UKLJUCENO_BLICANJE_ZA_CALL_SILENT_MODE";
    /**
     * When true, blinking needs a battery level of at least 15 %; when false or unset, the battery
     * is not checked.
     */
    public static final String KLJUC_ISKLJUCENO_BLICANJE_ZA_CALL_BATERY_LEVEL_MODE = "KLJUC_ISKLJUCENO_BLICANJE_ZA_CALL_BATERY_LEVEL_MODE";
    /**
     * Stored as longs in milliseconds; CallSettings writes them in 10 ms steps from 0 to 1000.
     */
    public static final String KLJUC_VREME_UGASEN_BLIC_CALL = "KLJUC_VREME_UGASEN_BLIC_CALL";
    public static final String KLJUC_VREME_UPALJEN_BLIC_CALL = "KLJUC_VREME_UPALJEN_BLIC_CALL";

    // flash on SMS
    public static final String KLJUC_UKLJUCENO_BLICANJE_ZA_SMS = "KLJUC_UKLJUCENO_BLICANJE_ZA_SMS";
    /**
     * The SMS counterparts, read the same way by LedServis with the SMS keys.
     */
    public static final String KLJUC_UKLJUCENO_BLICANJE_ZA_SMS_NORMAL_MODE = "KLJUC_UKLJUCENO_BLICANJE_ZA_SMS_NORMAL_MODE";
    public static final String KLJUC_UKLJUCENO_BLICANJE_ZA_SMS_VIBRATE_MODE = "KLJUC_UKLJUCENO_BLICANJE_ZA_SMS_VIBRATE_MODE";
    public static final String KLJUC_UKLJUCENO_BLICANJE_ZA_SMS_SILENT_MODE = "KLJUC_UKLJUCENO_BLICANJE_ZA_SMS_SILENT_MODE";
    public static final String KLJUC_ISKLJUCENO_BLICANJE_ZA_SMS_BATERY_LEVEL_MODE = "KLJUC_ISKLJUCENO_BLICANJE_ZA_SMS_BATERY_LEVEL_MODE";
    public static final String KLJUC_VREME_UGASEN_BLIC_SMS = "KLJUC_VREME_UGASEN_BLIC_SMS";
    public static final String KLJUC_VREME_UPALJEN_BLIC_SMS = "KLJUC_VREME_UPALJEN_BLIC_SMS";

    // flash times in ms: 200 on, 500 off
    public static final long defaultVremeUpaljenBlicSMS = 200;
    /**
     * With these defaults one blink cycle lasts 200 + 500 = 700 ms, so three SMS blinks end and
     * release the camera at 2100 ms.
     */
    public static final long defaultVremeUgasenBlicSMS = 500;
    public static final long defaultVremeUpaljenBlicCall = 200;
    /**
     * A ringing call repeats the same 700 ms cycle until the call stops ringing.
     */
    public static final long defaultVremeUgasenBlicCall = 500;

    // test blinks, sent by Tab2, SMSSettings and CallSettings
    public static final String FILTER_LED_SERVIS_TEST_MODE_POZIV = "com.dalridex.classes.LED_SERVIS_TEST_MODE_POZIV";
    /**
     * LedServis registers for both test actions in its onCreate, so they are delivered only while
     * the service is running.
     */
    public static final String FILTER_LED_SERVIS_TEST_MODE_SMS = "com.dalridex.classes.LED_SERVIS_TEST_MODE_SMS";

    // real events, handed from PozivSMSReceiver to LedServis
    public static final String DOGADJAJ_POZIV_ZVONI = "com.dalridex.classes.POZIV_ZVONI";
    public static final String DOGADJAJ_POZIV_ZAVRSEN = "com.dalridex.classes.POZIV_ZAVRSEN";
    public static final String DOGADJAJ_SMS = "com.dalridex.classes.SMS_PRIMLJEN";
}
