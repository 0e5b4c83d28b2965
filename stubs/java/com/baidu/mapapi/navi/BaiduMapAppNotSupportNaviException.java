// Stand-in for the Baidu map SDK class com.baidu.mapapi.navi.BaiduMapAppNotSupportNaviException.
package com.baidu.mapapi.navi;

public class BaiduMapAppNotSupportNaviException extends RuntimeException {
}
