/*
 * Holds a single-progress reply: the same Flag, Code and Msg envelope as the order reply, but with
 * one ValueBean instead of a list. That ValueBean carries a status, an address, a time, a contact
 * number and a reason, plus a nested DriverInfoBean with identity and contact details. Each method
 * only stores or returns its field, and nothing validates or derives values. All three classes are
 * Serializable and the nested ones static, so the tree can be serialized whole or one part at a
 * time.
 */
package com.prirorix.model;

import java.io.Serializable;

/**
 * None of the classes here defines toString, so printing an instance shows the class name and hash
 * code rather than field values.
 */
public class ProgressBean implements Serializable {

    private boolean Flag;
    /**
     * A single object, null until set, so getValue().getStatus() on an unfilled reply throws
     * NullPointerException.
     */
    private ValueBean Value;
    private int Code;
    private String Msg;

    public boolean isFlag() {
        return Flag;
    }

    public void setFlag(boolean Flag) {
        this.Flag = Flag;
    }

    public ValueBean getValue() {
        return Value;
    }

    public void setValue(ValueBean Value) {
        this.Value = Value;
    }

    public int getCode() {
        return Code;
    }

    public void setCode(int Code) {
        this.Code = Code;
    }

    public String getMsg() {
        return Msg;
    }

    public void setMsg(String Msg) {
        this.Msg = Msg;
    }

    /**
     * Shares its simple name with OrderModel.ValueBean but is a different class, so write
     * ProgressBean.ValueBean where both are in use.
     */
    public static class ValueBean implements Serializable{

        /**
         * Plain int defaulting to 0; this class gives its values no meaning.
         */
        private int Status;
        private String Address;
        private String TrainingTime;
        private String ContactNumber;
        private DriverInfoBean DriverInfo;
        private String Reason;

        public String getAddress() {
            return Address;
        }

        /**
         * The lowercase parameters in these three setters leave the fields unshadowed, so no this.
         * is needed.
         */
        public void setAddress(String address) {
            Address = address;
        }

        public String getTrainingTime() {
            return TrainingTime;
        }

        public void setTrainingTime(String trainingTime) {
            TrainingTime = trainingTime;
        }

        public String getContactNumber() {
            return ContactNumber;
        }

        public void setContactNumber(String contactNumber) {
            ContactNumber = contactNumber;
        }

        public int getStatus() {
            return Status;
        }

        public void setStatus(int Status) {
            this.Status = Status;
        }

        public DriverInfoBean getDriverInfo() {
            return DriverInfo;
        }

        public void setDriverInfo(DriverInfoBean DriverInfo) {
            this.DriverInfo = DriverInfo;
        }

        public String getReason() {
            return Reason;
        }

        public void setReason(String Reason) {
            this.Reason = Reason;
        }

        /**
         * Each field except AccountID is a String and starts null; AccountID starts at 0.
         */
        public static class DriverInfoBean implements Serializable {

            private String UrgentMobile;
            private String Avatar;
            private String IDCard;
            /**
             * IDCardImgA and IDCardImgB are independent Strings; neither is derived from IDCard.
             */
            private String IDCardImgA;
            private String IDCardImgB;
            private String Education;
            private String UrgentName;
            private String Address;
            private String Profession;
            private String TripMode;
            private String RealName;
            private String RecruitSource;
            private int AccountID;

            public int getAccountID() {
                return AccountID;
            }

            public void setAccountID(int AccountID) {
                this.AccountID = AccountID;
            }

            public String getRealName() {
                return RealName;
            }

            public void setRealName(String RealName) {
                this.RealName = RealName;
            }

            public String getIDCard() {
                return IDCard;
            }

            public void setIDCard(String IDCard) {
                this.IDCard = IDCard;
            }

            public String getRecruitSource() {
                return RecruitSource;
            }

            public void setRecruitSource(String RecruitSource) {
                this.RecruitSource = RecruitSource;
            }

            public String getUrgentMobile() {
                return UrgentMobile;
            }

            public void setUrgentMobile(String UrgentMobile) {
                this.UrgentMobile = UrgentMobile;
            }

            public String getAvatar() {
                return Avatar;
            }

            public void setAvatar(String Avatar) {
                this.Avatar = Avatar;
            }

            public String getIDCardImgA() {
                return IDCardImgA;
            }

            public void setIDCardImgA(String IDCardImgA) {
                this.IDCardImgA = IDCardImgA;
            }

            public String getIDCardImgB() {
                return IDCardImgB;
            }

            public void setIDCardImgB(String IDCardImgB) {
                this.IDCardImgB = IDCardImgB;
            }

            public String getEducation() {
                return Education;
            }

            public void setEducation(String Education) {
                this.Education = Education;
            }

            public String getUrgentName() {
                return UrgentName;
            }

            public void setUrgentName(String UrgentName) {
                this.UrgentName = UrgentName;
            }

            public String getAddress() {
                return Address;
            }

            public void setAddress(String Address) {
                this.Address = Address;
            }

            public String getTripMode() {
                return TripMode;
            }

            public void setTripMode(String TripMode) {
                this.TripMode = TripMode;
            }

            public String getProfession() {
                return Profession;
            }

            public void setProfession(String Profession) {
                this.Profession = Profession;
            }
        }
    }
}
