/*
 * Collects the data a driver registration needs (identity, city, training address, emergency
 * contact, education, trip modes, invitation code, device number) as a mutable bean filled through
 * setters. It implements Serializable, so the whole object can be put into an Intent or Bundle. It
 * also holds separate Uri strings for the avatar and the two ID card images, next to the avatar
 * and IDCardImgA/B fields. Nothing in this class keeps those pairs in step.
 */
package com.prirorix.loginorregister.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 这是要注册用户的JavaBean封装类
 */
public class RegisterUser implements Serializable {

    //注册所需要的信息
    private ArrayList<Integer> tripMode;
    /**
     * The primitive fields accountID, cityID and trainningAddressID default to 0 when never set,
     * and toString prints them as 0 rather than null. Object fields default to null.
     */
    private long accountID;
    private String realName;
    private String IDCard;
    private long cityID;
    private String recruitSource;
    private String urgentMobile;
    private String avatar;
    private int trainningAddressID;
    private String IDCardImgA;
    private String IDCardImgB;
    private String education;
    private String urgentName;
    private String address;
    private String invitationCode;
    private String deviceNumber;
    private String occupation;
    /**
     * A String form of the trip modes kept beside the integer list in tripMode. Setting one does
     * not update the other, so callers must set both if both are read.
     */
    private String tripModeStr;

    private String avatarUri;
    private String IDCardAUri;
    private String IDCardBUri;
    public long getAccountID() {
        return accountID;
    }

    public void setAccountID(long accountID) {
        this.accountID = accountID;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getIDCard() {
        return IDCard;
    }

    public void setIDCard(String IDCard) {
        this.IDCard = IDCard;
    }

    public long getCityID() {
        return cityID;
    }

    public void setCityID(long cityID) {
        this.cityID = cityID;
    }

    public String getRecruitSource() {
        return recruitSource;
    }

    public void setRecruitSource(String recruitSource) {
        this.recruitSource = recruitSource;
    }

    public String getUrgentMobile() {
        return urgentMobile;
    }

    public void setUrgentMobile(String urgentMobile) {
        this.urgentMobile = urgentMobile;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getTrainningAddressID() {
        return trainningAddressID;
    }

    /**
     * trainningAddressID is an int while accountID and cityID are long, so a value beyond int
     * range cannot be passed here.
     */
    public void setTrainningAddressID(int trainningAddressID) {
        this.trainningAddressID = trainningAddressID;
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
        return education;
    }

    public void setEducation(String education) {
        this.education = education;
    }

    public String getUrgentName() {
        return urgentName;
    }

    public void setUrgentName(String urgentName) {
        this.urgentName = urgentName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * Returns the stored list itself, so callers that add or remove entries change this bean's
     * state too.
     */
    public ArrayList<Integer> getTripMode() {
        return tripMode;
    }

    /**
     * Stores the caller's list, not a copy, so later changes to that list show through getTripMode
     * and toString. A null list is accepted and printed as null.
     */
    public void setTripMode(ArrayList<Integer> tripMode) {
        this.tripMode = tripMode;
    }

    public String getInvitationCode() {
        return invitationCode;
    }

    public void setInvitationCode(String invitationCode) {
        this.invitationCode = invitationCode;
    }

    public String getDeviceNumber() {
        return deviceNumber;
    }

    public void setDeviceNumber(String deviceNumber) {
        this.deviceNumber = deviceNumber;
    }

    public String getAvatarUri() {
        return avatarUri;
    }

    public void setAvatarUri(String avatarUri) {
        this.avatarUri = avatarUri;
    }

    public String getIDCardAUri() {
        return IDCardAUri;
    }

    public void setIDCardAUri(String IDCardAUri) {
        this.IDCardAUri = IDCardAUri;
    }

    public String getIDCardBUri() {
        return IDCardBUri;
    }

    public void setIDCardBUri(String IDCardBUri) {
        this.IDCardBUri = IDCardBUri;
    }

    public String getOccupation() {
        return occupation;
    }

    public void setOccupation(String occupation) {
        this.occupation = occupation;
    }

    public String getTripModeStr() {
        return tripModeStr;
    }

    public void setTripModeStr(String tripModeStr) {
        this.tripModeStr = tripModeStr;
    }

    @Override
    public String toString() {
        // tripMode is printed through the list's own toString, for example [1, 2] for a list
        // holding 1 and 2, while tripModeStr is printed quoted near the end. The output covers all
        // 21 fields.
        return "RegisterUser{" +
                "accountID=" + accountID +
                ", realName='" + realName + '\'' +
                ", IDCard='" + IDCard + '\'' +
                ", cityID=" + cityID +
                ", recruitSource='" + recruitSource + '\'' +
                ", urgentMobile='" + urgentMobile + '\'' +
                ", avatar='" + avatar + '\'' +
                ", trainningAddressID=" + trainningAddressID +
                ", IDCardImgA='" + IDCardImgA + '\'' +
                ", IDCardImgB='" + IDCardImgB + '\'' +
                ", education='" + education + '\'' +
                ", urgentName='" + urgentName + '\'' +
                ", address='" + address + '\'' +
                ", tripMode=" + tripMode +
                ", invitationCode='" + invitationCode + '\'' +
                ", deviceNumber='" + deviceNumber + '\'' +
                ", avatarUri='" + avatarUri + '\'' +
                ", IDCardAUri='" + IDCardAUri + '\'' +
                ", IDCardBUri='" + IDCardBUri + '\'' +
                ", occupation='" + occupation + '\'' +
                ", tripModeStr='" + tripModeStr + '\'' +
                '}';
    }
}
