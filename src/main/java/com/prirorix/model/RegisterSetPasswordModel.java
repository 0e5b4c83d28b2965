package com.prirorix.model;

/**
 * Value is the new account id.
 */
public class RegisterSetPasswordModel extends BaseBean {

    /**
     * A long, and 0 when nothing sets it.
     */
    private long Value;

    public long getValue() {
        return Value;
    }

    public void setValue(long Value) {
        this.Value = Value;
    }
}
