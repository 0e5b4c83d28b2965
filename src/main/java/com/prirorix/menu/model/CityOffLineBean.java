/*
 * One city row for CityListFragment: the offline map city ID, the size in bytes and the name,
 * copied from a search record in onSearch; the adapter reads both the public fields and the
 * getters.
 */
package com.prirorix.menu.model;

import java.io.Serializable;

public class CityOffLineBean implements Serializable
{
    public int cityID;
    public int size;
    public String cityName;

    public int getCityID()
    {
        return cityID;
    }

    public void setCityID(int cityID)
    {
        this.cityID = cityID;
    }

    public int getSize()
    {
        return size;
    }

    public void setSize(int size)
    {
        this.size = size;
    }

    public String getCityName()
    {
        return cityName;
    }

    public void setCityName(String cityName)
    {
        this.cityName = cityName;
    }


}
