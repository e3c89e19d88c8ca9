/*
 * Binds the drawer's list of InfoDrawer items to rows with a title and an icon. A tap first tries
 * the market: scheme with the item's package name, and falls back to the store's web page when no
 * app handles that scheme.
 */
package com.dalridex.classes;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * The drawer's list of apps: tapping one opens its store page, in the market app when there is
 * one and on the web otherwise.
 */
public class DrawerRecyclerAdapter extends RecyclerView.Adapter<DrawerRecyclerAdapter.DrawerHolder> {

    private final Context context;
    /**
     * Kept as given and read live by getItemCount, so changes to the list show only after a notify
     * call.
     */
    private final List<InfoDrawer> data;

    public DrawerRecyclerAdapter(Context context, List<InfoDrawer> data) {
        this.context = context;
        this.data = data;
    }

    @NonNull
    @Override
    public DrawerHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Not attached here, because the RecyclerView attaches rows itself.
        return new DrawerHolder(LayoutInflater.from(context).inflate(R.layout.drawer_row, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull DrawerHolder holder, int position) {
        final InfoDrawer item = data.get(position);
        holder.title.setText(item.getTitle());
        holder.icon.setImageResource(item.getImageRID());
        // The listener is replaced on every bind, so a recycled row opens the item it now shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + item.getUrl())));
                } catch (ActivityNotFoundException anfe) {
                    // Reached only when no activity handles the market: URI; the same package name
                    // goes into the web URL.
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + item.getUrl())));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Looks up the icon and title once per row, not on every bind.
     */
    static class DrawerHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView title;

        DrawerHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.drawerIcon);
            title = itemView.findViewById(R.id.drawerTitle);
        }
    }
}
