/*
 * Contract for resubmitting a profile after a failed review.
 */
package com.prirorix.loginorregister.presenter;

/**
 * 重新提交资料业务处理层接口
 */
public interface IReeditPresenter {

    /**
     * Takes the same twelve string fields as ISubmitPresenter.doSubmit, in the same order.
     */
    void updateInfo(String avatar, String realName, String IDCard, String IDCard_A, String IDCard_B, String education, String occupation, String urgentName, String urgentMobile, String address, String tripModeStr, String recruitSource);
}
