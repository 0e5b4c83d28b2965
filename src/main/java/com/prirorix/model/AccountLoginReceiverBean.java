/*
 * Typed payload for an account-login push, carrying a single token string.
 */
package com.prirorix.model;

/**
 * PushMessageBean of an "ACCOUNT_LOGIN" push, with Data typed.
 */
public class AccountLoginReceiverBean extends PushMessageBean {

    private DataBean Data;

    /**
     * Narrows the inherited getData to DataBean, so callers read the token without a cast.
     */
    @Override
    public DataBean getData() {
        return Data;
    }

    public void setData(DataBean Data) {
        this.Data = Data;
    }

    public static class DataBean {

        private String Token;

        public String getToken() {
            return Token;
        }

        public void setToken(String Token) {
            this.Token = Token;
        }
    }
}
