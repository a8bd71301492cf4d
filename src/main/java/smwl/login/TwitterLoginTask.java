/*
 * Signs in with Twitter by opening a login URL through GameMethod and waiting for the
 * authorization code to arrive as an EventBus NameValue event. prepare registers for events, and
 * startLogin builds the URL with a redirect back to this package. onEvent unregisters, stores the
 * code and then, by loginType, logs in (1), binds (2), unbinds (3) or verifies (4). For login,
 * buildRequest sends the code to RhLoginApi as channel 32, label twitter and API version 2.
 */
package smwl.login;

import android.app.Activity;
import android.content.Intent;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import mobi.zendanix.integrate.game.Conf;
import mobi.zendanix.integrate.game.method.GameMethod;
import mobi.zendanix.integrate.httputil.api.Api;
import mobi.zendanix.integrate.login.api.RhLoginApi;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import smwl.account.AccountBinder;
import smwl.account.VerifyManager;
import app.login.base.AbstractLogin;
import smwl.bean.PayRequest;
import smwl.event.NameValue;
import app.session.BindRemindManager;
import app.store.LoginManager2;
import app.store.UserInfoManager;

/**
 * Twitter 登录：
 * 生成带回调地址的 Twitter 登录 Url --> 交由 GameMethod 处理 --> 通过 EventBus 接收授权码 --> 登录/绑定/解绑/验证
 */
public class TwitterLoginTask extends AbstractLogin {

    /**
     * Set only in onEvent and read by buildRequest, so doLogin must run after the event arrives.
     */
    private String authCode;

    public TwitterLoginTask(Activity context, int loginType) {
        super(context, loginType);
    }

    @Override
    protected void prepare() {
        // The check stops a repeated prepare from registering twice, which EventBus rejects with
        // an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            // 目的：注册 Twitter 授权码的回调
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void startLogin() {
        String callback = "twitter://" + Conf.packageName;
        String loginUrl = null;
        try {
            loginUrl = Conf.twitterLoginUrl + "&redirect_uri="
                    + URLEncoder.encode(callback, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // The URL is handed to GameMethod with 102; the code comes back later through onEvent, not
        // through handleResult.
        GameMethod.getInstance().invoke(102, loginUrl);
    }

    @Override
    protected void onLogout() {
        // Do nothing
    }

    @Override
    public boolean handleResult(Activity activity, int requestCode, int resultCode, Intent data) {
        return false;
    }

    @Override
    protected Api createApi() {
        return new RhLoginApi();
    }

    @Override
    protected void onLoginResult(Object results) {
        onLoginResult((RhLoginApi.Results) results);
    }

    protected void onLoginResult(RhLoginApi.Results results) {
        UserInfoManager.getInstance().updateUserData(activity, results.data);
        BindRemindManager.getInstance().showBindRemind(activity, results.data.bindRemindPopup);
    }

    @Override
    protected RhLoginApi.Params buildRequest() {
        RhLoginApi.Params params = new RhLoginApi.Params();
        params.gameServerId = LoginManager2.getInstance().getGameServerId();
        params.channelId = "32";
        params.channelLabel = "twitter";
        params.apiVersion = "2";
        params.code = authCode;
        return params;
    }

    // 接收回调 Authorization Code
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NameValue result) {
        // Twitter callback
        if (result != null
                && "twitter_login_callback".equals(result.key)) {
            // Unregisters on the Twitter callback only, so any later login needs prepare to
            // register again.
            EventBus.getDefault().unregister(this);

            // Stored before doLogin because buildRequest sends it as params.code.
            authCode = result.value;

            // Only login goes to the server here; bind, unbind and verify pass the code with type
            // 8 and null for the other fields.
            if (loginType == 1) {
                // 3rd-party 登录
                doLogin();
            } else if (loginType == 2) {
                // 3rd-party 绑定
                AccountBinder.getInstance().bind(activity,
                        PayRequest.createTypedWithExtra(
                                8, null, authCode, null));
            } else if (loginType == 3) {
                // 3rd-party 解绑
                AccountBinder.getInstance().unbind(activity,
                        PayRequest.createTypedWithExtra(
                                8, null, authCode, null));
            } else if (loginType == 4) {
                // 3rd-party 账号验证
                VerifyManager.getInstance().startVerifyWithSecret(activity,
                        8, null, authCode, null);
            }
        }
    }
}
