/*
 * Reply to a goods submission, carrying one int called Stime.
 */
package com.prirorix.model;

import java.io.Serializable;

public class SubmitGoodsModel extends BaseBean {

    private ValueBean Value;

    public ValueBean getValue() {
        return Value;
    }

    public void setValue(ValueBean Value) {
        this.Value = Value;
    }

    public static class ValueBean implements Serializable {

        /**
         * This class states no unit for Stime. It is 0 until set.
         */
        private int Stime;

        public int getStime() {
            return Stime;
        }

        public void setStime(int Stime) {
            this.Stime = Stime;
        }
    }
}
