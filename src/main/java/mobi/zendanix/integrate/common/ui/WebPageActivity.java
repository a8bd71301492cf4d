/*
 * Hosts a GameWebView whose layout is chosen by the "type" extra, which sets the title-bar
 * buttons, the title and, for the support page, how the URL is built. The static start methods are
 * the entry points and differ only in the extras they add. For the support page, onCreate builds
 * the URL from the login account or a saved one. When neither exists, loadCrmPage fetches an
 * account from the server, saves it and loads a new URL. Web view callbacks close the page or post
 * EventBus messages. The back key walks web history unless a forced info-collection page blocks
 * it.
 */
package mobi.zendanix.integrate.common.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import mobi.zendanix.integrate.account.api.GetCoreUserByDeviceApi;
import mobi.zendanix.integrate.game.Constants;
import mobi.zendanix.integrate.game.sdk.ChannelSdk;
import mobi.zendanix.integrate.httputil.api.BaseApi;
import mobi.zendanix.integrate.view.GameWebView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import smwl.event.LoginEvent;
import smwl.event.NameValue;
import smwl.log.Logger;
import app.net2.ApiCallback;
import app.store.UserInfoManager;
import app.session.AccountStore;
import app.session.OverlayManager;
import app.session.ResourceUtil;
import app.session.SimpleListener;
import app.session.ToastHelper;
import app.session.ViewUtil;
import app.net.ApiUrls;

public class WebPageActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Created in onCreate and used there, in onActivityResult and in onKeyDown without a null
     * check; onDestroy sets it to null.
     */
    private GameWebView webView;

    // 顶部按钮
    private ImageView leftButton;
    private ImageView rightButton;
    private FrameLayout container;
    private TextView titleView;

    /**
     * Read from the "type" extra, defaulting to 0 when missing. The web callback and onKeyDown
     * read it as well.
     */
    private int pageType;

    private GameWebView createWebView(FrameLayout layout) {
        GameWebView webView = new GameWebView(this);
        layout.addView(webView);

        return webView;
    }


    private void loadCrmPage() {
        // The overlay is shown before the request and dismissed in both the result and the error
        // path.
        OverlayManager.getInstance().showOverlay(this);

        BaseApi<GetCoreUserByDeviceApi.Params, GetCoreUserByDeviceApi.Results> api = new GetCoreUserByDeviceApi();

        GetCoreUserByDeviceApi.Params params = new GetCoreUserByDeviceApi.Params();

        api.request(getApplicationContext(), params, new ApiCallback<GetCoreUserByDeviceApi.Results>() {
            // Reached through onSuccess below, not as an override.
            public void handleResult(GetCoreUserByDeviceApi.Results results) {
                OverlayManager.getInstance().dismissOverlay();

                // If the result or its data is null, nothing is loaded; only an error is logged.
                if (results != null && results.data != null)
                {
                    // 保存账号信息
                    AccountStore.saveStringValue(getApplicationContext(), "crm", "account", results.data.coreUser);


                    // CRM URL
                    String crmUrl = "https://cdn.support-host.example/im/wap.html#/dialogue?login_account=" + Uri.encode(results.data.coreUser)
                                    + "&session_id={" + UserInfoManager.getInstance().getSessionId(getApplicationContext()) + "}"
                                    + "&source=1";

                    // The account is URI-encoded (for example "a b" becomes "a%20b"), the session
                    // id is wrapped in literal braces and source=1 is fixed. ApiUrls.appendParams
                    // then adds its shared parameters.
                    crmUrl = ApiUrls.appendParams(getApplicationContext(), crmUrl);
                    Logger.log("客服 CRM URL: " + crmUrl);


                    // 加载客服页面
                    if (webView != null) {
                        // Loads only if the web view still exists, because the response can arrive
                        // after onDestroy has set it to null.
                        webView.loadUrl(crmUrl);
                        Logger.logTagged("【 WebView 】", "? open url = " + crmUrl);
                    }
                }

                else {
                    Logger.logTagged("【 Exception!!! 】", "cannot get core user from server!");
                }
            }

            @Override
            public void onError(int code, String message) {
                OverlayManager.getInstance().dismissOverlay();

                // A network error shows a localized toast; any other error shows the server
                // message unchanged.
                if (code == BaseApi.ERROR_NETWORK) {
                    ToastHelper.getInstance().showToast(
                            getApplicationContext(),
                            ResourceUtil.getString(getApplicationContext(), "network_unavailable")
                    );
                } else {
                    ToastHelper.getInstance().showToast(
                            getApplicationContext(),
                            message
                    );
                }
            }

            @Override
            public void onSuccess(GetCoreUserByDeviceApi.Results object) {
                handleResult(object);
            }
        });
    }

    //==============================================================================================
    // 客服页面

    public static void startCrm(Activity activity) {
        // No url extra is added here; onCreate builds the support URL itself.
        Intent intent = new Intent(activity, WebPageActivity.class);
        intent.putExtra("type", Constants.WebPageType.SERVICE_CRM);
        activity.startActivity(intent);
    }

    public static void start(Activity activity, int type, String url) {
        Intent intent = new Intent(activity, WebPageActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("type", type);

        activity.startActivity(intent);
    }

    /**
     * collect_state is read only when the type is COLLECT_INFO, both in onCreate and in onKeyDown.
     */
    public static void startWithCollectState(Activity activity, int type, String url, int collectState) {
        Intent intent = new Intent(activity, WebPageActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("type", type);
        intent.putExtra("collect_state", collectState);

        activity.startActivity(intent);
    }

    public static void startWithUrl(Activity activity, String url) {
        Intent intent = new Intent(activity, WebPageActivity.class);
        intent.putExtra("url", url);
        // COMMON pages hide the whole title bar in onCreate.
        intent.putExtra("type", Constants.WebPageType.COMMON);

        activity.startActivity(intent);
    }

    public static void startPlainUrl(Activity activity, String url) {
        Intent intent = new Intent(activity, WebPageActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("type", Constants.WebPageType.WITH_TITLE);

        activity.startActivity(intent);
    }
    //==============================================================================================


    //==============================================================================================

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results go to the web view first, then to ChannelSdk.
        webView.onActivityResult(requestCode, resultCode, data);

        ChannelSdk.getInstance().onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        // Both title buttons just close the page.
        if (v.getId() == getIdByName("iv_top_left_base")) {
            finish();
        }

        else if (v.getId() == getIdByName("iv_top_right_base")) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }

        // 注册 EventBus 事件
        if (!EventBus.getDefault().isRegistered(this)) {
            // Registered before the layout is built and guarded against registering twice;
            // onDestroy unregisters.
            EventBus.getDefault().register(this);
        }

        setContentView(getLayoutIdByName("sm_activity_web_layout"));

        String url = getIntent().getStringExtra("url");
        // A missing type gives 0, which matches none of the branches below unless a constant
        // equals 0, so the default layout is kept.
        pageType = getIntent().getIntExtra("type", 0);

        container = (FrameLayout) findViewByName("layout_webview_container");
        webView = createWebView(container);

        leftButton = (ImageView) findViewByName("iv_top_left_base");
        rightButton = (ImageView) findViewByName("iv_top_right_base");

        titleView = (TextView) findViewByName("tv_title_base");

        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);

        ViewUtil.setPressScale(leftButton, 0.8f);
        ViewUtil.setPressScale(rightButton, 0.8f);

        // 设置不同类型的标题
        leftButton.setVisibility(View.GONE);

        // On an info-collection page the close button is hidden only when collect_state is FORCE,
        // and the left button stays hidden from the line above.
        if (pageType == Constants.WebPageType.COLLECT_INFO) {
            int collectState = getIntent().getIntExtra("collect_state", 0);

            if (collectState == Constants.CollectState.FORCE) {
                rightButton.setVisibility(View.GONE);
            }
        }

        // 显示左右按钮
        else if (pageType == Constants.WebPageType.SERVICE_FAQ) {
            // FAQ pages show both title buttons.
            rightButton.setVisibility(View.VISIBLE);
            leftButton.setVisibility(View.VISIBLE);
        }


        // 客服页面
        else if (pageType == Constants.WebPageType.SERVICE_CRM) {
            // The support page shows both buttons and a fixed title that onFailure never replaces.
            rightButton.setVisibility(View.VISIBLE);
            leftButton.setVisibility(View.VISIBLE);

            titleView.setText(getStringByName("flow_service_online"));


            // 客服 CRM URL
            // 先取登录账号，没有则取已保存的 CRM 账号，仍没有则向服务器请求
            String loginAccount = UserInfoManager.getInstance().getLoginAccount(this);

            // With no login account, the value saved by loadCrmPage under "crm"/"account" is tried
            // next.
            if (TextUtils.isEmpty(loginAccount)) {
                // 获取已保存的值
                loginAccount = AccountStore.getStringValue(this, "crm", "account");

                if (TextUtils.isEmpty(loginAccount)) {
                    // The request runs asynchronously. The URL below is still built and loaded now
                    // with the empty account, and a successful response later loads a new URL.
                    loadCrmPage();
                }
            }


            // Built the same way as in loadCrmPage: encoded account, session id in braces and
            // source=1.
            String crmUrl = "https://cdn.support-host.example/im/wap.html#/dialogue?login_account=" + Uri.encode(loginAccount)
                            + "&session_id={" + UserInfoManager.getInstance().getSessionId(getApplicationContext()) + "}"
                            + "&source=1";

            crmUrl = ApiUrls.appendParams(getApplicationContext(), crmUrl);
            Logger.log("客服 CRM URL: " + crmUrl);

            // url is replaced so that the final load and initialUrl both use the support URL.
            url = crmUrl;

            // 加载客服页面
            webView.loadUrl(url);

            Logger.logTagged("【 WebView 】", "~open url = " + url);
        }


        // 隐藏标题栏
        else if (pageType == Constants.WebPageType.COMMON) {
            // COMMON pages hide the whole title bar, including both buttons.
            View titleLayout = findViewByName("lay_title_base");
            titleLayout.setVisibility(View.GONE);
        }

        // 最终的地址
        final String initialUrl = url;

        // 设置回调
        webView.setWebViewCallBack(new SimpleListener() {

            // onComplete from the web view closes the page.
            @Override
            public void onComplete() {
                super.onComplete();

                finish();
            }

            @Override
            public void onMessage(String message) {
                super.onMessage(message);
                // Every message is posted on EventBus as a NameValue named "forum_share".
                EventBus.getDefault().post(new NameValue("forum_share", message));
            }

            @Override
            public void onFailure(String message) {
                super.onFailure(message);
                // Failure text replaces the title, except on the support page, which keeps its
                // fixed title.
                if (pageType != Constants.WebPageType.SERVICE_CRM) {
                    titleView.setText(message);
                }
            }

            @Override
            public void onCancel() {
                super.onCancel();
                // Only when the initial URL contains the support dialogue path does onCancel post
                // "customer_unread_num" with a null value.
                if (initialUrl != null && initialUrl.contains("/im/wap.html#/dialogue" )) { // CRM 客户服务
                    Logger.log("CRM 客服页面加载完成了，通知隐藏客服的未读消息");
                    EventBus.getDefault().post(new NameValue("customer_unread_num", null));
                }
            }
        });


        // With an empty url nothing is loaded and only an error is logged.
        if (TextUtils.isEmpty(url)) {
            Logger.error("url 为空");
        } else {
            webView.loadUrl(url);

            Logger.logTagged("【 WebView 】", "open url = " + url);
        }
    }

    @Override
    protected void onDestroy() {
        // 结束 EventBus 事件消息的接收
        EventBus.getDefault().unregister(this);

        // 清理 webView 相关资源
        if (container != null) {
            // The container is cleared before the web view is stopped and destroyed.
            container.removeAllViews();
        }

        // After destroy, the clients are removed and the field is set to null, which the
        // late-response check in loadCrmPage relies on.
        if (webView != null) {
            webView.stopLoading();
            webView.clearCache(false);
            webView.clearHistory();
            webView.destroy();
            webView.removeAllViewsInLayout();
            webView.removeAllViews();
            webView.setWebViewClient(null);
            webView.setWebChromeClient(null);

            webView = null;
        }

        // super.onDestroy runs last, after the web view has been released.
        super.onDestroy();
    }

    //=============================================================================
    // EventBus

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginEvent event) {
        if (event == null) {
            return;
        }

        // A LoginEvent of type "close_web_page" closes this page; other types are ignored.
        if ("close_web_page".equals(event.type)) {
            finish();
        }
    }

    //=============================================================================

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // On a forced info-collection page, returning false without calling super skips the
            // activity's default back handling, so back does not leave the page.
            if (pageType == Constants.WebPageType.COLLECT_INFO && getIntent().getIntExtra("collect_state", 0) == Constants.CollectState.FORCE) {
                return false;
            } else {
                // Otherwise back walks the web history first, and falls through to super when
                // there is no history.
                if (webView.canGoBack()) {
                    webView.goBack();
                    return true;
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Portrait is requested again on every resume, before super.onResume.
     */
    @Override
    protected void onResume() {
        // 强制竖屏
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        super.onResume();
    }
}
