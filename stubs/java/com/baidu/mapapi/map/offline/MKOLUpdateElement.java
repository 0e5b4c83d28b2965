// Stand-in for the Baidu map SDK class com.baidu.mapapi.map.offline.MKOLUpdateElement.
package com.baidu.mapapi.map.offline;

public class MKOLUpdateElement {
    public int cityID;
    public String cityName;
    public int ratio;
    public int size;
}
