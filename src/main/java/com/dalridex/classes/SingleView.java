/*
 * Shows one sound's detail page as an overlay layout and lets the user make that sound the phone
 * ringtone, alarm, notification tone or a contact's ringtone, or schedule it on a delayed timer.
 * The static lastUsedSoundIndex picks the entry in the IDs arrays and the raw resource "sound"
 * plus index+1, so callers set it before ActivateSingleView(true) fills in the title, author and
 * license views. Each setter checks permissions through MainActivity's helpers, copies the raw
 * resource to external storage, and registers it with the media store. It then passes the
 * resulting URI to RingtoneManager or the contacts provider. Timer state lives in default
 * SharedPreferences, and the timer itself is an AlarmManager broadcast to AlarmBroadcastReceiver.
 * The contact path runs in two calls: postaviKontaktRingtone launches a picker, and
 * SetSelectedContactRingtone finishes the job with the picker's result.
 */
package com.dalridex.classes;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.fenredex.IDs;
import com.flurry.android.FlurryAgent;
import com.helper.banner.BannerHelper;
import com.helper.userpermisions.UserPermisionsHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class SingleView extends RelativeLayout
{
    /**
     * Holds the MediaStore row created by postaviAlarmTone, which is the only method that writes
     * it.
     */
    private Uri newUri;
    Context context;
    /**
     * Folder suffixes appended after the package-name folder on external storage, one per kind of
     * tone, so each kind gets its own copy of the file.
     */
    private static final String DIR_TYPE_CONTACT_RINGTONE = "/RingtoneContact";
    private static final String DIR_TYPE_RINGTONE = "/Ringtone";
    private static final String DIR_TYPE_ALARM = "/Alarm";
    private static final String DIR_TYPE_SMS_NOTIF = "/SMSNOTIF";
    /**
     * Request code sent with the contact picker in postaviKontaktRingtone; the activity gets it
     * back along with the pick result.
     */
    public static final int RINGTONE_CONTACT = 7;
    Button backTmp, SetAsRingtone, SetTimer, SetAlarm, SetAsSMS, SetAsContactRingtone;
    /**
     * Written by cancelTimer with the incremented timer index it has just stored.
     */
    public static int indeksaktivnogTimera;
    /**
     * Set by the duration chooser just before setTimer, which reads it twice.
     */
    int timerDurationMs;
    /**
     * Stays -1 until a caller picks a sound. SetupView and every button handler index the IDs
     * arrays with it, so a -1 here would throw on the first lookup.
     */
    public static int lastUsedSoundIndex = -1;
    /**
     * Static, so each SingleView that runs init replaces them with its own views.
     */
    public static TextView titleText, authorNme,timerBTN;
    ImageView License;
    public static RelativeLayout Tab1Btns;
    /**
     * Carries the chosen sound index across the contact picker round trip, from
     * postaviKontaktRingtone to SetSelectedContactRingtone.
     */
    private int indekszvukaZaKontaktRingtone = 0;
    /**
     * Refreshed from preferences on each timer click, not kept in sync otherwise.
     */
    boolean timerAktivan = false;
    SharedPreferences sp;
    BannerHelper bannerHelper;

    /**
     * All three constructors hand off to init, so the view is built the same way whether it is
     * created in code or inflated from XML.
     */
    public SingleView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        init(context);
    }

    public SingleView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init(context);
    }

    public SingleView(Context context)
    {
        super(context);
        init(context);
    }

    /**
     * Inflates single_view into this layout and wires every control. MainActivity.instanca must
     * already exist, because the banner, dialogs, intents and permission requests all go through
     * it.
     */
    public void init(Context context)
    {
        this.context = context;
        sp = PreferenceManager.getDefaultSharedPreferences(context);
        View v= View.inflate(context,R.layout.single_view,this);
        // consume touches so they do not reach the views underneath
        v.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return true;
            }
        });
        // The banner helper is tied to this layout's wrapper and is released in onDestroy.
        bannerHelper = new BannerHelper(MainActivity.instanca,v.findViewById(R.id.banner_wrapper));

        titleText = v.findViewById(R.id.titleDrugaStrana);
        authorNme = v.findViewById(R.id.autorText);
        License = v.findViewById(R.id.license);
        timerBTN = v.findViewById(R.id.timer_single_view);
        // The Yes button alone cancels the timer; No just dismisses the dialog.
        timerBTN.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                new MaterialDialog.Builder(MainActivity.instanca)
                        .title("Cancel timer?")
                        .positiveText("Yes")
                        .negativeText("No")
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which)
                            {
                                cancelTimer();
                                MainActivity.instanca.promeveriPreostaloVreme();
                            }
                        })
                        .show();

            }

        });
        // The toolbar's back arrow hides this page the same way a back press does.
        Toolbar toolbar = findViewById(R.id.single_view_toolbar);
        toolbar.setTitle(context.getString(R.string.title_activity_main));
        toolbar.setNavigationIcon(R.drawable.ico_back);
        toolbar.setNavigationOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                OnBackPressed();
            }

        });
        // Each "set as" button passes the current lastUsedSoundIndex to its setter and then logs
        // an analytics event, whether or not the setter got past its permission checks.
        SetAsRingtone = v.findViewById(R.id.setAsRingtone);
        SetAsRingtone.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                postaviRingtone(lastUsedSoundIndex);
                FlurryAgent.logEvent("Set_as_ringtone");
            }
        });
        SetAlarm = v.findViewById(R.id.setAsAlarm);
        SetAlarm.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                postaviAlarmTone(lastUsedSoundIndex);
                FlurryAgent.logEvent("Set_as_alarm");
            }
        });
        SetAsSMS = v.findViewById(R.id.setAsSMS);
        SetAsSMS.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                postaviNotificationTone(lastUsedSoundIndex);
                FlurryAgent.logEvent("Set_as_SMS");
            }
        });
        SetAsContactRingtone = v.findViewById(R.id.setAsContactRingtone);
        SetAsContactRingtone.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                postaviKontaktRingtone(lastUsedSoundIndex);
                FlurryAgent.logEvent("Set_as_contact_ringtone");
            }
        });

        SetTimer = v.findViewById(R.id.setAsTimer);
        SetTimer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // Read from preferences on every click instead of trusting the field, so a timer
                // set or cancelled since the last click is taken into account.
                timerAktivan = sp.getBoolean(Staticke.KLJUC_TIMER_AKTIVAN,false);
                FlurryAgent.logEvent("Set_as_timer");
                if(timerAktivan){
                    // With a timer already running, the duration chooser opens only after the user
                    // confirms cancelling it, so setTimer never stacks a second timer on an active
                    // one.
                    new MaterialDialog.Builder(MainActivity.instanca)
                            .title("Cancel timer?")
                            .positiveText("Yes")
                            .negativeText("No")
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(MaterialDialog dialog, DialogAction which)
                                {
                                    cancelTimer();
                                    MainActivity.instanca.promeveriPreostaloVreme();
                                    new MaterialDialog.Builder(MainActivity.instanca)
                                            .title(R.string.timer_title)
                                            .items(R.array.items)
                                            .itemsCallbackSingleChoice(-1, new MaterialDialog.ListCallbackSingleChoice()
                                            {
                                                @Override
                                                public boolean onSelection(MaterialDialog dialog, View view, int which, CharSequence text)
                                                {
                                                    Log.i("Timer", String.valueOf(which));
                                                    // Maps the chosen row to a delay in milliseconds: 0
                                                    // to 1 minute, 1 to 10 minutes, 2 to 30 minutes, 3
                                                    // to 1 hour, 4 to 5 hours, 5 to 10 hours. For
                                                    // example, row 2 sets 1800000 ms and the broadcast
                                                    // fires 30 minutes later; any other row sets
                                                    // nothing.
                                                    switch (which) {
                                                        case 0:

                                                            timerDurationMs = 60000;
                                                            setTimer();
                                                            MainActivity.instanca.promeveriPreostaloVreme();
                                                            break;
                                                        case 1:

                                                            timerDurationMs = 600000;
                                                            setTimer();
                                                            MainActivity.instanca.promeveriPreostaloVreme();
                                                            break;
                                                        case 2:

                                                            timerDurationMs = 1800000;
                                                            setTimer();
                                                            MainActivity.instanca.promeveriPreostaloVreme();
                                                            break;
                                                        case 3:

                                                            timerDurationMs = 3600000;
                                                            setTimer();
                                                            MainActivity.instanca.promeveriPreostaloVreme();
                                                            break;
                                                        case 4:

                                                            timerDurationMs = 18000000;
                                                            setTimer();
                                                            MainActivity.instanca.promeveriPreostaloVreme();
                                                            break;
                                                        case 5:

                                                            timerDurationMs = 36000000;
                                                            setTimer();
                                                            MainActivity.instanca.promeveriPreostaloVreme();
                                                            break;
                                                    }
                                                    return true;
                                                }
                                            })
                                            .positiveText(R.string.set_timer)
                                            .negativeText(R.string.progress_dialog_cancel)
                                            .show();

                                }


                            })
                            .show();
                }else {

                    new MaterialDialog.Builder(MainActivity.instanca)
                            .title(R.string.timer_title)
                            .items(R.array.items)
                            .itemsCallbackSingleChoice(-1, new MaterialDialog.ListCallbackSingleChoice()
                            {
                                @Override
                                public boolean onSelection(MaterialDialog dialog, View view, int which, CharSequence text)
                                {
                                    Log.i("Timer", String.valueOf(which));
                                    // Same row-to-delay mapping as the chooser opened after a
                                    // cancel, so a change to one must be made to the other.
                                    switch (which) {
                                        case 0:

                                            timerDurationMs = 60000;
                                            setTimer();
                                            MainActivity.instanca.promeveriPreostaloVreme();
                                            break;
                                        case 1:

                                            timerDurationMs = 600000;
                                            setTimer();
                                            MainActivity.instanca.promeveriPreostaloVreme();
                                            break;
                                        case 2:

                                            timerDurationMs = 1800000;
                                            setTimer();
                                            MainActivity.instanca.promeveriPreostaloVreme();
                                            break;
                                        case 3:

                                            timerDurationMs = 3600000;
                                            setTimer();
                                            MainActivity.instanca.promeveriPreostaloVreme();
                                            break;
                                        case 4:

                                            timerDurationMs = 18000000;
                                            setTimer();
                                            MainActivity.instanca.promeveriPreostaloVreme();
                                            break;
                                        case 5:

                                            timerDurationMs = 36000000;
                                            setTimer();
                                            MainActivity.instanca.promeveriPreostaloVreme();
                                            break;
                                    }
                                    return true;
                                }
                            })
                            .positiveText(R.string.set_timer)
                            .negativeText(R.string.progress_dialog_cancel)
                            .show();
                }
            }
        });
        authorNme.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = IDs.WebAddressURL[lastUsedSoundIndex];
                if(url.equals("")) return;
                if (!url.startsWith("http://") && !url.startsWith("https://"))
                    url = "http://" + url;

                // Playback is stopped and the current list item's animation hidden before leaving
                // for the browser. Any exception here is swallowed, so the browser still opens.
                try {
                    if (MediaPlayerClass.globalniPlayer != null && MediaPlayerClass.globalniPlayer.isPlaying()) {
                        MediaPlayerClass.globalniPlayer.stop();
                        if (FunnySoundsRecyclerAdapter.currentAnim != null) {
                            FunnySoundsRecyclerAdapter.currentHolder.soundIcon.setVisibility(View.INVISIBLE);
                            FunnySoundsRecyclerAdapter.currentAnim.stop();
                        }
                    }
                } catch (Exception ex) {
                }
                Intent internet = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                MainActivity.instanca.startActivity(internet);
            }
        });
        // Same flow as the author link, but reads the sound's license address.
        License.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                String url = IDs.URLLicense[lastUsedSoundIndex];
                if(url.equals("")) return;
                if (!url.startsWith("http://") && !url.startsWith("https://"))
                    url = "http://" + url;

                try {
                    if (MediaPlayerClass.globalniPlayer != null && MediaPlayerClass.globalniPlayer.isPlaying()) {
                        MediaPlayerClass.globalniPlayer.stop();
                        if (FunnySoundsRecyclerAdapter.currentAnim != null) {
                            FunnySoundsRecyclerAdapter.currentHolder.soundIcon.setVisibility(View.INVISIBLE);
                            FunnySoundsRecyclerAdapter.currentAnim.stop();
                        }
                    }
                } catch (Exception ex) {
                }
                Intent internet = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                MainActivity.instanca.startActivity(internet);
            }
        });
    }

    /**
     * SetupView runs before the page becomes visible, so it never flashes the previous sound's
     * text.
     */
    public void ActivateSingleView(boolean activate)
    {
        if (activate)
        {
            SetupView();
            this.setVisibility(VISIBLE);
        }
        else
        {
            this.setVisibility(GONE);
        }
    }

    /**
     * Returns true when the back press was used to hide this page, and false when the page was
     * already hidden so the caller can handle it.
     */
    public boolean OnBackPressed()
    {

        if (this.getVisibility() == VISIBLE)
        {
            ActivateSingleView(false);

            return true;
        }
        return false;
    }

    /**
     * Matches the license string exactly against six known labels. A label that matches none
     * leaves whatever image the previous sound set; for example, "CC BY 3.0" shows cc_by_3_0,
     * while "CC BY 3.0 " with a trailing space changes nothing.
     */
    private void SetupView() {
        titleText.setText(IDs.title[lastUsedSoundIndex]);
        authorNme.setText(IDs.AuthtorName[lastUsedSoundIndex]);
        if (IDs.license[lastUsedSoundIndex].equals("CC BY-SA 3.0")) {
            License.setImageResource(R.drawable.cc_by_sa_3_0);
        }
        if (IDs.license[lastUsedSoundIndex].equals("CC BY 3.0")) {
            License.setImageResource(R.drawable.cc_by_3_0);
        }
        if (IDs.license[lastUsedSoundIndex].equals("© All Rights Reserved")) {
            License.setImageResource(R.drawable.ars);
        }
        if (IDs.license[lastUsedSoundIndex].equals("CC0 1.0")) {
            License.setImageResource(R.drawable.cc0_1_0);
        }
        if (IDs.license[lastUsedSoundIndex].equals("CC BY 2.0")) {
            License.setImageResource(R.drawable.cc_by_2_0);
        }
        if (IDs.license[lastUsedSoundIndex].equals("CC BY 4.0")) {
            License.setImageResource(R.drawable.cc_by_4_0);
        }
    }

    /**
     * Empty lifecycle hooks; only onDestroy does any work.
     */
    public void onStop() {
    }

    public void onResume() {
    }

    public void onDestroy() {
        // Forwards teardown to the banner created in init.
        bannerHelper.onDestroy();
    }

    /**
     * Marks a timer active, stores its trigger time, index and sound in preferences, then
     * schedules a wake-up broadcast. timerDurationMs must be set first.
     */
    public void setTimer() {

        sp.edit().putBoolean(Staticke.KLJUC_TIMER_AKTIVAN, true).apply();
        // The stored index defaults to 1, so the first timer gets index 2. Because it is also the
        // PendingIntent request code, each new timer gets its own broadcast, while
        // FLAG_CANCEL_CURRENT replaces any earlier one with the same code.
        int indeksTimera = sp.getInt(Staticke.KLJUC_INDEKS_AKTIVNOG_TIMERA, 1) + 1;
        // The trigger time is kept as a string of epoch milliseconds. For example, now = 1000000
        // with timerDurationMs = 60000 stores "1060000". The alarm below reads the clock again, so
        // the two times can differ by a few milliseconds.
        String m = String.valueOf(System.currentTimeMillis() + timerDurationMs);
        sp.edit().putString(Staticke.KLJUC_VREME_ZAKAZIVANJA_MS, m).apply();
        sp.edit().putInt(Staticke.KLJUC_INDEKS_AKTIVNOG_TIMERA, indeksTimera).apply();
        // The sound is stored one-based to match the raw resource names: index 4 is saved as "5",
        // the number in "sound5".
        sp.edit().putString(Staticke.KLJUC_ZVUK_ZA_PUSTANJE, String.valueOf(lastUsedSoundIndex+1)).apply();
        Intent intent = new Intent(MainActivity.instanca, AlarmBroadcastReceiver.class);
        // The extras travel to AlarmBroadcastReceiver, and indeks_aktivnog carries this timer's
        // index as it stood when scheduled.
        intent.putExtra("POZICIJA", 3);
        intent.putExtra("indeks_aktivnog", indeksTimera);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, indeksTimera,
                intent, PendingIntent.FLAG_CANCEL_CURRENT);
        AlarmManager am = (AlarmManager) MainActivity.instanca.getSystemService(Context.ALARM_SERVICE);
        // RTC_WAKEUP measures wall-clock time and wakes the device when the time comes.
        am.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + timerDurationMs, pendingIntent);
    }

    /**
     * Cancels through preferences only. It clears the active flag and bumps the stored index, so
     * the index no longer equals the indeks_aktivnog extra of the scheduled broadcast; for
     * example, the stored 3 becomes 4 while the pending broadcast still carries 3.
     */
    public void cancelTimer(){
        sp.edit().putBoolean(Staticke.KLJUC_TIMER_AKTIVAN, false).apply();
        Log.i("Timer", String.valueOf(sp.getBoolean(Staticke.KLJUC_TIMER_AKTIVAN,false)));
        indeksaktivnogTimera = sp.getInt(Staticke.KLJUC_INDEKS_AKTIVNOG_TIMERA, 1);
        indeksaktivnogTimera = indeksaktivnogTimera + 1;
        sp.edit().putInt(Staticke.KLJUC_INDEKS_AKTIVNOG_TIMERA, indeksaktivnogTimera).apply();
        // The shared player is released and nulled so the other classes that check it see that
        // nothing is playing.
        if (MediaPlayerClass.globalniPlayer != null) {
            MediaPlayerClass.globalniPlayer.release();
            MediaPlayerClass.globalniPlayer = null;
        }

        }

    public void postaviRingtone(int indeksZvuka) {

        // The action tag is recorded before the permission checks and passed to each request.
        // Write-settings access is checked first, then STORAGE_WRITE. Either missing returns
        // without copying anything.
        MainActivity.instanca.whatWasClickedLast = MainActivity.sRingtoneClikedLast;
        if(!MainActivity.userWriteSettingsHelper.doesAppHasWritePermissions()){
            MainActivity.userWriteSettingsHelper.ShowExplenationDialogForRequest(MainActivity.instanca.whatWasClickedLast);
            return;
        }
        if(!MainActivity.userPermisionsHelper.CheckIfUserPermmisionGranted(UserPermisionsHelper.STORAGE_WRITE)){
            MainActivity.userPermisionsHelper.RequestUserPermission(UserPermisionsHelper.STORAGE_WRITE, MainActivity.instanca.whatWasClickedLast);
            return;
        }
        try {

            // The default ringtone changes only when the scan callback gets a URI, some time after
            // this method returns. The toast and interstitial below do not wait for the scan and
            // run even if it later fails.
            File soundFile = GetRingtoneFileByDirType(indeksZvuka, DIR_TYPE_RINGTONE);
            MediaScannerConnection.scanFile(MainActivity.instanca, new String[]{soundFile.getAbsolutePath()}, null, new MediaScannerConnection.OnScanCompletedListener() {
                @Override
                public void onScanCompleted(String path, Uri uri) {
                    if (uri != null) {
                        try {
                            RingtoneManager.setActualDefaultRingtoneUri(MainActivity.instanca, RingtoneManager.TYPE_RINGTONE, uri);
                        } catch (Exception ex) {
                            Log.e("tag_sat_as", "Error message from scan---> " + ex.getMessage());
                        }
                    }
                }
            });
            final Toast sta = Toast.makeText(context, IDs.title[indeksZvuka] + " " + context.getResources().getString(R.string.set_as_ringtone), Toast.LENGTH_SHORT);
            sta.show();
            // The Handler binds to the calling thread's looper, so this must run on the UI thread;
            // the 700 ms delay cuts the short toast off early.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable()
            {
                @Override
                public void run() {
                    sta.cancel();
                }
            }, 700);
            MainActivity.commercialHelper.CallInterstitial(MainActivity.instanca,"set_as_rngt");

        } catch (Exception ex) {
            Log.e("tag", ex.getMessage());
        }
    }

    /**
     * Copies raw resource "sound" plus index+1 (index 0 is "sound1") to external storage under the
     * package-name folder plus typeDir, named after the sound's title with ".mp3". An existing
     * file of that name is overwritten.
     */
    private File GetRingtoneFileByDirType(int indeksZvuka, final String typeDir) {
        try {

            File dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath()+"/"+MainActivity.instanca.getPackageName() + typeDir);
            dir.mkdirs();
            File sdCardFile = new File(dir, IDs.title[indeksZvuka] + ".mp3");
            String resName = "sound" + (indeksZvuka + 1);
            // getIdentifier returns 0 for an unknown name, and openRawResource then throws, which
            // the outer catch turns into a null return.
            int resId = getResources().getIdentifier(resName, "raw", context.getPackageName());
            try (InputStream inputStream = getResources().openRawResource(resId);
                 OutputStream outputStream = new FileOutputStream(sdCardFile)) {
                this.copyFile(inputStream, outputStream);
                outputStream.flush();
            }
            return sdCardFile;
        }catch (Exception e){
            return null;
        }

    }

    /**
     * Streams in chunks of up to 1 MiB until read returns -1, writing only the bytes actually
     * read. It leaves both streams open, since the callers' try-with-resources close them.
     */
    private void copyFile(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[1024 * 1024];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
    }

    public void postaviAlarmTone(int indeksZvuka) {

        MainActivity.instanca.whatWasClickedLast = MainActivity.sAlarmToneClikedLast;
        if(!MainActivity.userWriteSettingsHelper.doesAppHasWritePermissions()){
            MainActivity.userWriteSettingsHelper.ShowExplenationDialogForRequest(MainActivity.instanca.whatWasClickedLast);
            return;
        }
        if(!MainActivity.userPermisionsHelper.CheckIfUserPermmisionGranted(UserPermisionsHelper.STORAGE_WRITE)){
            MainActivity.userPermisionsHelper.RequestUserPermission(UserPermisionsHelper.STORAGE_WRITE, MainActivity.instanca.whatWasClickedLast);
            return;
        }
            File sdcard;
            sdcard = Environment.getExternalStorageDirectory();
            // This folder is shared by every alarm tone and differs from the package-name folders
            // that GetRingtoneFileByDirType uses.
            File dir = new File(sdcard.getAbsolutePath() + "/Sound Board Sounds");
            dir.mkdirs();
            // Unlike the other setters, this copies into "/Sound Board Sounds" and inserts the
            // MediaStore row itself instead of scanning. Any exception is logged, with no toast
            // and no interstitial.
            try
            {
                File sdCardFile = new File(dir, IDs.title[indeksZvuka] + ".mp3");
                String resName = "sound" + (indeksZvuka + 1);
                int resId = getResources().getIdentifier(resName, "raw", context.getPackageName());
                try (OutputStream f = new FileOutputStream(sdCardFile);
                     InputStream inputStream = getResources().openRawResource(resId)) {
                    copyFile(inputStream, f);
                    f.flush();
                }
                // The row marks the file as ringtone, notification, alarm and music at once; DATA
                // ties it to the copied file's path.
                ContentValues values = new ContentValues();
                values.put(MediaStore.MediaColumns.DATA, sdCardFile.getAbsolutePath());
                values.put(MediaStore.MediaColumns.TITLE, IDs.title[indeksZvuka]);
                values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/*");
                values.put(MediaStore.Audio.Media.ARTIST, "");
                values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
                values.put(MediaStore.Audio.Media.IS_NOTIFICATION, true);
                values.put(MediaStore.Audio.Media.IS_ALARM, true);
                values.put(MediaStore.Audio.Media.IS_MUSIC, true);

                // Any earlier row for the same path is deleted before inserting, so setting the
                // same sound twice does not leave duplicate media rows.
                Uri uri = MediaStore.Audio.Media.getContentUriForPath(sdCardFile.getAbsolutePath());
                context.getContentResolver().delete(uri, MediaStore.MediaColumns.DATA + "=?", new String[]{sdCardFile.getAbsolutePath()});
                newUri = context.getContentResolver().insert(uri, values);
                RingtoneManager.setActualDefaultRingtoneUri(context, RingtoneManager.TYPE_ALARM, newUri);

                final Toast tas = Toast.makeText(context, IDs.title[indeksZvuka] + " " + context.getResources().getString(R.string.set_as_alarm), Toast.LENGTH_SHORT);
                tas.show();
                // This toast is cancelled after 1000 ms, unlike the 700 ms used by the other
                // setters.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        tas.cancel();
                    }
                }, 1000);
                MainActivity.commercialHelper.CallInterstitial(MainActivity.instanca,"set_as_rngt");
            }
            catch (Exception e)
            {
                Log.e("tag_sat_as", "Error message from set as alarm---> " + e.getMessage());
            }

    }

    /**
     * Follows the same steps as postaviRingtone, but copies into the SMSNOTIF folder and sets the
     * default notification sound.
     */
    public void postaviNotificationTone(int indeksZvuka) {

        MainActivity.instanca.whatWasClickedLast = MainActivity.sSmsNotificationClikedLast;
        if(!MainActivity.userWriteSettingsHelper.doesAppHasWritePermissions()){
            MainActivity.userWriteSettingsHelper.ShowExplenationDialogForRequest(MainActivity.instanca.whatWasClickedLast);
            return;
        }
        if(!MainActivity.userPermisionsHelper.CheckIfUserPermmisionGranted(UserPermisionsHelper.STORAGE_WRITE)){
            MainActivity.userPermisionsHelper.RequestUserPermission(UserPermisionsHelper.STORAGE_WRITE, MainActivity.instanca.whatWasClickedLast);
            return;
        }
        try
            {

                File soundFile = GetRingtoneFileByDirType(indeksZvuka,DIR_TYPE_SMS_NOTIF);

                // As with the ringtone, the notification sound changes only once the scan returns
                // a URI; the toast and interstitial run right away.
                MediaScannerConnection.scanFile(MainActivity.instanca, new String[]{soundFile.getAbsolutePath()}, null, new MediaScannerConnection.OnScanCompletedListener() {
                    @Override
                    public void onScanCompleted(String path, Uri uri) {
                        if (uri != null) {
                            try {
                                RingtoneManager.setActualDefaultRingtoneUri(MainActivity.instanca, RingtoneManager.TYPE_NOTIFICATION, uri);
                            } catch (Exception ex) {
                                Log.e("tag_sat_as", "Error message from scan---> " + ex.getMessage());
                            }
                        }
                    }
                });
                // The toast is LENGTH_LONG, but the cancel below still cuts the toast off after
                // 700 ms.
                final Toast nta = Toast.makeText(context, IDs.title[indeksZvuka] + " " + context.getResources().getString(R.string.set_as_notification), Toast.LENGTH_LONG);
                nta.show();
                Handler handler = new Handler();
                handler.postDelayed(new Runnable()
                {
                    @Override
                    public void run()
                    {
                       nta.cancel();
                    }
                }, 700);
               MainActivity.commercialHelper.CallInterstitial(MainActivity.instanca,"set_as_rngt");
            }
            catch (Exception e)
            {
                Log.e("tag_sat_as", "Error message from set as notification---> " + e.getMessage());
            }



    }

    /**
     * Only records the sound index and opens the contact picker. The ringtone is applied later by
     * SetSelectedContactRingtone, once the activity receives the pick result under request code 7.
     */
    public void postaviKontaktRingtone(int i) {
        indekszvukaZaKontaktRingtone = i;

        MainActivity.instanca.whatWasClickedLast = MainActivity.sContactRingtoneClikedLast;
        // The contact flow checks CONTACTS and then STORAGE_WRITE, and does not require
        // write-settings access.
        if(!MainActivity.userPermisionsHelper.CheckIfUserPermmisionGranted(UserPermisionsHelper.CONTACTS)){
            MainActivity.userPermisionsHelper.RequestUserPermission(UserPermisionsHelper.CONTACTS, MainActivity.instanca.whatWasClickedLast);
            return;
        }
        if(!MainActivity.userPermisionsHelper.CheckIfUserPermmisionGranted(UserPermisionsHelper.STORAGE_WRITE)){
            MainActivity.userPermisionsHelper.RequestUserPermission(UserPermisionsHelper.STORAGE_WRITE, MainActivity.instanca.whatWasClickedLast);
            return;
        }

        // ACTION_PICK on the contacts URI returns the chosen contact's URI in the result intent's
        // data.
        Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
        MainActivity.instanca.startActivityForResult(intent, RINGTONE_CONTACT);

    }

    /**
     * Expects the picker's result intent with a non-null contact URI, whose last path segment is
     * taken as the contact id. Copies the sound recorded by postaviKontaktRingtone into the
     * RingtoneContact folder, scans it, then writes the scanned URI into that contact's custom
     * ringtone.
     */
    public void SetSelectedContactRingtone(Intent intent){
        final Uri contactData = intent.getData();
        final String contactId = contactData.getLastPathSegment();
        try
        {
            File soundFile = GetRingtoneFileByDirType(indekszvukaZaKontaktRingtone, DIR_TYPE_CONTACT_RINGTONE);
            MediaScannerConnection.scanFile(MainActivity.instanca, new String[]{soundFile.getAbsolutePath()}, null, new MediaScannerConnection.OnScanCompletedListener() {
                @Override
                public void onScanCompleted(String path, Uri uri) {
                    if (uri != null) {
                        try {
                            String[] projection =
                                    {
                                            ContactsContract.Contacts._ID,
                                            ContactsContract.Contacts.DISPLAY_NAME,
                                            ContactsContract.Contacts.HAS_PHONE_NUMBER
                                    };
                            // The picked URI is queried for its _ID, and the update goes to the
                            // Contacts URI built from that id. If the cursor is empty, nothing is
                            // written and no toast appears.
                            Cursor cursor = MainActivity.instanca.getContentResolver().query(contactData, projection, null, null, null);
                            if (cursor.moveToFirst()) {
                                final String name = cursor.getString(cursor.getColumnIndexOrThrow(ContactsContract.Contacts.DISPLAY_NAME));
                                String idR = cursor.getString(cursor.getColumnIndexOrThrow(ContactsContract.Contacts._ID));
                                Uri lookUpUri = Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, idR);
                                ContentValues newValues = new ContentValues();
                                // The row id from the picked URI goes into the RAW_CONTACT_ID
                                // column, and the scanned media URI, as a string, into
                                // CUSTOM_RINGTONE.
                                newValues.put(ContactsContract.Contacts.Photo.RAW_CONTACT_ID, contactId);
                                newValues.put(ContactsContract.Contacts.CUSTOM_RINGTONE, uri.toString());
                                MainActivity.instanca.getContentResolver().update(lookUpUri, newValues, null, null);
                                // The scan callback can arrive off the main thread, so the toast
                                // is posted to the UI thread.
                                MainActivity.instanca.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(MainActivity.instanca, IDs.title[indekszvukaZaKontaktRingtone] + " " + MainActivity.instanca.getResources().getString(R.string.set_as_contact_ringtone) + " " + MainActivity.instanca.getResources().getString(R.string.for_contact) + " " + name, Toast.LENGTH_LONG).show();
                                    }
                                });
                            }
                            cursor.close();
                        } catch (Exception ex) {
                            Log.e("tag_sat_as", "Error message from scan---> " + ex.getMessage());
                        }
                    }
                }
            });

        }
        catch (Exception e)
        {
        }
        // The interstitial is requested right after the scan starts and whatever happens,
        // including when the copy failed and the empty catch above swallowed it.
        MainActivity.commercialHelper.CallInterstitial(MainActivity.instanca,"set_as_rngt");
    }
}
