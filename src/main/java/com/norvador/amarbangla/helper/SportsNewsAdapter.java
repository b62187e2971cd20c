package com.norvador.amarbangla.helper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.norvador.amarbangla.R;
import com.norvador.amarbangla.model.ModelNews;

import java.util.ArrayList;

/**
 * One row a match: left logo, date and time, right logo.
 */
public class SportsNewsAdapter extends BaseAdapter {
    ArrayList<ModelNews> modelNews;
    Context context;
    ImageLoader imageLoader;

    public SportsNewsAdapter(ArrayList<ModelNews> modelNews, Context context) {
        this.modelNews = modelNews;
        this.context = context;
        imageLoader = ChannelListAdapter.newImageLoader(context);
    }

    @Override
    public int getCount() {
        return modelNews.size();
    }

    @Override
    public Object getItem(int position) {
        return modelNews.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.row_sports_news, parent, false);
        }
        ModelNews news = modelNews.get(position);
        logo(convertView, R.id.left_logo, news.getLeftLogo());
        logo(convertView, R.id.right_logo, news.getRightLogo());
        ((TextView) convertView.findViewById(R.id.date)).setText(news.getDate());
        ((TextView) convertView.findViewById(R.id.time)).setText(news.getTime());
        return convertView;
    }

    private void logo(View row, int id, String url) {
        NetworkImageView logo = row.findViewById(id);
        logo.setDefaultImageResId(R.drawable.tv_icon);
        logo.setImageUrl(url, imageLoader);
    }
}
