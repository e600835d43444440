/*
 * Starts a WeChat authorization request and then waits for a broadcast carrying its result. A
 * random state string is saved in preferences and attached to the request. A receiver registered
 * on the activity listens for the result action, removes itself once a matching WEIXIN result
 * arrives, and maps the result code to one LoginCallback method. login passes a null callback, so
 * results are received but reported to no one.
 */
package wechat.login;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.UUID;

import link.zhidou.zdlibrary.compat.ReceiverCompat;
import link.zhidou.zdlibrary.pref.SPUtils;

public class WeChatLogin {
    /**
     * This is the preference key under which the state of the latest request is stored. A new
     * login overwrites it.
     */
    public static String loginStateKey = "PREF_WX_LOGIN_STATE";

    public static void login(Activity activity) {
        loginWithCallback(activity, null);
    }

    public static void loginWithCallback(final Activity context, final LoginCallback callback) {
        // A fresh UUID per call, saved before the request is sent and also set as the request's
        // state.
        String state = UUID.randomUUID().toString();
        SPUtils.putString(context, loginStateKey, state);
        IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", true);
        api.registerApp("YOUR_WECHAT_APP_ID");
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = state;
        api.sendReq(req);
        // The receiver is registered after sendReq and holds the activity and callback until a
        // matching broadcast arrives.
        ReceiverCompat.registerReceiver(context, new BroadcastReceiver() {
            @Override // android.content.BroadcastReceiver
            public void onReceive(Context context2, Intent intent) {
                // Broadcasts with another action or login type are ignored, and the receiver stays
                // registered for the next one.
                if (intent != null && "link.zhidou.zdlogin.ACTION_LOGIN_RESULT".equals(intent.getAction()) && "WEIXIN".equals(intent.getStringExtra("EXTRA_LOGIN_TYPE"))) {
                    // Unregistering on the first match means each receiver handles exactly one
                    // result.
                    context.unregisterReceiver(this);
                    // A missing code extra reads as -10, which matches none of the branches below,
                    // so it is reported as a failure.
                    int code = intent.getIntExtra("EXTRA_LOGIN_CODE", -10);
                    // 0 maps to success, -2 to cancel, -4 to denied, and every other code to
                    // failure with the error message extra. Each branch does nothing when the
                    // callback is null.
                    if (code == 0) {
                        LoginCallback loginCallback = callback;
                        if (loginCallback != null) {
                            loginCallback.onSuccess("WEIXIN", intent.getStringExtra("EXTRA_LOGIN_RET"));
                        }
                    } else if (code == -2) {
                        LoginCallback loginCallback2 = callback;
                        if (loginCallback2 != null) {
                            loginCallback2.onCancel("WEIXIN");
                        }
                    } else if (code == -4) {
                        LoginCallback loginCallback3 = callback;
                        if (loginCallback3 != null) {
                            loginCallback3.onDenied("WEIXIN");
                        }
                    } else {
                        LoginCallback loginCallback4 = callback;
                        if (loginCallback4 != null) {
                            loginCallback4.onFailure("WEIXIN", intent.getStringExtra("EXTRA_LOGIN_ERROR_MSG"));
                        }
                    }
                }
            }
        }, "link.zhidou.zdlogin.ACTION_LOGIN_RESULT");
    }
}
