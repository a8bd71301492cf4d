/*
 * Implements SdkInterface by passing most calls to one SdkManager created in its constructor,
 * writing a log line first for most of them. A few calls skip SdkManager: Facebook, Adjust and
 * TikTok events go straight to static helpers, sensitive-word calls go to the SensitiveWordFilter
 * singleton, and screen orientation is written into the static Conf. invoke turns a numeric
 * function id into one of several SdkManager actions. Handlers can come from getInstance or from
 * direct construction, as GameMethod does, and each holds its own SdkManager and appInfo.
 */
package mobi.zendanix.integrate.game.method;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import java.util.Map;

import mobi.zendanix.integrate.game.AppInfo;
import mobi.zendanix.integrate.game.Conf;
import mobi.zendanix.integrate.game.Constants;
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
import mobi.zendanix.integrate.game.sdk.SdkManager;

import smwl.log.Logger;
import app.sensitiveword.SensitiveWordFilter;
import app.session.AdjustTracker;
import app.session.FacebookHelper;
import app.session.TikTokTracker;

public class SdkHandler implements SdkInterface {
    /**
     * Created once per handler in the constructor and never replaced; every forwarding method and
     * getSdkManager use this same object.
     */
    private SdkManager sdkManager;

	/**
	 * Set by setAppInfo; public, so other code can read or replace it directly.
	 */
	public AppInfo appInfo;

    /**
     * volatile lets the double-checked locking in getInstance hand other threads a fully
     * constructed handler.
     */
    private volatile static SdkHandler instance;

	/**
	 * Public, so besides getInstance callers may build their own handler, each with a new
	 * SdkManager; the debug line records which manager was made.
	 */
	public SdkHandler() {
		sdkManager = new SdkManager();
        Logger.debug("sdkManager = " + sdkManager);
	}

    /**
     * Lazily creates the shared handler: the unlocked check avoids synchronizing after the first
     * call, and the locked recheck stops two racing threads from each creating one.
     */
    public static SdkHandler getInstance() {
        if (instance == null) {
			synchronized (SdkHandler.class) {
				if (instance == null) {
					instance = new SdkHandler();
				}
			}
        }
        return instance;
    }

    public static void setDebug(boolean debug) {
        Logger.log("setDebug()");
    }

    @Override
    public void setGameSDKInitListener(GameSDKInitListener gameSDKInitListener) {
        sdkManager.setGameSDKInitListener(gameSDKInitListener);
    }

    @Override
    public void applicationInit(Application application) {
        // Passes the Application down to SdkManager; in the start-up path GameApplication reaches
        // this through GameMethod in the main process.
        Logger.log("applicationInit()");
        sdkManager.applicationInit(application);
    }

    @Override
    public void setGameSDKLoginListener(GameSDKLoginListener gameSDKLoginListener) {
        // Listener setters keep no copy here; SdkManager receives each listener directly.
        sdkManager.setGameSDKLoginListener(gameSDKLoginListener);
    }

    @Override
    public void setGameSDKLogoutListener(GameSDKLogoutListener gameSDKLogoutListener) {
        sdkManager.setGameSDKLogoutListener(gameSDKLogoutListener);
    }

    @Override
    public void setGameSDKExitListener(GameSDKExitListener gameSDKExitListener) {
        sdkManager.setGameSDKExitListener(gameSDKExitListener);
    }

    @Override
    public void setGameSDKPaymentListener(GameSDKPaymentListener gameSDKPaymentListener) {
        sdkManager.setGameSDKPaymentListener(gameSDKPaymentListener);
    }

    @Override
    public void setGameActionListener(GameActionListener gameActionListener) {
        sdkManager.setGameActionListener(gameActionListener);
    }

    @Override
    public void setGameReviewListener(GameSDKReviewListener gameSDKReviewListener) {
        sdkManager.setGameSDKReviewListener(gameSDKReviewListener);
    }

    @Override
    public void setGameVersion(String gameVersion) {
        sdkManager.setGameVersion(gameVersion);
    }

    @Override
    public void setGameName(String gameName) {
        sdkManager.setGameName(gameName);
    }

    @Override
    public void setAppInfo(AppInfo appInfo) {
        // Dereferences appInfo in the log line, so null throws NullPointerException before the
        // assignment.
        Logger.log("setAppInfo()"
				+ " mainActivity: " + appInfo.getAppMainActivityClass()
				+ ", logoResid: " + appInfo.getAppLogoResId()
				);
        this.appInfo = appInfo;
    }

    @Override
    public String getVersion() {
        return sdkManager.getVersion();
    }

    @Override
    public String getZendanixVersion() {
        return sdkManager.getZendanixVersion();
    }

    @Override
    public void onCreate(Activity activity, Bundle savedInstanceState) {
        // Each lifecycle method logs and forwards the same activity to SdkManager; no state is
        // kept here between calls.
        Logger.log("onCreate() " + activity);
        sdkManager.onCreate(activity, savedInstanceState);
    }

    @Override
    public void onRestart(Activity activity) {
        Logger.log("onRestart() " + activity);
        sdkManager.onRestart(activity);
    }

    @Override
    public void onStart(Activity activity) {
        Logger.log("onStart() " + activity);
        sdkManager.onStart(activity);
    }

    @Override
    public void onResume(Activity activity) {
        Logger.log("onResume() " + activity);
        sdkManager.onResume(activity);
    }

    @Override
    public void onPause(Activity activity) {
        Logger.log("onPause() " + activity);
        sdkManager.onPause(activity);
    }

    @Override
    public void onStop(Activity activity) {
        Logger.log("onStop() " + activity);
        sdkManager.onStop(activity);
    }

    @Override
    public void onDestroy(Activity activity) {
        Logger.log("onDestroy() " + activity);
        sdkManager.onDestroy(activity);
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
        Logger.log("onNewIntent(" + intent + ") " + activity);
        sdkManager.onNewIntent(activity, intent);
    }

    @Override
    public void onWindowFocusChanged(Activity activity, boolean hasFocus) {
        Logger.log("onWindowFocusChanged(" + hasFocus + ") " + activity);
        sdkManager.onWindowFocusChanged(activity, hasFocus);
    }

    @Override
    public void onConfigurationChanged(Activity activity, Configuration newConfig) {
        Logger.log("onConfigurationChanged() " + activity);
        sdkManager.onConfigurationChanged(activity, newConfig);
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        Logger.log("onActivityResult() " + activity);
        sdkManager.onActivityResult(activity, requestCode, resultCode, data);
    }

    // 横竖屏设置
    @Override
    public void setScreenOrientation(int ScreenOrient) {
        // Accepts only PORTRAIT, LANDSCAPE or AUTO_SCREEN; any other value leaves
        // Conf.screenOrient as it was, with no log or error. Because Conf.screenOrient is static,
        // the choice is shared across the whole process.
        if (ScreenOrient == Constants.PORTRAIT || ScreenOrient == Constants.LANDSCAPE || ScreenOrient == Constants.AUTO_SCREEN) {
            Conf.screenOrient = ScreenOrient;
        }
    }

    @Override
    public void login(Activity activity) {
        Logger.log("login()");
        sdkManager.login(activity);
    }

    @Override
    public void logout(Activity activity) {
        Logger.log("logout()");
        sdkManager.logout(activity);
    }

    @Override
    public void showFloatBall(Activity activity, boolean isShow) {
        // Always forwards to SdkManager; the gameId switch to the account center happens earlier,
        // in GameMethod.showFloatBall.
        Logger.log("showFloatBall() isShow = " + isShow);
        sdkManager.showFloatBall(activity, isShow);
    }

    @Override
    public void exit(Activity activity) {
        Logger.log("exit()");
        sdkManager.exit(activity);
    }

    @Override
    public void getGoods() {
        Logger.log("getGoods()");
        sdkManager.getGoods();
    }

    // 支付
    @Override
    public void pay(Activity activity, PayInfo payInfo) {
        Logger.log("pay()");
        sdkManager.pay(activity, payInfo);
    }

    // 上传 fcm 推送 token
    @Override
    public void uploadFcmToken(String tk, int type) {
        Logger.log("uploadFcmToken()");
        sdkManager.uploadFcmToken(tk,type);
    }

    @Override
    public void saveRoleInfo(Activity activity, RoleInfo roleInfo) {
        Logger.log("saveRoleInfo()");
        sdkManager.saveRoleInfo(activity,roleInfo);
    }

    @Override
    public void kakaoShare(RoleShareInfo roleShareInfo) {
        Logger.log("kakaoShare()");
        sdkManager.kakaoShare(roleShareInfo);
    }

    @Override
    public void facebookLogEvent(Context context, String eventName, Bundle parameters) {
        // Sent through FacebookHelper with the caller's context rather than through SdkManager,
        // and not logged.
        FacebookHelper.logFacebookEvent(context,eventName,parameters);
    }

    @Override
    public void lineShare(RoleShareInfo roleShareInfo) {
        Logger.log("lineShare()");
        sdkManager.lineShare(roleShareInfo);
    }


    public void facebookLike(Context context) {
        Logger.log("facebookLike()");
        sdkManager.facebookLike();
    }
    @Override
    public void facebookLike() {
        // Routes through facebookLike(Context) with null, so both overloads share one log line and
        // one SdkManager call.
        facebookLike(null);
    }

    @Override
    public void facebookShare(RoleShareInfo roleShareInfo) {
        // roleShareInfo.getRoleName() runs before forwarding, so a null roleShareInfo throws
        // NullPointerException here.
        Logger.log("facebookShare()"
				+ " with RoleShareInfo: "
				+ roleShareInfo.getRoleName()
        );
        sdkManager.facebookShare(roleShareInfo);
    }

    @Override
    public void firebaseLogEvent(String eventName, Bundle bundle) {
        Logger.log("Firebase upload log event: "
				+ eventName
				+ " with bundle: "
				+ bundle
        );
        sdkManager.firebaseLogEvent(eventName, bundle);
    }

	@Override
	public void entryAdScenario(String scenario) {
		Logger.log("entryAdScenario"
				+ "(" + scenario + ")"
		);
		sdkManager.entryAdScenario(scenario);
	}

	@Override
	public boolean isAdReady(String scenario) {
		Logger.log("isAdReady"
				+ "(" + scenario + ")"
		);
		// Returns SdkManager's answer for that scenario as is; nothing is cached, so each call
		// asks again.
		return sdkManager.isAdReady(scenario);
	}

	@Override
	public void showAd(String scenario) {
		Logger.log("showAd"
				+ "(" + scenario + ")"
		);
		sdkManager.showAd(scenario);
	}

    @Override
    public void launchStoreReview() {
        Logger.log("launchStoreReview()");
        sdkManager.launchStoreReview();
    }

    @Override
    public void invoke(int functionId, String param) {
        Logger.log("invoke ("
				+ functionId
				 + ", " + param
				 + ")"
        );
        // Dispatches on the Constants.MethodType ids, which must be compile-time constants to
        // serve as case labels. Only OPEN_BROWSER and OPEN_WEB_VIEW use param; the other cases
        // ignore it. An id matching no case falls to default and does nothing beyond the log line
        // above.
        switch (functionId){
            case Constants.MethodType.OPEN_BROWSER:
                sdkManager.openBrowser(param);
                break;
            case Constants.MethodType.OPEN_SERVICE:
                sdkManager.openService();
                break;
            case Constants.MethodType.OPEN_MESSAGE:
                sdkManager.openMessage();
                break;
            case Constants.MethodType.OPEN_ACCOUNT_BIND:
                sdkManager.openAccountBind();
                break;
            case Constants.MethodType.OPEN_WEB_VIEW:
                sdkManager.openWebPage( param );
                break;
            case Constants.MethodType.OPEN_UPDATE_PASSWORD:
                sdkManager.openUpdatePassword();
                break;
            case Constants.MethodType.OPEN_DEL_ACCOUNT:
                sdkManager.openDelAccount();
                break;
            case Constants.MethodType.OPEN_EMAIL_BIND:
                sdkManager.openEmailBind();
                break;
            case Constants.MethodType.OPEN_LEAD_CODE:
                sdkManager.openLeadCode();
                break;
            case Constants.MethodType.OPEN_MG_BIND:
                sdkManager.openMgBind();
                break;
            default:
                break;
        }
    }

    @Override
    public void showAccountCenter(Activity activity) {
        sdkManager.showAccountCenter(activity);
    }

    @Override
    public void adjustLogEvent(String eventToken, Map<String, String> ordersMap) {
        // Goes to AdjustTracker directly, bypassing SdkManager, with the event token and map as
        // given and no log line.
        AdjustTracker.trackEventWithParams(eventToken,ordersMap);
    }

    @Override
    public void setGameSDKAdListener(GameSDKAdListener gameSDKAdListener){
        sdkManager.setGameSDKAdListener(gameSDKAdListener);
    }

    @Override
    public String filterSensitiveWord(String text){
        // Uses the process-wide SensitiveWordFilter instance, so every handler filters through the
        // same filter object.
        return SensitiveWordFilter.getInstance().filter(text);
    }

    @Override
    public String getSensitiveWords() {
        // Returns getWordsJson's string from the same shared filter that filterSensitiveWord uses.
        return SensitiveWordFilter.getInstance().getWordsJson();
    }

    @Override
    public void tiktokLogEvent(String eventName, Map<String, String> params) {
        // Sent directly to TikTokTracker, with no log line.
        TikTokTracker.trackEvent(eventName,params);
    }

    @Override
    public void setGameSDKFacebookShareListener(GameSDKFacebookShareListener gameSDKFacebookShareListener) {
        sdkManager.setGameSDKFacebookShareListener(gameSDKFacebookShareListener);
    }



	public SdkManager getSdkManager() {
		// Exposes this handler's SdkManager so other code can call manager methods that the
		// forwarding methods here do not cover.
		return sdkManager;
	}

	@Override
	public void setGameSDKGoodsListener(GameSDKGoodsListener gameSDKGoodsListener) {
        sdkManager.setGameSDKGoodsListener(gameSDKGoodsListener);
    }

    /**
     * Facebook app invitation feature
     */
    public void facebookInvite() {
        Logger.log("facebookInvite()");
        sdkManager.facebookInvite();
    }
    public void setGameSDKFacebookInviteListener(GameSDKFacebookInviteListener listener) {
        // Both listener setters pass straight to SdkManager without logging.
        sdkManager.setGameSDKFacebookInviteListener(listener);
    }
    public void setGameSDKFacebookLikeCountListener(GameSDKFBGetLikeCountListener listener) {
        sdkManager.setGameSDKFacebookLikeCountListener(listener);
    }
}
