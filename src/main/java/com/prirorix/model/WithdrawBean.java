/*
 * Models a withdrawal-record reply: the fields BaseBean holds plus a list of records. Each record
 * has an application time kept as text, an amount, an integer status, a bank name and a card
 * number. ValueBean implements Serializable so a record can go into a Bundle or an intent extra.
 */
package com.prirorix.model;

import java.io.Serializable;
import java.util.List;

public class WithdrawBean extends BaseBean {

    private List<ValueBean> Value;

    public List<ValueBean> getValue() {
        return Value;
    }

    public void setValue(List<ValueBean> Value) {
        this.Value = Value;
    }

    /**
     * Values are stored exactly as set; nothing here parses ApplyTime or checks Money or Status.
     */
    public static class ValueBean implements Serializable {

        private String ApplyTime;
        private double Money;
        private int Status;
        private String BankName;
        private String CardNo;

        public String getApplyTime() {
            return ApplyTime;
        }

        public void setApplyTime(String ApplyTime) {
            this.ApplyTime = ApplyTime;
        }

        public double getMoney() {
            return Money;
        }

        public void setMoney(double Money) {
            this.Money = Money;
        }

        public int getStatus() {
            return Status;
        }

        public void setStatus(int Status) {
            this.Status = Status;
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
