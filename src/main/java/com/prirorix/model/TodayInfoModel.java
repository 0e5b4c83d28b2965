/*
 * Reply summarising today with an order count and a charge amount.
 */
package com.prirorix.model;

import java.io.Serializable;

public class TodayInfoModel extends BaseBean {

    private ValueBean Value;

    public ValueBean getValue() {
        return Value;
    }

    public void setValue(ValueBean Value) {
        this.Value = Value;
    }

    public static class ValueBean implements Serializable {

        /**
         * OrderOverTotal is a whole count. Charge is a double, so sums of it can carry binary
         * rounding error.
         */
        private int OrderOverTotal;
        private double Charge;

        public int getOrderOverTotal() {
            return OrderOverTotal;
        }

        public void setOrderOverTotal(int OrderOverTotal) {
            this.OrderOverTotal = OrderOverTotal;
        }

        public double getCharge() {
            return Charge;
        }

        public void setCharge(double Charge) {
            this.Charge = Charge;
        }
    }
}
