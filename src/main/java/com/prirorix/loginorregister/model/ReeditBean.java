/*
 * Plain data holder for a driver's account and profile details: account ID, real name, ID card
 * number and its two images, avatar, emergency contact, education, address, trip mode, occupation
 * and recruit source. Each field has a matching getter and setter with no checks, and toString
 * prints every field for logging.
 */
package com.prirorix.loginorregister.model;

public class ReeditBean {

    /**
     * Stays 0 until set, since it is a primitive long; every other field is a String and stays
     * null until set.
     */
    private long AccountID;
    private String RealName;
    private String IDCard;
    private String RecruitSource;
    private String UrgentMobile;
    private String Avatar;
    private String IDCardImgA;
    private String IDCardImgB;
    private String Education;
    private String UrgentName;
    private String Address;
    /**
     * Held as a single String here, unlike RegisterUser, which keeps an integer list of trip modes
     * alongside a string form.
     */
    private String TripMode;
    private String Occupation;

    public long getAccountID() {
        return AccountID;
    }

    public void setAccountID(long accountID) {
        AccountID = accountID;
    }

    public String getRealName() {
        return RealName;
    }

    public void setRealName(String realName) {
        RealName = realName;
    }

    public String getIDCard() {
        return IDCard;
    }

    /**
     * Setters whose parameter shares the field's name need this. to reach the field; the others
     * assign directly.
     */
    public void setIDCard(String IDCard) {
        this.IDCard = IDCard;
    }

    public String getRecruitSource() {
        return RecruitSource;
    }

    public void setRecruitSource(String recruitSource) {
        RecruitSource = recruitSource;
    }

    public String getUrgentMobile() {
        return UrgentMobile;
    }

    public void setUrgentMobile(String urgentMobile) {
        UrgentMobile = urgentMobile;
    }

    public String getAvatar() {
        return Avatar;
    }

    public void setAvatar(String avatar) {
        Avatar = avatar;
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

    public void setEducation(String education) {
        Education = education;
    }

    public String getUrgentName() {
        return UrgentName;
    }

    public void setUrgentName(String urgentName) {
        UrgentName = urgentName;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public String getTripMode() {
        return TripMode;
    }

    public void setTripMode(String tripMode) {
        TripMode = tripMode;
    }

    public String getOccupation() {
        return Occupation;
    }

    public void setOccupation(String occupation) {
        Occupation = occupation;
    }

    @Override
    public String toString() {
        // Unset fields print as null, and AccountID as 0, so the string can be logged at any point
        // without a null check.
        return "ReeditBean{" +
                "AccountID=" + AccountID +
                ", RealName='" + RealName + '\'' +
                ", IDCard='" + IDCard + '\'' +
                ", RecruitSource='" + RecruitSource + '\'' +
                ", UrgentMobile='" + UrgentMobile + '\'' +
                ", Avatar='" + Avatar + '\'' +
                ", IDCardImgA='" + IDCardImgA + '\'' +
                ", IDCardImgB='" + IDCardImgB + '\'' +
                ", Education='" + Education + '\'' +
                ", UrgentName='" + UrgentName + '\'' +
                ", Address='" + Address + '\'' +
                ", TripMode='" + TripMode + '\'' +
                ", Occupation='" + Occupation + '\'' +
                '}';
    }
}
