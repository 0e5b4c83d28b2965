/*
 * Holds a parsed balance reply: one ValueBean carrying two double figures, TotalBalance and
 * Balance. ValueBean implements Serializable so it can be passed in a Bundle or an intent extra.
 * Nothing here checks or relates the two values.
 */
package com.prirorix.personalcenter.model;

import com.prirorix.model.BaseBean;

import java.io.Serializable;

public class BalanceModel extends BaseBean {

    private ValueBean Value;

    public ValueBean getValue() {
        return Value;
    }

    public void setValue(ValueBean Value) {
        this.Value = Value;
    }

    public static class ValueBean implements Serializable {

        private double TotalBalance;
        private double Balance;

        public double getTotalBalance() {
            return TotalBalance;
        }

        public void setTotalBalance(double TotalBalance) {
            this.TotalBalance = TotalBalance;
        }

        public double getBalance() {
            return Balance;
        }

        public void setBalance(double Balance) {
            this.Balance = Balance;
        }
    }
}
