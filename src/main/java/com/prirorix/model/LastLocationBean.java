/*
 * Reply with one last-known address and the time it was updated.
 */
package com.prirorix.model;

import java.io.Serializable;

public class LastLocationBean extends BaseBean {

    private ValueBean Value;

    public ValueBean getValue() {
        return Value;
    }

    public void setValue(ValueBean Value) {
        this.Value = Value;
    }

    public static class ValueBean implements Serializable {

        private String Address;
        /**
         * UpdateTime stays the string that was received and is not parsed here.
         */
        private String UpdateTime;

        public String getAddress() {
            return Address;
        }

        public void setAddress(String Address) {
            this.Address = Address;
        }

        public String getUpdateTime() {
            return UpdateTime;
        }

        public void setUpdateTime(String UpdateTime) {
            this.UpdateTime = UpdateTime;
        }
    }
}
