/*
 * Channel layer between SdkManager and the login, pay, float-ball and share helpers, kept as one
 * lazily created instance registered with EventBus. appInit starts Adjust at app start,
 * setInitData applies the sdk/init answer, and onCreate and onResume record the current activity
 * that later login events and shares use. login either resumes the last session or opens the
 * chooser; the chooser's choice comes back as a LoginEvent, onEvent runs the matching
 * LoginManager2 call, and success ends in onLoginSuccess. Shares first fetch text and link for
 * their share type, then act on the main thread. context, activity, loginCallback and roleInfo are
 * shared by all these paths.
 */
package mobi.zendanix.integrate.game.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.OnAdidReadListener;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import mobi.zendanix.integrate.account.api.SdkInitApi;
import mobi.zendanix.integrate.game.AdManager;
import mobi.zendanix.integrate.game.Conf;
import mobi.zendanix.integrate.game.Constants;
import mobi.zendanix.integrate.game.GameActionListener;
import mobi.zendanix.integrate.game.GameSDKAdListener;
import mobi.zendanix.integrate.game.GameSDKFBGetLikeCountListener;
import mobi.zendanix.integrate.game.GameSDKFacebookInviteListener;
import mobi.zendanix.integrate.game.GameSDKFacebookShareListener;
import mobi.zendanix.integrate.game.GameSDKGoodsListener;
import mobi.zendanix.integrate.game.PayInfo;
import mobi.zendanix.integrate.game.RoleInfo;
import mobi.zendanix.integrate.game.RoleShareInfo;
import mobi.zendanix.integrate.httputil.bean.FacebookShareBean;

import app.googlepay.SdkPay;
import app.listener.LoginListener2;
import app.listener.RegisterListener;
import app.login.facebook.FacebookShare;
import app.model.LoginRequest;
import app.net.HttpClient;
import app.net2.StatusListener;
import app.session.AdjustTracker;
import app.session.DialogHelper;
import app.session.PrefsStore;
import app.session.ShareHelper;
import app.session.TaskExecutor2;
import app.store.LoginManager2;
import app.store.UserInfoManager;
import app.zalrevan.FloatManager;
import smwl.event.LoginEvent;
import smwl.event.NameValue;
import smwl.floatevent.FloatButtonEvent;
import smwl.log.Logger;

/**
 * The channel layer under SdkManager: login through LoginManager2 (requests arrive as
 * "login_event" on EventBus), pay and goods through SdkPay, the float ball, shares and
 * lifecycle hand-ons. One instance per process.
 */
public class ChannelSdk {

    /**
     * Created lazily by getInstance and never reset, so the EventBus registration in the
     * constructor happens once per process.
     */
    private static ChannelSdk instance;

    /**
     * Application context, set by appInit or, if still null, by onCreate; before either,
     * getUserInfo returns null and setInitData skips the simulator settings.
     */
    private Context context;
    /**
     * The latest activity from onCreate, onResume or login; login events and share callbacks read
     * it when they run, not when they were requested.
     */
    private Activity activity;
    /**
     * Replaced by every login call, so results of any login, chooser logins included, go to the
     * latest caller's callback; it is null before the first login, and each use checks for that.
     */
    private ChannelLoginCallback loginCallback;
    private RoleInfo roleInfo = new RoleInfo(); // 未保存角色时角色字段为空
    /**
     * One payment helper for the process: pay items come from setInitData, the activity from
     * onCreate and onResume.
     */
    private final SdkPay sdkPay = new SdkPay();
    /**
     * The game listeners below stay null until set; each forwarding callback checks for null and
     * then drops the result.
     */
    private GameActionListener actionListener;
    private GameSDKFacebookShareListener shareListener;
    private GameSDKFacebookInviteListener inviteListener;
    private GameSDKFBGetLikeCountListener likeCountListener;

    /**
     * Each result branch of requestShareInfo calls one of these by way of
     * TaskExecutor2.postToMain, so they run on the main thread.
     */
    private interface ShareInfoListener {
        void onShareInfo(FacebookShareBean bean);

        void onShareInfoFailed(String message);
    }

    private ChannelSdk() {
        // Needed for the @Subscribe methods to receive LoginEvent and NameValue posts; EventBus
        // throws if the same object registers twice, which the single instance avoids.
        EventBus.getDefault().register(this);
    }

    /**
     * synchronized so two threads calling at once cannot build and register two instances.
     */
    public static synchronized ChannelSdk getInstance() {
        if (instance == null) {
            instance = new ChannelSdk();
        }
        return instance;
    }

    /**
     * Starts Adjust with the data.sm tokens and keeps its adid in Conf.adjustId.
     */
    public void appInit(Application application, JSONObject dataSm) {
        // Set before the token check, so the context is kept even when Adjust is skipped.
        context = application.getApplicationContext();
        // TextUtils.isEmpty treats null and "" alike; either returns here without starting Adjust.
        if (TextUtils.isEmpty(Conf.adjustAppToken)) {
            Logger.log("Adjust app token is empty");
            return;
        }
        // Logger.isDebug picks the environment: sandbox when true, production otherwise.
        AdjustConfig config = new AdjustConfig(application, Conf.adjustAppToken,
                Logger.isDebug ? AdjustConfig.ENVIRONMENT_SANDBOX : AdjustConfig.ENVIRONMENT_PRODUCTION);
        if (!TextUtils.isEmpty(Conf.adjustTrackerToken)) {
            config.setDefaultTracker(Conf.adjustTrackerToken);
        }
        Adjust.initSdk(config);
        // The adid arrives asynchronously; until then Conf.adjustId keeps its previous value, null
        // at first.
        Adjust.getAdid(new OnAdidReadListener() {
            @Override
            public void onAdidRead(String adid) {
                Conf.adjustId = adid;
            }
        });
    }

    /**
     * data must not be null, as its getters are called unguarded; simulator_config may be null,
     * and then no simulator settings are written. Float settings go first, then pay items, then
     * the four simulator statuses.
     */
    public void setInitData(SdkInitApi.Data data) {
        FloatManager.getInstance().applyConfig(data);
        sdkPay.setPayItems(data.getPsw_ord());
        SdkInitApi.Data.SimulatorConfig sim = data.simulator_config;
        if (sim != null && context != null) {
            // Each status goes to prefs file "sim" under its own key; the context check above is
            // needed because PrefsStore writes through it.
            PrefsStore.getInstance().saveIntValue(context, "sim", "mg_status", sim.mgStatus);
            PrefsStore.getInstance().saveIntValue(context, "sim", "guest_status", sim.guestStatus);
            PrefsStore.getInstance().saveIntValue(context, "sim", "email_status", sim.emailStatus);
            PrefsStore.getInstance().saveIntValue(context, "sim", "lead_code_status", sim.leadCodeStatus);
        }
    }

    /**
     * Sends the Adjust init event when the server's adjust_init_report_switch is on.
     */
    public void sdkInitSuccess(Activity activity) {
        // A missing key yields the default 0; only exactly 1 triggers trackSdkInit, so 0 or 2 send
        // nothing.
        int report = PrefsStore.getInstance().getIntValue(activity.getApplicationContext(), "ZendaNix",
                "adjust_event_report", 0);
        if (report == 1) {
            AdjustTracker.trackSdkInit();
        }
    }

    /**
     * Null when nobody is logged in.
     */
    public ChannelUser getUserInfo() {
        // The context check comes first, so a call before appInit or onCreate returns null without
        // asking UserInfoManager; each logged-in call builds a new ChannelUser from the stored
        // account and session id.
        if (context == null || !UserInfoManager.getInstance().isLoggedIn(context)) {
            return null;
        }
        return new ChannelUser(UserInfoManager.getInstance().getLoginAccount(context),
                UserInfoManager.getInstance().getSessionId(context));
    }

    /**
     * Logs in again with the last login when auto_login is "true" (set by the last successful
     * login, cleared by logout or a failed auto login); otherwise opens the login chooser.
     */
    public void login(Activity activity, ChannelLoginCallback callback) {
        // Kept for onEvent, which runs later when the chooser posts its LoginEvent and needs this
        // activity and callback.
        this.activity = activity;
        this.loginCallback = callback;
        // The default "false" covers a missing key; only the exact string "true" auto logs in, so
        // "TRUE" opens the chooser.
        String autoLogin = PrefsStore.getInstance().getStringValue(activity.getApplicationContext(),
                "ZendaNix", "auto_login", "false");
        if ("true".equals(autoLogin)) {
            LoginManager2.getInstance().autoLogin(activity);
        } else {
            DialogHelper.openLoginChooseDialog(activity);
        }
    }

    /**
     * Runs on the main thread for every LoginEvent posted, including the "close_login_dialog"
     * event that onLoginSuccess posts; that type matches neither branch and is ignored here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginEvent event) {
        if (event == null) {
            return;
        }
        // A "login_event" without a request is dropped with no callback.
        if ("login_event".equals(event.type) && event.request != null) {
            final LoginRequest request = event.request;
            // Registration takes its own LoginManager2 path; the return keeps it from also running
            // the login below.
            if (request.loginType == Constants.ClientLoginType.MG_REGISTER) {
                LoginManager2.getInstance().loginDefault(activity, request, new RegisterListener() {
                    @Override
                    public void registerSuccess(LoginRequest user) {
                        if (loginCallback != null) {
                            // Registration reports onRegSuccess first and then, through
                            // onLoginSuccess, onLoginSuccess too, so the caller sees both in that
                            // order.
                            loginCallback.onRegSuccess();
                        }
                        // The register task saved the new session: the user is logged in.
                        onLoginSuccess();
                    }

                    @Override
                    public void registerFail(int errorCode, String errorMsg) {
                        if (loginCallback != null) {
                            // The failed request is passed back along with the code and message.
                            loginCallback.onRegFailed(request, errorCode, errorMsg);
                        }
                    }
                });
                return;
            }
            // Every login type other than MG_REGISTER goes through LoginManager2.login.
            LoginManager2.getInstance().login(activity, request, new LoginListener2() {
                @Override
                public void loginSuccess() {
                    onLoginSuccess();
                }

                @Override
                public void loginFail(int errorCode, String errorMsg) {
                    if (loginCallback != null) {
                        loginCallback.onLoginFailed(request, errorCode, errorMsg);
                    }
                }

                @Override
                public void regSuccess() {
                    // Only reports the registration; onLoginSuccess is not run from this callback.
                    if (loginCallback != null) {
                        loginCallback.onRegSuccess();
                    }
                }
            });
        } else if ("cancel_login".equals(event.type)) {
            if (loginCallback != null) {
                loginCallback.onLoginCancel();
            }
        }
    }

    /**
     * Web pages' actions (e.g. "forum_share") go to the game's action listener.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NameValue nameValue) {
        // Only the "forum_share" key reaches the game; other NameValue posts, and any post while
        // no listener is set, are dropped.
        if (nameValue != null && "forum_share".equals(nameValue.key) && actionListener != null) {
            actionListener.onAction(nameValue.key, nameValue.value);
        }
    }

    private void onLoginSuccess() {
        // Saved before the game is told, so the next login call takes the auto-login path.
        PrefsStore.getInstance().saveStringValue(context, "ZendaNix", "auto_login", "true");
        if (loginCallback != null) {
            loginCallback.onLoginSuccess();
        }
        // These posts close the chooser and show the float ball; the LoginEvent also comes back to
        // this class's onEvent, which ignores its type.
        EventBus.getDefault().post(new LoginEvent("close_login_dialog"));
        EventBus.getDefault().post(new FloatButtonEvent("first_show_float"));
    }

    public void logout(Activity activity, ChannelLogoutCallback callback) {
        // onLogoutSuccess follows directly once these two calls return; this method reports no
        // failure.
        LoginManager2.getInstance().logout(activity);
        FloatManager.getInstance().hideBall(activity);
        if (callback != null) {
            callback.onLogoutSuccess();
        }
    }

    public void pay(Activity activity, PayInfo payInfo, ChannelPayCallback callback) {
        // Sends the role from the latest saveRoleInfo, or the empty default, so saveRoleInfo
        // should come before pay.
        sdkPay.pay(activity, roleInfo, payInfo, callback);
    }

    public void saveRoleInfo(Activity activity, RoleInfo roleInfo) {
        // Keeps the game's object itself rather than a copy, so later changes to it show up in the
        // next payment; a null argument is stored as is.
        this.roleInfo = roleInfo;
    }

    public void smGetGoodsInfo() {
        // No list is returned here; SdkPay holds the game's goods listener, set through
        // setGameSDKGoodsListener.
        sdkPay.registerGoodsListener();
    }

    public void setGameSDKGoodsListener(GameSDKGoodsListener listener) {
        sdkPay.setGoodsListener(listener);
    }

    public void showFloatBall(Activity activity, boolean isShow) {
        FloatManager.getInstance().setBallVisible(activity, isShow);
    }

    /**
     * The version in the channel file (assets/channel.sm).
     */
    public String getVersion() {
        // Returns Constants.SdkConfig.SDK_VERSION_NAME directly; no file is read in this method.
        return Constants.SdkConfig.SDK_VERSION_NAME;
    }

    // Lifecycle

    public void onCreate(Activity activity, Bundle savedInstanceState) {
        this.activity = activity;
        // Only fills the context when appInit has not, keeping appInit's value; either way it is
        // the application context, not the activity.
        if (context == null) {
            context = activity.getApplicationContext();
        }
        // The float ball and SdkPay are bound to this activity here.
        FloatManager.getInstance().init(activity);
        sdkPay.attachActivity(activity);
    }

    public void onResume(Activity activity) {
        // Refreshed on every resume, so shares and login events use the activity now in front.
        this.activity = activity;
        LoginManager2.getInstance().onFbResume();
        sdkPay.onResume(activity);
    }

    public void onPause(Activity activity) {
        LoginManager2.getInstance().onFbPause();
    }

    public void onDestroy(Activity activity) {
        LoginManager2.getInstance().onFbDestroy();
        FloatManager.getInstance().unregisterEvents();
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // All three receive every result whatever the request code, in this order: login, share
        // helper, Facebook share callbacks.
        LoginManager2.getInstance().onActivityResult(activity, requestCode, resultCode, data);
        ShareHelper.onActivityResult(requestCode, resultCode, data);
        FacebookShare.getInstance().getCallbackManager().onActivityResult(requestCode, resultCode, data);
    }

    // Nothing in the channel layer uses these.
    public void onNewIntent(Activity activity, Intent intent) {
    }

    public void onStart(Activity activity) {
    }

    public void onStop(Activity activity) {
    }

    public void onRestart(Activity activity) {
    }

    public void onWindowFocusChanged(Activity activity, boolean hasFocus) {
    }

    public void onConfigurationChanged(Activity activity, Configuration configuration) {
    }

    // Listeners

    public void setGameActionListener(GameActionListener listener) {
        this.actionListener = listener;
    }

    public void setGameSDKAdListener(GameSDKAdListener listener) {
        // Not kept here: the ad listener goes straight to the AdManager singleton.
        AdManager.getInstance().setAdListener(listener);
    }

    public void setGameSDKFacebookShareListener(GameSDKFacebookShareListener listener) {
        // Read when a result arrives, not when a share starts, so replacing it also redirects
        // shares already in progress.
        this.shareListener = listener;
    }

    public void setGameSDKFacebookInviteListener(GameSDKFacebookInviteListener listener) {
        // Like the share listener, read at result time by facebookInvite's adapter.
        this.inviteListener = listener;
    }

    public void setGameSDKFacebookLikeCountListener(GameSDKFBGetLikeCountListener listener) {
        this.likeCountListener = listener;
    }

    // Shares

    /**
     * Fetches the share text and link of the given share type (Constants.ShareType) from the
     * backend; the listener is called on the main thread.
     */
    private void requestShareInfo(int shareType, final ShareInfoListener listener) {
        JSONObject params = new JSONObject();
        try {
            // If this put fails the stack trace is printed and the request still goes out with
            // whatever params holds.
            params.put("type", shareType);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Every share type uses the same GET_FACEBOOK_SHARE endpoint; only the "type" value
        // differs.
        HttpClient.getInstance().request(context, Constants.SdkUrl.GET_FACEBOOK_SHARE, params, new StatusListener() {
            @Override
            public void onFinish(String result) {
                FacebookShareBean bean = null;
                try {
                    // Malformed JSON leaves bean null, which the check below turns into "no share
                    // info", the same as a reply without data.
                    bean = new Gson().fromJson(result, FacebookShareBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The anonymous Runnable may capture only effectively final locals; bean is
                // reassigned in the try, so this final copy is what it reads.
                final FacebookShareBean shareBean = bean;
                // Listeners open dialogs and start intents, so they are run on the main thread.
                TaskExecutor2.getInstance().postToMain(new Runnable() {
                    @Override
                    public void run() {
                        if (shareBean == null || shareBean.getData() == null) {
                            listener.onShareInfoFailed("no share info");
                        } else {
                            listener.onShareInfo(shareBean);
                        }
                    }
                });
            }

            @Override
            public void onError(final String error) {
                TaskExecutor2.getInstance().postToMain(new Runnable() {
                    @Override
                    public void run() {
                        listener.onShareInfoFailed(error);
                    }
                });
            }
        });
    }

    /**
     * A fresh adapter per share that forwards to whatever shareListener is set when the result
     * arrives, dropping results while none is set.
     */
    private FacebookShare.ShareCallback shareCallback() {
        return new FacebookShare.ShareCallback() {
            @Override
            public void onShareSuccess() {
                if (shareListener != null) {
                    shareListener.onShareSuccess();
                }
            }

            @Override
            public void onShareCancel() {
                if (shareListener != null) {
                    shareListener.onShareCancel();
                }
            }

            @Override
            public void onShareFailed(int code, String msg) {
                if (shareListener != null) {
                    shareListener.onShareFailed(code, msg);
                }
            }
        };
    }

    public void facebookShare(final RoleShareInfo roleShareInfo) {
        // Created before the fetch, so a failed fetch reports through the same path as a failed
        // share, as onShareFailed with code -1.
        final FacebookShare.ShareCallback callback = shareCallback();
        requestShareInfo(Constants.ShareType.FACEBOOK_NEW_SHARE, new ShareInfoListener() {
            @Override
            public void onShareInfo(FacebookShareBean bean) {
                // Uses the activity current when the info arrives, not when the share was asked
                // for.
                FacebookShare.getInstance().shareContent(bean, activity, roleShareInfo, callback);
            }

            @Override
            public void onShareInfoFailed(String message) {
                callback.onShareFailed(-1, message);
            }
        });
    }

    /**
     * Shares the link without role fields.
     */
    public void facebookShare() {
        final FacebookShare.ShareCallback callback = shareCallback();
        // Plain link share: the FACEBOOK_SHARE type and shareLink, so no role fields are filled.
        requestShareInfo(Constants.ShareType.FACEBOOK_SHARE, new ShareInfoListener() {
            @Override
            public void onShareInfo(FacebookShareBean bean) {
                FacebookShare.getInstance().shareLink(bean, activity, callback);
            }

            @Override
            public void onShareInfoFailed(String message) {
                callback.onShareFailed(-1, message);
            }
        });
    }

    public void facebookInvite() {
        // Mirrors the share adapter for invites, forwarding to inviteListener as it is when each
        // result arrives.
        final FacebookShare.InviteCallback callback = new FacebookShare.InviteCallback() {
            @Override
            public void onInviteSuccess(int count) {
                if (inviteListener != null) {
                    inviteListener.onInviteSuccess(count);
                }
            }

            @Override
            public void onInviteCancel() {
                if (inviteListener != null) {
                    inviteListener.onInviteCancel();
                }
            }

            @Override
            public void onInviteFailed(int code, String msg) {
                if (inviteListener != null) {
                    inviteListener.onInviteFailed(code, msg);
                }
            }
        };
        requestShareInfo(Constants.ShareType.FACEBOOK_INVITE, new ShareInfoListener() {
            @Override
            public void onShareInfo(FacebookShareBean bean) {
                FacebookShare.getInstance().inviteFriends(bean, activity, callback);
            }

            @Override
            public void onShareInfoFailed(String message) {
                // A failed info fetch becomes onInviteFailed with code -1 and the fetch's message.
                callback.onInviteFailed(-1, message);
            }
        });
    }

    /** Hands an intent to the app outside (KakaoTalk, the browser); logs when none is there. */
    private void startOutside(Intent intent) {
        try {
            // The flag is added to the caller's intent; any exception from starting it, such as
            // ActivityNotFoundException when no app handles it, is logged and the caller is not
            // told.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        } catch (Exception e) {
            Logger.log("no app for " + intent + ": " + e);
        }
    }

    public void lineShare(final RoleShareInfo roleShareInfo) {
        // LINE sharing has no game listener here, so a failed fetch is only logged.
        requestShareInfo(Constants.ShareType.LINE_SHARE, new ShareInfoListener() {
            @Override
            public void onShareInfo(FacebookShareBean bean) {
                // The description gets its role placeholders filled by fillRoleFields, then goes
                // with the share link to ShareHelper.shareLine.
                ShareHelper.shareLine(activity, FacebookShare.fillRoleFields(bean.getData().getDESCRIP(), roleShareInfo), bean.getData().getSHARE_URL());
            }

            @Override
            public void onShareInfoFailed(String message) {
                Logger.log("LINE share info failed: " + message);
            }
        });
    }

    public void kakaoShare(final RoleShareInfo roleShareInfo) {
        requestShareInfo(Constants.ShareType.KAKAO_SHARE, new ShareInfoListener() {
            @Override
            public void onShareInfo(FacebookShareBean bean) {
                // Send intent limited to the KakaoTalk package; the text is the filled
                // description, one space, then the link, e.g. "Join #rolename#" with roleName
                // "Hero1" becomes "Join Hero1 " followed by the link.
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.setPackage("com.kakao.talk");
                intent.putExtra(Intent.EXTRA_TEXT, FacebookShare.fillRoleFields(bean.getData().getDESCRIP(), roleShareInfo) + " " + bean.getData().getSHARE_URL());
                // Without KakaoTalk installed, startOutside only logs.
                startOutside(intent);
            }

            @Override
            public void onShareInfoFailed(String message) {
                Logger.log("Kakao share info failed: " + message);
            }
        });
    }

    public void facebookLike() {
        requestShareInfo(Constants.ShareType.FACEBOOK_LIKE, new ShareInfoListener() {
            @Override
            public void onShareInfo(FacebookShareBean bean) {
                // Opens the FACEBOOK_LIKE share link in whatever app handles a view intent,
                // through startOutside.
                startOutside(new Intent(Intent.ACTION_VIEW, Uri.parse(bean.getData().getSHARE_URL())));
            }

            @Override
            public void onShareInfoFailed(String message) {
                Logger.log("Facebook like info failed: " + message);
            }
        });
    }

    // The like and share counts have no caller in this version: these only log.
    public void getFacebookLikeCount() {
        Logger.log("getFacebookLikeCount() is not available");
    }

    public void getFacebookShareCount(int type) {
        Logger.log("getFacebookShareCount(" + type + ") is not available");
    }
}
