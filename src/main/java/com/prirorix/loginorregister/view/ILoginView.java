/*
 * Callbacks a login screen implements for login results, the progress dialog, the no-match hint's
 * visibility and network errors.
 */
package com.prirorix.loginorregister.view;

public interface ILoginView {
    void onLogin();
    void onLoginError(String msg, int code);
    void dialogShow(String msg);
    void dialogCancel();
    void setNoMatchVisibility(int visibility);
    void onLoginSuccess();
    void showNetWordToast();
}
