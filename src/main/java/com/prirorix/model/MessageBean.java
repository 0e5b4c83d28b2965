/*
 * Reply listing messages, each with an id, a title, short text, a creation time and a Review flag.
 */
package com.prirorix.model;

import java.io.Serializable;
import java.util.List;

public class MessageBean extends BaseBean {

    private List<ValueBean> Value;

    public List<ValueBean> getValue() {
        return Value;
    }

    public void setValue(List<ValueBean> Value) {
        this.Value = Value;
    }

    /**
     * Serializable, so one message can be passed to a detail screen in an Intent.
     */
    public static class ValueBean implements Serializable {

        /**
         * ID is a long, the same type that NewMessageReceiverBean.DataBean carries, so a pushed id
         * can be matched against this list.
         */
        private long ID;
        private String Title;
        private String ShotMessage;
        private String CreatedTime;
        /**
         * Review is false until it is set.
         */
        private boolean Review;

        public long getID() {
            return ID;
        }

        public void setID(long ID) {
            this.ID = ID;
        }

        public String getTitle() {
            return Title;
        }

        public void setTitle(String Title) {
            this.Title = Title;
        }

        public String getShotMessage() {
            return ShotMessage;
        }

        public void setShotMessage(String ShotMessage) {
            this.ShotMessage = ShotMessage;
        }

        public String getCreatedTime() {
            return CreatedTime;
        }

        public void setCreatedTime(String CreatedTime) {
            this.CreatedTime = CreatedTime;
        }

        public boolean isReview() {
            return Review;
        }

        public void setReview(boolean Review) {
            this.Review = Review;
        }
    }
}
