/*
 * Reply listing invitation records.
 */
package com.prirorix.model;

import java.util.List;

public class InvitationListBean extends BaseBean {

    private List<ValueBean> Value;

    public List<ValueBean> getValue() {
        return Value;
    }

    public void setValue(List<ValueBean> Value) {
        this.Value = Value;
    }

    /**
     * Adds no fields, so each item has exactly the members of ChargeRecordBean.ValueBean.
     */
    public static class ValueBean extends ChargeRecordBean.ValueBean {
    }
}
