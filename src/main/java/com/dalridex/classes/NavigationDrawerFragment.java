/*
 * Builds the navigation drawer: a list of other apps read from three parallel resource arrays,
 * plus rate, share, privacy-policy and more-apps rows that open view or send intents. The host
 * activity must call setUp once the view exists, passing the drawer container id, the DrawerLayout
 * and the Toolbar. setUp wires an ActionBarDrawerToggle that records the first drawer open in a
 * private preference file and refreshes the options menu on each open and close. togglePlayback
 * drives the static MediaPlayerClass.globalniPlayer and swaps icon ids in pozadinskeSlikeNormal so
 * the playing index shows its active icon, and the more-apps row stops any playing sound before
 * opening the store.
 */
package com.dalridex.classes;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TableLayout;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenredex.IDs;

import java.util.ArrayList;

/**
 * The fragment is its own click listener, so the four footer rows share one onClick that branches
 * on the view id.
 */
public class NavigationDrawerFragment extends Fragment implements View.OnClickListener {

    /**
     * Private preference file used by saveToPreferences and readFromPreferences; it is separate
     * from the default shared preferences held in sp.
     */
    public static final String PREF_FILE_NAME = "testpref";
    public static final String KEY_USER_LEARNED_DRAWER = "user_learned_drawer";
    private RecyclerView recyclerView;
    /**
     * Index of the sound now playing, or -1 when none; togglePlayback and its completion listeners
     * keep it current.
     */
    public int indeksTrenutnogTonaKojiSePusta = -1;
    private DrawerLayout mDrawerLayout;

    private DrawerRecyclerAdapter adapter;
    private ActionBarDrawerToggle mDrawerToggle;
    boolean nije_ucitao = true;
    SharedPreferences sp;

    private boolean mUserLearnedDrawer;           //da li je korisnik prvi put dodirnuo navigatio drawer
    private boolean mFromSavedInstanceState;     //da li mu je ne=kada prethodno bila ucitana akt.
    private View containerView;
    ArrayList<InfoDrawer> novaLista;
    private RelativeLayout Rate, Share, Settings, PrivacyPolicy, More;
    TableLayout offlineMode;
    /**
     * Slot whose icon was swapped when a sound started; the completion listener writes
     * sacuvanaIkona back into this slot.
     */
    private int pozicijaSacuvaneIkone;
    private int sacuvanaIkona;
    private int[] pozadinskeSlikeActive;
    private int[] zvuci;
    /**
     * Highest sound index; each icon reset allocates br_zvukova + 1 slots, indices 0 through
     * br_zvukova.
     */
    public int br_zvukova;
    public int[] pozadinskeSlikeNormal;
    /**
     * Index of the last sound togglePlayback started; comparing it with the requested index
     * separates a stop from a switch.
     */
    private int trenutna = 0;


    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The flag is kept as a string in the PREF_FILE_NAME file. An absent key reads as "false",
        // so setUp auto-opens the drawer until the first open stores "true" under
        // KEY_USER_LEARNED_DRAWER.
        mUserLearnedDrawer = Boolean.valueOf(readFromPreferences(getActivity(), KEY_USER_LEARNED_DRAWER, "false"));

        // A non-null bundle means the fragment is being recreated, which stops setUp from
        // auto-opening the drawer.
        if (savedInstanceState != null) {
            mFromSavedInstanceState = true;
        }


    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View layout = inflater.inflate(R.layout.fragment_navigation_drawer, container, false);
        recyclerView = layout.findViewById(R.id.recyclerDrawer);
        Rate = layout.findViewById(R.id.rate_app);
        Rate.setOnClickListener(this);
        Share = layout.findViewById(R.id.share_app);
        Share.setOnClickListener(this);
        PrivacyPolicy = layout.findViewById(R.id.privacy_policy);
        PrivacyPolicy.setOnClickListener(this);
        More = layout.findViewById(R.id.more_app);
        More.setOnClickListener(this);
        sp = PreferenceManager.getDefaultSharedPreferences(getContext());
        novaLista = new ArrayList<>();

        // The three arrays are read as parallel lists by the same index i; titles sets the loop
        // length, so urls and the icon array need at least as many entries.
        String[] titles = getResources().getStringArray(R.array.localized_names_for_house_ad_apps);
        String[] urls = getResources().getStringArray(R.array.package_names_for_house_ad_apps);
        TypedArray iconIds = getResources().obtainTypedArray(R.array.app_icons_ids_for_house_ad_apps);
        for (int i = 0; i < titles.length; i++) {
            InfoDrawer ni = new InfoDrawer();
            ni.setTitle(titles[i]);
            // getResourceId returns -1 when entry i holds no resource id.
            ni.setImageRID(iconIds.getResourceId(i, -1));
            ni.setUrl(urls[i]);
            novaLista.add(ni);
        }
        // A TypedArray must be recycled after use; the ids are already copied into the InfoDrawer
        // items.
        iconIds.recycle();

        adapter = new DrawerRecyclerAdapter(getActivity(), novaLista);

        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        return layout;
    }

    /**
     * Must run after the activity's layout contains fragmentID, since containerView is looked up
     * in the activity; until then mDrawerLayout and mDrawerToggle are null.
     */
    public void setUp(int fragmentID, DrawerLayout drawerLayout, Toolbar toolbar) {
        containerView = getActivity().findViewById(fragmentID);
        mDrawerLayout = drawerLayout;
        mDrawerToggle = new ActionBarDrawerToggle(getActivity(), drawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close) {
            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                mDrawerLayout.requestFocus();
                // The flag is written only on the first open, so later opens do not touch the
                // preference.
                if (!mUserLearnedDrawer) {
                    mUserLearnedDrawer = true;
                    saveToPreferences(getActivity(), KEY_USER_LEARNED_DRAWER, mUserLearnedDrawer + "");
                }
                // Both branches make the activity rebuild its options menu to match the drawer
                // state; invalidateOptionsMenu is used from Jelly Bean on.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    getActivity().invalidateOptionsMenu();
                } else {
                    getActivity().supportInvalidateOptionsMenu();
                }
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    getActivity().invalidateOptionsMenu();
                } else {
                    getActivity().supportInvalidateOptionsMenu();
                }
            }
        };

        // Opens the drawer only on a fresh start for a user who has never opened it; after
        // recreation the restored state stands.
        if (!mUserLearnedDrawer && !mFromSavedInstanceState) {
            mDrawerLayout.openDrawer(containerView);
        }

        mDrawerLayout.setDrawerListener(mDrawerToggle);
        // syncState is posted so it runs after the DrawerLayout has laid out and restored its open
        // state, keeping the toolbar icon in step.
        mDrawerLayout.post(new Runnable() {
            @Override
            public void run() {
                mDrawerToggle.syncState();
            }
        });


    }

    private void saveToPreferences(Context context, String preferenceName, String preferenceValue) {

        SharedPreferences sharedPreferences = context.getSharedPreferences(PREF_FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(preferenceName, preferenceValue);
        // apply writes to disk in the background, while the in-memory preferences already hold the
        // new value for later reads.
        editor.apply();


    }

    private String readFromPreferences(Context context, String preferenceName, String defaultValue) {

        SharedPreferences sharedPreferences = context.getSharedPreferences(PREF_FILE_NAME, Context.MODE_PRIVATE);
        return sharedPreferences.getString(preferenceName, defaultValue);

    }


    @Override
    public void onClick(View v) {
        // Tries the store app through a market URI first; if no activity handles it, the same
        // details page opens as a web link.
        if (v.getId() == R.id.rate_app)
            try {
                startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=com.scifiringtones.coolsounds")));
            } catch (ActivityNotFoundException anfe) {
                startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=com.scifiringtones.coolsounds")));
            }
        if (v.getId() == R.id.share_app) {

            String app_name = getResources().getString(R.string.title_activity_main);
            // The share link is built from the running app's package name, read through
            // MainActivity.instanca, which must be set when this row is tapped.
            String app_url = "https://play.google.com/store/apps/details?id=" + MainActivity.instanca.getApplicationContext().getPackageName();
            share(app_name, app_url);
        }
        if (v.getId() == R.id.privacy_policy) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(IDs.LINK_TO_EXTERNAL_PRIVACY_POLICY));
            startActivity(intent);
        }
        if (v.getId() == R.id.more_app) {
            // Stops the shared player first, so MoreAppsClick then finds nothing playing and skips
            // its own toggle.
            if (MediaPlayerClass.globalniPlayer != null && MediaPlayerClass.globalniPlayer.isPlaying())
                MediaPlayerClass.globalniPlayer.stop();
            KliknutMoreRingtones();
        }

    }

    public void share(String app_name, String app_url) {


        Intent share_intent = new Intent(Intent.ACTION_SEND);

        share_intent.setType("text/plain");

        share_intent.putExtra(Intent.EXTRA_SUBJECT, app_name);

        share_intent.putExtra(Intent.EXTRA_TEXT, app_url);

        // The chooser lists every app that accepts plain text; the subject carries the app title
        // and the text carries the link.
        startActivity(Intent.createChooser(share_intent, "Share"));
    }

    public void KliknutMoreRingtones() {
        // The view argument is not read by MoreAppsClick, so null is passed.
        MoreAppsClick(null);
    }

    public void MoreAppsClick(View v) {

        //ZATVORI PLAYER ZA ZVUK I MAKNI BACKGROUNDE
        if (MediaPlayerClass.globalniPlayer != null && MediaPlayerClass.globalniPlayer.isPlaying())
            togglePlayback(trenutna);

        try {

            Uri uri = Uri.parse("https://play.google.com/store/apps/dev?id=YOUR_DEVELOPER_ID");

            Intent intent = new Intent(Intent.ACTION_VIEW, uri);

            // open in the Play Store app, falling back to any viewer below
            intent.setPackage("com.android.vending");

            // With the package set, startActivity throws ActivityNotFoundException when that app
            // is absent, which moves control to the catch below.
            startActivity(intent);


        } catch (Exception e) {
            try {
                // Second try lets any app handle the link; a failure here is swallowed, so the tap
                // then does nothing.
                startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/dev?id=YOUR_DEVELOPER_ID")));
            } catch (Exception e1) {
            }
        }

    }

    /**
     * Toggles playback of sound index pozicija. The field sacuvanaIkona holds the icon id to put
     * back when that sound completes. Indices run 0..br_zvukova and must be valid in zvuci and in
     * both icon arrays.
     */
    public void togglePlayback(int pozicija) {
        try {

            // With no player yet, one is created on sound 0 only so the checks below have an
            // instance; the not-playing branch replaces it before anything plays.
            if (MediaPlayerClass.globalniPlayer == null)
                MediaPlayerClass.globalniPlayer = MediaPlayer.create(getContext(), zvuci[0]);


            if (MediaPlayerClass.globalniPlayer != null) {
                // Playing: a tap on the same index stops it and a tap on another index switches to
                // it. Not playing: the requested sound starts.
                if (MediaPlayerClass.globalniPlayer.isPlaying()) {
                    if (MediaPlayerClass.globalniPlayer != null) {
                        MediaPlayerClass.globalniPlayer.pause();
                        indeksTrenutnogTonaKojiSePusta = -1;
                        if (trenutna != pozicija) {
                            // Switching, for example trenutna 2 playing and pozicija 5: the old
                            // player is released, slot 2 gets item_play, slot 5's icon is saved
                            // and replaced by its active icon, then sound 5 starts.
                            MediaPlayerClass.globalniPlayer.release();
                            MediaPlayerClass.globalniPlayer = null;
                            indeksTrenutnogTonaKojiSePusta = -1;
                            MediaPlayerClass.globalniPlayer = MediaPlayer.create(getContext(), zvuci[pozicija]);
                            // The item_play drawable is looked up by name in this app's package.
                            int i = getResources().getIdentifier("item_play", "drawable", getContext().getPackageName());
                            pozadinskeSlikeNormal[trenutna] = i;
                            sacuvanaIkona = pozadinskeSlikeNormal[pozicija];
                            pozicijaSacuvaneIkone = pozicija;
                            pozadinskeSlikeNormal[pozicija] = pozadinskeSlikeActive[pozicija];
                            MediaPlayerClass.globalniPlayer.start();
                            indeksTrenutnogTonaKojiSePusta = pozicija;
                            MediaPlayerClass.globalniPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                @Override
                                public void onCompletion(MediaPlayer mp) {

                                    indeksTrenutnogTonaKojiSePusta = -1;
                                    // Restores the saved icon. pozicijaSacuvaneIkone and
                                    // sacuvanaIkona are overwritten on every start, so only the
                                    // last started slot is restored.
                                    pozadinskeSlikeNormal[pozicijaSacuvaneIkone] = sacuvanaIkona;

                                }
                            });
                            // Set after the start so the next call compares against the sound now
                            // playing.
                            trenutna = pozicija;

                        } else {
                            // Same index tapped while playing: its icon resets, the player is
                            // released and an idle player on sound 0 is left in the static field,
                            // so the next tap takes the not-playing branch.
                            int i = getResources().getIdentifier("item_play", "drawable", getContext().getPackageName());
                            pozadinskeSlikeNormal[trenutna] = i;
                            MediaPlayerClass.globalniPlayer.release();
                            MediaPlayerClass.globalniPlayer = null;
                            indeksTrenutnogTonaKojiSePusta = -1;
                            MediaPlayerClass.globalniPlayer = MediaPlayer.create(getContext(), zvuci[0]);
                        }
                    }

                } else {
                    if (MediaPlayerClass.globalniPlayer != null) {  //PALJENJE MORA SE VRATITI NA GLOBALNI PLAYER
                        // MediaPlayer.create returns null when the sound cannot be prepared, which
                        // the next check handles.
                        MediaPlayerClass.globalniPlayer = MediaPlayer.create(getContext(), zvuci[pozicija]);
                        if (MediaPlayerClass.globalniPlayer != null) {
                            MediaPlayerClass.globalniPlayer.start();
                            indeksTrenutnogTonaKojiSePusta = pozicija;
                            // The current icon is saved before it is swapped for the active one,
                            // so the completion listener can put it back.
                            sacuvanaIkona = pozadinskeSlikeNormal[pozicija];
                            pozicijaSacuvaneIkone = pozicija;
                            pozadinskeSlikeNormal[pozicija] = pozadinskeSlikeActive[pozicija];
                            MediaPlayerClass.globalniPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                @Override
                                public void onCompletion(MediaPlayer mp) {

                                    indeksTrenutnogTonaKojiSePusta = -1;
                                    pozadinskeSlikeNormal[pozicijaSacuvaneIkone] = sacuvanaIkona;

                                }
                            });
                            trenutna = pozicija;
                        } else {  //GLOBALNI SE OPET NEĆE POSTAVITI ALI TRENUTNA!=POS.KOJA PALI ZATO GA POSTAVI NA POCETAK!!
                            // Creation failed: the player is cleared, -1 marks nothing playing,
                            // and every slot 0..br_zvukova is rebuilt with item_play; with
                            // br_zvukova 4 that is 5 slots.
                            trenutna = 1;
                            MediaPlayerClass.globalniPlayer = MediaPlayer.create(getContext(), zvuci[pozicija]);

                            if (MediaPlayerClass.globalniPlayer != null) {
                                MediaPlayerClass.globalniPlayer.release();
                            }
                            MediaPlayerClass.globalniPlayer = null;
                            indeksTrenutnogTonaKojiSePusta = -1;
                            pozadinskeSlikeNormal = new int[br_zvukova + 1];
                            for (int w = 0; w < br_zvukova + 1; w++) {
                                int i = getResources().getIdentifier("item_play", "drawable", getContext().getPackageName());
                                pozadinskeSlikeNormal[w] = i;
                            }
                        }


                    }
                }
            } else {
                // Reached only when creating the sound-0 player above returned null; it runs the
                // same reset as the failed-creation path.
                trenutna = 1;
                MediaPlayerClass.globalniPlayer = MediaPlayer.create(getContext(), zvuci[pozicija]);

                if (MediaPlayerClass.globalniPlayer != null) {
                    MediaPlayerClass.globalniPlayer.release();
                }
                MediaPlayerClass.globalniPlayer = null;
                indeksTrenutnogTonaKojiSePusta = -1;
                pozadinskeSlikeNormal = new int[br_zvukova + 1];
                for (int w = 0; w < br_zvukova + 1; w++) {
                    int i = getResources().getIdentifier("item_play", "drawable", getContext().getPackageName());
                    pozadinskeSlikeNormal[w] = i;
                }
            }


        } catch (Exception e) {
            // Any exception, such as an index outside zvuci or the icon arrays, stops and releases
            // the player and resets every icon to item_play.
            if (MediaPlayerClass.globalniPlayer != null) {
                MediaPlayerClass.globalniPlayer.stop();
                MediaPlayerClass.globalniPlayer.release();
                MediaPlayerClass.globalniPlayer = null;
                indeksTrenutnogTonaKojiSePusta = -1;
            }
            for (int w = 0; w < br_zvukova + 1; w++) {
                int i = getResources().getIdentifier("item_play", "drawable", getContext().getPackageName());
                pozadinskeSlikeNormal[w] = i;

            }
        }
    }

}
