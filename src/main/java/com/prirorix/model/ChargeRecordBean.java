/*
 * Holds a charge-record response: a Flag, a numeric Code, a message and a list of ValueBean
 * entries. Each entry has a price, a description, a creation time kept as text and an int charge
 * type. Only getters and setters are defined, with no validation or conversion, and Value stays
 * null until set.
 */
package com.prirorix.model;

import java.io.Serializable;
import java.util.List;

public class ChargeRecordBean implements Serializable
{

    private boolean Flag;
    private int Code;
    private String Msg;
    private List<ValueBean> Value;

    public boolean isFlag()
    {
        return Flag;
    }

    public void setFlag(boolean Flag)
    {
        this.Flag = Flag;
    }

    public int getCode()
    {
        return Code;
    }

    public void setCode(int Code)
    {
        this.Code = Code;
    }

    public String getMsg()
    {
        return Msg;
    }

    public void setMsg(String Msg)
    {
        this.Msg = Msg;
    }

    public List<ValueBean> getValue()
    {
        return Value;
    }

    public void setValue(List<ValueBean> Value)
    {
        this.Value = Value;
    }

    /**
     * One charge entry; CreatedTime is stored as the raw string, so any date parsing or formatting
     * is left to the caller.
     */
    public static class ValueBean
    {

        private double ChargePrice;
        private String Description;
        private String CreatedTime;
        private int ChargeType;

        public double getChargePrice()
        {
            return ChargePrice;
        }

        public void setChargePrice(double ChargePrice)
        {
            this.ChargePrice = ChargePrice;
        }

        public String getDescription()
        {
            return Description;
        }

        public void setDescription(String Description)
        {
            this.Description = Description;
        }

        public String getCreatedTime()
        {
            return CreatedTime;
        }

        public void setCreatedTime(String CreatedTime)
        {
            this.CreatedTime = CreatedTime;
        }

        public int getChargeType()
        {
            return ChargeType;
        }

        public void setChargeType(int ChargeType)
        {
            this.ChargeType = ChargeType;
        }
    }
}
