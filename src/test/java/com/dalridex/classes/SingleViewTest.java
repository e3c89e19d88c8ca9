/*
 * Robolectric tests of the sound detail view: credits and links, setting a sound as ringtone,
 * alarm, notification or contact ringtone, and a timer that plays the sound later. The Scanner
 * shadow records the path and listener handed to the media scanner, so a test finishes the scan
 * itself with a chosen uri or none. Store is registered under both the media and contacts
 * authorities; it records each insert and update and answers every query with one contact row.
 * open reaches a sound's detail view through its arrow in the first tab's list, and copied
 * compares the copy on external storage with the raw resource and checks the toast.
 */
package com.dalridex.classes;

import static android.Manifest.permission.*;
import static android.app.AppOpsManager.*;
import static android.media.RingtoneManager.*;
import static com.dalridex.classes.Staticke.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.database.*;
import android.media.MediaScannerConnection;
import android.media.MediaScannerConnection.OnScanCompletedListener;
import android.net.Uri;
import android.os.Environment;
import android.provider.ContactsContract.Contacts;
import android.provider.*;
import android.view.View;
import android.widget.*;

import com.afollestad.materialdialogs.*;
import com.fenredex.IDs;

import org.junit.*;
import org.robolectric.*;
import org.robolectric.annotation.*;
import org.robolectric.shadows.*;

import java.io.File;
import java.nio.file.Files;
import java.util.*;

/** Issue 5. The test plays the media scanner, MediaStore and contacts. */
@Config(shadows = SingleViewTest.Scanner.class)
public class SingleViewTest extends AppTest {

    @Implements(MediaScannerConnection.class)
    public static class Scanner {
        static String path;
        static OnScanCompletedListener done;

        @Implementation
        protected static void scanFile(Context c, String[] p, String[] m, OnScanCompletedListener l) {
            // Keeps only the first path. The scan never completes by itself, so tests call
            // done.onScanCompleted with a uri or null.
            path = p[0];
            done = l;
        }
    }

    /** Records inserts and updates; the contact is "Ana". */
    public static class Store extends ContentProvider {
        /**
         * Reset before each test. Inserts pass through update, so both lists hold every write in
         * call order.
         */
        static List<Uri> uris;
        static List<ContentValues> rows;
        public boolean onCreate() { return true; }
        public String getType(Uri u) { return "audio/mpeg"; }
        public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
            MatrixCursor c = new MatrixCursor(p);
            // Every query gets the same single row of three values in the requested projection's
            // column order. The 42 matches the contact id in ANA.
            c.addRow(new Object[]{"42", "Ana", 1});
            return c;
        }
        /**
         * Records the insert like an update and returns the uri with 9 appended, which the alarm
         * test expects as the default alarm.
         */
        public Uri insert(Uri u, ContentValues v) { update(u, v, null, null); return Uri.withAppendedPath(u, "9"); }
        public int update(Uri u, ContentValues v, String s, String[] a) { uris.add(u); rows.add(v); return 1; }
        public int delete(Uri u, String s, String[] a) { return 0; }
    }

    static final String PKG = "com.dalridex.classes";
    static final Uri SCANNED = Uri.parse("content://media/external/audio/media/7");
    static final Uri ANA = Uri.withAppendedPath(Contacts.CONTENT_URI, "42");

    @Before
    public void host() {
        Scanner.path = null;
        Store.uris = new ArrayList<>();
        Store.rows = new ArrayList<>();
        Robolectric.setupContentProvider(Store.class, "media");
        Robolectric.setupContentProvider(Store.class, "com.android.contacts");
    }

    /** Taps the arrow of sound i; ad slots sit at positions 2 and 5. */
    private SingleView open(int i) {
        if (activity == null) start();
        // Adapter positions skip the ad slots at 2 and 5: sound 1 sits at 1, sound 2 at 3, sound 4
        // at 6 and sound 7 at 9.
        int p = i + (i >= 2 ? 1 : 0) + (i >= 4 ? 1 : 0);
        Tab1.recyclerView.scrollToPosition(p);
        // Lets layout run after the scroll, so the holder exists before its arrow is clicked.
        idle(100);
        ((FunnySoundsRecyclerAdapter.SoundHolder) Tab1.recyclerView.findViewHolderForAdapterPosition(p)).nextIcon.performClick();
        return activity.findViewById(R.id.single_view);
    }

    private static void grant(String... p) { shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(p); }

    private void asked(int code, String... p) {
        var r = shadowOf(activity).getLastRequestedPermission();
        assertEquals(code, r.requestCode);
        assertArrayEquals(p, r.requestedPermissions);
    }

    private static void writeSettings(int mode) {
        var ops = RuntimeEnvironment.getApplication().getSystemService(AppOpsManager.class);
        // Sets the write-settings app op for this app's uid and package. The tests use
        // MODE_ERRORED to deny the grant and MODE_ALLOWED to give it.
        shadowOf(ops).setMode(OP_WRITE_SETTINGS, android.os.Process.myUid(), PKG, mode);
    }

    private static MaterialDialog dialog() { return (MaterialDialog) ShadowDialog.getLatestDialog(); }

    private static void yes() { dialog().getActionButton(DialogAction.POSITIVE).performClick(); }

    private static void pick(int k) {
        // Lets the dialog's list lay out before item k is clicked, then confirms the choice.
        idle(10);
        dialog().getRecyclerView().findViewHolderForAdapterPosition(k).itemView.performClick();
        yes();
    }

    // sound 1 is raw sound2; dir null: the file handed to the scanner
    private String copied(String dir, String toast) throws Exception {
        // With a folder given, the copy is expected at that folder on external storage under sound
        // 1's title plus .mp3. With null, it is the file handed to the scanner.
        File f = dir == null ? new File(Scanner.path) : new File(Environment.getExternalStorageDirectory(), dir + "/" + IDs.title[1] + ".mp3");
        assertArrayEquals(activity.getResources().openRawResource(R.raw.sound2).readAllBytes(), Files.readAllBytes(f.toPath()));
        // The toast reads the title, then " set as ", then the given ending.
        assertEquals(IDs.title[1] + " set as " + toast, ShadowToast.getTextOfLatestToast());
        return f.getAbsolutePath();
    }

    private ShadowAlarmManager alarms() { return shadowOf(activity.getSystemService(AlarmManager.class)); }

    private String text(int id) {
        TextView v = activity.findViewById(id);
        // A label that isn't shown counts as "gone", so labels("gone") checks that both timer
        // labels are hidden.
        return v.isShown() ? v.getText().toString() : "gone";
    }

    private void labels(String regex) {
        assertTrue(text(R.id.timerToolBar).matches(regex) && text(R.id.timer_single_view).matches(regex));
    }

    @Test
    public void detailShowsCreditsOpensLinksAndClosesOnBack() {
        SingleView sv = open(7);
        assertEquals(IDs.title[7], text(R.id.titleDrugaStrana));
        assertEquals(IDs.AuthtorName[7], text(R.id.autorText));
        ImageView license = sv.findViewById(R.id.license);
        assertEquals(R.drawable.cc_by_3_0, shadowOf(license.getDrawable()).getCreatedFromResId());
        sv.findViewById(R.id.autorText).performClick();
        assertTrue(new Intent(Intent.ACTION_VIEW, Uri.parse("http://incompetech.com")).filterEquals(shadowOf(activity).getNextStartedActivity()));
        license.performClick();
        assertEquals(IDs.URLLicense[7], shadowOf(activity).getNextStartedActivity().getDataString());

        // Closing by the back press and by the toolbar's back arrow must both hide the detail
        // view.
        activity.onBackPressed();
        assertEquals(View.GONE, sv.getVisibility());
        open(7);
        sv.findViewById(R.id.single_view_toolbar).getTouchables().get(0).performClick(); // back arrow
        assertEquals(View.GONE, sv.getVisibility());
    }

    @Test
    public void ringtoneNeedsWriteSettingsAndStorageThenIsCopiedScannedAndSet() throws Exception {
        // Without the write-settings grant, the tap shows the explanation, and yes opens the
        // system screen for this package.
        writeSettings(MODE_ERRORED);
        View button = open(1).findViewById(R.id.setAsRingtone);
        button.performClick();
        yes();
        Intent settings = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, Uri.parse("package:" + PKG));
        assertTrue(settings.filterEquals(shadowOf(activity).getNextStartedActivity()));

        writeSettings(MODE_ALLOWED);
        // The new op is only seen after the activity resumes, so the test pauses and resumes
        // before tapping again.
        controller.pause().resume();
        button.performClick();
        // With the grant but without storage, code 2000 is requested and no folder is created.
        asked(2000, WRITE_EXTERNAL_STORAGE);
        String dir = PKG + "/Ringtone";
        assertFalse(new File(Environment.getExternalStorageDirectory(), dir).exists());

        grant(WRITE_EXTERNAL_STORAGE);
        button.performClick();
        // The copy goes to the scanner. Only when the scan completes with a uri does that uri
        // become the default ringtone.
        assertEquals(copied(dir, "ringtone"), Scanner.path);
        Scanner.done.onScanCompleted(Scanner.path, SCANNED);
        assertEquals(SCANNED, getActualDefaultRingtoneUri(activity, TYPE_RINGTONE));
    }

    @Test
    public void alarmCopyGetsAMediaStoreRowThatBecomesTheDefault() throws Exception {
        grant(WRITE_EXTERNAL_STORAGE);
        open(1).findViewById(R.id.setAsAlarm).performClick();
        // The alarm copy lands in its own folder and gets a MediaStore row whose DATA is the
        // copy's path. The returned uri, the insert uri with 9 appended, becomes the default
        // alarm.
        assertEquals(copied("Sound Board Sounds", "alarm tone"), Store.rows.get(0).getAsString(MediaStore.MediaColumns.DATA));
        assertEquals(Uri.withAppendedPath(Store.uris.get(0), "9"), getActualDefaultRingtoneUri(activity, TYPE_ALARM));
    }

    @Test
    public void notificationCopyIsScannedAndBecomesTheDefault() throws Exception {
        grant(WRITE_EXTERNAL_STORAGE);
        open(1).findViewById(R.id.setAsSMS).performClick();
        assertEquals(copied(PKG + "/SMSNOTIF", "notification sound"), Scanner.path);
        Scanner.done.onScanCompleted(Scanner.path, SCANNED);
        assertEquals(SCANNED, getActualDefaultRingtoneUri(activity, TYPE_NOTIFICATION));
    }

    @Test
    public void contactRingtoneAsksPermissionsPicksAndSetsTheContact() throws Exception {
        View button = open(1).findViewById(R.id.setAsContactRingtone);
        button.performClick();
        // Contacts come first (2001, both permissions), then storage (2000). Only the third tap,
        // with everything granted, starts the contact picker.
        asked(2001, READ_CONTACTS, WRITE_CONTACTS);
        grant(READ_CONTACTS, WRITE_CONTACTS);
        button.performClick();
        asked(2000, WRITE_EXTERNAL_STORAGE);
        grant(WRITE_EXTERNAL_STORAGE);
        button.performClick();

        var pick = shadowOf(activity).getNextStartedActivityForResult();
        assertTrue(new Intent(Intent.ACTION_PICK, Contacts.CONTENT_URI).filterEquals(pick.intent));
        assertEquals(7, pick.requestCode);
        // Picking Ana starts the copy. Once the scan completes, the scanned uri is written as
        // CUSTOM_RINGTONE on Ana's contact uri, and the toast names her from the query row.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(ANA));
        Scanner.done.onScanCompleted(Scanner.path, SCANNED);
        copied(null, "ringtone for Ana");
        assertEquals(ANA, Store.uris.get(0));
        assertEquals(SCANNED.toString(), Store.rows.get(0).getAsString(Contacts.CUSTOM_RINGTONE));
    }

    @Test
    public void timerSchedulesShowsTimeLeftAndItsAlarmPlaysTheSound() {
        open(1).findViewById(R.id.setAsTimer).performClick();
        assertEquals("[1 minute, 10 minutes, 30 minutes, 1 hour, 5 hours, 10 hours]", dialog().getItems().toString());
        // Item 4 is 5 hours: an RTC_WAKEUP alarm due 5 h from now, within 500 ms. Its time is
        // stored as a string together with the index 2 and the sound "2" shown.
        pick(4);
        var alarm = alarms().peekNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.type);
        assertEquals(System.currentTimeMillis() + 5 * 3600e3, alarm.triggerAtTime, 500);
        assertEquals(alarm.triggerAtTime, Long.parseLong(sp.getString(KLJUC_VREME_ZAKAZIVANJA_MS, "")), 500);
        assertEquals(2, sp.getInt(KLJUC_INDEKS_AKTIVNOG_TIMERA, 1));
        assertEquals("2", sp.getString(KLJUC_ZVUK_ZA_PUSTANJE, ""));
        // The labels show the time left as hh:mm:ss, 05:00:00 or 04:59:59 depending on whether a
        // second has passed.
        labels("05:00:00|04:59:59");
        // the app reads the real clock: the test moves the stop time
        sp.edit().putString(KLJUC_VREME_ZAKAZIVANJA_MS, "" + (System.currentTimeMillis() + 3725_500)).apply();
        // The stop time is 3725.5 s ahead, which is 1 h 2 min 5 s, so after the next second's
        // update the labels read 01:02:05.
        idle(1000);
        labels("01:02:05");

        // Firing the alarm plays raw sound2, and both labels hide once the timer has ended.
        alarms().fireAlarm(alarm);
        idle(10);
        assertTrue(MediaPlayerClass.globalniPlayer.isPlaying());
        assertEquals(R.raw.sound2, shadowOf(MediaPlayerClass.globalniPlayer).getSourceResId());
        idle(1000);
        labels("gone");
    }

    @Test
    public void labelsOrSetTimerCancelAndCancelledAlarmsPlayNothing() {
        View set = open(1).findViewById(R.id.setAsTimer);
        // Tapping either label, or the set button itself, while a 1-minute timer runs offers to
        // cancel it; yes hides both labels.
        for (int label : new int[]{R.id.timerToolBar, R.id.timer_single_view, R.id.setAsTimer}) {
            set.performClick();
            pick(0);
            activity.findViewById(label).performClick();
            assertEquals("Cancel timer?", dialog().getTitleView().getText().toString());
            yes();
            labels("gone");
        }
        // The dialog is still open after the last cancel, so this starts a 10-minute timer, stored
        // with index 8.
        pick(1);
        assertEquals(8, sp.getInt(KLJUC_INDEKS_AKTIVNOG_TIMERA, 1));
        // Fires every alarm due within 5 minutes, which are the cancelled 1-minute ones. Nothing
        // may play, and the 10-minute timer stays active.
        for (var a : alarms().getScheduledAlarms()) {
            if (a.triggerAtTime < System.currentTimeMillis() + 300_000) alarms().fireAlarm(a);
        }
        idle(10);
        assertNull(MediaPlayerClass.globalniPlayer);
        assertTrue(sp.getBoolean(KLJUC_TIMER_AKTIVAN, false));
    }

    @Test
    public void cancelledPickOrScanWithoutUriChangesNothing() {
        grant(READ_CONTACTS, WRITE_CONTACTS, WRITE_EXTERNAL_STORAGE);
        SingleView sv = open(1);
        sv.findViewById(R.id.setAsContactRingtone).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        // A cancelled pick with no data copies nothing and starts no scan.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_CANCELED, null);
        assertNull(Scanner.path);

        setActualDefaultRingtoneUri(activity, TYPE_RINGTONE, SCANNED); // the user's ringtone
        sv.findViewById(R.id.setAsRingtone).performClick();
        // A scan that completes without a uri leaves the user's earlier default ringtone in place.
        Scanner.done.onScanCompleted(Scanner.path, null);
        assertEquals(SCANNED, getActualDefaultRingtoneUri(activity, TYPE_RINGTONE));
    }
}
