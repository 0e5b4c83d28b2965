// Stand-in for RongCloud IMKit's io.rong.imkit.RongIM (chat service): asks for the customer-service conversation by a rong:// address.
package io.rong.imkit;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import io.rong.imlib.model.CSCustomServiceInfo;
import io.rong.imlib.model.UserInfo;

public class RongIM {
    private static final RongIM instance = new RongIM();

    public static void init(Context context, String appKey) {
    }

    public static RongIM getInstance() {
        return instance;
    }

    /**
     * The provider is dropped, so, unlike in IMKit, it is never asked for a user's info.
     */
    public static void setUserInfoProvider(UserInfoProvider provider, boolean isCacheUserInfo) {
    }

    public void startCustomerServiceChat(Context context, String customServiceId, String title, CSCustomServiceInfo info) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("rong://" + context.getPackageName()
                + "/conversation/customer_service?targetId=" + customServiceId + "&title=" + title)));
    }

    public interface UserInfoProvider {
        UserInfo getUserInfo(String userId);
    }
}
