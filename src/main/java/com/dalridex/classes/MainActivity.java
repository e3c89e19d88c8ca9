/*
 * Hosts the app's main screen: a three-page tab pager, a navigation drawer, a splash overlay, a
 * countdown label and a SingleView overlay for one sound, plus ad helpers and a phone-call
 * listener. onCreate builds all of these and publishes the activity, pager, toolbar, timer label
 * and helpers through static fields that other classes read. Tapping a row on the first page plays
 * or stops a raw sound through the shared player in MediaPlayerClass, and the row's button opens
 * the overlay. A one-second handler loop redraws the countdown from preferences, and the back key
 * walks a small page history before finishing.
 */
package com.dalridex.classes;

import Tabs.SlidingTabLayout;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.fenredex.IDs;
import com.flurry.android.FlurryAgent;
import com.helper.NonSwipeableViewPager;
import com.helper.interstitial.InterstitialHelper;
import com.helper.nativeads.HouseAds.FreeRingtonesManager;
import com.helper.nativeads.HouseAds.HouseAdsManager;
import com.helper.nativeads.NativeAdsManager;
import com.helper.userpermisions.UserPermisionsHelper;
import com.helper.userpermisions.UserWriteSettingsHelper;
import com.moreapps.helper.MoreAppsHelper;

import java.util.concurrent.TimeUnit;

public class MainActivity extends AppCompatActivity {

    /**
     * Saved under the key "PP" in onSaveInstanceState and read back in onCreate, so its value
     * survives activity recreation; this class sets it nowhere else.
     */
    public static boolean pokreonJSON = false;
    /**
     * Both first-page statics are reset in every onCreate, because static values outlive a
     * destroyed activity instance.
     */
    public static boolean PrviFragmentPrvaStarna = true;
    public static int PrviFragmentIzabranRingtone = -1;

    /**
     * Values for whatWasClickedLast; each constant's string equals its own name, and
     * whatWasClickedLast starts as the "nothing" value.
     */
    public static final String sNothingWasClickedLast = "sNothingWasClickedLast";
    public static final String sRingtoneClikedLast = "sRingtoneClikedLast";
    public static final String sSmsNotificationClikedLast = "sSmsNotificationClikedLast";
    public static final String sAlarmToneClikedLast = "sAlarmToneClikedLast";
    public static final String sContactRingtoneClikedLast = "sContactRingtoneClikedLast";
    public static final String sFlashClikedLast = "sFlashClikedLast";

    /**
     * Created in onCreate and kept static so other classes can reach them; the write-settings
     * state is refreshed on each onResume.
     */
    public static UserPermisionsHelper userPermisionsHelper;
    public static UserWriteSettingsHelper userWriteSettingsHelper;

    private static SlidingTabLayout mTabs;
    public static NonSwipeableViewPager mPager;
    /**
     * Only pages 0 and 1 are stored here, so SaljiGaNaMoreApps never returns the user to page 2.
     */
    int indekstrenutnoAktivnogTaba = 0;

    public DrawerLayout dl;
    public static Toolbar toolbar;
    /**
     * Set in onCreate and cleared in onDestroy; the pager's button callback reaches the activity
     * only through this field.
     */
    public static MainActivity instanca;

    /**
     * Becomes true about 6.5 seconds after onCreate (6000 ms plus 500 ms) and false again in
     * onDestroy.
     */
    public static boolean loggging = false;
    public CallStateListener callStateListener;
    public TelephonyManager tm;
    /**
     * Written only by CallStateListener: true while ringing, false when idle; the off-hook state
     * leaves it unchanged.
     */
    public static boolean callIsActive = false;

    private SingleView singleView;

    public static InterstitialHelper commercialHelper;
    ProgressDialog dialog;
    public static FreeRingtonesManager freeRingtonesManager;
    public static NativeAdsManager nativeAdsManager;
    public static HouseAdsManager houseAdsManager;


    /**
     * Cancelled in onDestroy, where any exception from cancel is swallowed so the remaining
     * teardown still runs.
     */
    public static MoreAppsHelper mAH;

    /**
     * Zero-based index of the sound most recently started; a tap on the same index stops playback
     * instead of restarting it.
     */
    public static int lastPlayedSoundIndex = -1;

    /**
     * First targets the intent at the store app package; if startActivity throws, for example
     * because that package is absent, it retries with an unrestricted view intent, and a second
     * failure is ignored. The view argument is not read, so callers may pass null.
     */
    public void MoreAppsClick(View v) {
        Uri url;
        try {
            url = Uri.parse("https://play.google.com/store/apps/dev?id=0000000000000000000");
            Intent intent = new Intent(Intent.ACTION_VIEW, url);
            intent.setPackage("com.android.vending");
            startActivity(intent);
        } catch (Exception e) {
            try {
                url = Uri.parse("https://play.google.com/store/apps/dev?id=0000000000000000000");
                Intent intent = new Intent(Intent.ACTION_VIEW, url);
                startActivity(intent);
            } catch (Exception ex) {
            }
        }
    }

    public void SaljiGaNaMoreApps() {

        // The tab is captured before any posting, so page changes made while the posted steps wait
        // do not alter where the user returns.
        final int tabIndex = indekstrenutnoAktivnogTaba;
        dl.setVisibility(View.INVISIBLE);
        // A delay of 0 still defers the work until the current event finishes; the drawer layout
        // stays hidden until the inner step shows it again 500 ms after the page is opened.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mPager.setCurrentItem(tabIndex);
                MoreAppsClick(null);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Log.i("NESTO", "TRAZI OVO " + tabIndex);
                        // getCount is 3, so tabIndex % 3 is always a valid page. The pager is set twice
                        // so the page is re-selected.
                        mPager.setCurrentItem(tabIndex % 3);
                        mPager.setCurrentItem(tabIndex);
                        dl.setVisibility(View.VISIBLE);
                    }
                }, 500);
            }
        }, 0);
        // Set immediately, before either posted step has run.
        isFinished = true;
    }

    @Override
    protected void onDestroy() {
        // The timer tick is removed first so its runnable cannot fire against views that are being
        // torn down.
        ZaustaviProveriVreme();
        commercialHelper.onDestroy();
        nativeAdsManager.onDestroy();
        freeRingtonesManager.OnDestroy();
        singleView.onDestroy();
        loggging = false;
        try {
            mAH.cancel(true);
        } catch (Exception ex) {

        }
        // LISTEN_NONE unregisters the call listener registered in onCreate.
        tm.listen(callStateListener, PhoneStateListener.LISTEN_NONE);
        instanca = null;
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();

        nativeAdsManager.onPause();
        commercialHelper.onPause(this);
        // The shared player is released every time the activity leaves the foreground, so no sound
        // keeps playing behind another screen.
        GasiPlayer();
    }

    @Override
    protected void onResume() {
        super.onResume();

        houseAdsManager.OnResume();
        nativeAdsManager.onResume();
        commercialHelper.onResume(this);
        singleView.onResume();
        Long vremeSpama = 0L;
        // The default value equals the key's own name and stands for "never written", giving 0;
        // otherwise the stored text is the millisecond timestamp saved by the continue button, and
        // non-numeric text would make parseLong throw.
        if (sp.getString(Staticke.COMMERCIAL_SPAM_TIMER, "COMMERCIAL_SPAM_TIMER").equalsIgnoreCase("COMMERCIAL_SPAM_TIMER")) {
            vremeSpama = 0L;
        } else {
            vremeSpama = Long.parseLong(sp.getString(Staticke.COMMERCIAL_SPAM_TIMER, "COMMERCIAL_SPAM_TIMER"));
        }

        // Redraws the countdown now and schedules the next one-second tick.
        promeveriPreostaloVreme();

        try {
            // The first page's adapter is null until that page builds its list; the catch lets
            // resume continue in that case.
            Tab1.adapter.notifyDataSetChanged();
        } catch (Exception ex) {

        }

        userWriteSettingsHelper.setWriteSettingsCurrentState();
    }

    @Override
    protected void onStop() {
        commercialHelper.onStop(this);
        singleView.onStop();
        // Ends the analytics session that onCreate's builder set up.
        FlurryAgent.onEndSession(this);
        super.onStop();
    }

    @Override
    protected void onStart() {
        super.onStart();
        commercialHelper.onStart(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("PP", pokreonJSON);

    }

    /**
     * Assigned in onCreate before it returns, which is required because onResume and the continue
     * button read it.
     */
    SharedPreferences sp;
    RelativeLayout continueButton, loaderProgress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        userPermisionsHelper = new UserPermisionsHelper(this);
        userWriteSettingsHelper = new UserWriteSettingsHelper(this);
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        // Published before the layout is inflated, so anything created during inflation can
        // already reach the activity.
        instanca = this;

        setContentView(R.layout.activity_main);

        // Later lifecycle methods call singleView unconditionally; the log only reports whether
        // the layout supplied it.
        singleView = findViewById(R.id.single_view);
        if (singleView != null) {
            Log.i("test_single_view", "different from null");
        } else {
            Log.i("test_single_view", "is null");
        }

        new FlurryAgent.Builder().withLogEnabled(false).build(this, IDs.flurryID);

        commercialHelper = new InterstitialHelper(this);

        //loading screen

        spashScreen = findViewById(R.id.loader_new_layout);
        continueButton = findViewById(R.id.continue_new_button);
        // Hides the splash 500 ms after the tap, requests the interstitial with the tag "ulaz",
        // and stores the current time in milliseconds as a string under COMMERCIAL_SPAM_TIMER.
        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

               new Handler().postDelayed(new Runnable() {
                   @Override
                   public void run() {
                       spashScreen.setVisibility(View.GONE);
                   }
               }, 500);

                commercialHelper.CallInterstitial(MainActivity.this, "ulaz");

                sp.edit().putString(Staticke.COMMERCIAL_SPAM_TIMER,
                        String.valueOf(System.currentTimeMillis())).apply();
            }
        });

        ImageView drawable = findViewById(R.id.continueButtonLoaderBg);

        // mutate gives this ImageView its own drawable state, so the multiply tint with the
        // primary color does not change other users of the same drawable.
        drawable.getDrawable().mutate().setColorFilter(ContextCompat.getColor(instanca, R.color.primaryColor), PorterDuff.Mode.MULTIPLY);
        loaderProgress = findViewById(R.id.loader_new);

        sp = PreferenceManager.getDefaultSharedPreferences(this);
        callStateListener = new CallStateListener();
        tm = (TelephonyManager) getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
        // The listener lives on the application-level telephony service and is removed in
        // onDestroy.
        tm.listen(callStateListener, PhoneStateListener.LISTEN_CALL_STATE);


        // After 6000 ms the window flag that blocks touches is cleared and the continue button
        // replaces the loader; 500 ms later the first page's progress view gives way to its list
        // and loggging turns true.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The first page's static views may not exist yet; the exception is
                            // swallowed and loggging is still set.
                            Tab1.progressView.setVisibility(View.GONE);
                            Tab1.recyclerView.setVisibility(View.VISIBLE);
                        } catch (Exception ex) {
                        }

                        loggging = true;
                    }
                }, 500);

                continueButton.setVisibility(View.VISIBLE);
                loaderProgress.setVisibility(View.GONE);
            }
        }, 6000);


        dl = findViewById(R.id.drawer_layout);

        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey("PP")) {
                pokreonJSON = savedInstanceState.getBoolean("PP");
            }
        }

        PrviFragmentPrvaStarna = true;
        PrviFragmentIzabranRingtone = -1;

        // PustiPlayer resolves resources through this context, so it must be set before any sound
        // can play.
        contextStatic = this;

        mAH = new MoreAppsHelper(contextStatic);
        mAH.ProveriTerminZaMoreAppsPoPotrebi(); //provera da li je vreme sledeceg startovanja more apps helpera


        toolbar = findViewById(R.id.app_bar);
        timerTB = findViewById(R.id.timerToolBar);

        // Only an initial guess; the first promeveriPreostaloVreme call in onResume decides the
        // label's final visibility.
        if (sp.getBoolean(Staticke.KLJUC_TIMER_AKTIVAN, false)) {
            timerTB.setVisibility(View.VISIBLE);
        }

        // Confirming cancels the timer and redraws at once, and since the active flag is now false
        // the redraw hides both labels.
        timerTB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new MaterialDialog.Builder(MainActivity.this)
                        .title("Cancel timer?")
                        .positiveText("YES")
                        .negativeText("NO")
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                cancelTimer();
                                promeveriPreostaloVreme();
                            }
                        })
                        .show();
            }
        });

        findViewById(R.id.timerClose).setVisibility(View.GONE);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // The cast requires the drawer fragment in the layout to be a NavigationDrawerFragment.
        NavigationDrawerFragment nav = (NavigationDrawerFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_navigation_drawer);
        nav.setUp(R.id.fragment_navigation_drawer, findViewById(R.id.drawer_layout), toolbar);

        nav.getView();

        mPager = findViewById(R.id.pager);
        MyPagerAdapter adapter = new MyPagerAdapter(getSupportFragmentManager(), this);
        mPager.setAdapter(adapter);
        mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Only pages 0 and 1 enter the back history. Entering page 2 snapshots that
                // history, and onBackPressed restores it until the user moves to another page than
                // the one page 2 returns to.
                if (position < 2) {
                    if (position != CurrentPageBeforeMoreApps) passedThroughMoreApps = false;
                    indekstrenutnoAktivnogTaba = position;
                    LastPage = CurrentPage;
                    CurrentPage = position;
                }
                if (position == 2) {
                    // Example: on page 1 after coming from page 0 (LastPage 0, CurrentPage 1),
                    // opening page 2 stores 0 and 1; returning to page 1 keeps the flag, and Back
                    // then restores 0 and 1 and moves to page 0.
                    LastPageBeforeMoreApps = LastPage;
                    CurrentPageBeforeMoreApps = CurrentPage;
                    passedThroughMoreApps = true;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        mTabs = findViewById(R.id.tabs);
        mTabs.setCustomTabView(R.layout.custom_tab_view, R.id.tabText, R.id.tabImage);
        mTabs.setDistributeEvenly(true);
        mTabs.setBackgroundColor(getResources().getColor(R.color.primaryColor));

        // Setting Custom Color for the Scroll bar indicator of the Tab View
        mTabs.setCustomTabColorizer(new SlidingTabLayout.TabColorizer() {
            @Override
            public int getIndicatorColor(int position) {
                // Every tab uses the same indicator color regardless of position.
                return getResources().getColor(R.color.tabActiveColor);
            }
        });
        mTabs.setViewPager(mPager);

        //INITIALIZACIJA NATIVE AD MANAGERA
        nativeAdsManager = new NativeAdsManager(this, true);



        houseAdsManager = new HouseAdsManager(this);

        // Both house-ad and free-ringtone callbacks only redraw the first page's list, and only
        // once that list's adapter exists.
        houseAdsManager.setHouseAdsManagerInterface(new HouseAdsManager.HouseAdsManagerInterface() {
            @Override
            public void loadedStateChanged() {
                if (Tab1.adapter != null) {
                    Tab1.adapter.notifyDataSetChanged();
                }
            }
        });

        freeRingtonesManager = new FreeRingtonesManager(this);
        freeRingtonesManager.setFreeRingtonesManagerInterface(new FreeRingtonesManager.FreeRingtonesManagerInterface() {
            @Override
            public void loadedStateChanged() {
                if (Tab1.adapter != null) {
                    Tab1.adapter.notifyDataSetChanged();
                }
            }
        });

        nativeAdsManager.setNativeAdsManagerInterface(new NativeAdsManager.NativeAdsManagerInterface() {
            @Override
            public void nativeAdLoaded(int position) {
                // The house-ad mark at the same list position is cleared before the list is
                // redrawn.
                houseAdsManager.UnMarkAdForPosition(position);
                if (Tab1.adapter != null) {
                    Tab1.adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void NativeAdOpened(int position) {

            }

            @Override
            public void nativeAdDestroyed(int position) {
                if (Tab1.adapter != null) {
                    Tab1.adapter.notifyDataSetChanged();
                }
            }
        });
        // Loading starts only after the listener is attached, so the first result has a receiver.
        nativeAdsManager.LoadNativeAds();
    }

    /**
     * hn and rn together hold the single pending countdown tick; ZaustaviProveriVreme removes it.
     */
    Handler hn = null;

    /**
     * Clears the active flag, then increments the stored timer index, which defaults to 1 when
     * absent, so the first cancel stores 2; the new index is also copied into SingleView. Any
     * shared player is released and nulled.
     */
    public void cancelTimer() {
        sp.edit().putBoolean(Staticke.KLJUC_TIMER_AKTIVAN, false).apply();
        SingleView.indeksaktivnogTimera = sp.getInt(Staticke.KLJUC_INDEKS_AKTIVNOG_TIMERA, 1);
        SingleView.indeksaktivnogTimera++;
        sp.edit().putInt(Staticke.KLJUC_INDEKS_AKTIVNOG_TIMERA, SingleView.indeksaktivnogTimera).apply();
        if (MediaPlayerClass.globalniPlayer != null) {
            MediaPlayerClass.globalniPlayer.release();
            MediaPlayerClass.globalniPlayer = null;
        }
    }


    /**
     * The splash overlay, hidden 500 ms after the continue button is tapped.
     */
    RelativeLayout spashScreen;


    private void openButtonLayout(int position) {
        if (singleView != null) {
            Log.i("test_single_view", "different from null");
        } else {
            Log.i("test_single_view", "is null");
        }
        // The index is set before activation so the overlay opens on the tapped sound.
        SingleView.lastUsedSoundIndex = position;
        singleView.ActivateSingleView(true);
    }


    /**
     * On ringing it stops any playing sound and its row animation; stop rather than release leaves
     * the shared player non-null, and any exception is swallowed.
     */
    private class CallStateListener extends PhoneStateListener {
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            switch (state) {
                case TelephonyManager.CALL_STATE_IDLE:
                    callIsActive = false;
                    break;
                case TelephonyManager.CALL_STATE_RINGING:
                    callIsActive = true;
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
                    break;
            }
        }
    }

    /**
     * A two-entry history of pages 0 and 1 read by onBackPressed; the BeforeMoreApps pair holds
     * the snapshot taken when page 2 opens.
     */
    int LastPage = 0;
    int CurrentPage = 0;
    private boolean passedThroughMoreApps = false;
    int LastPageBeforeMoreApps;
    int CurrentPageBeforeMoreApps;
    boolean isFinished = true;
    public String whatWasClickedLast = sNothingWasClickedLast;
    boolean volumeMuted = false;

    /**
     * Handling order: an open interstitial, then the SingleView overlay, then an open drawer, then
     * the page history; each earlier handler that consumes the key stops the rest.
     */
    @Override
    public void onBackPressed() {


        if (commercialHelper.onBackPressed())
            return;

        if ((singleView.OnBackPressed())) {
            return;
        }
        if (!(dl.isDrawerOpen(Gravity.LEFT))) {
            if (passedThroughMoreApps){
                LastPage = LastPageBeforeMoreApps;
                CurrentPage = CurrentPageBeforeMoreApps;
                passedThroughMoreApps = false;
            }

            // Example: 0 and 0 stops playback and finishes; 1 and 1 jumps to page 0 and resets
            // both to 0.
            if (LastPage == CurrentPage) {
                if (LastPage == 0) {
                    if (MediaPlayerClass.globalniPlayer != null && MediaPlayerClass.globalniPlayer.isPlaying()) {
                        MediaPlayerClass.globalniPlayer.stop();
                    }
                    finish();
                } else {
                    mPager.setCurrentItem(0);
                    LastPage = 0;
                    CurrentPage = 0;
                }
            } else {
                // Example: LastPage 0, CurrentPage 1 sets CurrentPage to 0 and selects page 0;
                // onPageSelected then copies 0 into LastPage, so the next Back finishes.
                CurrentPage = LastPage;
                mPager.setCurrentItem(LastPage);
            }

        } else {
            dl.closeDrawer(Gravity.LEFT);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without adding items.
        return true;
    }

    /**
     * Releases and nulls the shared player, then redraws the first page's list so its rows reflect
     * that nothing is playing; static so fragments and callbacks can call it without the activity.
     */
    public static void GasiPlayer() {
        if (MediaPlayerClass.globalniPlayer != null) {
            MediaPlayerClass.globalniPlayer.release();
        }
        MediaPlayerClass.globalniPlayer = null;
        if(Tab1.adapter!=null)
            Tab1.adapter.notifyDataSetChanged();
    }

    public static void PustiPlayer(int index, Tab1 tabF) {
        lastPlayedSoundIndex = index;
        // Index 0 maps to the raw resource "sound1", index 4 to "sound5"; getIdentifier gives 0
        // when no such resource exists, create then returns null, and the next call throws into
        // the caller's catch.
        String uriPath = "sound" + String.valueOf(index + 1);
        int uriPathInt = contextStatic.getResources().getIdentifier(uriPath, "raw", contextStatic.getPackageName());
        MediaPlayerClass.globalniPlayer = MediaPlayer.create(contextStatic.getApplicationContext(), uriPathInt);
        // On completion the list is redrawn but the player is not released, so it stays non-null
        // and a later tap on the same row only stops it.
        MediaPlayerClass.globalniPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                tabF.UpdateAdapter();
            }
        });
        MediaPlayerClass.globalniPlayer.start();
    }

    private static Context contextStatic;

    /**
     * Set in onCreate and written on every countdown tick.
     */
    public static TextView timerTB;



    /**
     * Remaining time is the stored stop time minus now, shown as hours, minutes and seconds.
     * Example: 3,725,000 ms gives 1 hour, 62 - 60 = 2 minutes and 3725 - 3720 = 5 seconds, so
     * "01:02:05"; hours are not capped, so 90,000,000 ms gives "25:00:00". A negative remainder
     * hides both labels but leaves the active flag set. If the flag is set with no stop time
     * stored, parseLong receives the default key text and throws.
     */
    public void promeveriPreostaloVreme() {

        if (sp.getBoolean(Staticke.KLJUC_TIMER_AKTIVAN, false)) {
            Long vremeZaustavljanja = Long.parseLong(sp.getString(Staticke.KLJUC_VREME_ZAKAZIVANJA_MS, "KLJUC_VREME_ZAKAZIVANJA_MS"));
            System.out.println(vremeZaustavljanja);
            System.out.println(System.currentTimeMillis());
            long prroracunataRazlika = vremeZaustavljanja - System.currentTimeMillis();
            if (prroracunataRazlika >= 0) {
                System.out.println(String.valueOf(prroracunataRazlika));
                String vreme = String.format("%02d:%02d:%02d",
                        TimeUnit.MILLISECONDS.toHours(prroracunataRazlika),
                        TimeUnit.MILLISECONDS.toMinutes(prroracunataRazlika) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(prroracunataRazlika)),
                        TimeUnit.MILLISECONDS.toSeconds(prroracunataRazlika) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(prroracunataRazlika)));
                System.out.println(vreme);
                timerTB.setText(vreme);
                timerTB.setVisibility(View.VISIBLE);
                SingleView.timerBTN.setText(vreme);
                SingleView.timerBTN.setVisibility(View.VISIBLE);

            } else {
                timerTB.setVisibility(View.GONE);
                SingleView.timerBTN.setVisibility(View.GONE);
            }
        } else {
            timerTB.setVisibility(View.GONE);
            SingleView.timerBTN.setVisibility(View.GONE);
        }
        try {
            if (hn != null && rn != null) {
                hn.removeCallbacks(rn);
            }
        } catch (Exception ex) {
        }
        ZaustaviProveriVreme();
        // The handler binds to the calling thread's looper, the main thread here, and replaces the
        // tick just removed, so at most one tick is pending; the loop keeps running while the
        // timer is inactive and stops only in onDestroy.
        hn = new Handler();
        rn = new Runnable() {
            @Override
            public void run() {
                promeveriPreostaloVreme();
            }
        };
        hn.postDelayed(rn, 1000);

    }

    Runnable rn = null;

    /**
     * Removes the pending tick, if any; nothing happens before the first one is scheduled.
     */
    private void ZaustaviProveriVreme() {
        try {
            if (hn != null && rn != null) {
                hn.removeCallbacks(rn);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Builds the three pages by position and supplies each page's icon and title; being static, it
     * reaches the activity only through static members such as instanca and PustiPlayer.
     */
    public static class MyPagerAdapter extends FragmentPagerAdapter {
        /**
         * Icons in page order; returnImageId indexes this array directly, so positions outside 0
         * to 2 throw.
         */
        private int[] imageResId = {R.drawable.tab_icon_ringtones, R.drawable.tab_icon_flash, R.drawable.tab_icon_more_apps};

        Context context;

        public MyPagerAdapter(FragmentManager fm, Context context) {
            super(fm);
            this.context = context;
            // getPageTitle indexes this array by position, so the tabs2 resource needs at least
            // three entries.
            tabText = this.context.getResources().getStringArray(R.array.tabs2);
        }

        @Override
        public Fragment getItem(int position) {

            // Page 0 gets two callbacks: a row tap plays or stops a sound, and a row button opens
            // the overlay through the activity instance.
            if (position == 0) {
                Tab1 tab1F = new Tab1();
                tab1F.settab1CallBack(new Tab1.Tab1FragmentInterface() {
                    @Override
                    public void KliknutaPozicijaUfragmentuTab1(int position) {
                        // Anything thrown while stopping or starting a sound is swallowed, so a
                        // failed tap changes nothing visible.
                        try {

                            if (MediaPlayerClass.globalniPlayer == null) { //obican slucai, kada ne svira nista
                                PustiPlayer(position, tab1F);
                            } else { //slucaj kada nesto vec svira
                                //ako kliknuo na isto dugme sta je poslednje kliknuto, onda samo gasim, jer drugacije puknti ce jer cu u MP pokusati dvaput da startujem
                                if (position == lastPlayedSoundIndex) {
                                    GasiPlayer();
                                } else { //ako je kliknuo na drugo suffyAdepter mu samo nek svira
                                    //osigurani da globalniPLayer postoji na ovom else-u
                                    GasiPlayer();
                                    PustiPlayer(position, tab1F);
                                }
                            }

                        } catch (Exception ex) {

                        }
                    }
                });
                tab1F.settab1ButtonCallBack(new Tab1.Tab1ButtonInterface() {
                    @Override
                    public void KliknutoDugme(int position) {
                        MainActivity.instanca.openButtonLayout(position);
                    }
                });
                return tab1F;
            } else if (position == 1) {
                return new Tab2();
            } else if (position == 2) {
                return new Tab4();
            }
            // Unreachable with a count of 3; positions 0 to 2 each return a new fragment.
            return null;
        }

        @Override
        public int getCount() {
            return 3;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return super.instantiateItem(container, position);
        }

        String[] tabText;

        // Returns the page title for the top indicator
        @Override
        public CharSequence getPageTitle(int position) {
            Drawable image = ResourcesCompat.getDrawable(context.getResources(), imageResId[position], null);
            image.setBounds(0, 0, 36, 50);
            ImageSpan imageSpan = new ImageSpan(image);
            SpannableString sb = new SpannableString(" ");
            sb.setSpan(imageSpan, 0, sb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            return tabText[position];
        }

        public int returnImageId(int position) {
            return imageResId[position];
        }
    }

    /**
     * Only a successful result for the contact-ringtone request reaches singleView; super is
     * always called afterwards.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == SingleView.RINGTONE_CONTACT) {
            if (resultCode == RESULT_OK) {
                singleView.SetSelectedContactRingtone(data);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
