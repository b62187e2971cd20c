/*
 * Binds ModelNews items to rows showing two team logos plus a date and a time. It reuses
 * ChannelListAdapter's loader factory and logo helper, so these logos load and fall back to
 * tv_icon exactly as the channel logos do.
 */
package com.norvador.amarbangla.helper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.norvador.amarbangla.R;
import com.norvador.amarbangla.model.ModelNews;

import java.util.ArrayList;

/**
 * One row a match: left logo, date and time, right logo.
 */
public class SportsNewsAdapter extends ArrayAdapter<ModelNews> {
    ImageLoader imageLoader;

    public SportsNewsAdapter(ArrayList<ModelNews> modelNews, Context context) {
        super(context, R.layout.row_sports_news, modelNews);
        // The loader is built once per adapter, so this list's memory cache is separate from the
        // channel list's, and a logo shown in both lists is held in memory twice.
        imageLoader = ChannelListAdapter.newImageLoader(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.row_sports_news, parent, false);
        }
        ModelNews news = getItem(position);
        ChannelListAdapter.logo(convertView, R.id.left_logo, news.getLeftLogo(), imageLoader);
        ChannelListAdapter.logo(convertView, R.id.right_logo, news.getRightLogo(), imageLoader);
        ((TextView) convertView.findViewById(R.id.date)).setText(news.getDate());
        ((TextView) convertView.findViewById(R.id.time)).setText(news.getTime());
        return convertView;
    }
}
