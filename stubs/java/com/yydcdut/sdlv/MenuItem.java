// Stand-in for com.yydcdut.sdlv.MenuItem and its Builder.
package com.yydcdut.sdlv;

import android.graphics.drawable.Drawable;

public class MenuItem {

    public static class Builder {

        public Builder setWidth(int width) {
            return this;
        }

        public Builder setBackground(Drawable background) {
            return this;
        }

        public Builder setDirection(int direction) {
            return this;
        }

        public Builder setIcon(Drawable icon) {
            return this;
        }

        public MenuItem build() {
            return new MenuItem();
        }
    }
}
