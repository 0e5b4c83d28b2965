// Stand-in for RongCloud IMLib's io.rong.imlib.RongIMClient: connecting succeeds at once.
package io.rong.imlib;

public class RongIMClient {

    public static void connect(String token, ConnectCallback callback) {
        // Passes the token as the user id.
        callback.onSuccess(token);
    }

    public abstract static class ConnectCallback {
        public abstract void onTokenIncorrect();

        public abstract void onSuccess(String userId);

        public abstract void onError(ErrorCode errorCode);
    }

    public enum ErrorCode {
    }
}
