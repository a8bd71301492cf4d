/*
 * Lists every call the game can make into the SDK as one contract: listener setters, app and
 * activity lifecycle forwarding, account, payment, share, analytics, ad and utility calls. Nearly
 * all methods return void, so most results come back only through the listeners, which should
 * therefore be set before the calls they serve. The Activity lifecycle methods expect the game to
 * forward each matching callback of its own activity, passing that activity. Only getVersion,
 * getZendanixVersion, isAdReady, filterSensitiveWord and getSensitiveWords return a value.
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

/**
 * What GameMethod hands each call to; SdkHandler implements it.
 */
public interface SdkInterface {
    void setGameSDKInitListener(GameSDKInitListener gameSDKInitListener);
    /**
     * Takes the Application rather than an Activity, so it can run at app start before any
     * activity exists.
     */
    void applicationInit(Application application);
    void setGameSDKLoginListener(GameSDKLoginListener gameSDKLoginListener);
    void setGameSDKLogoutListener(GameSDKLogoutListener gameSDKLogoutListener);
    void setGameSDKExitListener(GameSDKExitListener gameSDKExitListener);
    void setGameSDKPaymentListener(GameSDKPaymentListener gameSDKPaymentListener);
    void setGameActionListener(GameActionListener gameActionListener);
    void setGameReviewListener(GameSDKReviewListener gameSDKReviewListener);
    void setGameVersion(String gameVersion);
    void setGameName(String gameName);
    void setAppInfo(AppInfo appInfo);
    String getVersion();
    String getZendanixVersion();
    void onCreate(Activity activity, Bundle savedInstanceState);
    void onRestart(Activity activity);
    void onStart(Activity activity);
    void onResume(Activity activity);
    void onPause(Activity activity);
    void onStop(Activity activity);
    void onDestroy(Activity activity);
    void onNewIntent(Activity activity, Intent intent);
    void onWindowFocusChanged(Activity activity, boolean hasFocus);
    void onConfigurationChanged(Activity activity, Configuration newConfig);
    /**
     * ChannelSdk's matching method feeds this result to login, the share helper and Facebook share
     * callbacks, so not forwarding it loses those results.
     */
    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);
    void setScreenOrientation(int ScreenOrient);
    void login(Activity activity);
    void logout(Activity activity);
    void showFloatBall(Activity activity, boolean isShow);
    void exit(Activity activity);
    /**
     * Returns nothing; the product list arrives through the GameSDKGoodsListener given to
     * setGameSDKGoodsListener.
     */
    void getGoods();
    /**
     * ChannelSdk.pay sends the role from the latest saveRoleInfo with each payment, so saving the
     * role should come first.
     */
    void pay(Activity activity, PayInfo payInfo);
    void uploadFcmToken(String tk, int type);
    void saveRoleInfo(Activity activity, RoleInfo roleInfo);
    void kakaoShare(RoleShareInfo roleShareInfo);
    void facebookLogEvent(Context context, String eventName, Bundle parameters);
    void lineShare(RoleShareInfo roleShareInfo);
    void facebookLike();
    void facebookShare(RoleShareInfo roleShareInfo);
    void firebaseLogEvent(String eventName, Bundle bundle);
    void entryAdScenario(String scenario);
    boolean isAdReady(String scenario);
    /**
     * Returns nothing; the outcome for the scenario arrives through the GameSDKAdListener.
     */
    void showAd(String scenario);
    /**
     * ChannelModule's version reports success as soon as the store page opens, and failure with
     * code -1 when no app can open it.
     */
    void launchStoreReview();
    void invoke(int functionId, String param);
    void showAccountCenter(Activity activity);
    void adjustLogEvent(String eventToken, Map<String, String> ordersMap);
    void setGameSDKAdListener(GameSDKAdListener gameSDKAdListener);
    String filterSensitiveWord(String text);
    String getSensitiveWords();
    void tiktokLogEvent(String eventName, Map<String, String> params);
    void setGameSDKFacebookShareListener(GameSDKFacebookShareListener gameSDKFacebookShareListener);
    void setGameSDKGoodsListener(GameSDKGoodsListener gameSDKGoodsListener);
}
