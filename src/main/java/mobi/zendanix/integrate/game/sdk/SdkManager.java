/*
 * Acts as the facade a game calls into. applicationInit fills the static Conf fields from the
 * packaged data and starts the analytics, push and tracking libraries, and it must run before
 * onCreate, which activates the device and sends the remote init request. A successful init fills
 * more Conf and AdjustTracker values, starts ads and billing, and reports onInitSuccess. login
 * waits for that init, for privacy consent and for any server-open countdown before handing off to
 * ChannelSdk and passing its results to the game listeners. Most other public methods forward
 * lifecycle or feature calls, using the activity and context that login, onCreate or onResume
 * stored last.
 */
package mobi.zendanix.integrate.game.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.tiktok.TikTokBusinessSdk;

import mobi.zendanix.integrate.account.api.SdkActiveApi;
import mobi.zendanix.integrate.account.api.SdkInitApi;
import mobi.zendanix.integrate.common.ui.AccountCenterActivity;
import mobi.zendanix.integrate.common.ui.MessageTipsDialog;
import mobi.zendanix.integrate.common.ui.WebPageActivity;
import mobi.zendanix.integrate.game.AdManager;
import mobi.zendanix.integrate.game.Conf;
import mobi.zendanix.integrate.game.Constants;
import mobi.zendanix.integrate.game.FirebaseUtil;
import mobi.zendanix.integrate.game.GameActionListener;
import mobi.zendanix.integrate.game.GameSDKAdListener;
import mobi.zendanix.integrate.game.GameSDKExitListener;
import mobi.zendanix.integrate.game.GameSDKFBGetLikeCountListener;
import mobi.zendanix.integrate.game.GameSDKFacebookInviteListener;
import mobi.zendanix.integrate.game.GameSDKFacebookShareListener;
import mobi.zendanix.integrate.game.GameSDKGoodsListener;
import mobi.zendanix.integrate.game.GameSDKInitListener;
import mobi.zendanix.integrate.game.GameSDKLoginListener;
import mobi.zendanix.integrate.game.GameSDKLogoutListener;
import mobi.zendanix.integrate.game.GameSDKPaymentListener;
import mobi.zendanix.integrate.game.GameSDKReviewListener;
import mobi.zendanix.integrate.game.PayInfo;
import mobi.zendanix.integrate.game.RoleInfo;
import mobi.zendanix.integrate.game.RoleShareInfo;
import mobi.zendanix.integrate.game.UserInfo;
import mobi.zendanix.integrate.httputil.NetWorkStateReceiver;
import mobi.zendanix.integrate.httputil.api.BaseApi;
import mobi.zendanix.tj.TjCommonInfo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import smwl.account.LeadCodeManager;
import app.net2.ApiCallback;
import smwl.billing.GooglePlayGoods;
import smwl.check.DeviceCheck;
import smwl.check.DeviceCheckCallback;
import app.session.AccountStore;
import app.session.ActivityUtils;
import app.session.AdjustTracker;
import app.session.CrmHelper;
import app.session.DeviceCodeUtil;
import app.session.DeviceInfoProvider;
import app.session.DialogHelper;
import app.session.ErrorMessages;
import app.session.FacebookHelper;
import app.session.InitConfigStore;
import app.session.LocaleHelper;
import app.session.OnlineTimeReporter;
import app.session.OverlayManager;
import app.session.PrefsStore;
import app.session.PushTokenUploader;
import app.session.ResourceUtil;
import app.session.DataStore;
import app.session.TaskExecutor;
import app.session.TaskExecutor2;
import app.session.ToastHelper;
import app.session.Web2AppHelper;
import app.dialog.InitFailDialog;
import smwl.event.LoginEvent;
import app.sensitiveword.SensitiveWordFilter;
import smwl.log.DebugLog;
import smwl.log.Logger;
import app.model.LoginRequest;
import smwl.model.DeviceInfo;
import app.net.ApiUrls;
import app.net.DnsResolver;
import app.googlepay.PayDispatcher;
import smwl.popup.RegisterLimiter;
import smwl.skin.SkinManager;
import smwl.stats.TjStat;
import app.store.UserInfoManager;

public class SdkManager {

    /**
     * Counts failed init rounds across both the transport-error and the bad-response paths. A
     * retry happens while the value is still 0, 1 or 2 before the increment, so the first failure
     * is followed by up to three automatic retries. After that the init-fail dialog is shown.
     */
    private int initRetryCount = 0; // 初始化失败：重试次数
    /**
     * Holds the last Activity passed to onCreate, onResume or login. Dialogs, toasts, activation
     * and the init request all use it, and requestInit returns without sending anything while it
     * is still null.
     */
    private Activity activity;
    /**
     * Holds the application context: applicationInit sets it first, and onCreate, onResume and
     * login refresh it. It is used for resources, preferences, statistics and receiver
     * registration.
     */
    private Context context;
    private GameSDKInitListener initListener;                                // GameSDK 初始化监听器
    private GameSDKExitListener exitListener;                                // GameSDK 退出监听器
    private GameSDKLoginListener loginListener;                            // GameSDK 登录监听器
    private GameSDKLogoutListener logoutListener;                        // GameSDK 注销监听器
    private GameSDKPaymentListener paymentListener;                    // GameSDK 支付监听器
    private GameSDKReviewListener reviewListener;                    // GameSDK 评论监听器
    /**
     * Holds the time of the last successful payment; pay rejects a new request within 1500 ms of
     * it. Only onPaySuccess updates it, so a failed or cancelled payment starts no cooldown. Its
     * initial 0 lets the first call through.
     */
    private long lastPayTime;
    /**
     * Becomes true once an init response arrives with a success code and non-null data. Until then
     * login stops right after setting loginPending.
     */
    private boolean initDone = false; // 初始化是否完成
    /**
     * Every login call sets this before the init check. When init later succeeds with this set,
     * the flag is cleared and login runs again, so a login asked for too early still happens once.
     */
    private boolean loginPending = false; // 登录操作是否正在等待
    /**
     * Mirrors isServerOpenPending for the last init notice. While it is true, login shows the
     * countdown dialog instead of the channel login. A countdown_finish event clears it.
     */
    private boolean serverOpenPending = false;
    private SdkInitApi.Data.ServerOpenNotice serverOpenNotice = null; // 游戏开服时间相关
    /**
     * Starts as an empty RoleInfo, so success reporting in pay can read role fields before the
     * game has called saveRoleInfo.
     */
    private RoleInfo roleInfo = new RoleInfo(); // 用户角色信息，未保存角色时角色字段为空
    /**
     * Holds the dest query parameter from an incoming URI. redirectAfterLogin later opens it with
     * the account and session appended, but only if its host is the account-center host.
     */
    private String destUrlAfterLogin;
    private NetWorkStateReceiver networkReceiver;
    /**
     * Set by toExit, and cleared again by onCreate and onDestroy; it only keeps toExit from
     * logging twice.
     */
    private boolean exiting;

    /**
     * Registers with the default EventBus so onEvent receives LoginEvent posts on the main thread.
     * The isRegistered check avoids registering this instance twice.
     */
    public SdkManager() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Builds the tag as packetId followed by a device identifier, tried in this order: the
     * advertising ID if it is non-empty, at least 20 characters long and not starting with the
     * all-zero prefix; then the Android ID; then the current time in milliseconds. For example,
     * packetId 12 with no usable ad ID and Android ID "abc" gives "12abc".
     */
    private String generateSmTag(String googleAdId, String androidId) {
        if (!TextUtils.isEmpty(googleAdId) && googleAdId.length() >= 20 && !googleAdId.startsWith("00000000-0000-0000")) {
            return Conf.packetId + googleAdId;
        } else if (!TextUtils.isEmpty(androidId)) {
            return Conf.packetId + androidId;
        } else {
            return Conf.packetId + String.valueOf(System.currentTimeMillis());
        }
    }

    /**
     * Appends loginAccount and sessionId as query parameters, joining with "&" when a "?" occurs
     * after the first character and with "?" otherwise. The values are inserted as given. For
     * example, "/p?a=1" with account u and session s becomes "/p?a=1&loginAccount=u&sessionId=s".
     */
    private String appendLoginParams(String url, String account, String sessionId) {
        StringBuilder builder = new StringBuilder();
        builder.append(url);
        if (url.indexOf("?") > 0) {
            builder.append("&");
        } else {
            builder.append("?");
        }
        builder.append("loginAccount").append("=").append(account).append("&").append("sessionId").append("=")
                .append(sessionId);
        return builder.toString();
    }

    private void logEventNoop(Context context, String account, String type) {
        // 空实现
    }

    /**
     * Picks the request's email for MG logins and its openId for every other login type. A null
     * result becomes an empty string, so the error uploads that use it get a non-null account.
     */
    private String getRequestAccount(LoginRequest request) {
        String account = "";
        if (request.loginType != Constants.ClientLoginType.MG) {
            account = request.openId;
        } else {
            account = request.email;
        }
        if (account == null) {
            account = "";
        }
        return account;
    }

    /**
     * Runs the device check with the SDK info merged into the common statistics info. The integer
     * result it reports is stored under sim/emulator_result. The init success task calls this only
     * when the simulator detection switch is 1.
     */
    private void collectDeviceInfo() {
        DeviceCheck check = new DeviceCheck();
        check.check(activity, TjCommonInfo.getInstance().mergeSdkInfo(context, TjStat.buildSdkInfo()), new DeviceCheckCallback() {
            @Override
            public void onCallback(int result, Activity activity) {
                // 模拟器检测回调
                Logger.info(" ", "collectDeviceInfo() result = " + result);
                PrefsStore.getInstance().putInt(context, "sim", "emulator_result", result);
            }
        });
    }

    /**
     * Acts only while POST_NOTIFICATIONS is denied. It stores flag (1, 2 or 3) as
     * request_permission_flag before the dialog shows, so the login schedule moves past that stage
     * even if the user cancels. Confirm opens the system notification settings, not the runtime
     * permission prompt.
     */
    private void requestNotificationPermission(int flag) {
        if (ActivityCompat.checkSelfPermission(activity, "android.permission.POST_NOTIFICATIONS")
                == PackageManager.PERMISSION_DENIED) {
            PrefsStore.getInstance().putInt(activity.getApplicationContext(), "ZendaNix",
                    "request_permission_flag", flag);
            String title = ResourceUtil.getStringResource(context, "push_permission_title");
            String content = ResourceUtil.getStringResource(context, "app_name");
            content += ResourceUtil.getStringResource(context, "push_permission_content");
            String btnText = ResourceUtil.getStringResource(context, "confirm");
            String defTxt = ResourceUtil.getStringResource(context, "cancel");
            DialogHelper.showCommonDialog(activity, title, content, btnText, defTxt,
                    "#CCCCCC", "#000000", new MessageTipsDialog.ConfirmListener() {
                        @Override
                        public void confirm() {
                            // 权限引导
                            openNotificationSettings(activity);
                        }
                    });
        } else {
            Logger.info("POST_NOTIFICATIONS is granted.");
        }
    }

    /**
     * Tries the app's notification-settings screen first. If startActivity throws, it falls back
     * to the app details screen, so the user still lands somewhere the setting can be reached.
     */
    private void openNotificationSettings(Activity activity) {
        // Does nothing for an activity that is no longer valid, because both intents below are
        // started from it.
        if (!ActivityUtils.isActivityValid(activity)) return;
        try {
            // 尝试打开通知设置
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
            intent.putExtra(Settings.EXTRA_CHANNEL_ID, activity.getApplicationInfo().uid);
            intent.putExtra("app_package", activity.getPackageName());
            intent.putExtra("app_uid", activity.getApplicationInfo().uid);
            activity.startActivity(intent);
        } catch (Exception e) {
            // 如果跳转失败，打开应用详情页面
            e.printStackTrace();
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
            intent.setData(uri);
            activity.startActivity(intent);
        }
    }

    /**
     * Opens url in whatever app handles ACTION_VIEW. FLAG_ACTIVITY_NEW_TASK is needed because the
     * context passed in may be the application context rather than an Activity.
     */
    private void startViewIntent(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setData(Uri.parse(url));
        context.startActivity(intent);
    }

    /**
     * Handles up to three things from one intent. A showurl extra opens through openBrowser, which
     * adds account parameters, when its host is the account center, and as a plain view intent
     * otherwise. A push-notification click has its whole extras bundle reported. A data URI has
     * its dest parameter remembered, and can trigger the redirect right away.
     */
    private void handleIntent(Intent intent, boolean fromNewIntent) {
        if (intent == null) {
            return;
        }
        Logger.debug("intent = " + intent);
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            String url = bundle.getString("showurl");
            if (!TextUtils.isEmpty(url)) {
                if (isCenterHost(url)) {
                    openBrowser(url);
                } else {
                    startViewIntent(context, url);
                }
            }
            String messageId = bundle.getString("google.message_id");
            long sentTime = bundle.getLong("google.sent_time");
            // Treats the intent as an FCM notification click when a message id is present or the
            // sent time is above 1. In that case every extra is copied into JSON and uploaded as a
            // click event with the stored login account.
            if (messageId != null || sentTime > 1) {
                Logger.info(" ", "FCM User click push notification. message id: " + messageId);
                JSONObject jsonObject = new JSONObject();
                for (String key : bundle.keySet()) {
                    Object valueObj = bundle.get(key);
                    // A key whose value JSONObject rejects is skipped, and the remaining keys are
                    // still copied.
                    try {
                        jsonObject.put(key, valueObj);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                String loginAccount = UserInfoManager.getInstance().getLoginAccount(context);
                // 推送上报
                TjStat.uploadPushEvent(context, Constants.TjType.PUSH_CLICK, jsonObject.toString(), loginAccount, loginAccount);
            }
        }
        // 处理 uri
        Uri uri = intent.getData();
        if (uri != null) {
            String scheme = uri.getScheme();
            String host = uri.getHost();
            String path = uri.getPath();
            String query = uri.getQuery();
            Logger.info("uri from intent: " + scheme + " - " + host + " - " + path + " - " + query);
            String dest = uri.getQueryParameter("dest");
            // Only a non-null dest replaces the stored target, so a later URI without dest keeps
            // the earlier destination.
            if (dest != null) {
                destUrlAfterLogin = dest;
            }
            if ("smgame".equals(scheme)) {
                // Redirects immediately only for smgame /login or /login2 URIs that arrive through
                // onNewIntent. At onCreate the stored dest is left for handleLoginSuccess, which
                // calls redirectAfterLogin after the login completes.
                if (("/login".equals(path) || "/login2".equals(path)) && fromNewIntent) {
                    String account = getChannelAccount();
                    String sessionId = getChannelSessionId();
                    redirectAfterLogin(account, sessionId);
                }
            }
        }
    }

    /**
     * Sends the init request with the packaged version code. A transport error always reports
     * failure to the game and retries. A response is used only when isAuto is true: success with
     * data applies the config, starts the services and marks init done, and any other outcome
     * reports failure and retries.
     */
    private void requestInit(boolean isAuto) {
        // 获取初始化参数
        SdkInitApi api = new SdkInitApi();
        SdkInitApi.Params params = new SdkInitApi.Params();
        params.versionCode = Conf.innerVersionCode;
        // Returns before sending while no Activity is stored, as happens when the advertising-ID
        // thread reaches here before onCreate.
        if (activity == null) {
            return;
        }
        api.request(activity.getApplicationContext(), params, new ApiCallback<SdkInitApi.Results>() {
            @Override
            public void onError(int code, String message) {
                // 初始化失败
                Logger.info(" ", "onError() at getInitSdkData(): " + message);
                String result = ErrorMessages.formatError(context, "INIT", null, message);
                TjStat.uploadErrorEvent(context, Constants.TjType.ERROR_OTHER, result, "", "");
                // The failure is posted to the game on the main thread; the retry below is issued
                // at once from this callback, without waiting for that post to run.
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        if (initListener != null) {
                            initListener.onInitFailed(-1, ResourceUtil.getStringResource(context,
                                    "connection_lost"));
                        }
                    }
                };
                TaskExecutor2.getInstance().postToMain(runnable);
                // Three retries: with the counter at 0, 1 and 2 the request is re-sent. The fourth
                // consecutive failure shows the init-fail dialog, whose retry button calls
                // retryInit again with the counter still above 2.
                if (initRetryCount <= 2) {
                    initRetryCount++;
                    retryInit();
                } else {
                    DialogHelper.showInitFailDialog(activity);
                }
            }

            @Override
            public void onSuccess(SdkInitApi.Results results) {
                // 初始化结果
                if (!isAuto) {
                    // Results of a non-automatic request are dropped before any field is read, so
                    // they neither apply config nor count as a failure.
                    return;
                }
                boolean success = false;
                String errorMsg = ErrorMessages.formatError(context, "INIT", null, "init response null");
                if (results.code == Constants.CODE_NO_ERROR) {
                    if (results.data != null) {
                        // Stores three report switches in the SDK preferences; handleLoginSuccess
                        // later reads cp_callback_report from there.
                        PrefsStore.getInstance().putInt(activity.getApplicationContext(), "ZendaNix", "adjust_event_report",
                                results.data.getAdjust_init_report_switch());
                        PrefsStore.getInstance().putInt(activity.getApplicationContext(), "ZendaNix", "fb_event_report",
                                results.data.getFacebook_event_report_switch());
                        PrefsStore.getInstance().putInt(activity.getApplicationContext(), "ZendaNix", "cp_callback_report",
                                results.data.getCp_callback_report_switch());
                        RegisterLimiter.getInstance().applyLimit(results.data.limit);
                        serverOpenNotice = results.data.server_open_notice;
                        // Recomputed on every successful init, so a newer notice can also clear a
                        // countdown that was running.
                        serverOpenPending = isServerOpenPending(serverOpenNotice);
                        // A non-empty confId selects the newer channel_config getters, matching
                        // the key set chosen in applicationInit. Otherwise the ad IDs come from
                        // pack_config and the Adjust tokens from the older channel_config getters.
                        if (!TextUtils.isEmpty(Conf.confId)) {
                            if (results.data.getChannel_config() != null) {
                                Conf.maxAppId = results.data.getChannel_config().getMax_app_id();
                                Conf.maxAdidMap = results.data.getChannel_config().getMax_adid_list();
                                Conf.maxUserPolicy = results.data.getChannel_config().getMax_user_policy();
                                Conf.maxCmp = results.data.getChannel_config().getMax_cmp();
                                Conf.adAppId = results.data.getChannel_config().getTradplus_app_id();
                                Conf.adPositionId = results.data.getChannel_config().getTradplus_adid();
                                Conf.newAdidMap = results.data.getChannel_config()
                                        .getNew_tradplus_adid();
                                Conf.tradplusUserPolicy = results.data.getChannel_config()
                                        .getTradplus_user_policy();
                                Conf.sensitiveWordSwitch = results.data.getChannel_config().getSensitive_word_switch();
                                Conf.simulatorDetectionSwitch = results.data.getChannel_config().getSimulator_detection_switch();
                                Conf.myCenterInnerUrl = results.data.getChannel_config().getMy_center_inner_url();
                                Conf.twitterLoginUrl = results.data.getChannel_config().getTwitter_login_url();
                                Conf.web2app = results.data.getChannel_config().getWeb2app();
                                Conf.kakaoAppKey = results.data.getChannel_config().getKakao_app_key();
                                Conf.paySiteSwitch = results.data.getChannel_config().getPay_site_sw();
                                Conf.paySiteUrl = results.data.getChannel_config().getPay_site_url();
                                //Adjust
                                AdjustTracker.sdkInitToken = results.data.getChannel_config().getAdjust_event_init_success_token();
                                AdjustTracker.loginSuccessToken = results.data.getChannel_config().getAdjust_event_login_success_token();
                                AdjustTracker.loginOnclickToken = results.data.getChannel_config().getAdjust_event_third_login_click_token();
                                AdjustTracker.loginOnclickOtherToken = results.data.getChannel_config().getAdjust_event_other_login_click_token();
                            }
                        } else {
                            if (results.data.getPack_config() != null) {
                                Conf.adAppId = results.data.getPack_config().getAdvert_app_id();
                                Conf.adPositionId = results.data.getPack_config().getAdvert_advert_id();
                            }
                            if (results.data.getChannel_config() != null) {
                                //Adjust
                                AdjustTracker.loginSuccessToken = results.data.getChannel_config().getADJLogin_eventToken();
                                AdjustTracker.loginOnclickToken = results.data.getChannel_config().getADJLoginClick_eventToken();
                                AdjustTracker.loginOnclickOtherToken = results.data.getChannel_config().getADJLoginClickOther_eventToken();
                                AdjustTracker.sdkInitToken = results.data.getChannel_config().getADJLoad_eventToken();
                            }
                        }
                        // Saves the full init data; login later asks InitConfigStore whether the
                        // new privacy notice must be shown.
                        InitConfigStore.getInstance().saveInitConfig(activity, results.data);
                        // tj初始化成功统计
                        TjStat.uploadInitSuccessEvent(context);
                        if (results.data.getCompany_id() != null) {
                            Logger.info("公司主体：" + results.data.getCompany_id());
                            Conf.companyId = results.data.getCompany_id();
                        }
                        // Starts the online-time heartbeat using the interval from the response.
                        OnlineTimeReporter.start(context, results.data.getHeart_interval());
                        // ChannelSdk gets the init data before it is told that init succeeded.
                        ChannelSdk.getInstance().setInitData(results.data);
                        ChannelSdk.getInstance().sdkInitSuccess(activity);
                        if (Conf.sensitiveWordSwitch == 1) {
                            SensitiveWordFilter.getInstance().loadWords(context);
                        }
                        // Runs the UI-related setup on the main thread in this order: dismiss any
                        // init-fail dialog, start ads with the IDs set above, run the optional
                        // device check, initialise billing and the pay dispatcher, and finally
                        // call onInitSuccess.
                        Runnable task = new Runnable() {
                            @Override
                            public void run() {
                                DialogHelper.dismissInitFailDialog(activity);
                                AdManager.getInstance().initAd(activity, Conf.maxAppId, Conf.maxAdidMap);
                                if (Conf.simulatorDetectionSwitch == 1) {
                                    collectDeviceInfo();
                                }
                                GooglePlayGoods.getInstance().initialize(activity);
                                PayDispatcher.initialize(activity);
                                if (initListener != null) {
                                    initListener.onInitSuccess();
                                }
                                Logger.info(" ", "GameSDKInitListener.onInitSuccess()");
                                Logger.info(" ", "初始化完成");
                            }
                        };
                        TaskExecutor2.getInstance().postToMain(task);
                        // Web2App checking runs only when the switch string is exactly "1".
                        if ("1".equals(Conf.web2app)) {
                            Web2AppHelper.checkWeb2App(context);
                        }
                        success = true;
                        // initDone is set here on the callback thread, so the login replayed below
                        // may start before the posted onInitSuccess reaches the game.
                        initDone = true;
                        // 检查一下登录动作已经被缓存
                        if (loginPending) {
                            // The flag is cleared before login runs; because login sets it again
                            // on entry, it stays true after the replay.
                            loginPending = false;
                            login(activity);
                        }
                        DebugLog.log("init ok.");
                    } else {
                        // A success code with null data is still treated as a failure, and its
                        // message is built from the code and the server message.
                        String errorStr = "init response error: [" + results.code + "] " +
                                results.message;
                        Logger.info(" ", "初始化失败: data is null!");
                        errorMsg = ErrorMessages.formatError(context, "INIT", null, errorStr);
                    }
                } else {
                    String errorStr = results.code + ", " + results.message;
                    Logger.info(" ", "初始化失败: " + errorStr);
                    errorMsg = ErrorMessages.formatError(context, "INIT", null, errorStr);
                }
                // Both the null-data case and the non-success-code case reach here; they report to
                // the game and use the same retry budget as onError.
                if (!success) {
                    TjStat.uploadErrorEvent(context, Constants.TjType.ERROR_OTHER, errorMsg, "", "");
                    DebugLog.log("init failed. #" + errorMsg);
                    Runnable runnable = new Runnable() {
                        @Override
                        public void run() {
                            // 初始化失败回调
                            if (initListener != null) {
                                initListener.onInitFailed(results.code, results.message);
                            }
                        }
                    };
                    TaskExecutor2.getInstance().postToMain(runnable);
                    if (initRetryCount <= 2) {
                        initRetryCount++;
                        retryInit();
                    } else {
                        DialogHelper.showInitFailDialog(activity);
                    }
                }
            }
        });
    }

    /**
     * Reports a countdown only when the notice exists, its openSwitch is 1, and serverOpenTime
     * minus nowTime is positive. For example, 1000 minus 400 gives 600, so a countdown is running,
     * while equal times give 0 and no countdown. Both times come from the response, not the device
     * clock.
     */
    private boolean isServerOpenPending(SdkInitApi.Data.ServerOpenNotice notice) {
        // 是否处于开服倒计时
        if (notice == null) {
            return false;
        }
        if (notice.openSwitch != 1) {
            return false;
        }
        long countDown = notice.serverOpenTime - notice.nowTime;
        return countDown > 0;
    }

    /**
     * Only the first call after a reset logs and sets the flag; later calls do nothing until
     * onCreate or onDestroy clears exiting.
     */
    private void toExit() {
        if (!exiting) {
            Logger.info("doExit()");
            exiting = true;
        }
    }

    /**
     * Sends activation only when no device_id is cached. A success code caches Conf.deviceCode as
     * device_id, which skips the request on later launches. An overlay covers the activity until
     * either callback fires. A failing code shows the server message as a toast and a transport
     * error is only logged; both leave the cache empty, so the next onCreate tries again.
     */
    private void activateDevice(Activity activity) {
        // 激活接口逻辑
        Logger.info("invoke initActivate()");
        if (isDeviceCodeMissing(activity)) {
            Logger.info(" ", "没有缓存有设备号，请求激活");
        } else {
            Logger.info(" ", "已经缓存有设备号，不再请求激活接口，当前 device_code = " + Conf.deviceCode);
            return;
        }
        DeviceInfo deviceInfo = DeviceInfoProvider.getInstance().getDeviceInfo(context);
        SdkActiveApi.Params params = new SdkActiveApi.Params();
        params.model = deviceInfo.getModel();
        params.osVersion = deviceInfo.getOsVersion();
        params.networkType = deviceInfo.getNetworkType();
        params.screenWidth = deviceInfo.getScreenWidth();
        params.screenHeight = deviceInfo.getScreenHeight();
        // Conf.deviceCodeNew is set in applicationInit, which therefore has to run before onCreate
        // reaches this point.
        params.deviceCodeNew = Conf.deviceCodeNew;
        SdkActiveApi api = new SdkActiveApi();
        OverlayManager.getInstance().showOverlay(activity);
        api.request(activity.getApplicationContext(), params, new ApiCallback<SdkActiveApi.Results>() {
            @Override
            public void onSuccess(SdkActiveApi.Results results) {
                OverlayManager.getInstance().dismissOverlay();
                if (results.code == Constants.CODE_NO_ERROR) {
                    PrefsStore.getInstance().putString(activity.getApplicationContext(), "ZendaNix", "device_id",
                            Conf.deviceCode);
                    Logger.info(" ", "激活成功,  deviceCode = " + Conf.deviceCode);
                } else {
                    ToastHelper.getInstance().showToast(activity, results.message);
                    Logger.info(" ", "激活失败: ActivateBean 异常: " + results.code + ", "
                            + results.message);
                }
            }

            @Override
            public void onError(int code, String message) {
                OverlayManager.getInstance().dismissOverlay();
                Logger.info(" ", "onError() at initActivate(): " + message);
            }
        });
    }

    /**
     * Opens the stored dest only when it is set, its host is the account-center host, and both the
     * account and the session are non-empty; otherwise it does nothing. Both handleLoginSuccess
     * and an smgame login URI call it.
     */
    private void redirectAfterLogin(String account, String sessionId) {
        Logger.info(" ", "destUrlAfterLogin = " + destUrlAfterLogin);
        if (TextUtils.isEmpty(destUrlAfterLogin) || !isCenterHost(destUrlAfterLogin)) {
            return;
        }
        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(sessionId)) {
            return;
        }
        String targetUrl = appendLoginParams(destUrlAfterLogin, account, sessionId);
        startViewIntent(activity, targetUrl);
    }

    /**
     * When myCenterInnerUrl is empty no URL matches. Only hosts are compared, so the scheme, path
     * and query may differ.
     */
    private boolean isCenterHost(String url) {
        // 账号中心页面的域名（它经 JS 接口本就拿到会话），只有这里的地址才带上账号和会话
        return !TextUtils.isEmpty(Conf.myCenterInnerUrl)
                && TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(Conf.myCenterInnerUrl).getHost());
    }

    /**
     * Every retry and the onCreate request use isAuto true, so their responses are always applied.
     */
    private void retryInit() {
        requestInit(true);
    }

    /**
     * An absent key and an empty stored value both count as missing, because the default passed
     * here is the empty string.
     */
    private boolean isDeviceCodeMissing(Activity activity) {
        String value = PrefsStore.getInstance().getString(activity.getApplicationContext(), "ZendaNix",
                "device_id", "");
        return TextUtils.isEmpty(value);
    }

    /**
     * Returns null when ChannelSdk has no user, for example before any login.
     */
    private String getChannelAccount() {
        ChannelUser channelUser = ChannelSdk.getInstance().getUserInfo();
        if (channelUser != null) {
            return channelUser.account;
        }
        return null;
    }

    /**
     * Returns null under the same condition as getChannelAccount, so callers must accept a null
     * session.
     */
    private String getChannelSessionId() {
        ChannelUser channelUser = ChannelSdk.getInstance().getUserInfo();
        if (channelUser != null) {
            return channelUser.sessionId;
        }
        return null;
    }

    /**
     * Called from onCreate. It starts activation and then the init request without waiting for
     * activation to finish, tags Crashlytics reports with the Android ID, and starts FCM. The
     * init-fail dialog's retry button is also wired here to send a new init request.
     */
    private void setupServices() {
        // 服务初始化
        activateDevice(activity);
        FirebaseCrashlytics.getInstance().setUserId(DeviceInfoProvider.getInstance()
                .getDeviceInfo(context).getAndroidId());
        FirebaseUtil.initFcm(activity.getApplicationContext());
        retryInit();
        InitFailDialog.getInstance(activity).setRetryListener(new InitFailDialog.RetryListener() {
            @Override
            public void onRetry() {
                retryInit();
            }
        });
    }

    /**
     * Runs on channel login success. It uploads the push token, stamps Conf.loginTime, builds
     * UserInfo from the channel account and session with a flag marking MG logins, and passes it
     * to loginListener. loginListener is called without a null check, so the game must set it
     * before logging in. Afterwards it may upload a debug event, redirect to a pending dest, and
     * open an info-collection page.
     */
    private void handleLoginSuccess() {
        if (Logger.isDebug) {
            ToastHelper.getInstance().showToast(activity, "sdk登录成功");
        }
        PushTokenUploader.uploadPushToken(activity, false);
        Conf.loginTime = System.currentTimeMillis();
        int loginType = UserInfoManager.getInstance().getLoginType(context);
        UserInfo userInfo = new UserInfo(getChannelAccount(), getChannelSessionId(), Conf.packetId,
                loginType == Constants.ServiceLoginType.MG);
        loginListener.onLoginSuccess(userInfo);
        Logger.info(" ", "GameSDKLoginListener.onLoginSuccess(" + userInfo + ")");
        // The switch was stored by requestInit. When it is 1, the account and session are uploaded
        // as an error-type event so the server can see what the game received.
        int switchValue = PrefsStore.getInstance().getInt(context, "ZendaNix", "cp_callback_report", 0);
        if (switchValue == 1) {
            String errorStr = "[debug]";
            errorStr += " account=" + userInfo.getLoginAccount();
            errorStr += ", session=" + userInfo.getSessionId();
            TjStat.uploadErrorEvent(context, Constants.TjType.ERROR_OTHER, errorStr, userInfo.getLoginAccount(),
                    userInfo.getLoginAccount());
        }
        redirectAfterLogin(userInfo.getLoginAccount(), userInfo.getSessionId());
        // A non-zero infoCollect opens the collection page carrying the account parameters; the
        // same value is passed on to WebPageActivity as its state.
        int infoCollect = UserInfoManager.getInstance().getLoginData(activity).infoCollect;
        if (infoCollect != 0) {
            final String infoCollectUrl =
                    UserInfoManager.getInstance().getLoginData(activity).infoCollectUrl;
            final String url = ApiUrls.appendAccountParams(activity, infoCollectUrl);
            Runnable task = new Runnable() {
                @Override
                public void run() {
                    WebPageActivity.startWithCollectState(activity, Constants.WebPageType.COLLECT_INFO, url, infoCollect);
                }
            };
            // Opening the page is delayed 500 ms on the main thread rather than started at once.
            TaskExecutor2.getInstance().postToMainDelayed(task, 500);
        }
        logEventNoop(context, getChannelAccount(), getChannelSessionId());
        AdjustTracker.trackLoginSuccess(context);
    }

    /**
     * Called from onStart. The receiver object is created once and reused, so onStop unregisters
     * the same instance. Nothing is registered while context is still null.
     */
    private void registerNetworkReceiver() {
        if (networkReceiver == null) {
            networkReceiver = new NetWorkStateReceiver();
        }
        if (context != null) {
            IntentFilter filter = new IntentFilter();
            filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
            context.registerReceiver(networkReceiver, filter);
        }
    }

    /**
     * Paired with registerNetworkReceiver, called from onStop.
     */
    private void unregisterNetworkReceiver() {
        if (context != null && networkReceiver != null) {
            context.unregisterReceiver(networkReceiver);
        }
    }

    /**
     * Must run before onCreate, because activation and init read the Conf values set here. It
     * loads the packaged data into Conf.dataSmJson, sets up the locale and statistics, fills Conf
     * from one of two key sets, reads the app version, and starts Firebase and TikTok. It then
     * restores or fetches the advertising ID and tag, computes the device code, and passes the
     * JSON to ChannelSdk.
     */
    public void applicationInit(Application application) { // 应用初始化
        context = application.getApplicationContext();
        Logger.info(" ", "==================== applicationInit() " + context + " ====================");
        Logger.init(context);

        // 从 data.sm 中获取信息
        Conf.dataSmJson = DataStore.getInstance().loadData(context);

        LocaleHelper.initLocale(context);
        TjStat.createSdk(context);

        try {
            // optString returns an empty string for a missing key, so a data file without conf_id
            // selects the second key set below.
            Conf.confId = Conf.dataSmJson.optString("conf_id");
            Conf.examineFlag = Conf.dataSmJson.optInt("examine_flag");
            // Test mode forces examineFlag to 1, which also skips the DnsResolver setup.
            if (Logger.isTestMode) {
                Conf.examineFlag = 1;
            }
            if (Conf.examineFlag != 1) {
                DnsResolver.getInstance().init(context);
            }
            if (!TextUtils.isEmpty(Conf.confId)) {
                Conf.gameId = Conf.dataSmJson.optInt("game_id");
                // A missing pack_id leaves packetId at 0, which then prefixes the generated tag.
                Conf.packetId = Conf.dataSmJson.optInt("pack_id", 0);
                Conf.innerVersionCode = Conf.dataSmJson.optString("version_code");
                Conf.lineChannelId = Conf.dataSmJson.optString("line_channel_id");
                Conf.huaweiAppId = Conf.dataSmJson.optString("huawei_app_id");
                Conf.ruStoreAppId = Conf.dataSmJson.optString("rustore_app_id");
                Conf.ruPushProjectId = Conf.dataSmJson.optString("rustore_push_project_id");
                Conf.naverId = Conf.dataSmJson.optString("naver_id");
                Conf.naverSecret = Conf.dataSmJson.optString("naver_secret");
                Conf.googleClientId = Conf.dataSmJson.optString("google_client_id");
                Conf.facebookAppId = Conf.dataSmJson.optString("facebook_app_id");
                Conf.facebookEventManualReport = Conf.dataSmJson.optString("facebook_event_report");
                Conf.oneStoreKey = Conf.dataSmJson.optString("one_store_license_key");
                Conf.firebaseProjectId = Conf.dataSmJson.optString("firebase_project_id");
                Conf.firebaseAppId = Conf.dataSmJson.optString("firebase_app_id");
                Conf.firebaseAppKey = Conf.dataSmJson.optString("firebase_api_key");
                Conf.adjustAppToken = Conf.dataSmJson.optString("adjust_token");
                Conf.adjustTrackerToken = Conf.dataSmJson.optString("adjust_tracker_token");
                Conf.tiktokAppId = Conf.dataSmJson.optString("tiktok_app_id");
                Conf.tiktokAppName = Conf.dataSmJson.optString("tiktok_app_name");
            } else {
                // The second key set reads fewer fields, so fields such as the TikTok IDs are not
                // read from this data.
                Conf.gameId = Conf.dataSmJson.optInt("ZENDANIX_GAME_ID");
                Conf.packetId = Conf.dataSmJson.optInt("ZENDANIX_PACKET_ID", 0);
                Conf.innerVersionCode = Conf.dataSmJson.optString("version_code");
                Conf.lineChannelId = Conf.dataSmJson.optString("channel_id");
                Conf.googleClientId = Conf.dataSmJson.optString("GOOGLE_CLIENT_ID");
                Conf.facebookAppId = Conf.dataSmJson.optString("Facebook_App_Id");
                Conf.oneStoreKey = Conf.dataSmJson.optString("one_store_license_key");
                Conf.firebaseProjectId = Conf.dataSmJson.optString("project_id");
                Conf.firebaseAppId = Conf.dataSmJson.optString("google_app_id");
                Conf.firebaseAppKey = Conf.dataSmJson.optString("google_api_key");
                Conf.adjustAppToken = Conf.dataSmJson.optString("app_token");
            }
        } catch (Exception e) {
            // Any exception while reading the data, including a null dataSmJson, stops filling
            // Conf at that point; startup then continues.
            e.printStackTrace();
            Logger.error("【 Exception!!! 】", "applicationInit(): 解析 data.sm 基本参数时异常",
                    e);
        }

        // 获取应用版本信息
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0);
            Conf.appVer = packageInfo.versionName;
            Conf.packageName = packageInfo.packageName;
        } catch (Exception e) {
            e.printStackTrace();
        }

        // FCM is initialised only when the project ID, app ID and API key are all non-empty.
        if (TextUtils.isEmpty(Conf.firebaseProjectId) || TextUtils.isEmpty(Conf.firebaseAppId)
                || TextUtils.isEmpty(Conf.firebaseAppKey)) {
            Logger.info(" ", "FCM params is null!");
        } else {
            // 接入FCM
            FirebaseUtil.init(Conf.firebaseProjectId, Conf.firebaseAppId, Conf.firebaseAppKey,
                    context);
        }

        // The TikTok config gets tiktokAppName as app ID and tiktokAppId as TikTok app ID, with
        // automatic in-app purchase tracking on; debug logging is enabled only when Logger.isDebug
        // is true.
        TikTokBusinessSdk.TTConfig ttConfig = new TikTokBusinessSdk.TTConfig(context).setAppId(Conf.tiktokAppName)
                .setTTAppId(Conf.tiktokAppId).enableAutoIapTrack();
        if (Logger.isDebug) {
            ttConfig.openDebugMode().setLogLevel(TikTokBusinessSdk.LogLevel.DEBUG);
        }
        TikTokBusinessSdk.initializeSdk(ttConfig);
        TikTokBusinessSdk.startTrack();

        // sp获取本地渠道标识
        String tag = PrefsStore.getInstance().getString(context, "sp_sm_tag", "SM_TAG", null);
        // A cached tag is reused as is; a new one is generated only inside the background task
        // below.
        Conf.smTag = tag;

        Conf.googleAdId = PrefsStore.getInstance().getString(context, "sys", "google_adid", null);
        Logger.info(" ", "googleAdId from SP cache: " + Conf.googleAdId);
        // The fetch, and with it tag generation, happens only when no advertising ID is cached, so
        // a launch with a cached ID keeps whatever tag was stored.
        if (TextUtils.isEmpty(Conf.googleAdId)) {
            // getAdvertisingIdInfo blocks and must not be called on the main thread, so the lookup
            // runs on TaskExecutor.
            TaskExecutor.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        AdvertisingIdClient.Info info = AdvertisingIdClient.getAdvertisingIdInfo(context);
                        Conf.googleAdId = info.getId();
                        // An ID with the all-zero prefix is kept in Conf for this run but not
                        // cached, so the next launch asks again.
                        if (!TextUtils.isEmpty(Conf.googleAdId) && !Conf.googleAdId.startsWith("00000000-0000-0000")) {
                            //将获取到的googleAdId保存到sp
                            PrefsStore.getInstance().putString(context, "sys", "google_adid", Conf.googleAdId);
                        }
                        Logger.info(" ", "googleAdId from Google: " + Conf.googleAdId);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The tag is generated and stored once. After that, requestInit(false) sends
                    // an init request whose success response is ignored, but whose transport
                    // errors still use up the retry budget.
                    if (Conf.smTag == null) {
                        DeviceInfo deviceInfo = DeviceInfoProvider.getInstance().getDeviceInfo(
                                context);
                        Conf.smTag = generateSmTag(Conf.googleAdId, deviceInfo.getAndroidId());
                        Logger.info(" ", "Zendanix custom tag = " + Conf.smTag);
                        PrefsStore.getInstance().putString(context, "sp_sm_tag", "SM_TAG", Conf.smTag);
                        requestInit(false);
                    }
                }
            });
        }

        // deviceCodeNew is a copy of deviceCode; activation sends it, and activation caches
        // deviceCode itself.
        Conf.deviceCode = DeviceCodeUtil.getDeviceCode(context);
        Conf.deviceCodeNew = Conf.deviceCode;
        Logger.info(" ", "### device_code_new = " + Conf.deviceCodeNew);

        TjStat.uploadActiveEvent(context);
        FacebookHelper.initSdk(application);

        // ChannelSdk receives the same parsed JSON that Conf was filled from.
        ChannelSdk.getInstance().appInit(application, Conf.dataSmJson);
        PrefsStore.getInstance().getInt(context, "ZendaNix", "adjust_event_report", 0);
    }

    public void entryAdScenario(String scene) {
        AdManager.getInstance().entryAdScenario(scene);
    }

    /**
     * Asks for confirmation. Confirm calls toExit and onExit(0, ...), the negative button reports
     * onCancel(1, ...), and dismissing by back or outside touch reports onCancel(2, ...). toExit
     * only sets a flag; ending the game is left to onExit.
     */
    public void exit(final Activity activity) {
        // 退出游戏
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setTitle(ResourceUtil.getStringResource(context, "exit"))
                .setMessage(ResourceUtil.getStringResource(context, "confirm_exit"))
                .setPositiveButton(ResourceUtil.getStringResource(context, "confirm"), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        toExit();
                        if (exitListener != null) {
                            exitListener.onExit(0, ResourceUtil.
                                    getStringResource(context, "exit"));
                        }
                    }
                })
                .setNegativeButton(ResourceUtil.getStringResource(context, "cancel"), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (exitListener != null) {
                            exitListener.onCancel(1,
                                    ResourceUtil.getStringResource(context, "cancel"));
                        }
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        if (exitListener != null) {
                            exitListener.onCancel(2,
                                    ResourceUtil.getStringResource(context, "cancel"));
                        }
                    }
                }).show();
        // The buttons are styled after show(), because AlertDialog.getButton returns null until
        // the dialog has been created.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setAllCaps(false);
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setAllCaps(false);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.BLACK);
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.BLACK);
    }

    public void facebookInvite() {
        // Facebook游戏邀请
        ChannelSdk.getInstance().facebookInvite();
    }

    public void facebookLike() {
        // Facebook点赞
        ChannelSdk.getInstance().facebookLike();
    }

    public void facebookShare() {
        // 分享Facebook动态
        ChannelSdk.getInstance().facebookShare();
    }

    public void facebookShare(RoleShareInfo roleShareInfo) {
        ChannelSdk.getInstance().facebookShare(roleShareInfo);
    }

    /**
     * Logs the event through FirebaseUtil; debug builds also toast the event name and bundle on
     * the stored activity.
     */
    public void firebaseLogEvent(final String eventName, final Bundle bundle) {
        FirebaseUtil.logEvent(context, eventName, bundle);
        if (Logger.isDebug) {
            ToastHelper.getInstance().showToast(activity, "Firebase upload log event: "
                    + eventName + " with bundle: " + bundle);
        }
    }

    public String getChannelLabel() {
        // 获取渠道标识
        return Constants.SdkConfig.CHANNEL_LABEL;
    }

    public void getFacebookLikeCount() {
        ChannelSdk.getInstance().getFacebookLikeCount();
    }

    public void getFacebookShareCount(int type) {
        ChannelSdk.getInstance().getFacebookShareCount(type);
    }

    public void getGoods() {
        // 获取平台商品信息
        ChannelSdk.getInstance().smGetGoodsInfo();
    }

    public String getZendanixVersion() {
        // 获取SDK版本号
        return Constants.SdkConfig.SDK_VERSION_NAME;
    }

    public String getVersion() {
        // 获取主渠道SDK版本号
        return ChannelSdk.getInstance().getVersion();
    }

    public boolean isAdReady(String scene) {
        return AdManager.getInstance().isAdReady(scene);
    }

    public void kakaoShare(RoleShareInfo roleShareInfo) {
        ChannelSdk.getInstance().kakaoShare(roleShareInfo);
    }

    /**
     * Uses the stored activity and whatever review listener is set when this is called.
     */
    public void launchStoreReview() {
        ChannelModule.launchStoreReview(activity, reviewListener);
    }

    public void lineShare(RoleShareInfo roleShareInfo) {
        ChannelSdk.getInstance().lineShare(roleShareInfo);
    }

    /**
     * Stores the activity, marks a login as pending, then stops at the first gate that applies:
     * init not done, new privacy not yet accepted, or a server-open countdown running. Each gate
     * has a way back: init success replays login, close_privacy_dialog calls it again, and
     * countdown_finish clears the flag and calls it. With no gate, the channel login runs and its
     * callbacks update listeners, statistics and notification prompts.
     */
    public void login(final Activity activity) {
        // 登录入口
        this.activity = activity;
        this.context = activity.getApplicationContext();
        loginPending = true;
        if (!initDone) {
            Logger.info("【 Exception!!! 】", "invoke login() require init first.");
            return;
        }
        // The privacy dialog appears only when the new notice is enabled and the user's acceptance
        // flag is not yet stored.
        if (InitConfigStore.getInstance().isNewPrivacyShown(activity.getApplicationContext())) {
            if (!AccountStore.getBooleanValue(activity.getApplicationContext(), "privacy",
                    "new_privacy")) {
                // 弹一个用户还未同意的隐私协议
                boolean skipPrivacy = InitConfigStore.getInstance().isSkipNewPrivacy(activity.getApplicationContext());
                DialogHelper.showPrivacyDialog(activity, skipPrivacy);
                return;
            }
        }
        if (serverOpenPending) {
            // 是否开服提醒
            if (serverOpenNotice != null) {
                // The remaining time is serverOpenTime minus nowTime from the init response,
                // always positive here because serverOpenPending required it.
                DialogHelper.showServerOpenNoticeDialog(activity, serverOpenNotice,
                        (serverOpenNotice.serverOpenTime - serverOpenNotice.nowTime));
                return;
            }
        }
        ChannelSdk.getInstance().login(activity, new ChannelLoginCallback() {
            @Override
            public void onLoginCancel() {
                if (loginListener != null) {
                    loginListener.onLoginCancel();
                }
            }

            @Override
            public void onLoginFailed(LoginRequest request, int code, String message) {
                // 登录失败
                if (code == -145) {
                    // Code -145 shows the delete-account tip with the server message, reports an
                    // empty message to the game, and skips statistics, the toast and the
                    // auto-login reset.
                    DialogHelper.showDeleteAccountTipsDialog(activity, message);
                    loginListener.onLoginFailed(code, "");
                    return;
                }
                String account = getRequestAccount(request);
                String msg = ErrorMessages.formatError(context, "LOGIN", String.valueOf(code),
                        message);
                TjStat.uploadErrorEvent(context, Constants.TjType.ERROR_LOGIN, msg, "", account);
                // Code 604 always resets auto login below; the network and generic failure codes
                // only replace the message with a localized string.
                boolean resetFlag = false;
                if (code == BaseApi.ERROR_NETWORK) { // 网络异常
                    message = ResourceUtil.getStringResource(context, "connection_lost");
                } else if (code == Constants.ErrorCode.ERROR_FAIL) {
                    message = ResourceUtil.getStringResource(context, "login_failed");
                } else if (code == 604) {
                    resetFlag = true;
                }
                loginListener.onLoginFailed(code, message);
                Logger.info(" ", "GameSDKLoginListener.onLoginFailed(" + code + ", "
                        + message + ")");
                ToastHelper.getInstance().showToast(activity, message);
                String autoLogin = PrefsStore.getInstance().getString(activity.getApplicationContext(),
                        "ZendaNix", "auto_login", "false");
                // When auto_login holds anything other than "false", or code 604 set resetFlag,
                // the flag is stored as "false" and the login chooser dialog opens.
                if (resetFlag || !"false".equals(autoLogin)) {
                    PrefsStore.getInstance().putString(activity.getApplicationContext(), "ZendaNix",
                            "auto_login", "false");
                    DialogHelper.openLoginChooseDialog(activity);
                }
                DebugLog.log("login failed. #" + msg);
            }

            // Runs handleLoginSuccess first, so the game sees onLoginSuccess before the statistics
            // upload and the notification prompt logic.
            @Override
            public void onLoginSuccess() {
                // 登录成功
                handleLoginSuccess();
                // 上报登录成功
                int loginType = UserInfoManager.getInstance().getLoginType(context);
                TjStat.uploadLoginSuccessEvent(context, getChannelAccount(), loginType);
                // POST_NOTIFICATIONS is a runtime permission from Android 13 (TIRAMISU), so the
                // prompt schedule only runs there.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    long firstLoginTime = PrefsStore.getInstance().getLong(activity.
                            getApplicationContext(), "ZendaNix", "first_login_time", 0);
                    // The first successful login on such a device stores its time. Every later
                    // login measures the prompt stages from it.
                    if (firstLoginTime == 0) {
                        // 没缓存首次登录时间，将首次登录时间存入SP
                        firstLoginTime = System.currentTimeMillis();
                        PrefsStore.getInstance().putLong(activity.getApplicationContext(),
                                "ZendaNix", "first_login_time", firstLoginTime);
                    }
                    int requestPermissionFlag = PrefsStore.getInstance().getInt(activity.
                            getApplicationContext(), "ZendaNix", "request_permission_flag", 0);
                    // Stages by time since first login: under 1 day nothing; 1 to under 3 days
                    // stage 1; 3 to under 7 days stage 2; 7 days or more stage 3. A stage fires
                    // only while the stored flag is below its number. For example, 4 days is
                    // 345600000 ms, which lands in stage 2, and a flag of 0 or 1 prompts and
                    // stores 2. A granted permission stores no flag.
                    if (requestPermissionFlag < 3) { // 请求权限弹窗未全部触发
                        long curTime = System.currentTimeMillis();
                        long timeMillis = curTime - firstLoginTime;
                        if (timeMillis >= 86400000L) {
                            if (timeMillis < 259200000L) {
                                // 第一次请求权限弹窗
                                if (requestPermissionFlag < 1) {
                                    requestNotificationPermission(1);
                                }
                            } else if (timeMillis < 604800000L) {
                                // 第二次请求权限弹窗
                                if (requestPermissionFlag < 2) {
                                    requestNotificationPermission(2);
                                }
                            } else {
                                // 第三次请求权限弹窗
                                requestNotificationPermission(3);
                            }
                        }
                    }
                }
                DebugLog.log("login ok.");
            }

            @Override
            public void onRegFailed(LoginRequest request, int code, String message) {
                // 注册失败
                String account = getRequestAccount(request);
                // Registration failures only go to statistics and the debug log; no game listener
                // is told.
                String msg = ErrorMessages.formatError(context, "LOGIN",
                        String.valueOf(code), message);
                TjStat.uploadErrorEvent(context, Constants.TjType.ERROR_REGISTER, msg, "", account);
                DebugLog.log("reg failed. #" + msg);
            }

            @Override
            public void onRegSuccess() { // 注册成功
                // Registration success is reported with the channel account that exists at this
                // moment.
                TjStat.uploadRegSuccessEvent(context, getChannelAccount());
                DebugLog.log("reg ok.");
            }
        });
    }

    // 游戏注销
    public void logout(Activity activity) {
        // 调用平台logout
        ChannelSdk.getInstance().logout(activity, new ChannelLogoutCallback() {
            // A failed logout is not reported to the game and leaves ads untouched.
            @Override
            public void onLogoutFailed(int code, String message) {

            }

            @Override
            public void onLogoutSuccess() {
                // Cached ads are cleared before the game hears about the logout.
                Logger.info(" ", "GameSDKLogoutListener.onLogoutSuccess()");
                AdManager.getInstance().clearCacheAd();
                if (logoutListener != null) {
                    logoutListener.onLogoutSuccess();
                }
            }
        });
    }

    // 分发Activity所有事件
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // The locale is applied again before forwarding, then the result goes to ChannelSdk and
        // then to ChannelModule.
        LocaleHelper.initLocale(context);
        ChannelSdk.getInstance().onActivityResult(activity, requestCode, resultCode, data);
        ChannelModule.onActivityResult(activity, requestCode, resultCode, data);
    }

    /**
     * Only ChannelSdk sees configuration changes; locale and the stored activity are left
     * unchanged here.
     */
    public void onConfigurationChanged(Activity activity, Configuration configuration) {
        ChannelSdk.getInstance().onConfigurationChanged(activity, configuration);
    }

    /**
     * The order matters: the activity and context are stored first because ChannelSdk.onCreate,
     * setupServices and handleIntent all read them, and the launch intent is handled with
     * fromNewIntent false. The skin is loaded last.
     */
    public void onCreate(final Activity activity, Bundle savedInstanceState) {
        this.activity = activity;
        context = activity.getApplicationContext();
        // Clears the exit flag so toExit logs again for this activity.
        exiting = false;
        ChannelSdk.getInstance().onCreate(activity, savedInstanceState);
        // 设置基本服务，比如激活接口、Crashlytics、FCM
        setupServices();
        // 处理启动 intent
        Intent intent = activity.getIntent();
        Logger.info("intent at onCreate(): " + intent);
        handleIntent(intent, false);
        // 皮肤管理器
        SkinManager.loadSkin(context);
    }

    /**
     * Sets and then clears the exit flag, tells ChannelSdk, and stops the online-time heartbeat.
     * Any exception is printed and ignored, so destruction continues.
     */
    public void onDestroy(Activity activity) { // 生命周期结束
        try {
            toExit();
            exiting = false;
            ChannelSdk.getInstance().onDestroy(activity);
            OnlineTimeReporter.stop();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginEvent event) {
        if (event == null) {
            return;
        }
        // Reacts to three event types. countdown_finish clears the countdown gate and logs in
        // again. close_privacy_dialog retries login, which runs the privacy check again.
        // open_forget_pwd opens the forgot-password dialog. Other types are ignored.
        if ("countdown_finish".equals(event.type)) {
            serverOpenPending = false;
            login(activity);
        } else if ("close_privacy_dialog".equals(event.type)) {
            login(activity);
        } else if ("open_forget_pwd".equals(event.type)) {
            DialogHelper.showForgotDialog(activity);
        }
    }

    public void onNewIntent(Activity activity, Intent intent) {
        // The SDK handles the intent before ChannelSdk and ChannelModule, so smgame login URIs
        // redirect with the channel account as it stands.
        handleIntent(intent, true);
        ChannelSdk.getInstance().onNewIntent(activity, intent);
        ChannelModule.onNewIntent(activity, intent);
    }

    public void onPause(Activity activity) {
        ChannelSdk.getInstance().onPause(activity);
    }

    public void onRestart(Activity activity) {
        ChannelSdk.getInstance().onRestart(activity);
    }

    public void onResume(Activity activity) {
        // Refreshes the stored activity and context, so later dialogs, toasts and intents use the
        // resumed activity.
        this.activity = activity;
        this.context = activity.getApplicationContext();
        LocaleHelper.initLocale(context);
        ChannelSdk.getInstance().onResume(activity);
    }

    public void onStart(Activity activity) {
        ChannelSdk.getInstance().onStart(activity);
        // The network receiver is registered on every onStart and unregistered on every onStop.
        registerNetworkReceiver();
    }

    public void onStop(Activity activity) {
        ChannelSdk.getInstance().onStop(activity);
        unregisterNetworkReceiver();
    }

    public void onWindowFocusChanged(Activity activity, boolean hasFocus) {
        ChannelSdk.getInstance().onWindowFocusChanged(activity, hasFocus);
    }

    public void openAccountBind() {
        DialogHelper.showBindChannelDialog(activity, true);
    }

    public void openBrowser(String url) {
        // 外部浏览器打开 url
        url = ApiUrls.appendAccountParams(activity, url);
        // The URL already carries the account parameters; it is started from the context with
        // NEW_TASK so an application context also works.
        Uri uri = Uri.parse(url);
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setData(uri);
        context.startActivity(intent);
    }

    public void openDelAccount() {
        DialogHelper.showSelectVerifyDialog(activity);
    }

    public void openEmailBind() {
        DialogHelper.showBindEmailDialog(activity);
    }

    public void openHelper() {
        WebPageActivity.startCrm(activity);
    }

    public void openLeadCode() {
        // A logged-in user gets the lead code fetched; otherwise a login dialog specific to lead
        // codes is shown first.
        boolean loggedIn = UserInfoManager.getInstance().isLoggedIn(activity);
        if (loggedIn) {
            LeadCodeManager.getInstance().fetchLeadCode(activity);
        } else {
            DialogHelper.showLeadCodeLoginDialog(activity);
        }
    }

    public void openMessage() {
        DialogHelper.showMessageListDialog(activity);
    }

    public void openMgBind() {
        DialogHelper.showBindMgDialog(activity);
    }

    public void openService() {
        CrmHelper.openCrm(activity);
    }

    public void openUpdatePassword() {
        DialogHelper.showPasswordDialog(activity);
    }

    public void openWebPage(String url) {
        url = ApiUrls.appendAccountParams(activity, url);
        if (url.contains("http://")) {
            url = url.replace("http://", "https://");
        }
        WebPageActivity.startWithUrl(activity, url);
    }

    /**
     * Rejects a call made within 1500 ms of the last successful payment, showing the overuse
     * toast. For example, a success at 10000 ms and a call at 11200 ms give 1200, which is
     * rejected, while a call at 11600 ms gives 1600 and goes through. The server ID and flag go
     * into Conf before the channel pay starts.
     */
    public void pay(Activity activity, final PayInfo payInfo) {
        // 支付入口
        long now = System.currentTimeMillis();
        long diffTime = now - lastPayTime;
        if (diffTime < 1500) {
            ToastHelper.getInstance().showToast(activity, ResourceUtil.
                    getStringResource(context, "overuse"));
            return;
        }
        // The account is read once here, so the failure and success uploads use the account of the
        // user who started the payment.
        final String accountName = getChannelAccount();
        // This overwrites the server ID that saveRoleInfo stored from the role's area ID.
        Conf.gameServerId = String.valueOf(payInfo.getGameServerId());
        Conf.gameServerFlag = String.valueOf(payInfo.getServerFlag());
        ChannelSdk.getInstance().pay(activity, payInfo, new ChannelPayCallback() {
            @Override
            public void onDeliver() {
                if (paymentListener != null) {
                    paymentListener.onDeliver();
                }
            }

            @Override
            public void onPayCancel() {
                if (paymentListener != null) {
                    paymentListener.onPayCancel();
                }
            }

            @Override
            public void onPayFailed(int code, String message) {
                // 支付失败回调
                if (paymentListener != null) {
                    paymentListener.onPayFailed(code, message);
                }
                // The channel's failure message is shown as a toast even when a paymentListener is
                // set.
                ToastHelper.getInstance().showToast(context, message);
                String msg = ErrorMessages.formatError(context, "PAY", String.valueOf(code), message);
                // Pay failures are uploaded with the account captured at call time, in both
                // account positions of the upload call.
                TjStat.uploadErrorEvent(context, Constants.TjType.ERROR_PAY, msg, accountName, accountName);
                DebugLog.log("pay failed. #" + msg);
            }

            @Override
            public void onPaySuccess(String channelOrderId, int paySource) {
                // 支付成功
                lastPayTime = System.currentTimeMillis();
                // The cooldown starts only here, before the game is notified.
                if (paymentListener != null) {
                    paymentListener.onPaySuccess();
                }
                // The role fields come from the last saveRoleInfo call, or are empty when none was
                // made, while the server ID is the one this payment set.
                TjStat.uploadPaySuccessEvent(context, accountName, channelOrderId, payInfo.getCpOrderId(),
                        paySource, payInfo.getCurrency(), payInfo.getTotalFee(),
                        roleInfo.getRoleId(), roleInfo.getRoleName(), Conf.gameServerId,
                        roleInfo.getLevel(), roleInfo.getVip());
                DebugLog.log("pay ok.");
            }
        });
    }

    public void saveRoleInfo(Activity activity, RoleInfo roleInfo) {
        // The stored role feeds pay success reports; the area ID and role ID also go into Conf for
        // use elsewhere in the SDK.
        this.roleInfo = roleInfo;
        Conf.gameServerId = roleInfo.getAreaId();
        Conf.roleId = roleInfo.getRoleId();
        ChannelSdk.getInstance().saveRoleInfo(activity, roleInfo);
    }

    public void setGameActionListener(GameActionListener gameActionListener) {
        // 设置游戏行为监听器
        ChannelSdk.getInstance().setGameActionListener(gameActionListener);
    }

    public void setGameName(String gameName) {
        Conf.gameName = gameName;
    }

    public void setGameSDKAdListener(GameSDKAdListener listener) {
        // 广告回调
        ChannelSdk.getInstance().setGameSDKAdListener(listener);
    }

    public void setGameSDKExitListener(GameSDKExitListener listener) {
        // 退出监听器注册
        exitListener = listener;
    }

    public void setGameSDKFacebookInviteListener(GameSDKFacebookInviteListener listener) {
        // FB游戏邀请回调
        ChannelSdk.getInstance().setGameSDKFacebookInviteListener(listener);
    }

    public void setGameSDKFacebookLikeCountListener(GameSDKFBGetLikeCountListener fBLikeCountListener) {
        // FB获取Like点赞数回调
        ChannelSdk.getInstance().setGameSDKFacebookLikeCountListener(fBLikeCountListener);
    }

    public void setGameSDKFacebookShareListener(GameSDKFacebookShareListener listener) {
        // 分享FB动态回调
        ChannelSdk.getInstance().setGameSDKFacebookShareListener(listener);
    }

    public void setGameSDKGoodsListener(GameSDKGoodsListener listener) {
        // 平台获取商品信息回调
        ChannelSdk.getInstance().setGameSDKGoodsListener(listener);
    }

    public void setGameSDKInitListener(GameSDKInitListener listener) {
        // 初始化监听
        initListener = listener;
    }

    public void setGameSDKLoginListener(GameSDKLoginListener listener) {
        // 登录监听器注册
        loginListener = listener;
    }

    public void setGameSDKLogoutListener(GameSDKLogoutListener listener) {
        logoutListener = listener;
    }

    public void setGameSDKPaymentListener(GameSDKPaymentListener listener) {
        paymentListener = listener;
    }

    public void setGameSDKReviewListener(GameSDKReviewListener listener) {
        reviewListener = listener;
    }

    public void setGameVersion(String gameVersion) {
        Conf.gameVersion = gameVersion;
    }

    public void showAccountCenter(final Activity activity) {
        boolean loggedIn = UserInfoManager.getInstance().isLoggedIn(activity);
        // A logged-in user goes to the account center at the URL from init config; otherwise the
        // login chooser dialog opens.
        if (loggedIn) {
            AccountCenterActivity.start(activity, Conf.myCenterInnerUrl);
        } else {
            DialogHelper.openLoginChooseDialog(activity);
        }
    }

    public void showAd(String scene) {
        // 显示广告入口
        AdManager.getInstance().showAd(scene);
    }

    public void showFloatBall(Activity activity, boolean isShow) {
        ChannelSdk.getInstance().showFloatBall(activity, isShow);
    }

    public void uploadFcmToken(String token, int status) {
        Logger.info("pushToken = null ? " + (token == null));
        // An empty token is not stored, so the previously cached token stays, but the status is
        // always stored and an upload is always requested.
        if (!TextUtils.isEmpty(token)) {
            PrefsStore.getInstance().putString(context, "firebase_token", "token", token);
        }
        PrefsStore.getInstance().putInt(context, "firebase_token", "push_state", status);
        // The second argument is true here, while handleLoginSuccess passes false.
        PushTokenUploader.uploadPushToken(context, true);
    }
}
