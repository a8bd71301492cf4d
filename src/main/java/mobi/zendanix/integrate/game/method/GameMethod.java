/*
 * Serves as the single entry point the game calls for SDK features: login, logout, payment,
 * sharing, ads, event logging, activity lifecycle forwarding and listener registration. Each
 * method hands its arguments to the SdkHandler held in sdk, usually after a log line, and
 * SdkHandler in turn passes most of them to its SdkManager. getInstance creates the one instance
 * lazily. The onCreate through onActivityResult methods let the game's activities pass on their
 * own lifecycle callbacks. appInfo is kept on this object only and is not passed to the handler.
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
import mobi.zendanix.integrate.game.GameActionListener;
import mobi.zendanix.integrate.game.GameSDKAdListener;
import mobi.zendanix.integrate.game.GameSDKExitListener;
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

import smwl.log.Logger;

public class GameMethod {

	/**
	 * volatile makes the double-checked locking in getInstance publish a fully built object to
	 * other threads.
	 */
	private volatile static GameMethod instance;
	/**
	 * Public, so it can be read and written directly as well as through setAppInfo; it stays null
	 * until one of those sets it.
	 */
	public AppInfo appInfo;

	private GameMethod() {
	}

    /**
     * Checks once without the lock to avoid synchronizing after first use, then again inside it,
     * so two threads racing on first use still create only one GameMethod.
     */
    public static GameMethod getInstance() {
        if (instance == null) {
			synchronized (GameMethod.class) {
				if (instance == null) {
					instance = new GameMethod();
				}
			}
        }
        return instance;
    }

    public static void setDebug(boolean debug) {
        Logger.log("setDebug()");
    }

    /**
     * Built when the singleton is constructed, as a new SdkHandler rather than
     * SdkHandler.getInstance(), so it and its SdkManager are separate from the object that
     * getInstance returns.
     */
    private SdkInterface sdk = new SdkHandler();

    public void setGameSDKInitListener(GameSDKInitListener gameSDKInitListener) {
        sdk.setGameSDKInitListener(gameSDKInitListener);
    }

    /**
     * Called from GameApplication.onCreate in the main process; forwards the Application to the
     * handler for SDK-wide start-up.
     */
    public void applicationInit(Application application) {
        sdk.applicationInit(application);
    }

    // set login listener
    public void setGameSDKLoginListener(GameSDKLoginListener gameSDKLoginListener) {
        sdk.setGameSDKLoginListener(gameSDKLoginListener);
    }

    // set logout listener
    public void setGameSDKLogoutListener(GameSDKLogoutListener gameSDKLogoutListener) {
        sdk.setGameSDKLogoutListener(gameSDKLogoutListener);
    }

    // set exit listener
    public void setGameSDKExitListener(GameSDKExitListener gameSDKExitListener) {
        sdk.setGameSDKExitListener(gameSDKExitListener);
    }

    public void setGameSDKPaymentListener(GameSDKPaymentListener gameSDKPaymentListener) {
        sdk.setGameSDKPaymentListener(gameSDKPaymentListener);
    }

    public void setGameActionListener(GameActionListener gameActionListener) {
        sdk.setGameActionListener(gameActionListener);
    }

    public void setGameReviewListener(GameSDKReviewListener gameSDKReviewListener) {
        sdk.setGameReviewListener(gameSDKReviewListener);
    }

    public void setGameVersion(String version) {
        sdk.setGameVersion(version);
    }

    public void setGameName(String gameName) {
        sdk.setGameName(gameName);
    }

    /**
     * The log line reads appInfo's fields before storing it, so a null argument throws
     * NullPointerException and nothing is stored; the value is kept here and not passed to sdk.
     */
    public void setAppInfo(AppInfo appInfo) {
        Logger.log("setAppInfo()"
				+ " mainActivity: " + appInfo.getAppMainActivityClass()
				+ ", logoResid: " + appInfo.getAppLogoResId()
				);
        this.appInfo = appInfo;
    }

    public String getVersion() {
        return sdk.getVersion();
    }

    public String getZendanixVersion() {
        return sdk.getZendanixVersion();
    }

    /**
     * Each lifecycle method logs the activity and forwards it unchanged; the handler logs the same
     * call again, so each event appears twice in the log.
     */
    public void onCreate(Activity activity, Bundle savedInstanceState) {
        Logger.log("onCreate() " + activity);
        sdk.onCreate(activity, savedInstanceState);
    }

    public void onRestart(Activity activity) {
        Logger.log("onRestart() " + activity);
        sdk.onRestart(activity);
    }

    public void onStart(Activity activity) {
        Logger.log("onStart() " + activity);
        sdk.onStart(activity);
    }

    public void onResume(Activity activity) {
        Logger.log("onResume() " + activity);
        sdk.onResume(activity);
    }

    public void onPause(Activity activity) {
        Logger.log("onPause() " + activity);
        sdk.onPause(activity);
    }

    public void onStop(Activity activity) {
        Logger.log("onStop() " + activity);
        sdk.onStop(activity);
    }

    public void onDestroy(Activity activity) {
        Logger.log("onDestroy() " + activity);
        sdk.onDestroy(activity);
    }

    public void onNewIntent(Activity activity, Intent intent) {
        Logger.log("onNewIntent(" + intent + ") " + activity);
        sdk.onNewIntent(activity, intent);
    }

    public void onWindowFocusChanged(Activity activity, boolean hasFocus) {
        Logger.log("onWindowFocusChanged(" + hasFocus + ") " + activity);
        sdk.onWindowFocusChanged(activity, hasFocus);
    }

    public void onConfigurationChanged(Activity activity, Configuration newConfig) {
        Logger.log("onConfigurationChanged() " + activity);
        sdk.onConfigurationChanged(activity, newConfig);
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        Logger.log("onActivityResult() " + activity);
        sdk.onActivityResult(activity, requestCode, resultCode, data);
    }

    // 横竖屏设置
    public void setScreenOrientation(int ScreenOrient) {
        sdk.setScreenOrientation(ScreenOrient);
    }

    public void login(Activity activity) {
        Logger.log("login()");
        sdk.login(activity);
    }

    public void logout(Activity activity) {
        Logger.log("logout()");
        sdk.logout(activity);
    }

    @Deprecated
    public void showFloatBall(Activity activity, boolean isShow) {
        Logger.log("showFloatBall() isShow = " + isShow);
        // Games with Conf.gameId 379 or higher get the account center in place of the float ball:
        // isShow true opens it and false does nothing, while lower ids still toggle the ball.
        // Example: gameId 400 with isShow false returns right after the log line.
        if (Conf.gameId >= 379) {
            if (isShow) {
                showAccountCenter(activity);
            }
        } else {
            sdk.showFloatBall(activity, isShow);
        }
    }

    public void exit(Activity activity) {
        Logger.log("exit()");
        sdk.exit(activity);
    }

    public void getGoods() {
        Logger.log("getGoods()");
        sdk.getGoods();
    }

    // 支付
    public void pay(Activity activity, PayInfo payInfo) {
        // Not logged here; SdkHandler.pay writes the log line before forwarding payInfo.
        sdk.pay(activity, payInfo);
    }

    // 上传 fcm 推送 token
    public void uploadFcmToken(String tk, int type) {
        Logger.log("uploadFcmToken()");
        sdk.uploadFcmToken(tk, type);
    }

    public void saveRoleInfo(Activity activity, RoleInfo roleInfo) {
        Logger.log("saveRoleInfo()");
        sdk.saveRoleInfo(activity, roleInfo);
    }

    public void kakaoShare(RoleShareInfo roleShareInfo) {
        Logger.log("kakaoShare()");
        sdk.kakaoShare(roleShareInfo);
    }

    public void facebookLogEvent(Context context, String eventName, Bundle bundle) {
        // No log line; the handler sends the event through FacebookHelper, not SdkManager.
        sdk.facebookLogEvent(context,eventName,bundle);
    }

    public void lineShare(RoleShareInfo roleShareInfo) {
        Logger.log("lineShare()");
        sdk.lineShare(roleShareInfo);
    }


    public void facebookLike(Context context) {
        Logger.log("facebookLike()");
        sdk.facebookLike();
    }
    public void facebookLike() {
        // Routes through facebookLike(Context) with null, which logs and calls the handler's
        // no-argument facebookLike.
        facebookLike(null);
    }

    public void facebookShare(RoleShareInfo roleShareInfo) {
        // getRoleName is read for the log, so a null roleShareInfo throws NullPointerException
        // before the handler is reached.
        Logger.log("facebookShare()"
				+ " with RoleShareInfo: "
				+ roleShareInfo.getRoleName()
        );
        sdk.facebookShare(roleShareInfo);
    }

    public void firebaseLogEvent(String eventName, Bundle bundle) {
        Logger.log("Firebase upload log event: "
				+ eventName
				+ " with bundle: "
				+ bundle
        );
        sdk.firebaseLogEvent(eventName, bundle);
    }

	public void entryAdScenario(String scenario) {
		Logger.log("entryAdScenario"
				+ "(" + scenario + ")"
		);
		sdk.entryAdScenario(scenario);
	}

	public boolean isAdReady(String scenario) {
		Logger.log("isAdReady"
				+ "(" + scenario + ")"
		);
		return sdk.isAdReady(scenario);
	}

	public void showAd(String scenario) {
		Logger.log("showAd"
				+ "(" + scenario + ")"
		);
		sdk.showAd(scenario);
	}

    public void launchStoreReview() {
        sdk.launchStoreReview();
    }

    /**
     * functionId selects one of the Constants.MethodType actions in SdkHandler.invoke; param is
     * used only by the browser and web-view actions, and ids matching no action do nothing after
     * logging.
     */
    public void invoke(int functionId, String param) {
		Logger.log("invoke ("
				+ functionId
				+ ", " + param
				+ ")"
		);
        sdk.invoke(functionId, param);
    }

    public void showAccountCenter(Activity activity) {
        sdk.showAccountCenter(activity);
    }

    public void adjustLogEvent(String eventToken, Map<String, String> ordersMap) {
        sdk.adjustLogEvent(eventToken, ordersMap);
    }

    public void setGameSDKAdListener(GameSDKAdListener gameSDKAdListener) {
        sdk.setGameSDKAdListener(gameSDKAdListener);
    }

    /**
     * Returns the text produced by the shared SensitiveWordFilter via the handler; the matching
     * rules live in that filter.
     */
    public String filterSensitiveWord(String text){
        return sdk.filterSensitiveWord(text);
    }

    public String getSensitiveWords() {
        return sdk.getSensitiveWords();
    }

    public void tiktokLogEvent(String eventName, Map<String, String> params) {
        sdk.tiktokLogEvent(eventName, params);
    }

    public void setGameSDKFacebookShareListener(GameSDKFacebookShareListener gameSDKFacebookShareListener) {
        sdk.setGameSDKFacebookShareListener(gameSDKFacebookShareListener);
    }

    public void setGameSDKGoodsListener(GameSDKGoodsListener gameSDKGoodsListener) {
        sdk.setGameSDKGoodsListener(gameSDKGoodsListener);
    }
}
