/*
 * Lists the offline maps already held by the shared OffLineUtils, showing each one's city name and
 * its size in megabytes. onCreateView builds the adapter and fills it once. After that, each time
 * the fragment becomes visible to the user the list is reloaded, so downloads finished elsewhere
 * appear.
 */
package com.prirorix.menu.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.prirorix.BaseFragment;
import com.prirorix.R;
import com.prirorix.model.DownloadCityBean;
import com.prirorix.universaladapter.CommonAdapter;
import com.prirorix.universaladapter.ViewHolder;
import com.prirorix.utils.OffLineUtils;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

public class DownloadCityFragment extends BaseFragment
{
    private ListView listView;
    private CommonAdapter<DownloadCityBean> adapter;
    private List<DownloadCityBean> cityBeanList;
    private OffLineUtils offLineUtils;
    public static final int UNIT_BYTE = 1048576;
    NumberFormat doubleFormat = new DecimalFormat("0.0 ");
    /**
     * Stays true until onCreateView finishes, so visibility changes that arrive before the view
     * and adapter exist do not call loadOffLineMap.
     */
    public boolean isFirst = true;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        View inflate = inflater.inflate(R.layout.fragment_download_city, null);
        initView(inflate);
        loadOffLineMap();
        isFirst=false;
        return inflate;
    }

    /** 获取布局的控件 */
    private void initView(View inflate)
    {
        listView = (ListView) inflate.findViewById(R.id.listView);
        cityBeanList = new ArrayList<>();
        adapter = new CommonAdapter<DownloadCityBean>(getContext(), cityBeanList, R.layout.item_download_city)
        {
            @Override
            public void convert(ViewHolder helper, DownloadCityBean item, int position)
            {
                helper.setText(R.id.tv_city, item.getElement().cityName);
                // The size is divided by UNIT_BYTE, e.g. 10485760 bytes shows "10.0 M".
                helper.setText(R.id.tv_size, doubleFormat.format(item.getElement().size / (double) UNIT_BYTE) + "M");
            }
        };
        listView.setAdapter(adapter);
    }

    /** 加载所有下载完成的地图 */
    private void loadOffLineMap()
    {
        // Clearing first makes repeated loads replace rather than append; with no downloaded maps
        // the list ends up empty.
        cityBeanList.clear();
        offLineUtils = OffLineUtils.getInstance();
        if (offLineUtils.getAllDownloadMaps() != null && offLineUtils.getAllDownloadMaps().size() > 0)
        {
            cityBeanList.addAll(offLineUtils.getAllDownloadMaps());
        }
        adapter.notifyDataSetChanged();
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser)
    {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint() && isFirst!=true){
            loadOffLineMap();
        }
    }
}
