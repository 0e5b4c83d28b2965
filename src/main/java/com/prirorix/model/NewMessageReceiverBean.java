/*
 * Typed payload for a new-message push, carrying only the message id.
 */
package com.prirorix.model;

/**
 * PushMessageBean of a "MESSAGE_NEW" push, with Data typed.
 */
public class NewMessageReceiverBean extends PushMessageBean {

    private DataBean Data;

    /**
     * Returns DataBean instead of the inherited type, so the id is read without a cast.
     */
    @Override
    public DataBean getData() {
        return Data;
    }

    public void setData(DataBean Data) {
        this.Data = Data;
    }

    public static class DataBean {

        private long ID;

        public long getID() {
            return ID;
        }

        public void setID(long ID) {
            this.ID = ID;
        }
    }
}
