// Stand-in for the WeChat SDK's com.tencent.mm.sdk.modelmsg.SendMessageToWX.
package com.tencent.mm.sdk.modelmsg;

public class SendMessageToWX {

    public static class Req {
        public String transaction;
        public WXMediaMessage message;
        public int scene;
    }
}
