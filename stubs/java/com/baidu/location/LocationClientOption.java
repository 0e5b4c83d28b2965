// Stand-in for the Baidu LocSDK class com.baidu.location.LocationClientOption.
package com.baidu.location;

/**
 * Setters ignore their arguments; LocationMode holds only Hight_Accuracy.
 */
public class LocationClientOption {
    public enum LocationMode {
        Hight_Accuracy
    }

    public void setIsNeedAddress(boolean isNeedAddress) {
    }

    public void setCoorType(String coorType) {
    }

    public void setIsNeedLocationDescribe(boolean isNeedLocationDescribe) {
    }

    public void setLocationMode(LocationMode mode) {
    }
}
