/*
 * Shows the offline-map download screen: a header row for the app's current city, and a list of
 * cities fetched from the server. Each city is matched against the offline map search of the
 * shared OffLineUtils. onCreateView wires the views, builds the adapter, registers listeners and
 * requests the city list. The reply arrives in update, which passes the names to onSearch to build
 * the displayed rows. Tapping a row that is not downloaded, or the header, starts a download and
 * opens a progress dialog; onLoading follows the progress and, at 100, refreshes the list and the
 * header.
 */
package com.prirorix.menu.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mapapi.map.offline.MKOLSearchRecord;
import com.prirorix.App;
import com.prirorix.BaseFragment;
import com.prirorix.R;
import com.prirorix.http.CityHttpUtils;
import com.prirorix.menu.model.CityOffLineBean;
import com.prirorix.model.CityModel;
import com.prirorix.model.DownloadCityBean;
import com.prirorix.universaladapter.CommonAdapter;
import com.prirorix.universaladapter.ViewHolder;
import com.prirorix.utils.OffLineUtils;
import com.prirorix.utils.ToastUtils;
import com.prirorix.widget.DialogProgress;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class CityListFragment extends BaseFragment implements Observer, AdapterView.OnItemClickListener, OffLineUtils.OnStartDownLoadListener, View.OnClickListener
{
    /**
     * Bytes per megabyte (1024 × 1024); sizes are divided by it for display, e.g. 5242880 bytes
     * shows as "5.0 M".
     */
    public static final int UNIT_BYTE = 1048576;
    private ListView listView;
    private CommonAdapter<CityOffLineBean> mAdapter;
    private CityHttpUtils cityHttpUtils;
    /**
     * Raw server city list, kept so onSearch can rebuild the displayed rows after a download
     * completes.
     */
    private List<CityModel.ValueBean> cityModelList = new ArrayList<>();
    /**
     * Backing list of the adapter, holding only the cities the offline search recognised; onSearch
     * clears and refills it.
     */
    private List<CityOffLineBean> cityBeanList = new ArrayList<>();
    private OffLineUtils offLineUtils;
    /**
     * 当前的城市ID
     */
    private int currentCityID;
    /**
     * 当前的城市下载数据
     */
    private RelativeLayout rel_city;
    private TextView tv_city;
    private TextView tv_type;
    private ImageView iv_type;
    /**
     * The trailing space in the pattern is a literal suffix, so sizes read as one decimal digit
     * plus a space, like "5.0 M".
     */
    NumberFormat doubleFormat = new DecimalFormat("0.0 ");
    /**
     * 当前的城市是否下载
     */
    private boolean isDownloadCurrent = false;
    private DialogProgress dialogProgress;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        View inflate = inflater.inflate(R.layout.fragment_city_list, null);
        // The listener is set on the shared OffLineUtils instance, so the most recently created
        // fragment that registers receives the progress callbacks until its view is destroyed.
        offLineUtils = OffLineUtils.getInstance();
        offLineUtils.setOnStartDownLoadListener(this);//下载监听
        // initView also runs initData, which calls offLineUtils.searchCity, so offLineUtils must
        // be assigned before this line.
        initView(inflate);
        // mAdapter must exist before getData, since update and onSearch call notifyDataSetChanged
        // on it.
        setAdapter();
        setAllListener();
        getData();
        return inflate;
    }

    @Override
    public void onDestroyView()
    {
        // Clears the listener so progress callbacks stop reaching this fragment's views once they
        // are gone.
        offLineUtils.setOnStartDownLoadListener(null);
        super.onDestroyView();
    }

    private void setAllListener()
    {
        listView.setOnItemClickListener(this);
        rel_city.setOnClickListener(this);
    }

    private void setAdapter()
    {
        mAdapter = new CommonAdapter<CityOffLineBean>(getContext(), cityBeanList, R.layout.item_city)
        {
            @Override
            public void convert(ViewHolder helper, CityOffLineBean item, int position)
            {
                ImageView imageView = helper.getView(R.id.img_download);
                helper.setText(R.id.tvCity, item.cityName);
                TextView tv_size = helper.getView(R.id.tv_size);
                // The downloaded state is asked of OffLineUtils each time a row binds, not stored
                // in the bean, so a plain notifyDataSetChanged refreshes it.
                if (offLineUtils.isDownLoadedBoolean(item.getCityID()))
                {
                    tv_size.setTextColor(getResources().getColor(R.color.color_999999));
                    tv_size.setText("已下载");
                    imageView.setImageResource(R.drawable.download);
                } else
                {
                    tv_size.setTextColor(getResources().getColor(R.color.color_333333));
                    helper.setText(R.id.tv_size, doubleFormat.format(item.getSize() / (double) UNIT_BYTE) + "M");
                    imageView.setImageResource(R.drawable.wait_download);
                }
            }
        };
        listView.setAdapter(mAdapter);
    }


    /** 初始化view */
    private void initView(View inflate)
    {
        listView = (ListView) inflate.findViewById(R.id.listView);
        rel_city = (RelativeLayout) inflate.findViewById(R.id.rel_city);
        tv_city = (TextView) inflate.findViewById(R.id.tv_city);
        tv_type = (TextView) inflate.findViewById(R.id.tv_type);
        iv_type = (ImageView) inflate.findViewById(R.id.iv_type);
        initData();
    }

    private void initData()
    {
        // With no current city the header keeps its layout defaults and currentCityID stays 0.
        if (App.Instance().getCurrentCity() != null)
        {
            tv_city.setText(App.Instance().getCurrentCity());
            MKOLSearchRecord record = offLineUtils.searchCity(App.Instance().getCurrentCity());
            if (record != null)
            {
                // Remembered for the header click, which starts this city's download.
                currentCityID = record.cityID;
                if (offLineUtils.isDownLoadedBoolean(record.cityID))
                {
                    isDownloadCurrent = true;
                    tv_type.setTextColor(getResources().getColor(R.color.color_999999));
                    tv_type.setText("已下载");
                    iv_type.setImageResource(R.drawable.download);
                } else
                {
                    isDownloadCurrent = false;
                    tv_type.setTextColor(getResources().getColor(R.color.color_333333));
                    tv_type.setText(doubleFormat.format(record.size / (double) UNIT_BYTE) + "M");
                    iv_type.setImageResource(R.drawable.wait_download);
                }
            }
        }
    }

    /** 获取数据 */
    private void getData()
    {
        cityHttpUtils = new CityHttpUtils(getContext());
        // Registers before requesting so the reply is delivered to update.
        cityHttpUtils.addObserver(this);
        cityHttpUtils.getCityList();
    }

    @Override
    public void update(Observable o, Object arg)
    {
        // Expects a Bundle with a String under "type" and, for the city list, a CityModel under
        // "result"; a Bundle without a type is ignored.
        Bundle bundle = (Bundle) arg;
        String type = (String) bundle.get("type");
        if (type != null)
        {
            if (type.equals("get_city_list"))
            {
                CityModel cityModel = (CityModel) bundle.getSerializable("result");
                if (cityModel != null)
                {
                    // Code 0 is treated as success; any other code shows the server message, but
                    // only when it is non-empty.
                    if (cityModel.getCode() == 0)
                    {
                        cityModelList.clear();
                        cityModelList.addAll(cityModel.getValue());
                        mAdapter.notifyDataSetChanged();
                        onSearch(cityModelList);
                    } else
                    {
                        if (cityModel.getMsg() != null && cityModel.getMsg().length() > 0)
                        {
                            ToastUtils.showBottomStaticShortToast(getContext(), cityModel.getMsg());
                        }
                    }
                } else
                {
                    // A null result is reported as a network problem.
                    showNetworkToast();
                }
            } else
            {
                // Any other type reaching this observer shows the list-loading failure toast.
                ToastUtils.showBottomStaticShortToast(getContext(), "加载城市列表失败");
            }
        }
    }

    /**
     * For each server city name, asks the offline map search for a record; names with no record
     * are dropped. The displayed list can therefore be shorter than the server list, and row
     * positions match cityBeanList, not cityModelList.
     */
    private void onSearch(List<CityModel.ValueBean> cityModelList)
    {
        cityBeanList.clear();
        for (CityModel.ValueBean o : cityModelList)
        {
            MKOLSearchRecord record = offLineUtils.searchCity(o.getName());
            if (record != null)
            {
                CityOffLineBean cityOffLineBean = new CityOffLineBean();
                cityOffLineBean.setCityID(record.cityID);
                cityOffLineBean.setCityName(record.cityName);
                cityOffLineBean.setSize(record.size);
                cityBeanList.add(cityOffLineBean);
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // Already-downloaded rows ignore taps; position indexes cityBeanList, the adapter's own
        // list.
        if (offLineUtils.isDownLoadedBoolean(cityBeanList.get(position).cityID) != true)
        {
            offLineUtils.start(cityBeanList.get(position).cityID);
            // Replaces any earlier dialog reference, so onLoading drives only the newest dialog.
            dialogProgress = new DialogProgress(getContext(), offLineUtils, cityBeanList.get(position).cityID);
            dialogProgress.show();
        }
    }

    @Override
    public void onLoading(DownloadCityBean downloadCityBean)
    {
        // dialogProgress is created only by a tap here; a download started before any tap (e.g. on
        // an earlier screen) has no dialog to follow it.
        if (dialogProgress != null)
        {
            dialogProgress.setProgress(downloadCityBean.getElement().ratio);
        }
        // ratio is treated as a percentage: exactly 100 counts as finished.
        if (downloadCityBean.getElement().ratio == 100)
        {
            ToastUtils.showBottomStaticShortToast(getContext(), "下载完成");
            if (dialogProgress != null)
            {
                dialogProgress.cancel();
            }
            // Rebuilds the rows so the finished city rebinds with its downloaded label.
            onSearch(cityModelList);
            // The header changes only when the finished element's city name equals the current
            // city string exactly.
            if (App.Instance().getCurrentCity() != null && App.Instance().getCurrentCity().equals(downloadCityBean.getElement().cityName))
            {
                isDownloadCurrent = true;
                tv_type.setTextColor(getResources().getColor(R.color.color_999999));
                tv_type.setText("已下载");
                iv_type.setImageResource(R.drawable.download);
            }
        }
    }

    @Override
    public void onClick(View v)
    {
        // Only the header row is handled; other ids fall through doing nothing.
        switch (v.getId())
        {
            case R.id.rel_city:
                // currentCityID is 0 when initData found no record; then there is nothing to download.
                if (isDownloadCurrent != true && currentCityID != 0)
                {
                    offLineUtils.start(currentCityID);
                    dialogProgress = new DialogProgress(getContext(), offLineUtils, currentCityID);
                    dialogProgress.show();
                }
                break;

        }
    }
}
