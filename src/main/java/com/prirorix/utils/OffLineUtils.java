/*
 * Wraps one Baidu offline map manager for the app. The single instance, created on the first
 * getInstance, initializes the manager and registers a listener. That listener turns each download
 * update into a DownloadCityBean for the one registered OnStartDownLoadListener. Other methods
 * look up, start, pause and remove city downloads by city id, search cities by name, and list
 * finished downloads.
 */
package com.prirorix.utils;

import com.baidu.mapapi.map.offline.MKOLSearchRecord;
import com.baidu.mapapi.map.offline.MKOLUpdateElement;
import com.baidu.mapapi.map.offline.MKOfflineMap;
import com.baidu.mapapi.map.offline.MKOfflineMapListener;
import com.prirorix.model.DownloadCityBean;

import java.util.ArrayList;
import java.util.List;

public class OffLineUtils {
    private static OffLineUtils offLineUtils = null;
    MKOfflineMap mkOfflineMap = new MKOfflineMap();

    public static OffLineUtils getInstance() {
        if (offLineUtils == null) {
            offLineUtils = new OffLineUtils();
            return offLineUtils;
        } else {
            return offLineUtils;
        }
    }

    private OffLineUtils() {

        initDownload();
    }

    //判断是否已经下载该城市数据。
    public MKOLUpdateElement isDownLoaded(int id) {
        // Returns the first record with a matching cityID whatever its progress, so a partly
        // downloaded city is returned too. Returns null when nothing matches.
        ArrayList<MKOLUpdateElement> all = mkOfflineMap.getAllUpdateInfo();
        if (all != null) {
            for (MKOLUpdateElement rElement : all) {
                if (rElement.cityID == id) {
                    return rElement;
                }
            }
        }
        return null;
    }

    //判断是否已经下载该城市数据。
    public boolean isDownLoadedBoolean(int id) {
        ArrayList<MKOLUpdateElement> all = mkOfflineMap.getAllUpdateInfo();
        if (all != null) {
            for (MKOLUpdateElement rElement : all) {
                if (rElement.cityID == id) {
                    return true;
                }
            }
        }
        return false;
    }

    //根据城市名字检索城市数据
    public MKOLSearchRecord searchCity(String CityName) {
        // Only a search with exactly one match gives a record; zero or several matches both give
        // null.
        ArrayList<MKOLSearchRecord> ms = mkOfflineMap.searchCity(CityName);
        if (ms != null && ms.size() == 1) {
            return ms.get(0);
        } else {
            return null;
        }
    }

    //获取当前所有已下载城市信息
    public List<DownloadCityBean> getAllDownloadMaps() {
        // Listing also cleans up: records below ratio 100 are removed from the manager. For
        // records at 100, 40 and 100, two DOWNLADED beans come back and the 40 one is deleted.
        // Null comes back when there are no records, but an empty list when every record was
        // incomplete.
        List<MKOLUpdateElement> allDownloadMap = null;
        allDownloadMap = mkOfflineMap.getAllUpdateInfo();
        if (allDownloadMap != null && allDownloadMap.size() > 0) {
            List<DownloadCityBean> allCityBeans = new ArrayList<>();
            for (MKOLUpdateElement mkolUpdateElement : allDownloadMap) {
                //过滤已经下载但是没下完的城市。
                if (mkolUpdateElement.ratio == 100) {
                    DownloadCityBean downloadCityBean = new DownloadCityBean();
                    downloadCityBean.flag = DownloadCityBean.Flag.DOWNLADED;
                    downloadCityBean.setElement(mkolUpdateElement);
                    allCityBeans.add(downloadCityBean);
                } else {
                    //删除未下完的城市资源。需要重新写入新的
                    mkOfflineMap.remove(mkolUpdateElement.cityID);
                }
            }
            return allCityBeans;
        }
        return null;
    }

    //删除地图
    public void removeOffLineMap(int cityId) {
        mkOfflineMap.remove(cityId);
    }


    //暂停下载
    public void pauseDownload(int cityID) {
        mkOfflineMap.pause(cityID);
    }

    //当前下载的城市
    private DownloadCityBean currrntCityBean;

    //设置下载进度监听。
    public void setOnStartDownLoadListener(OnStartDownLoadListener startDownLoadListener) {
        // Only one listener is kept. A new one replaces the last, and null silences progress
        // events.
        this.startDownLoadListener = startDownLoadListener;
    }

    private OnStartDownLoadListener startDownLoadListener;

    //开始下载。
    public boolean start(int id) {

        return mkOfflineMap.start(id);
    }

    //初始化下载。
    private void initDownload() {
        mkOfflineMap.init(new MKOfflineMapListener() {
            @Override
            public void onGetOfflineMapState(int type, int state) {
                switch (type) {
                    // state is passed as the city id to getUpdateInfo. A new bean is built on
                    // every event and marked DOWNLADING whatever its ratio.
                    case MKOfflineMap.TYPE_DOWNLOAD_UPDATE:
                        currrntCityBean = new DownloadCityBean();
                        MKOLUpdateElement update = mkOfflineMap.getUpdateInfo(state);
                        currrntCityBean.setElement(update);
                        currrntCityBean.setFlag(DownloadCityBean.Flag.DOWNLADING);
                        if (startDownLoadListener != null) {
                            startDownLoadListener.onLoading(currrntCityBean);
                        }
                        break;
                    default:
                        break;
                }

            }
        });
    }

    public interface OnStartDownLoadListener {
        void onLoading(DownloadCityBean downloadCityBean);
    }
}
