/*
 * Wraps an offline-map update element with an int ID and a Flag state that starts as WAITING.
 * element stays null until setElement is called, and both fragments read getElement() fields
 * without a null check, so it must be set before a bean is displayed.
 */
package com.prirorix.model;

import com.baidu.mapapi.map.offline.MKOLUpdateElement;

public class DownloadCityBean
{
    public enum Flag
    {
        PAUSE,
        WAITING,
        DOWNLADING,
        DOWNLADED
    }

    private int ID;
    public Flag flag = Flag.WAITING;
    private MKOLUpdateElement element;

    public int getID()
    {
        return ID;
    }

    public void setID(int ID)
    {
        this.ID = ID;
    }

    public Flag getFlag()
    {
        return flag;
    }

    public void setFlag(Flag flag)
    {
        this.flag = flag;
    }

    public MKOLUpdateElement getElement()
    {
        return element;
    }

    public void setElement(MKOLUpdateElement element)
    {
        this.element = element;
    }


}
