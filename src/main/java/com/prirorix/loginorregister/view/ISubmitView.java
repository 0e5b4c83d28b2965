/*
 * Callbacks for submitting a registration: progress dialog, success with the registered user, and
 * an incomplete-page error code.
 */
package com.prirorix.loginorregister.view;

import com.prirorix.loginorregister.model.RegisterUser;

public interface ISubmitView {
    void dialogShow();
    void dialogCancel();
    void submitSuccess(RegisterUser user);
    void dataError(int code);  //那页的数据没有填写完整
}
