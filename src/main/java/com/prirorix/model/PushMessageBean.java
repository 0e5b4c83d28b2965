/*
 * Holds a push message: Command, PushGUID and Key as Strings, and Data typed Object, so callers
 * must check its runtime type before casting. Unlike ValueModel, it is not Serializable.
 */
package com.prirorix.model;

public class PushMessageBean {

    private String Command;
    private Object Data;
    private String PushGUID;
    private String Key;

    public String getCommand() {
        return Command;
    }

    public void setCommand(String Command) {
        this.Command = Command;
    }

    public Object getData() {
        return Data;
    }

    public void setData(Object Data) {
        this.Data = Data;
    }

    public String getPushGUID() {
        return PushGUID;
    }

    public void setPushGUID(String PushGUID) {
        this.PushGUID = PushGUID;
    }

    public String getKey() {
        return Key;
    }

    public void setKey(String Key) {
        this.Key = Key;
    }
}
