/*
 * Reply with the url, title and content of one share.
 */
package com.prirorix.model;

import java.io.Serializable;

public class ShareBean extends BaseBean {

    private ValueBean Value;

    public ValueBean getValue() {
        return Value;
    }

    public void setValue(ValueBean Value) {
        this.Value = Value;
    }

    /**
     * Serializable, so the share data can be passed between screens in an Intent.
     */
    public static class ValueBean implements Serializable {

        private String Url;
        private String Title;
        private String Content;

        public String getUrl() {
            return Url;
        }

        public void setUrl(String Url) {
            this.Url = Url;
        }

        public String getTitle() {
            return Title;
        }

        public void setTitle(String Title) {
            this.Title = Title;
        }

        public String getContent() {
            return Content;
        }

        public void setContent(String Content) {
            this.Content = Content;
        }
    }
}
