/*
 * Holds position, heading, city and running totals for one heartbeat.
 */
package com.prirorix.model;

/**
 * One heartbeat upload, filled by HeartTools and sent as form parameters.
 */
public class HeartbeatUploadBean {

    /**
     * Longitude and latitude are separate doubles, so a caller must set both to describe one
     * consistent point.
     */
    private double Longtitude;
    private double Latitude;
    private String Address;
    /**
     * Building is a text field separate from Address.
     */
    private String Building;
    private float Direction;
    private int CityID;
    /**
     * OnlineTime is a long, while the distance, minutes and order id are ints.
     */
    private long OnlineTime;
    private int DistanceTotal;
    private int Minutes;
    /**
     * OrderID is 0 until it is set.
     */
    private int OrderID;

    public double getLongtitude() {
        return Longtitude;
    }

    public void setLongtitude(double Longtitude) {
        this.Longtitude = Longtitude;
    }

    public double getLatitude() {
        return Latitude;
    }

    public void setLatitude(double Latitude) {
        this.Latitude = Latitude;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String Address) {
        this.Address = Address;
    }

    public String getBuilding() {
        return Building;
    }

    public void setBuilding(String Building) {
        this.Building = Building;
    }

    public float getDirection() {
        return Direction;
    }

    public int getCityID() {
        return CityID;
    }

    public void setCityID(int CityID) {
        this.CityID = CityID;
    }

    public void setOnlineTime(long OnlineTime) {
        this.OnlineTime = OnlineTime;
    }

    public void setDistanceTotal(int DistanceTotal) {
        this.DistanceTotal = DistanceTotal;
    }

    public void setMinutes(int Minutes) {
        this.Minutes = Minutes;
    }

    public void setOrderID(int OrderID) {
        this.OrderID = OrderID;
    }
}
