/*
 * Fills a TjSdkInfo from the global Conf values and hands it, with per-event account and payload
 * fields, to SmTjSdk report calls for activation, init, login, registration, clicks, ads, pushes,
 * payments, custom attributes and errors. Each upload method builds a fresh info object through
 * buildSdkInfo, so every report carries the Conf values current at that moment. Each upload wraps
 * its work in a catch of Exception that only prints it, so such failures are not passed on to the
 * caller. buildPayLogJson instead returns a JSON object for pay logs.
 */
package smwl.stats;

import android.content.Context;

import java.util.Map;

import mobi.zendanix.integrate.game.Conf;
import mobi.zendanix.integrate.game.Constants;
import mobi.zendanix.integrate.game.PayInfo;
import mobi.zendanix.integrate.game.RoleInfo;
import mobi.zendanix.tj.SmTjSdk;
import mobi.zendanix.tj.TjCommonInfo;
import mobi.zendanix.tj.bean.TjPaymentInfo;
import mobi.zendanix.tj.bean.TjSdkInfo;

import org.json.JSONException;
import org.json.JSONObject;

import app.store.UserInfoManager;
import smwl.log.Logger;

/**
 * 统计上报，通过SmTjSdk完成。
 */
public abstract class TjStat {

    /**
     * Conf is read at call time. No account fields are set here, so callers fill coreAccount and
     * loginAccount when the report needs them.
     */
    public static TjSdkInfo buildSdkInfo() {
        TjSdkInfo sdkInfo = new TjSdkInfo();
        sdkInfo.gameName = Conf.gameName;
        sdkInfo.gameVersion = Conf.gameVersion;
        sdkInfo.packageName = Conf.packageName;
        sdkInfo.deviceLanguage = Conf.languageLabel;
        sdkInfo.localeLanguage = Conf.localeLanguage;
        sdkInfo.country = Conf.country;
        sdkInfo.deviceCode = Conf.deviceCode;
        sdkInfo.deviceCodeNew = Conf.deviceCodeNew;
        sdkInfo.sdkVersion = Constants.SdkConfig.SDK_VERSION_NAME;
        sdkInfo.adid = Conf.googleAdId;
        sdkInfo.adjustId =Conf.adjustId;
        sdkInfo.gameId =Conf.gameId;
        sdkInfo.packageId = Conf.packetId;
        return sdkInfo;
    }

    public static JSONObject buildPayLogJson(
            Context mContext, String coreAccount,
            RoleInfo roleInfo, PayInfo payInfo) {
        // mergeSdkInfo combines context-derived common fields with the built info. If that result
        // or payInfo is null, the JSON (or null) comes back without any pay fields.
        JSONObject sdkJson = TjCommonInfo.getInstance().mergeSdkInfo(
                mContext, buildSdkInfo());
        if (null != sdkJson && null != payInfo) {
            try {
                final Float fee = payInfo.getTotalFee();
                // Only the caller's core account is added here; no login account is set.
                sdkJson.put("core_account", coreAccount);
                sdkJson.put("money_type", payInfo.getCurrency());
                sdkJson.put("money", fee);
                // A non-numeric role level is printed and skipped, and role_vip is still added.
                // E.g. "12" stores 12, while "lv12" stores no role_level. A JSONException on any
                // other put stops the filling at that point.
                try {
                    sdkJson.put("role_level",
                            Integer.parseInt(roleInfo.getLevel()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                sdkJson.put("role_vip", roleInfo.getVip());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return sdkJson;
    }

    public static void createSdk(Context context){
        SmTjSdk.create(context, true);
    }


    public static void uploadErrorEvent(
            Context context, int errorCode, String errorMsg,
            String coreAccount, String loginAccount) {
        Logger.debug("### TjStat.uploadErrorEvent(" + errorCode + ", " + errorMsg + ")...");
        try {
            TjSdkInfo sdkInfo = buildSdkInfo();
            sdkInfo.coreAccount = coreAccount;
            sdkInfo.loginAccount = loginAccount;

            // Error reports go through tjCrash with the given code and message, with core and
            // login accounts passed in separately.
            SmTjSdk.tjCrash(context, sdkInfo, errorCode, errorMsg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 注册用户
     */
    public static void uploadRegSuccessEvent(Context context,String accountName ){
        Logger.debug("### TjStat.uploadRegSuccessEvent()...");
        try {
            TjSdkInfo sdkInfo = buildSdkInfo();
            sdkInfo.coreAccount = accountName;
            // Registration, login and custom-attribute reports use one name for both the core and
            // the login account.
            sdkInfo.loginAccount = accountName;

            SmTjSdk.tjRegister(context, sdkInfo);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 用户登录成功
     */
    public static void uploadLoginSuccessEvent(Context context,String accountName,int loginChannel){
        Logger.debug("### TjStat.uploadLoginSuccessEvent()...");
        try {
            TjSdkInfo sdkInfo = buildSdkInfo();
            sdkInfo.coreAccount = accountName;
            sdkInfo.loginAccount = accountName;

            SmTjSdk.tjLogin(context, sdkInfo, loginChannel);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 点击事件统计
     */
    public static void uploadUserClickEvent(Context context,String clickNotes,int clickId,String accountName,String coreAccount){
        Logger.debug("### TjStat.uploadUserClickEvent(" + clickId + ", " + clickNotes + ")...");
        try {
            TjSdkInfo info = buildSdkInfo();
            info.coreAccount = coreAccount;
            // Click reports take the login and core accounts as separate arguments and pass the
            // click note and id through unchanged.
            info.loginAccount = accountName;

            SmTjSdk.tjUserClick(context, info, clickNotes, clickId);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * 广告事件上报，账号取当前登录账号
     */
    public static void uploadAdEvent(Context context,String adnet,String adidentifier,int cpid,String event,String exinfo1,String exinfo2,String callback){
        Logger.debug("### TjStat.uploadAdEvent(" + cpid + ", " + event + ")...");
        try {
            TjSdkInfo info = buildSdkInfo();
            // The ad report uses the currently stored login account for both fields, with null
            // replaced by an empty string.
            final String lgnAccount =
                    UserInfoManager.getInstance().getLoginAccount(context);
            final String account= (lgnAccount != null) ? lgnAccount : "";
            info.coreAccount = account;
            info.loginAccount = account;
            SmTjSdk.tjAd(context, info, adnet, adidentifier, cpid, event, exinfo1, exinfo2, callback);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * 自定义属性
     */
    public static void uploadAttributeFieldEvent(Context context,String accountName ,String attributeNote, String attributeName){
        Logger.debug("### TjStat.uploadAttributeFieldEvent()...");
        try {
            TjSdkInfo info = buildSdkInfo();
            info.coreAccount = accountName;
            info.loginAccount = accountName;

            SmTjSdk.tjAttributeField(context, info, attributeNote, attributeName);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 支付成功统计
     */
    public static void uploadPaySuccessEvent(Context context,String accountName,
                                             String orderId, String cpOrderId, int payWay,
                                             int moneyType, float moneyCount, String roleId,
                                             String roleName, String gameServerId,
                                             String roleLevel, String roleVip){
        Logger.debug("### TjStat.uploadPaySuccessEvent(" + payWay + ")...");
        try {
            TjSdkInfo sdkInfo = buildSdkInfo();
            sdkInfo.coreAccount = accountName;
            sdkInfo.loginAccount = accountName;

            TjPaymentInfo paymentInfo=new TjPaymentInfo();
            paymentInfo.roleId = roleId;
            paymentInfo.roleName = roleName;
            // Server id and role level are parsed as integers. A non-numeric value is printed, and
            // that field keeps TjPaymentInfo's default while the rest are still filled. E.g.
            // gameServerId "s1" leaves the server id unset, but roleLevel "30" still becomes 30.
            try {
                paymentInfo.gameServerId = Integer.parseInt(gameServerId);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                paymentInfo.roleLevel = Integer.parseInt(roleLevel);
            } catch (Exception e) {
                e.printStackTrace();
            }
            paymentInfo.roleVip = roleVip;
            paymentInfo.payWay = payWay;
            paymentInfo.moneyType = moneyType;
            paymentInfo.money = moneyCount;
            paymentInfo.orderId = orderId;
            paymentInfo.cpOrderId = cpOrderId;
            // The currency is sent as the integer moneyType and the amount as a float, together
            // with both order ids.
            SmTjSdk.tjPayment(context, sdkInfo, paymentInfo);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static void setDnsIp(Map map){
        // The raw Map is passed straight to SmTjSdk; no key or value types are checked here.
        SmTjSdk.setDnsIp(map);
    }

    /**
     * 上报激活事件
     */
    public static void uploadActiveEvent(Context context) {
        Logger.debug("### TjStat.uploadActiveEvent()...");
        try {
            // Activation and init reports carry only the Conf-based info, with no account fields.
            TjSdkInfo sdkInfo = buildSdkInfo();
            SmTjSdk.tjActivate(context, sdkInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //推送事件统计
    public static void uploadPushEvent(Context context,int pushAction,String pushContent,String coreAccount,String loginAccount) {
        Logger.debug("### TjStat.uploadPushEvent(" + pushAction + ", " + pushContent + ")...");
        try {
            TjSdkInfo sdkInfo = buildSdkInfo();
            // Push reports, like error reports, take the core and login accounts separately along
            // with the action code and content.
            sdkInfo.coreAccount = coreAccount;
            sdkInfo.loginAccount = loginAccount;
            SmTjSdk.tjPush(context, sdkInfo, pushAction, pushContent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void uploadInitSuccessEvent(Context context){
        Logger.debug("### TjStat.uploadInitSuccessEvent()...");
        try {
            TjSdkInfo sdkInfo = buildSdkInfo();
            SmTjSdk.tjInit(context, sdkInfo);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
