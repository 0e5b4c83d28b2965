/*
 * Reply describing an available app version: its type, numeric code, name, download url and
 * description.
 */
package com.prirorix.model;

import java.io.Serializable;

public class VersionUpdateBean extends BaseBean {

    private ValueBean Value;

    public ValueBean getValue() {
        return Value;
    }

    public void setValue(ValueBean Value) {
        this.Value = Value;
    }

    public static class ValueBean implements Serializable {

        /**
         * VersionsType is an int code that this class does not interpret.
         */
        private int VersionsType;
        /**
         * VersionsCode is an int, so it can be compared numerically with the installed build's
         * code. VersionsName is display text.
         */
        private int VersionsCode;
        private String VersionsName;
        private String Url;
        private String Description;

        public int getVersionsType() {
            return VersionsType;
        }

        public void setVersionsType(int VersionsType) {
            this.VersionsType = VersionsType;
        }

        public int getVersionsCode() {
            return VersionsCode;
        }

        public void setVersionsCode(int VersionsCode) {
            this.VersionsCode = VersionsCode;
        }

        public String getVersionsName() {
            return VersionsName;
        }

        public void setVersionsName(String VersionsName) {
            this.VersionsName = VersionsName;
        }

        public String getUrl() {
            return Url;
        }

        public void setUrl(String Url) {
            this.Url = Url;
        }

        public String getDescription() {
            return Description;
        }

        public void setDescription(String Description) {
            this.Description = Description;
        }
    }
}
