/*
 * Holds the same four names as PushMessageBean, but with Data typed String, so a payload must
 * already be text; each field starts null, and the class is Serializable.
 */
package com.prirorix.model;

import java.io.Serializable;

public class ValueModel implements Serializable{

    private String PushGUID;
    private String Data;
    private String Key;
    private String Command;

    public String getPushGUID() {
        return PushGUID;
    }

    public void setPushGUID(String PushGUID) {
        this.PushGUID = PushGUID;
    }

    public String getData() {
        return Data;
    }

    public void setData(String Data) {
        this.Data = Data;
    }

    public String getKey() {
        return Key;
    }

    public void setKey(String Key) {
        this.Key = Key;
    }

    public String getCommand() {
        return Command;
    }

    public void setCommand(String Command) {
        this.Command = Command;
    }
}
