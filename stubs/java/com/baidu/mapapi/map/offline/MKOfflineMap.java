// Stand-in for the Baidu map SDK class com.baidu.mapapi.map.offline.MKOfflineMap: a fixed city list, downloads that
// report progress on the main looper.
package com.baidu.mapapi.map.offline;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Offline maps come from a fixed four-city list, and start fakes a download: progress rises 20 per
 * main-looper post, reporting each step, with no data fetched. pause stops the chain, and a later
 * start resumes from the kept ratio.
 */
public class MKOfflineMap {
    public static final int TYPE_DOWNLOAD_UPDATE = 0;

    private static final List<MKOLSearchRecord> CITIES = Arrays.asList(
            new MKOLSearchRecord(131, "北京市", 94371840),
            new MKOLSearchRecord(289, "上海市", 78643200),
            new MKOLSearchRecord(75, "成都市", 47185920),
            new MKOLSearchRecord(78, "自贡市", 15728640));

    private final List<MKOLUpdateElement> updates = new ArrayList<>();
    private final Set<Integer> downloading = new HashSet<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MKOfflineMapListener listener;

    public boolean init(MKOfflineMapListener listener) {
        this.listener = listener;
        return true;
    }

    public ArrayList<MKOLSearchRecord> searchCity(String cityName) {
        ArrayList<MKOLSearchRecord> records = new ArrayList<>();
        for (MKOLSearchRecord record : CITIES) {
            if (record.cityName.startsWith(cityName)) {
                records.add(record);
            }
        }
        return records;
    }

    public ArrayList<MKOLUpdateElement> getAllUpdateInfo() {
        return new ArrayList<>(updates);
    }

    public MKOLUpdateElement getUpdateInfo(int cityId) {
        for (MKOLUpdateElement element : updates) {
            if (element.cityID == cityId) {
                return element;
            }
        }
        return null;
    }

    public boolean start(int cityId) {
        for (MKOLSearchRecord record : CITIES) {
            if (record.cityID == cityId) {
                if (getUpdateInfo(cityId) == null) {
                    MKOLUpdateElement element = new MKOLUpdateElement();
                    element.cityID = cityId;
                    element.cityName = record.cityName;
                    element.size = record.size;
                    updates.add(element);
                }
                downloading.add(cityId);
                step(cityId);
                return true;
            }
        }
        return false;
    }

    private void step(final int cityId) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                MKOLUpdateElement element = getUpdateInfo(cityId);
                if (element == null || !downloading.contains(cityId)) {
                    return;
                }
                element.ratio = Math.min(100, element.ratio + 20);
                if (element.ratio == 100) {
                    downloading.remove(cityId);
                } else {
                    step(cityId);
                }
                listener.onGetOfflineMapState(TYPE_DOWNLOAD_UPDATE, cityId);
            }
        });
    }

    public boolean pause(int cityId) {
        return downloading.remove(cityId);
    }

    public boolean remove(int cityId) {
        downloading.remove(cityId);
        return updates.remove(getUpdateInfo(cityId));
    }
}
