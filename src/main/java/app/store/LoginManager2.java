/*
 * Routes sign-in requests to a login task chosen by request type and keeps the most recently built
 * task in loginClient. onActivityResult and logout later forward to that task. Several methods
 * start sign-in indirectly by posting a LoginEvent with a LoginRequest on the default EventBus:
 * autoLogin, loginWithSavedAccount and the triggerLoginType methods. Before some tasks are built,
 * isLoginTypeAllowed checks the type against Conf.forbidLoginTypeList. When the type is blocked,
 * it asks the server which types this device may use and shows a dialog offering them. login also
 * refuses calls that arrive within a second of the last accepted one.
 */
package app.store;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import java.util.LinkedList;
import java.util.List;

import mobi.zendanix.integrate.account.api.GetLoginTypesByDeviceApi;
import mobi.zendanix.integrate.common.ui.WebPageActivity;
import mobi.zendanix.integrate.game.Conf;
import mobi.zendanix.integrate.httputil.api.BaseApi;

import org.greenrobot.eventbus.EventBus;

import smwl.dialog.InfoDialog;
import app.session.ResourceUtil;
import app.session.PrefsStore;
import app.session.ToastHelper;
import app.session.InitConfigStore;
import app.session.DialogHelper;
import app.session.OverlayManager;
import smwl.log.Logger;
import smwl.login.RhLoginFactory;
import smwl.login.NoopLoginFactory;
import smwl.login.MgAccountLoginTask;
import smwl.login.LineLoginTask;
import smwl.login.SessionLoginTask;
import smwl.login.TwitterLoginTask;
import smwl.login.GuestLoginTask;
import smwl.login.YahooLoginTask;
import smwl.login.MgBindLoginTask;
import smwl.login.MgRegisterTask;
import smwl.login.EmailLoginTask;
import smwl.login.FacebookLoginTask;
import smwl.login.GoogleLoginTask;
import app.net.ApiUrls;
import app.net2.ApiCallback;
import smwl.model.AccountInfo;
import smwl.event.LoginEvent;
import app.model.LoginRequest;
import app.login.base.Login;
import app.login.base.AbstractLogin;
import app.login.base.LoginStarter;
import app.listener.LoginListener2;
import app.listener.RegisterListener;
import app.session.AccountStore;

public class LoginManager2 {

    private static LoginManager2 instance = null;
    /**
     * Task built by the most recent login call. It is null when that call's type was blocked or
     * matched no branch. onActivityResult and logout forward to it.
     */
    private Login loginClient = null;

    /**
     * Time in milliseconds of the last login call that passed the one-second throttle. Because it
     * starts at 0, the first call always passes.
     */
    private long lastLoginTime = 0l;

    /**
     * This and the other fb lifecycle hooks only broadcast a LoginEvent with a fixed name and keep
     * no state here.
     */
    public void onFbDestroy() {
        EventBus.getDefault().post(new LoginEvent("fb_destroy"));
    }

    /**
     * Replays a remembered account by posting a type-1 request. It prefers the last used account
     * and falls back to the first stored one when that name is empty. With no stored accounts it
     * opens the login chooser instead.
     */
    private void loginWithSavedAccount(final Activity activity) {
        List<AccountInfo> accounts = AccountStore.getStoredMembers(activity);

        if (accounts == null || accounts.size() <= 0) {
            DialogHelper.openLoginChooseDialog(activity);
            return;
        }

        AccountInfo lastAccount = AccountStore.getLastAccount(activity);
        String name = lastAccount.getAccountName();
        String password = lastAccount.getEnPassword();

        if (!TextUtils.isEmpty(name)) {
            EventBus.getDefault().post(new LoginEvent("login_event", new LoginRequest(1, name, password)));
        } else {
            EventBus.getDefault().post(new LoginEvent("login_event", new LoginRequest(1, accounts.get(0).getAccountName(), accounts.get(0).getEnPassword())));
        }
    }

    /**
     * Returns false and starts the server lookup in requestLoginTypes when checkType is in
     * Conf.forbidLoginTypeList; a null list allows every type. checkType is the code used by that
     * list, which differs from login's request type (request type 2 is checked as 3). checkName is
     * only passed on to the binding page.
     */
    private boolean isLoginTypeAllowed(final int checkType, final String checkName, final Activity activity) {
        final UserInfoManager userManager = UserInfoManager.getInstance();
        // Loads UserInfoManager's cached LoginData if it is not in memory yet; the returned value
        // is not read here.
        userManager.getLoginData(activity.getApplicationContext());
        if (Conf.forbidLoginTypeList != null && Conf.forbidLoginTypeList.contains(checkType)) {
            requestLoginTypes(checkType, checkName, activity);
            return false;
        } else {
            return true;
        }
    }

    /**
     * Asks the server which login types this device may use and picks a dialog from the answer.
     * The overlay shown before the request is dismissed on every callback path.
     */
    private void requestLoginTypes(final int checkType, final String checkName, final Activity activity) {
        final Context context = activity.getApplicationContext();
        BaseApi<GetLoginTypesByDeviceApi.Params, GetLoginTypesByDeviceApi.Results> api = new GetLoginTypesByDeviceApi();
        GetLoginTypesByDeviceApi.Params params = new GetLoginTypesByDeviceApi.Params();
        params.login_type = checkType;

        OverlayManager.getInstance().showOverlay(activity);

        api.request(activity.getApplicationContext(), params, new ApiCallback() {
            @Override
            public void onError(int errorCode, String errorMessage) {
                OverlayManager.getInstance().dismissOverlay();
                // On a request error, falls back to the locally built list from
                // getAvailableLoginTypes together with a prompt to contact support.
                DialogHelper.showLoginTypeDialogWithSupport(activity, ResourceUtil.getString(context, "login_exception_try_custom_service_new"), getAvailableLoginTypes(context));
            }

            public void onResults(GetLoginTypesByDeviceApi.Results results) {
                OverlayManager.getInstance().dismissOverlay();
                GetLoginTypesByDeviceApi.Data data = results.data;
                if (data != null && data.loginTypeList != null && data.loginTypeList.size() > 0) {
                    // When the server's only allowed type is the blocked one, there is nothing
                    // else to offer. The user is instead sent to bind the account on a web page
                    // whose type parameter is checkName.
                    if (data.loginTypeList.size() == 1 && data.loginTypeList.get(0) == checkType) {
                        DialogHelper.showInfoDialog(activity, ResourceUtil.getString(context, "login_exception_try_binding"), ResourceUtil.getString(context, "bind_mg"), new InfoDialog.OnConfirmListener() {
                            @Override
                            public void onConfirm() {
                                String url = "https://game.example/sdk_bind_account/index.html#/info?type=" + checkName;
                                // appendParams adds the common request parameters before the page
                                // opens.
                                url = ApiUrls.appendParams(activity, url);
                                WebPageActivity.startPlainUrl(activity, url);
                            }
                        });
                    } else {
                        // Integer.valueOf is required because a plain int would remove by index.
                        // For example, list [3, 4] with checkType 3 leaves [4] for the dialog.
                        data.loginTypeList.remove(Integer.valueOf(checkType));
                        DialogHelper.showLoginTypeDialog(activity, ResourceUtil.getString(context, "login_exception_try_others"), data.loginTypeList);
                    }
                } else {
                    // A null or empty list from the server is handled the same way as a request
                    // error.
                    DialogHelper.showLoginTypeDialogWithSupport(activity, ResourceUtil.getString(context, "login_exception_try_custom_service_new"), getAvailableLoginTypes(context));
                }
            }

            @Override
            public void onSuccess(Object result) {
                // Casts the untyped success result and delegates to onResults, which holds the
                // handling.
                onResults((GetLoginTypesByDeviceApi.Results) result);
            }
        });
    }

    /**
     * Creates the shared instance on the first call and returns the same one afterwards.
     */
    public static LoginManager2 getInstance() {
        if (instance == null) {
            instance = new LoginManager2();
        }
        return instance;
    }

    /**
     * Builds the fallback list: 4, 9 and 1 first, then the ids InitConfigStore maps the configured
     * button names to, skipping names that map to null. Forbidden types are removed next, and 11
     * last. For example, buttons mapping to 3 and 7 with forbidden list [3] give [4, 9, 1, 7].
     * Each remove drops only the first equal element, so a type that was added twice keeps one
     * copy.
     */
    public List getAvailableLoginTypes(Context context) {
        List<Integer> loginTypes = new LinkedList<Integer>();
        loginTypes.add(4);
        loginTypes.add(9);
        loginTypes.add(1);
        String[] loginButtons = InitConfigStore.getInstance().getLoginButtonList(context);
        if (loginButtons != null) {
            for (String type : loginButtons) {
                Integer payChannelId = InitConfigStore.getInstance().getPayChannelId(type);
                if (payChannelId != null) {
                    loginTypes.add(payChannelId);
                }
            }
        }
        if (Conf.forbidLoginTypeList != null) {
            for (Integer it : Conf.forbidLoginTypeList) {
                // it is an Integer, so this calls remove(Object) and does not remove by index.
                loginTypes.remove(it);
            }
        }
        loginTypes.remove(Integer.valueOf(11));
        return loginTypes;
    }

    /**
     * Resumes the previous sign-in from the last_login_type preference, which defaults to 0 when
     * unset. Type 1 replays a stored account and type 4 posts a type-4 request. Any other value
     * tries the saved session, which needs account, session id and username all non-empty;
     * otherwise the login chooser opens.
     */
    public void autoLogin(final Activity activity) {
        PrefsStore store = PrefsStore.getInstance();
        final int last_login_type = store.getIntValue(activity.getApplicationContext(), "ZendaNix", "last_login_type", 0);
        Logger.log("autoLogin type = " + last_login_type);
        if (last_login_type == 1) {
            loginWithSavedAccount(activity);
        } else if (last_login_type == 4) {
            triggerLoginType4();
        } else {
            UserInfoManager info = UserInfoManager.getInstance();
            String account = info.getLoginAccount(activity);
            String sessionId = info.getSessionId(activity);
            String userName = info.getUsername(activity);
            if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(sessionId) && !TextUtils.isEmpty(userName)) {
                // The saved session is posted as a type-8 request, the type that login serves with
                // SessionLoginTask.
                EventBus.getDefault().post(new LoginEvent("login_event", new LoginRequest(8, account, sessionId, userName)));
            } else {
                DialogHelper.openLoginChooseDialog(activity);
            }
        }
    }

    public void onFbResume() {
        EventBus.getDefault().post(new LoginEvent("fb_resume"));
    }

    public void onFbPause() {
        EventBus.getDefault().post(new LoginEvent("fb_pause"));
    }

    /**
     * Forwards the result only when the current task is an AbstractLogin; the instanceof test is
     * also false for null.
     */
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (loginClient != null && loginClient instanceof AbstractLogin) {
            ((AbstractLogin) loginClient).onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    /**
     * Builds the task for loginRequest.loginType and runs it. When no task was built, it reports
     * -1010 to the listener; this covers unmatched types and types blocked by isLoginTypeAllowed.
     * A blocked type therefore fails the listener and also opens the server-driven dialog.
     */
    public void login(final Activity activity, LoginRequest loginRequest, final LoginListener2 loginListener) {
        long nowTime = System.currentTimeMillis();
        long duration = nowTime - lastLoginTime;

        // A call within 1000 ms of the last accepted one is refused with a toast and does not move
        // lastLoginTime. For example, after a call accepted at 5000 ms, a call at 5800 is refused
        // and one at 6001 passes.
        if (duration > 1000) {
            lastLoginTime = nowTime;
        } else {
            ToastHelper.getInstance().showToast(activity, ResourceUtil.getString(activity, "overuse"));
            return;
        }

        // Cleared first so that a blocked or unmatched type does not leave the previous task for
        // onActivityResult and logout.
        loginClient = null;
        if (loginRequest.loginType == 1) {
            loginClient = new MgBindLoginTask(activity);
        } else if (loginRequest.loginType == 4) {
            loginClient = new GuestLoginTask(activity);
        } else if (loginRequest.loginType == 7) {
            loginClient = new EmailLoginTask(activity);
        } else if (loginRequest.loginType == 2) {
            // The first argument here is the type's code in the forbidden list, not the request
            // type.
            if (isLoginTypeAllowed(3, "facebook", activity)) {
                loginClient = new FacebookLoginTask(activity, loginRequest.sourceId);
            }
        } else if (loginRequest.loginType == 12) {
            if (isLoginTypeAllowed(13, "naver", activity)) {
                loginClient = NoopLoginFactory.create(activity, loginRequest.sourceId);
            }
        } else if (loginRequest.loginType == 3) {
            if (isLoginTypeAllowed(4, "google", activity)) {
                loginClient = new GoogleLoginTask(activity, Conf.googleClientId, loginRequest.sourceId);
            }
        } else if (loginRequest.loginType == 5) {
            if (isLoginTypeAllowed(7, "line", activity)) {
                loginClient = new LineLoginTask(activity, loginRequest.sourceId);
            }
        } else if (loginRequest.loginType == 8) {
            loginClient = new SessionLoginTask(activity);
        } else if (loginRequest.loginType == 9) {
            if (isLoginTypeAllowed(8, "twitter", activity)) {
                loginClient = new TwitterLoginTask(activity, loginRequest.sourceId);
            }
        } else if (loginRequest.loginType == 10) {
            if (isLoginTypeAllowed(10, "yahoo", activity)) {
                loginClient = new YahooLoginTask(activity, loginRequest.sourceId);
            }
        } else if (loginRequest.loginType == 13) {
            if (isLoginTypeAllowed(14, "Huawei",activity)) {
                loginClient = RhLoginFactory.create(activity, loginRequest.sourceId);
            }
        } else if (loginRequest.loginType == 11) {
            // Type 11 can be requested directly even though getAvailableLoginTypes never offers
            // it.
            loginClient = new MgAccountLoginTask(activity);
        }
        if (loginClient != null) {
            loginClient.login(loginRequest, loginListener);
        } else if (loginListener != null) {
            loginListener.loginFail(-1010, "loginClient of login type(" + loginRequest.loginType + ") is null");
        }
    }

    /**
     * Runs MgRegisterTask only for request type 0. Any other type does nothing, and the listener
     * is never called.
     */
    public void loginDefault(final Activity activity, final LoginRequest request, final RegisterListener loginListener) {
        LoginStarter loginClient = null;
        if (request.loginType == 0) {
            loginClient = new MgRegisterTask(activity);
        }
        if (loginClient != null) {
            loginClient.login(request, loginListener);
        }
    }

    /**
     * Each triggerLoginTypeN method posts a request for type N with 1 as the second argument; they
     * differ only in the type number.
     */
    public void triggerLoginType2() {
        EventBus.getDefault().post(new LoginEvent("login_event", new LoginRequest(2, 1)));
    }

    public String getGameServerId() {
        return String.valueOf(Conf.gameServerId);
    }

    public void triggerLoginType3() {
        EventBus.getDefault().post(new LoginEvent("login_event", new LoginRequest(3, 1)));
    }

    public void triggerLoginType13() {
        EventBus.getDefault().post(new LoginEvent("login_event", new LoginRequest(13, 1)));
    }

    public void triggerLoginType5() {
        EventBus.getDefault().post(new LoginEvent("login_event", new LoginRequest(5, 1)));
    }

    public void triggerLoginType12() {
        EventBus.getDefault().post(new LoginEvent("login_event", new LoginRequest(12, 1)));
    }

    public void triggerLoginType9() {
        EventBus.getDefault().post(new LoginEvent("login_event", new LoginRequest(9, 1)));
    }

    public void triggerLoginType10() {
        EventBus.getDefault().post(new LoginEvent("login_event", new LoginRequest(10, 1)));
    }

    public void triggerLoginType4() {
        EventBus.getDefault().post(new LoginEvent("login_event", new LoginRequest(4, 1)));
    }

    /**
     * Turns off the auto_login preference, clears the cached user, then lets the current task log
     * out. loginClient stays set afterwards.
     */
    public void logout(final Activity activity) {
        try {
            PrefsStore store = PrefsStore.getInstance();
            store.putString(activity.getApplicationContext(), "ZendaNix", "auto_login", "false");
            UserInfoManager info = UserInfoManager.getInstance();
            info.clearUserInfo(activity);
            if (loginClient != null) {
                loginClient.logout();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.error("logout err = " + e.toString());
        }
    }
}
