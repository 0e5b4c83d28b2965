/*
 * Declares the bank card actions: check the three inputs, bind a new card, or update the card with
 * a given id.
 */
package com.prirorix.personalcenter.presenter;

public interface IBankBindPresenter {
    void bankBind(String bankName,String bankCardNo,String bankCardNo2);
    void updateBankCard(int id,String bankName,String bankCardNo,String bankCardNo2);
    boolean bankBindCheck(String bankName,String bankCardNo,String bankCardNo2);

}
