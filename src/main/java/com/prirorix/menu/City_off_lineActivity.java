/*
 * Offline map screen with two pages, the city list and the downloaded cities. The pages sit in a
 * ViewPager and two buttons switch between them.
 */
package com.prirorix.menu;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.prirorix.BaseActivity;
import com.prirorix.R;
import com.prirorix.menu.fragment.CityListFragment;
import com.prirorix.menu.fragment.DownloadCityFragment;

/**
 * 离线地图：城市列表 / 已下载
 */
public class City_off_lineActivity extends BaseActivity implements View.OnClickListener {

    private ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city_off_line);
        // Both fragments are built once per onCreate and returned by index, so position 0 is the
        // city list and position 1 the downloads.
        final Fragment[] fragments = {new CityListFragment(), new DownloadCityFragment()};
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        // FragmentPagerAdapter keeps the fragments it creates in the fragment manager and calls
        // getItem only for pages it does not already hold.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments[position];
            }

            @Override
            public int getCount() {
                return fragments.length;
            }
        });
        findViewById(R.id.btn_city_list).setOnClickListener(this);
        findViewById(R.id.btn_download).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Any click other than btn_city_list selects page 1. Only the two buttons are registered,
        // so btn_download opens the downloads page.
        viewPager.setCurrentItem(v.getId() == R.id.btn_city_list ? 0 : 1);
    }
}
