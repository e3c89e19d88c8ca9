/*
 * Binds Tab1's list of InfoFunnySounds to three row types: a sound row, a "More apps" row that
 * calls MainActivity, and an empty slot with no name that takes no room. A tap on a sound row
 * passes the sound's index to the callback, then rebinds every row. Each bind checks the shared
 * player against MainActivity.lastPlayedSoundIndex and animates only the playing sound's icon,
 * storing that row and its animation in the static fields. Until setAdapterClickCallBack is
 * called, taps only rebind the rows.
 */
package com.dalridex.classes;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.helper.nativeads.HouseAds.HouseAdsManager;
import com.helper.nativeads.NativeAdsManager;

import java.util.List;

/**
 * The sound list of Tab1: a row per sound, empty ad slots and the "More apps" row. Taps are
 * handed on with the sound's index, not the list position, because ad slots sit among the rows.
 */
public class FunnySoundsRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The view types returned by getItemViewType and switched on in onCreateViewHolder.
     */
    private static final int TIP_ZVUK = 0;
    private static final int TIP_PRAZNO = 1;
    private static final int TIP_MORE_APPS = 2;

    /**
     * The row that plays and its animation, so playback that is cut off elsewhere can stop them.
     */
    public static SoundHolder currentHolder;
    /**
     * Static, so they are shared by all adapter instances; they are set only when a playing row is
     * bound and are never cleared here.
     */
    public static AnimationDrawable currentAnim;

    private final LayoutInflater inflater;
    private final List<InfoFunnySounds> data;
    /**
     * Null until setAdapterClickCallBack; every tap checks it first.
     */
    private FunnySoundsRecyclerAdapterCallback callback;

    public interface FunnySoundsRecyclerAdapterCallback {
        void KliknutaPozicijaUAdapetruZvukova(int pozicija);

        void KliknutoDugme(int pozicijaDugmeta);

        NativeAdsManager ReturnNativeAdsManager();

        HouseAdsManager ReturnHouseAdmanager();
    }

    public FunnySoundsRecyclerAdapter(Context context, List<InfoFunnySounds> data) {
        this.inflater = LayoutInflater.from(context);
        this.data = data;
    }

    public void setAdapterClickCallBack(FunnySoundsRecyclerAdapterCallback callback) {
        this.callback = callback;
    }

    @Override
    public int getItemViewType(int position) {
        // The more-apps flag is tested before the name, so a more-apps item is that type even if
        // it has a name.
        InfoFunnySounds item = data.get(position);
        if (item.isMoreAppsItem()) {
            return TIP_MORE_APPS;
        }
        return item.getName() == null ? TIP_PRAZNO : TIP_ZVUK;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TIP_ZVUK) {
            return new SoundHolder(inflater.inflate(R.layout.funny_sound_row, parent, false));
        }
        if (viewType == TIP_MORE_APPS) {
            View v = inflater.inflate(R.layout.more_apps_row, parent, false);
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MainActivity.instanca.MoreAppsClick(view);
                }
            });
            // ViewHolder is abstract, so an empty anonymous subclass wraps the row.
            return new RecyclerView.ViewHolder(v) {
            };
        }
        // an ad slot takes no room while no ad has loaded
        View prazno = new View(parent.getContext());
        prazno.setVisibility(View.GONE);
        return new RecyclerView.ViewHolder(prazno) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        // Only sound rows have anything to bind.
        if (!(viewHolder instanceof SoundHolder)) {
            return;
        }
        final SoundHolder holder = (SoundHolder) viewHolder;
        final InfoFunnySounds item = data.get(position);
        holder.funnyItem.setImageResource(item.getFunnyItemId());
        holder.name.setText(item.getName());
        holder.nextIcon.setImageResource(item.getNextIcon());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    // Passes the item's soundIndex, which is -1 for an item whose index was never
                    // set.
                    callback.KliknutaPozicijaUAdapetruZvukova(item.getSoundIndex());
                }
                // Runs after the callback, so the rebind sees whatever that call changed in the
                // player and in lastPlayedSoundIndex, and the playing icon moves from the old row
                // to the new one.
                notifyDataSetChanged();
            }
        });
        holder.nextIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    // The next icon has its own listener, so its taps go to KliknutoDugme and not
                    // to the row's listener.
                    callback.KliknutoDugme(item.getSoundIndex());
                }
            }
        });

        // The row counts as playing only when the player exists, is playing, and last played this
        // row's sound.
        boolean svira = MediaPlayerClass.globalniPlayer != null && MediaPlayerClass.globalniPlayer.isPlaying()
                && MainActivity.lastPlayedSoundIndex == item.getSoundIndex();
        // The cast requires the soundIcon view in funny_sound_row to hold an AnimationDrawable.
        AnimationDrawable anim = (AnimationDrawable) holder.soundIcon.getDrawable();
        if (svira) {
            holder.soundIcon.setVisibility(View.VISIBLE);
            anim.start();
            currentHolder = holder;
            currentAnim = anim;
        } else {
            // A recycled holder may still be running an animation from another sound, so each
            // non-playing bind stops it.
            anim.stop();
            // INVISIBLE rather than GONE keeps the icon's space, so the row does not shift when
            // playback starts or stops.
            holder.soundIcon.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Public so that the public static currentHolder can name its type.
     */
    public static class SoundHolder extends RecyclerView.ViewHolder {
        ImageView funnyItem, soundIcon, nextIcon;
        TextView name;

        SoundHolder(View itemView) {
            super(itemView);
            funnyItem = itemView.findViewById(R.id.funnyItemIcon);
            name = itemView.findViewById(R.id.funnyItemName);
            soundIcon = itemView.findViewById(R.id.soundIcon);
            nextIcon = itemView.findViewById(R.id.nextIcon);
        }
    }
}
