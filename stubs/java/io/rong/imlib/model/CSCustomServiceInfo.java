// Stand-in for RongCloud IMLib's io.rong.imlib.model.CSCustomServiceInfo.
package io.rong.imlib.model;

public class CSCustomServiceInfo {

    public static class Builder {

        public Builder nickName(String nickName) {
            return this;
        }

        public Builder portraitUrl(String portraitUrl) {
            return this;
        }

        /**
         * The built info holds neither name nor portrait.
         */
        public CSCustomServiceInfo build() {
            return new CSCustomServiceInfo();
        }
    }
}
