package com.prirorix.model;

import java.io.Serializable;

/**
 * RongCloud token reply, read with Gson (keys are lower case there).
 */
public class RCTokenBean implements Serializable {

    /**
     * There is no setter, so only the parser fills token.
     */
    private String token;

    public String getToken() {
        return token;
    }
}
