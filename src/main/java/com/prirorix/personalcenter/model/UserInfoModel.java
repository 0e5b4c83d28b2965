/*
 * Holds one Serializable result: a flag, an integer code and a message around a nested ValueBean
 * with a phone, an avatar, three income figures, an order total, a balance and an invitation
 * count. Every field is a plain get/set pair with no checks or conversions, so whatever a caller
 * or parser stores is returned unchanged.
 */
package com.prirorix.personalcenter.model;

import java.io.Serializable;

public class UserInfoModel implements Serializable {
    private boolean Flag;
    private ValueBean Value;
    /**
     * Code and Flag are primitives, so they read 0 and false until set. An unset value looks the
     * same as an explicit 0 or false.
     */
    private int Code;
    private String Msg;

    public boolean isFlag() {
        return Flag;
    }

    public void setFlag(boolean Flag) {
        this.Flag = Flag;
    }

    public ValueBean getValue() {
        return Value;
    }

    public void setValue(ValueBean Value) {
        this.Value = Value;
    }

    public int getCode() {
        return Code;
    }

    public void setCode(int Code) {
        this.Code = Code;
    }

    public String getMsg() {
        return Msg;
    }

    public void setMsg(String Msg) {
        this.Msg = Msg;
    }

    /**
     * ValueBean must be Serializable too because Value is a non-transient field of the outer
     * class. Otherwise, serializing a UserInfoModel whose Value is set would throw
     * NotSerializableException.
     */
    public static class ValueBean implements Serializable {
        private String Tel;
        private String Avatar;
        private double TotalIncome;
        private double MonthIncome;
        private double YesterdayIncome;
        private int OrderTotal;
        private double Balance;
        private int InvitationCount;

        public String getTel() {
            return Tel;
        }

        public void setTel(String Tel) {
            this.Tel = Tel;
        }

        public String getAvatar() {
            return Avatar;
        }

        public void setAvatar(String Avatar) {
            this.Avatar = Avatar;
        }

        public double getTotalIncome() {
            return TotalIncome;
        }

        public void setTotalIncome(double TotalIncome) {
            this.TotalIncome = TotalIncome;
        }

        public double getMonthIncome() {
            return MonthIncome;
        }

        public void setMonthIncome(double MonthIncome) {
            this.MonthIncome = MonthIncome;
        }

        public double getYesterdayIncome() {
            return YesterdayIncome;
        }

        public void setYesterdayIncome(double YesterdayIncome) {
            this.YesterdayIncome = YesterdayIncome;
        }

        public int getOrderTotal() {
            return OrderTotal;
        }

        public void setOrderTotal(int OrderTotal) {
            this.OrderTotal = OrderTotal;
        }

        public double getBalance() {
            return Balance;
        }

        public void setBalance(double Balance) {
            this.Balance = Balance;
        }

        public int getInvitationCount() {
            return InvitationCount;
        }

        public void setInvitationCount(int InvitationCount) {
            this.InvitationCount = InvitationCount;
        }
    }
}
