/*
 * Reply listing notices, each with a title, content and creation time.
 */
package com.prirorix.model;

import java.io.Serializable;
import java.util.List;

public class InformBean extends BaseBean {

    private List<ValueBean> Value;

    public List<ValueBean> getValue() {
        return Value;
    }

    public void setValue(List<ValueBean> Value) {
        this.Value = Value;
    }

    /**
     * Serializable, so a single notice can be passed in an Intent.
     */
    public static class ValueBean implements Serializable {

        private String Title;
        private String Content;
        /**
         * CreatedTime stays the text that was received. Nothing here parses it into a date.
         */
        private String CreatedTime;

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

        public String getCreatedTime() {
            return CreatedTime;
        }

        public void setCreatedTime(String CreatedTime) {
            this.CreatedTime = CreatedTime;
        }
    }
}
