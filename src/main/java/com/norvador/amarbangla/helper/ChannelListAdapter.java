/*
 * Binds ModelChannel items to list rows, each showing a logo loaded over the network and the
 * channel title. It also holds two static helpers that SportsNewsAdapter reuses: one builds a
 * Volley ImageLoader with a small in-memory cache, and one points a NetworkImageView at a URL.
 * Each adapter calls the factory in its constructor, so each adapter instance owns its own request
 * queue and cache.
 */
package com.norvador.amarbangla.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.android.volley.toolbox.Volley;
import com.norvador.amarbangla.R;
import com.norvador.amarbangla.model.ModelChannel;

import java.util.ArrayList;

/**
 * One row a channel: its logo, loaded from getImageName(), and its title.
 */
public class ChannelListAdapter extends ArrayAdapter<ModelChannel> {
    ImageLoader imageLoader;

    public ChannelListAdapter(ArrayList<ModelChannel> modelChannels, Context context) {
        super(context, R.layout.row_channel, modelChannels);
        imageLoader = newImageLoader(context);
    }

    /**
     * A Volley image loader that keeps the last logos in memory; both list adapters use one.
     */
    static ImageLoader newImageLoader(Context context) {
        return new ImageLoader(Volley.newRequestQueue(context), new ImageLoader.ImageCache() {
            // sizeOf is not overridden, so this LruCache counts entries rather than bytes: the
            // 51st distinct URL evicts the least recently used bitmap, however large it is.
            LruCache<String, Bitmap> cache = new LruCache<>(50);

            @Override
            public Bitmap getBitmap(String url) {
                return cache.get(url);
            }

            @Override
            public void putBitmap(String url, Bitmap bitmap) {
                cache.put(url, bitmap);
            }
        });
    }

    /**
     * Loads the logo at url into the row's NetworkImageView of that id, showing tv_icon until it has
     * loaded; both list adapters use it.
     */
    static void logo(View row, int id, String url, ImageLoader imageLoader) {
        NetworkImageView logo = row.findViewById(id);
        logo.setDefaultImageResId(R.drawable.tv_icon);
        // setImageUrl drops the request for a recycled view's earlier URL, so a reused row does
        // not end up showing the previous channel's logo.
        logo.setImageUrl(url, imageLoader);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are recycled, so a row is inflated only when convertView is null. Every view in the
        // row must be set again on each call.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.row_channel, parent, false);
        }
        ModelChannel channel = getItem(position);
        logo(convertView, R.id.channel_logo, channel.getImageName(), imageLoader);
        ((TextView) convertView.findViewById(R.id.channel_name)).setText(channel.getTitle());
        return convertView;
    }
}
