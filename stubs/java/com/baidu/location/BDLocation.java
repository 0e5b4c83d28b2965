// Stand-in for the Baidu LocSDK class com.baidu.location.BDLocation.
package com.baidu.location;

/**
 * getLocType always returns TypeGpsLocation and getBuildingName null, whereas the SDK reports the
 * actual fix source and building.
 */
public class BDLocation {
    public static final int TypeGpsLocation = 1;
    public static final int TypeNetWorkLocation = 2;
    public static final int TypeCacheLocation = 3;

    private double latitude;
    private double longitude;
    private String addrStr;
    private String city;

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getAddrStr() {
        return addrStr;
    }

    public void setAddrStr(String addrStr) {
        this.addrStr = addrStr;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getBuildingName() {
        return null;
    }

    public int getLocType() {
        return TypeGpsLocation;
    }

    public Address getAddress() {
        Address address = new Address();
        address.address = addrStr;
        return address;
    }
}
