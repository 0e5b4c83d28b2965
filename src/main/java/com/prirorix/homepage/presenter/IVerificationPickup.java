/*
 * Callback that hands over a finished pickup verification code string.
 */
package com.prirorix.homepage.presenter;

public interface IVerificationPickup {
    void onFinish(String code);
}
