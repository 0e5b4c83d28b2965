/*
 * Adds to BaseBean a single VoiceAddress, held in Value and null until set.
 */
package com.prirorix.model;

public class VoiceAddressBean extends BaseBean {

    private VoiceAddress Value;

    public VoiceAddress getValue() {
        return Value;
    }

    public void setValue(VoiceAddress value) {
        Value = value;
    }
}
