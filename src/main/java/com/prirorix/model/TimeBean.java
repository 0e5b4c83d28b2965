/*
 * Reply with two int time values, GetPackageTime and ReceiveTime.
 */
package com.prirorix.model;

import java.io.Serializable;

public class TimeBean extends BaseBean {

    private ValueBean Value;

    public ValueBean getValue() {
        return Value;
    }

    public void setValue(ValueBean Value) {
        this.Value = Value;
    }

    public static class ValueBean implements Serializable {

        /**
         * This class states no unit for either value. Both are 0 until set.
         */
        private int GetPackageTime;
        private int ReceiveTime;

        public int getGetPackageTime() {
            return GetPackageTime;
        }

        public void setGetPackageTime(int GetPackageTime) {
            this.GetPackageTime = GetPackageTime;
        }

        public int getReceiveTime() {
            return ReceiveTime;
        }

        public void setReceiveTime(int ReceiveTime) {
            this.ReceiveTime = ReceiveTime;
        }
    }
}
