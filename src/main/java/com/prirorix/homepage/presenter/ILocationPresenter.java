/*
 * Contract for creating, restarting and stopping map location updates.
 */
package com.prirorix.homepage.presenter;

/**
 * 地图定位的presenter类接口
 */

public interface ILocationPresenter {
    void initLocation();
    void startLocation();
    void stopLocation();
}
