/*
 * Reply listing bank cards, each with an id, a bank name and a card number.
 */
package com.prirorix.model;

import java.io.Serializable;
import java.util.List;

public class BankCardBean extends BaseBean {

    /**
     * The cards, in the order the reply lists them.
     */
    private List<ValueBean> Value;

    public List<ValueBean> getValue() {
        return Value;
    }

    public void setValue(List<ValueBean> Value) {
        this.Value = Value;
    }

    /**
     * Serializable, so a chosen card can be passed to another screen in an Intent.
     */
    public static class ValueBean implements Serializable {

        private int ID;
        private String BankName;
        /**
         * The card number stays text, so leading zeros are kept and its length is not limited by a
         * numeric type.
         */
        private String CardNo;

        public int getID() {
            return ID;
        }

        public void setID(int ID) {
            this.ID = ID;
        }

        public String getBankName() {
            return BankName;
        }

        public void setBankName(String BankName) {
            this.BankName = BankName;
        }

        public String getCardNo() {
            return CardNo;
        }

        public void setCardNo(String CardNo) {
            this.CardNo = CardNo;
        }
    }
}
