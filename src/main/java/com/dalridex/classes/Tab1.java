/*
 * Shows a list tab as a fragment. onCreateView inflates the layout, puts the RecyclerView,
 * ProgressView and adapter into static fields, and fills the adapter from getData. getData mixes
 * sound rows with empty placeholder rows at positions taken from IDs and FreeRingtonesManager,
 * then adds a more-apps row at the end. Adapter clicks go to the two callbacks set through
 * settab1CallBack and settab1ButtonCallBack; clicks that arrive before those are set are dropped.
 * The native banner loads into the layout's nativeBanner view and loads again after it is opened,
 * and onDestroyView clears the shared statics.
 */
package com.dalridex.classes;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenredex.IDs;
import com.helper.nativeads.AdMobNativeBanner;
import com.helper.nativeads.HouseAds.FreeRingtonesManager;
import com.helper.nativeads.HouseAds.HouseAdsManager;
import com.helper.nativeads.NativeAdInitializer;
import com.helper.nativeads.NativeAdsManager;
import com.rey.material.widget.ProgressView;

import java.util.ArrayList;
import java.util.List;

public class Tab1 extends Fragment implements  View.OnClickListener {
    /**
     * These are static, so other code can reach the current tab's views without holding the
     * fragment; each onCreateView overwrites them, so they reflect only the latest view.
     */
    public static RecyclerView recyclerView;
    public static ProgressView progressView;
    public static FunnySoundsRecyclerAdapter adapter;

    private RelativeLayout nativeAdWrapper;
    private AdMobNativeBanner adMobNativeBanner;


    /**
     * Gets row-click positions from the adapter; while it is null, those clicks are ignored.
     */
    Tab1FragmentInterface tab1FragmentInterface = null;
    public void settab1CallBack(Tab1FragmentInterface iface)
    {
        tab1FragmentInterface = iface;
    }

    Tab1ButtonInterface tab1ButtonInteface = null;
    public void settab1ButtonCallBack(Tab1ButtonInterface iface)
    {
        tab1ButtonInteface = iface;
    }

    /**
     * onCreateView replaces this with the saved "test_key" string when the restored state holds
     * one.
     */
    String podatakZaToast = "Inicijalna vrednost";
    interface Tab1ButtonInterface
    {
        void KliknutoDugme(int position);
    }
    interface Tab1FragmentInterface
    {
        public void KliknutaPozicijaUfragmentuTab1(int pozicijaSoundboarda);
    }

    /**
     * The fragment framework recreates fragments through this no-argument constructor, so
     * callbacks set through the setters are gone after a recreate and must be set again.
     */
    public Tab1()
    {

    }

    /**
     * Redraws the rows from the list the adapter already holds; getData is not called again, so
     * the list contents are not rebuilt.
     */
    public void UpdateAdapter()
    {
        // The adapter is null while the tab has no view.
        if(adapter!=null)
        {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState)
    {
        super.onSaveInstanceState(savedInstanceState);

        // Every saved state carries this fixed string, so after a recreate podatakZaToast holds it
        // instead of its initial value.
        savedInstanceState.putString("test_key","nova vrednost za toast");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View v = inflater.inflate(R.layout.tab_1, container, false);

        recyclerView  = v.findViewById(R.id.tab1recyclerDrawer);
        recyclerView.setSelected(true);

        progressView = v.findViewById(R.id.progressLoader);

        LoadNativeBanner(v);


        // MainActivity.loggging picks whether the list or the loader shows at creation; when it is
        // false, the list stays hidden until other code switches visibility through the static
        // fields.
        if(!MainActivity.loggging)
        {
            recyclerView.setVisibility(View.GONE);
            progressView.setVisibility(View.VISIBLE);
        }
        else
        {
            recyclerView.setVisibility(View.VISIBLE);
            progressView.setVisibility(View.GONE);
        }


        // getData uses getResources and MainActivity.instanca, so this needs the fragment attached
        // and MainActivity.instanca already set.
        adapter = new FunnySoundsRecyclerAdapter(getActivity(), getData());

        // The ad managers are read from MainActivity's statics on each call rather than captured
        // here, so the adapter sees any later replacement.
        adapter.setAdapterClickCallBack(new FunnySoundsRecyclerAdapter.FunnySoundsRecyclerAdapterCallback() {
            @Override
            public void KliknutaPozicijaUAdapetruZvukova(int pozicija) {
                if(tab1FragmentInterface!=null)
                    tab1FragmentInterface.KliknutaPozicijaUfragmentuTab1(pozicija);
            }

            @Override
            public void KliknutoDugme(int pozicijaDugmeta) {
                if(tab1ButtonInteface!=null)
                    tab1ButtonInteface.KliknutoDugme(pozicijaDugmeta);
            }

            @Override
            public NativeAdsManager ReturnNativeAdsManager()
            {
                return MainActivity.nativeAdsManager;
            }

            @Override
            public HouseAdsManager ReturnHouseAdmanager()
            {
                return MainActivity.houseAdsManager;
            }


        });

        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // This runs after the adapter is built, and the restored value has no effect on the list.
        if (savedInstanceState != null) {
            // Restore value of members from saved state
            if(savedInstanceState.containsKey("test_key"))
            {
                podatakZaToast = savedInstanceState.getString("test_key");
            }

        }

        return v;
    }

    private void LoadNativeBanner(final View v)
    {
        Log.i("native_banner","called loadnativead");

        // The view lookup and listener setup run once per view (onDestroyView lets the old one go);
        // a reload through OnNativeOpened only calls LoadNativeAd again and adds no second listener.
        if(adMobNativeBanner==null) {
            Log.i("native_banner","adMobNativeBanner nije null");
            adMobNativeBanner = v.findViewById(R.id.nativeBanner);
            adMobNativeBanner.setAdMobNativeBannerInterface(new AdMobNativeBanner.AdMobNativeBannerInterface() {
                @Override
                public void onInterstitialLoaded()
                {
                    adMobNativeBanner.setVisibility(View.VISIBLE);
                    Log.i("native_banner","laoded");
                }

                @Override
                public void onInterstitialFailedToLoad()
                {
                    Log.i("native_banner","fail to load");
                }

                @Override
                public void OnNativeOpened()
                {
                    Log.i("native_banner","opened");
                    adMobNativeBanner.setVisibility(View.GONE);
                    LoadNativeBanner(v);
                }
            });

        }

        // Runs on the first load and on each reload after an open; after an open the banner stays
        // GONE until onInterstitialLoaded makes it visible again.
        adMobNativeBanner.LoadNativeAd(MainActivity.instanca,"ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
    }

    /**
     * A view that still has a parent cannot be added elsewhere, so nativeAd is detached first and
     * the wrapper emptied; exceptions from either step, such as a null parent, are swallowed so
     * the add still runs.
     */
    private void ShowNativeBanner(View nativeAd, ViewGroup nativeAdWrapper)
    {
        try
        {
            ViewGroup nativeAdParent = (ViewGroup) nativeAd.getParent();
            nativeAdParent.removeView(nativeAd);
        }
        catch (Exception ex)  {

        }

        try
        {
            nativeAdWrapper.removeAllViews();
        }
        catch (Exception ex)  {

        }



        nativeAdWrapper.addView(nativeAd);
    }

    /**
     * Sound rows come first, one for each index up to the shorter of IDs.title and IDs.icons; row
     * i looks up the drawable "slika_" plus i+1, so i=0 uses slika_1, and a missing drawable gives
     * id 0.
     */
    public List<InfoFunnySounds> getData() {
        List<InfoFunnySounds> listaZvukova = new ArrayList<>();

        for(int i=0;i<IDs.title.length && i<IDs.icons.length;i++)
        {
            InfoFunnySounds current = new InfoFunnySounds();
            int imageId = getResources().getIdentifier("slika_"+(i+1), "drawable", MainActivity.instanca.getApplicationContext().getPackageName());

            current.setSoundIndex(i);
            current.setFunnyItemId(imageId);
            current.setName(IDs.title[i]);
            current.setSoundIcon(0);
            current.setNextIcon(R.drawable.list_item_strelica);
            listaZvukova.add(current);
        }

        // Placeholders go in at absolute indices in IDs order, each one shifting later rows down,
        // so a later position already counts the earlier placeholders; an index past the current
        // size makes ArrayList.add throw IndexOutOfBoundsException.
        for (NativeAdInitializer admobNativeAdvancedAdds: IDs.ADMOB_NATIVE_ADVANCED_ADS)
        {
            InfoFunnySounds current = new InfoFunnySounds();

            listaZvukova.add(admobNativeAdvancedAdds.getPositionInList(),current);

        }



        // Only element 1 of positionsForFreeRingtonesForAndroidHouseAds is used, and it is
        // inserted after the ad placeholders, so its index counts them as well.
        InfoFunnySounds freeRingtoneItem1 = new InfoFunnySounds();
        listaZvukova.add(FreeRingtonesManager.positionsForFreeRingtonesForAndroidHouseAds[1],freeRingtoneItem1);

        // Appended after all insertions, so the more-apps row always ends the list.
        InfoFunnySounds current = new InfoFunnySounds();
        current.setMoreAppsItem(true);
        listaZvukova.add(current);

        return listaZvukova;
    }


    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // The statics and the banner let go of the old views; the next onCreateView sets its own.
        recyclerView = null;
        progressView = null;
        adapter = null;
        adMobNativeBanner = null;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public void onClick(View v) {


    }
}
