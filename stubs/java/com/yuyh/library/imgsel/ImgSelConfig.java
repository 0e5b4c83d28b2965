// Stand-in for ImgSel's com.yuyh.library.imgsel.ImgSelConfig: the picker stand-in ignores its settings.
package com.yuyh.library.imgsel;

import android.content.Context;

public class ImgSelConfig {

    public static class Builder {

        public Builder(Context context, ImageLoader loader) {
        }

        public Builder multiSelect(boolean multiSelect) {
            return this;
        }

        public Builder btnBgColor(int color) {
            return this;
        }

        public Builder btnTextColor(int color) {
            return this;
        }

        public Builder backResId(int resId) {
            return this;
        }

        public Builder titleColor(int color) {
            return this;
        }

        public Builder statusBarColor(int color) {
            return this;
        }

        public Builder titleBgColor(int color) {
            return this;
        }

        public Builder cropSize(int aspectX, int aspectY, int outputX, int outputY) {
            return this;
        }

        public Builder needCamera(boolean needCamera) {
            return this;
        }

        public Builder maxNum(int maxNum) {
            return this;
        }

        public Builder needCrop(boolean needCrop) {
            return this;
        }

        public Builder title(String title) {
            return this;
        }

        /**
         * The result carries none of the values set above, unlike the library's builder, which
         * keeps each one.
         */
        public ImgSelConfig build() {
            return new ImgSelConfig();
        }
    }
}
