/*
 * Reply to a picture upload, carrying the path the file was stored under.
 */
package com.prirorix.model;

import java.io.Serializable;

public class UploadPicModel extends BaseBean {

    private ValueBean Value;

    public ValueBean getValue() {
        return Value;
    }

    public void setValue(ValueBean Value) {
        this.Value = Value;
    }

    public static class ValueBean implements Serializable {

        /**
         * FilePath is kept exactly as received. Nothing here checks or rewrites it.
         */
        private String FilePath;

        public String getFilePath() {
            return FilePath;
        }

        public void setFilePath(String FilePath) {
            this.FilePath = FilePath;
        }
    }
}
