package com.prirorix.model;

import java.util.List;

/**
 * Heartbeat and order-action reply: Value holds the commands waiting for the driver.
 */
public class HeartModel extends BaseBean {

    /**
     * Value can hold several commands at once, so each entry has to be handled.
     */
    private List<ValueModel> Value;

    public List<ValueModel> getValue() {
        return Value;
    }

    public void setValue(List<ValueModel> Value) {
        this.Value = Value;
    }
}
