/*
 * Receives location updates as Baidu BDLocation objects.
 */
package com.prirorix.homepage.view;

import com.baidu.location.BDLocation;

public interface IPositionPresenter {
    void onShowLocation(BDLocation location);
}
