/*
 * Builds the launcher screen: a ViewPager whose adapter creates the channel list fragment for page
 * 0 and the sports news fragment for page 1, and gives each page its tab title.
 */
package com.norvador.amarbangla.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import com.norvador.amarbangla.R;
import com.norvador.amarbangla.fragment.AllChannelFragment;
import com.norvador.amarbangla.fragment.SportsNewsFragment;

/**
 * Launcher: the channel list and the sports news list as two pages.
 */
public class BanglaTvActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bangla_tv);
        ViewPager pager = findViewById(R.id.pager);
        // FragmentPagerAdapter calls getItem only when the fragment manager has no fragment for
        // that page yet, so each new instance below is made once per page and not on every swipe.
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return position == 0 ? new AllChannelFragment() : new SportsNewsFragment();
            }

            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return position == 0 ? "Channels" : "Sports News";
            }
        });
    }
}
