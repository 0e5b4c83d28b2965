// Stand-in for ImgSel's com.yuyh.library.imgsel.ImageLoader.
package com.yuyh.library.imgsel;

import android.content.Context;
import android.widget.ImageView;

public interface ImageLoader {
    void displayImage(Context context, String path, ImageView imageView);
}
