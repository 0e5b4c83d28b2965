/*
 * Login reply: the BaseBean envelope plus one ValueBean with the signed-in user's session token,
 * names, avatar, city, sex and invitation code.
 */
package com.prirorix.loginorregister.model;

import com.prirorix.model.BaseBean;

import java.io.Serializable;

public class LoginResultUser extends BaseBean {

    private ValueBean Value;

    public ValueBean getValue() {
        return Value;
    }

    public void setValue(ValueBean Value) {
        this.Value = Value;
    }

    /**
     * Serializable, so the whole user record can travel in an Intent or a Bundle.
     */
    public static class ValueBean implements Serializable {

        /**
         * Session token returned by the login reply.
         */
        private String Token;
        private String Alias;
        private String DriverName;
        private String Avatar;
        /**
         * CityID and CityName are set separately, so nothing here keeps the two in step.
         */
        private int CityID;
        private String CityName;
        /**
         * Held as a raw int code. Nothing in this class maps it to text.
         */
        private int Sex;
        private String InvitationCode;

        public String getToken() {
            return Token;
        }

        public void setToken(String Token) {
            this.Token = Token;
        }

        public String getAlias() {
            return Alias;
        }

        public void setAlias(String Alias) {
            this.Alias = Alias;
        }

        public String getDriverName() {
            return DriverName;
        }

        public void setDriverName(String DriverName) {
            this.DriverName = DriverName;
        }

        public String getAvatar() {
            return Avatar;
        }

        public void setAvatar(String Avatar) {
            this.Avatar = Avatar;
        }

        public int getCityID() {
            return CityID;
        }

        public void setCityID(int CityID) {
            this.CityID = CityID;
        }

        public String getCityName() {
            return CityName;
        }

        public void setCityName(String CityName) {
            this.CityName = CityName;
        }

        public int getSex() {
            return Sex;
        }

        public void setSex(int Sex) {
            this.Sex = Sex;
        }

        public String getInvitationCode() {
            return InvitationCode;
        }

        public void setInvitationCode(String InvitationCode) {
            this.InvitationCode = InvitationCode;
        }
    }
}
