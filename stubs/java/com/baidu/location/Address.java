// Stand-in for the Baidu LocSDK class com.baidu.location.Address.
package com.baidu.location;

public class Address {
    public String address;
}
