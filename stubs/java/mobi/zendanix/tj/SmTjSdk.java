// Stand-in for the maker's statistics SDK (not served): events are logged, never uploaded.
package mobi.zendanix.tj;

import android.content.Context;
import android.util.Log;

import java.util.Map;

import mobi.zendanix.tj.bean.TjPaymentInfo;
import mobi.zendanix.tj.bean.TjSdkInfo;

public final class SmTjSdk {
    private static final String TAG = "SmTjSdk";

    public static void create(Context context, boolean flag) {
        record("create", null, "flag=" + flag);
    }

    /** Host to IP map from the app's DNS lookup; the stand-in uploads nothing, so it is only logged. */
    public static void setDnsIp(Map map) {
        record("dns", null, String.valueOf(map));
    }

    public static void tjActivate(Context context, TjSdkInfo info) {
        record("activate", info, "");
    }

    public static void tjInit(Context context, TjSdkInfo info) {
        record("init", info, "");
    }

    public static void tjRegister(Context context, TjSdkInfo info) {
        record("register", info, "");
    }

    public static void tjLogin(Context context, TjSdkInfo info, int loginChannel) {
        record("login", info, "channel=" + loginChannel);
    }

    public static void tjCrash(Context context, TjSdkInfo info, int errorCode, String errorMsg) {
        record("crash", info, "code=" + errorCode + " msg=" + errorMsg);
    }

    public static void tjUserClick(Context context, TjSdkInfo info, String clickNotes, int clickId) {
        record("click", info, "id=" + clickId + " notes=" + clickNotes);
    }

    public static void tjAd(Context context, TjSdkInfo info, String adnet, String adIdentifier, int cpId,
                            String event, String exInfo1, String exInfo2, String callback) {
        record("ad", info, "adnet=" + adnet + " adid=" + adIdentifier + " cpid=" + cpId + " event=" + event
                + " ex1=" + exInfo1 + " ex2=" + exInfo2 + " callback=" + callback);
    }

    public static void tjAttributeField(Context context, TjSdkInfo info, String attributeNote, String attributeName) {
        record("attribute", info, attributeName + "=" + attributeNote);
    }

    public static void tjPayment(Context context, TjSdkInfo info, TjPaymentInfo payment) {
        record("payment", info, "order=" + payment.orderId + " cpOrder=" + payment.cpOrderId
                + " payWay=" + payment.payWay + " money=" + payment.money + " moneyType=" + payment.moneyType
                + " server=" + payment.gameServerId + " role=" + payment.roleId + " level=" + payment.roleLevel);
    }

    public static void tjPush(Context context, TjSdkInfo info, int pushAction, String pushContent) {
        record("push", info, "action=" + pushAction + " content=" + pushContent);
    }

    private static void record(String event, TjSdkInfo info, String detail) {
        String line = event
                + (info == null ? "" : " game=" + info.gameId + " account=" + info.loginAccount)
                + (detail.isEmpty() ? "" : " " + detail);
        Log.i(TAG, line);
    }
}
