package com.prirorix.model;

import java.io.Serializable;

/**
 * Response envelope shared by the beans that extend it: Flag, Code (0 = success) and Msg.
 */
public class BaseBean implements Serializable {

    private boolean Flag;
    private int Code;
    private String Msg;

    public boolean isFlag() {
        return Flag;
    }

    public void setFlag(boolean Flag) {
        this.Flag = Flag;
    }

    public int getCode() {
        return Code;
    }

    public void setCode(int Code) {
        this.Code = Code;
    }

    public String getMsg() {
        return Msg;
    }

    public void setMsg(String Msg) {
        this.Msg = Msg;
    }
}
