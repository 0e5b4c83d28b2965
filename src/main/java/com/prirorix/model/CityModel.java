/*
 * Reply listing cities, each with a numeric id and a name.
 */
package com.prirorix.model;

import java.io.Serializable;
import java.util.List;

public class CityModel extends BaseBean {

    private List<ValueBean> Value;

    public List<ValueBean> getValue() {
        return Value;
    }

    public void setValue(List<ValueBean> Value) {
        this.Value = Value;
    }

    /**
     * Serializable, so a chosen city can be placed in an Intent.
     */
    public static class ValueBean implements Serializable {

        private int ID;
        private String Name;

        public int getID() {
            return ID;
        }

        public void setID(int ID) {
            this.ID = ID;
        }

        public String getName() {
            return Name;
        }

        public void setName(String Name) {
            this.Name = Name;
        }
    }
}
