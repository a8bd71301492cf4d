/*
 * A WebView for SDK pages that adds a top progress bar, configures its settings, and registers two
 * JavaScript bridges and its own page and chrome clients. It also subscribes itself to EventBus
 * until destroy(). loadUrl records the requested host and onPageStarted tracks the host of each
 * page that starts. The bridge calls that return the account and session, or open URLs with
 * account parameters appended, act only while these two hosts match. Progress, title, close and
 * share events go to one SimpleListener, and file-chooser results return through onActivityResult,
 * which the hosting Activity has to forward here.
 */
package mobi.zendanix.integrate.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;

import mobi.zendanix.integrate.account.ui.NetCheckActivity;
import mobi.zendanix.integrate.common.ui.WebPageActivity;
import mobi.zendanix.integrate.game.Conf;
import mobi.zendanix.integrate.game.Constants;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import app.session.ResourceUtil;
import app.session.CrmHelper;
import app.session.ClipboardUtil;
import app.session.SslErrorHelper;
import app.session.DeviceInfoProvider;
import app.session.ToastHelper;
import app.session.SimpleListener;
import app.session.TaskExecutor2;
import app.session.DialogHelper;
import smwl.log.Logger;
import smwl.event.ServerInfo;
import smwl.event.LoginEvent;
import smwl.event.NameValue;
import app.net.ApiUrls;
import app.store.UserInfoManager;
import smwl.account.LeadCodeManager;

public class GameWebView extends WebView {

    /**
     * Set in initView by casting the constructor context, so creating this view with a
     * non-Activity context throws ClassCastException.
     */
    private Activity activity;
    private Context context;
    private ProgressBar progressBar;

    private long lastTimestamp = 0;

    /**
     * Pending callback stored by onShowFileChooser and answered from onActivityResult. Every
     * failure path sends null through resetFilePathCallback, so the page's file input is not left
     * waiting.
     */
    private ValueCallback<Uri[]> filePathCallback;

    /**
     * Single listener for page events. It gets onCode for each progress value, onCancel when
     * progress reaches 100, onFailure with the page title, onComplete when the page calls close(),
     * and onMessage with forumShare JSON.
     */
    private SimpleListener webViewCallback;

    private volatile String loadedHost; // SDK 自己加载的页面的域名

    private volatile String pageHost; // 当前页面的域名

    /**
     * Each constructor stores the context before calling initView, which reads that field.
     */
    public GameWebView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public GameWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public GameWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    private void initView() {
        activity = (Activity) this.context;

        // 初始化进度条
        this.progressBar = new ProgressBar(this.context, null, android.R.attr.progressBarStyleHorizontal);
        // A max of 100 matches the 0 to 100 range that onProgressChanged reports.
        this.progressBar.setMax(100);
        // WebView is an AbsoluteLayout, so these params place the 4 dp bar at x=0, y=0 across the
        // full width, along the top of the content.
        progressBar.setLayoutParams(new AbsoluteLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ResourceUtil.dpToPx(this.context, 4.0F), 0, 0));
        addView(this.progressBar);

        // 设置通用的WebSettings
        initWebSettings();

        // 注册 WebViewClient、WebChromeClient 客户端
        setupWebClients();

        // Guarded because EventBus throws if the same subscriber registers twice; destroy() undoes
        // this registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void loadUrl(String url) {
        // Both hosts are reset to the requested host, so isLoadedHost() is true until a page on
        // another host starts. A URL without a host, such as about:blank, leaves loadedHost null
        // and makes every host check fail.
        loadedHost = pageHost = Uri.parse(url).getHost();
        super.loadUrl(url);
    }

    // 只有 SDK 自己加载的域名上的页面才拿得到账号和会话
    private boolean isLoadedHost() {
        // For example, after loadUrl on host A both fields hold A and this returns true. Following
        // a link to host B makes onPageStarted set pageHost to B, and this then returns false.
        return loadedHost != null && loadedHost.equals(pageHost);
    }

    private void startChooserActivity(Intent intent) {
        // The result comes back to the Activity under CHOOSE_FILE and reaches filePathCallback
        // only once the Activity passes it on to this view's onActivityResult.
        activity.startActivityForResult(intent, Constants.RequestCode.CHOOSE_FILE);
    }

    private void initWebSettings() {
        WebSettings webSettings = getSettings();
        webSettings.setJavaScriptEnabled(true);

        webSettings.setSupportZoom(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setAllowFileAccess(true);

        // Text zoom is lowered to 70 percent only on Samsung-branded devices running API 31 (S) or
        // later. Build.BRAND is compared case-sensitively.
        if (isSamsungAndroid12()) {
            webSettings.setTextZoom(70);
        }

        webSettings.setDomStorageEnabled(true);
        webSettings.setGeolocationEnabled(true);
        // LOAD_NO_CACHE makes every load go to the network instead of the HTTP cache.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setLoadWithOverviewMode(true);

        // 内部指定接口
        addJavascriptInterface(new NewWebJSObject(), "over_seas_js_interface");

        // Pages reach NewWebJSObject as over_seas_js_interface and SdkJsInterface as
        // sample_sdk_bridge. These names are the contract with page scripts, so renaming either
        // one breaks the pages that call it.
        addJavascriptInterface(new SdkJsInterface(), "sample_sdk_bridge");
    }

    private boolean isSamsungAndroid12() {
        return "samsung".equals(Build.BRAND) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S;
    }

    private void setupWebClients() {

        setWebViewClient(new WebViewClient() {

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                Logger.log("【 WebView 】", "onReceivedSslError() error = " + error);
                try {
                    SslErrorHelper.showSslErrorDialog(handler, activity);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Records the host of each page that starts, which is what ends the isLoadedHost()
                // match once navigation leaves the loaded host.
                pageHost = Uri.parse(url).getHost();
                super.onPageStarted(view, url, favicon);
            }

            // 拦截非 http(s) 链接，交给系统或其他应用处理
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Logger.log("【 WebView 】", "shouldOverrideUrlLoading() url = " + url);

                if (url.startsWith("twitter://")) {
                    String code = Uri.parse(url).getQueryParameter("code");
                    Logger.log("【 Callback 】", "Twitter Login code = " + code);
                    EventBus.getDefault().post(new NameValue("twitter_login_callback", code));
                    activity.finish();
                    return true;
                }

                if (url.startsWith("http://") || url.startsWith("https://")) {
                    // 正常网页可以直接打开
                    return false;
                }

                try {
                    Intent intent = null;

                    if (url.startsWith("android-app://")) {
                        intent = Intent.parseUri(url, Intent.URI_ANDROID_APP_SCHEME);
                    } else if (url.startsWith("intent://")) {
                        intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                    }

                    // The BROWSABLE category is added and any explicit component and selector are
                    // cleared. The intent then resolves only to activities that declare BROWSABLE,
                    // instead of to a component named by the page.
                    if (intent != null) {
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        intent.setComponent(null);
                        intent.setSelector(null);
                    }

                    // 兜底行为，处理 tel、mailto、sms 等协议
                    if (intent == null) {
                        intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    }

                    // A URISyntaxException from parseUri or an ActivityNotFoundException from this
                    // call is caught and printed.
                    context.startActivity(intent);

                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Returning true even after a failure keeps WebView from trying to load a
                // non-http(s) scheme itself.
                return true;
            }
        });

        setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The listener is read once into a local, so the null check and the onCode call
                // see the same object. Reaching 100 also fires onCancel.
                SimpleListener callback = webViewCallback;
                if (callback != null) {
                    callback.onCode(newProgress);
                    if (newProgress == 100) {
                        webViewCallback.onCancel();
                    }
                }

                if (progressBar != null) {
                    // At 100 the bar hides. Any lower value shows it again, so the next load after
                    // a finished one is visible. For example, 35 shows the bar at 35 of 100.
                    if (newProgress >= 100) {
                        progressBar.setVisibility(View.GONE);
                    } else {
                        if (progressBar.getVisibility() == View.GONE)
                            progressBar.setVisibility(View.VISIBLE);
                        progressBar.setProgress(newProgress);
                    }
                }
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                Logger.log("【 WebView 】", "onReceivedTitle() title = " + title);

                SimpleListener callback = webViewCallback;
                // Titles reach the listener through its onFailure method.
                if (callback != null) {
                    callback.onFailure(title);
                }
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                Logger.log("【 WebView 】", "onShowFileChooser() fileChooserParams = " + fileChooserParams);
                // The callback is stored before the chooser starts so that onActivityResult can
                // answer it. Returning true claims the callback even when fileChooserParams is
                // null and no chooser opens, in which case it simply stays stored.
                GameWebView.this.filePathCallback = filePathCallback;
                if (fileChooserParams != null) {
                    startChooserActivity(fileChooserParams.createIntent());
                }
                return true;
            }
        });

    }

    /**
     * Sends null, the cancel value, to the pending callback and then drops it so it is not
     * answered twice. It does nothing when no callback is pending.
     */
    private void resetFilePathCallback() {
        if (filePathCallback != null) {
            filePathCallback.onReceiveValue(null);
            filePathCallback = null;
        }
    }

    /**
     * Only CHOOSE_FILE results with a pending callback are handled. RESULT_OK with a data string
     * delivers that single URI. A cancelled result, an OK result without a data string, or any
     * exception, such as data being null, answers null instead. Selections held in ClipData are
     * not read.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == Constants.RequestCode.CHOOSE_FILE && filePathCallback != null) {
            try {
                if (resultCode == Activity.RESULT_OK) {
                    String dataString = data.getDataString();
                    if (dataString != null) {
                        Uri[] results = new Uri[]{Uri.parse(dataString)};
                        filePathCallback.onReceiveValue(results);
                    } else {
                        resetFilePathCallback();
                    }
                } else {
                    resetFilePathCallback();
                }

            } catch (Exception e) {
                e.printStackTrace();
                resetFilePathCallback();

            }
        }
    }

    @Override
    public void destroy() {
        // Unregisters first so EventBus stops holding and calling this view before it is torn
        // down.
        EventBus.getDefault().unregister(this);
        super.destroy();
    }

    /**
     * Runs on the main thread, which evaluateJavascript requires. For a ServerInfo of type bind_ok
     * it calls the page's global refresh() and only logs the result. Every registered GameWebView
     * receives the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ServerInfo data) {
        if (data != null && "bind_ok".equals(data.type)) {
            evaluateJavascript("refresh()", new ValueCallback<String>() {

                private void logJsResult(String value) {
                    Logger.log("【 WebView 】", "JS.refresh()" + " onReceiveValue = " + value);
                }

                @Override
                public void onReceiveValue(String value) {
                    logJsResult(value);
                }
            });
        }
    }

    /**
     * Replaces the one listener; passing null stops delivery, since the listener is null-checked
     * before use.
     */
    public void setWebViewCallBack(SimpleListener simpleListener) {
        this.webViewCallback = simpleListener;
    }

    /**
     * Page scripts call these methods on a WebView background thread. Every method except
     * isLandscape posts its work to the main thread through TaskExecutor2, while isLandscape
     * answers synchronously.
     */
    public class NewWebJSObject {

        // 跳转指定URL
        @JavascriptInterface
        public void openBrowser(String url) {
            Logger.log("【 WebView 】", "JS.openBrowser() url = " + url);
            // The URL goes unchanged to the system's ACTION_VIEW handler, and a failure to start
            // is only printed.
            TaskExecutor2.getInstance().postToMain(new Runnable() {

                @Override
                public void run() {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setData(Uri.parse(url));
                        context.startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        // 打开忘记密码
        @JavascriptInterface
        public void openForgetPwd() {
            Logger.log("【 WebView 】", "JS.openForgetPwd()");
            TaskExecutor2.getInstance().postToMain(new Runnable() {
                @Override
                public void run() {
                    // close_web_page is posted before open_forget_pwd.
                    EventBus.getDefault().post(new LoginEvent("close_web_page"));
                    EventBus.getDefault().post(new LoginEvent("open_forget_pwd"));
                }
            });
        }


        @JavascriptInterface
        public void openWebPage(String url) {
            Logger.log("【 WebView 】", "JS.openWebPage() url = " + url);
            // Ignored unless the current page is still on the host that loadUrl recorded, because
            // the URL is opened in WebPageActivity with account parameters that ApiUrls appends.
            if (!isLoadedHost()) {
                return;
            }
            TaskExecutor2.getInstance().postToMain(new Runnable() {
                @Override
                public void run() {
                    WebPageActivity.startWithUrl(activity, ApiUrls.appendAccountParams(context, url));
                }
            });

        }

        @JavascriptInterface
        public boolean isLandscape() {
            Logger.log("【 WebView 】", "JS.isLandscape()");
            // True only when Conf.screenOrient equals Constants.LANDSCAPE.
            boolean landscape = Conf.screenOrient == Constants.LANDSCAPE;
            Logger.log("【 WebView 】", "JS.isLandscape() return: " + landscape);
            return landscape;
        }

        @JavascriptInterface
        public void finishVerifyDelAccount() {
            Logger.log("【 WebView 】", "JS.finishVerifyDelAccount()");
            TaskExecutor2.getInstance().postToMain(new Runnable() {

                @Override
                public void run() {
                    DialogHelper.showDeleteAccountFinishDialog(activity);
                }
            });
        }

        // 按 type 打开对应的页面或弹窗
        @JavascriptInterface
        public void invoke(final int type, final String url) {
            Logger.log("【 WebView 】", "JS.invoke() type = " + type + " url = " + url);
            TaskExecutor2.getInstance().postToMain(new Runnable() {

                @Override
                public void run() {
                    // An unknown type matches no case and does nothing. The url argument is used
                    // only by OPEN_BROWSER.
                    switch (type) {
                        case Constants.MethodType.OPEN_ACCOUNT_BIND:
                            DialogHelper.showBindChannelDialog(activity, true);
                            break;
                        case Constants.MethodType.OPEN_UPDATE_PASSWORD:
                            DialogHelper.showPasswordDialog(activity);
                            break;
                        case Constants.MethodType.OPEN_DEL_ACCOUNT:
                            DialogHelper.showSelectVerifyDialog(activity);
                            break;
                        case Constants.MethodType.OPEN_MESSAGE:
                            DialogHelper.showMessageListDialog(activity);
                            break;
                        case Constants.MethodType.OPEN_SERVICE:
                            CrmHelper.openCrm(activity);
                            break;
                        case Constants.MethodType.OPEN_EMAIL_BIND:
                            DialogHelper.showBindEmailDialog(activity);
                            break;
                        case Constants.MethodType.OPEN_MG_BIND:
                            DialogHelper.showBindMgDialog(activity);
                            break;
                        case Constants.MethodType.OPEN_LEAD_CODE: {
                            // Fetching the lead code needs a login; without one the login dialog
                            // is shown instead.
                            if (UserInfoManager.getInstance().isLoggedIn(activity)) {
                                LeadCodeManager.getInstance().fetchLeadCode(activity);
                            } else {
                                DialogHelper.showAccountLoginDialog(activity);
                            }
                            break;
                        }

                        case Constants.MethodType.OPEN_BROWSER:
                            // Uses the same host guard as openWebPage, because the URL gets
                            // account parameters before being handed to an external ACTION_VIEW
                            // handler.
                            if (!isLoadedHost()) {
                                break;
                            }
                            Uri uri = Uri.parse(ApiUrls.appendAccountParams(activity, url));
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_VIEW);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.setData(uri);
                            context.startActivity(intent);
                            break;
                    }
                }
            });
        }

        // 回调页面的 permissionOk()
        @JavascriptInterface
        public void checkPermission(final int mediaType) {
            Logger.log("【 WebView 】", "JS.checkMediaPermission(" + mediaType + ")");
            TaskExecutor2.getInstance().postToMain(new Runnable() {

                @Override
                public void run() {
                    // Nothing is requested before the callback: checkPermission(2), for example,
                    // evaluates permissionOk(2) in the page.
                    evaluateJavascript("permissionOk(" + mediaType + ")", new ValueCallback<String>() {

                        private void logJsResult(String value) {
                            Logger.log("【 WebView 】", "JS.permissionOk() onReceiveValue = " + value);
                        }

                        @Override
                        public void onReceiveValue(String value) {
                            logJsResult(value);
                        }
                    });
                }
            });
        }

        // 关闭当前页面
        @JavascriptInterface
        public void close() {
            Logger.log("【 WebView 】", "JS.close()");
            TaskExecutor2.getInstance().postToMain(new Runnable() {

                @Override
                public void run() {
                    // Closing is left to the listener's onComplete; with no listener set, the call
                    // does nothing.
                    SimpleListener callback = webViewCallback;
                    if (callback != null) {
                        callback.onComplete();
                    }
                }
            });
        }

        @JavascriptInterface
        public void forumShare(final String json) {
            Logger.log("【 WebView 】", "JS.forumShare() json = " + json);
            TaskExecutor2.getInstance().postToMain(new Runnable() {

                @Override
                public void run() {
                    // The share JSON is passed to the listener's onMessage without being parsed.
                    SimpleListener callback = webViewCallback;
                    if (callback != null) {
                        callback.onMessage(json);
                    }
                }
            });
        }

        @JavascriptInterface
        public void faultDetection() {
            Logger.log("【 WebView 】", "JS.faultDetection()");
            TaskExecutor2.getInstance().postToMain(new Runnable() {
                @Override
                public void run() {
                    NetCheckActivity.start(activity);
                }
            });
        }

    }

    /**
     * getUserInfo and getSDKInfo build JSON strings and return them synchronously on the bridge
     * thread. goBack posts to the main thread because WebView navigation has to run there.
     */
    public class SdkJsInterface {

        @JavascriptInterface
        public void showToast(final String msg) {
            Logger.log("【 WebView 】", "JS.showToast() msg = " + msg);
            ToastHelper.getInstance().showToast(activity, msg);
        }

        @JavascriptInterface
        public String getUserInfo() {
            Logger.log("【 WebView 】", "JS.getUserInfo()");
            JSONObject jsonObject = new JSONObject();
            // Off the recorded host the page gets an empty object, {}, instead of the account and
            // session.
            if (!isLoadedHost()) {
                return jsonObject.toString();
            }
            try {
                // A null account or session leaves its key out, because JSONObject.put with a null
                // value removes that key.
                jsonObject.put("login_account", UserInfoManager.getInstance().getLoginAccount(context));
                jsonObject.put("session_id", UserInfoManager.getInstance().getSessionId(context));
            } catch (JSONException e) {
                e.printStackTrace();
            }

            Logger.log("【 WebView 】", "JS.getUserInfo() return: " + jsonObject.toString());
            return jsonObject.toString();
        }

        @JavascriptInterface
        public String getSDKInfo() {
            Logger.log("【 WebView 】", "JS.getSDKInfo()");
            JSONObject jsonObject = new JSONObject();
            try {
                // Unlike getUserInfo, this method answers on any host.
                jsonObject.put("android_id", DeviceInfoProvider.getInstance().getDeviceInfo(activity).getAndroidId());
                jsonObject.put("sdk_version", Constants.SdkConfig.SDK_VERSION_NAME);
                jsonObject.put("game_id", Conf.gameId);
                jsonObject.put("package_id", Conf.packetId);
                jsonObject.put("lang", Conf.languageLabel);
                jsonObject.put("locale_language", Conf.localeLanguage);
                jsonObject.put("country", Conf.country);
                jsonObject.put("platform", "1"); //平台：1=android
            } catch (JSONException e) {
                e.printStackTrace();
            }

            Logger.log("【 WebView 】", "JS.getSDKInfo() return: " + jsonObject.toString());
            return jsonObject.toString();
        }

        @JavascriptInterface
        public void copyCode(String code) {
            Logger.log("【 WebView 】", "JS.copyCode() code = " + code);
            ClipboardUtil.copyText(context, code);
        }

        @JavascriptInterface
        public void goBack() {
            Logger.log("【 WebView 】", "JS.goBack()");
            TaskExecutor2.getInstance().postToMain(new Runnable() {
                @Override
                public void run() {
                    // GameWebView.this is needed because this inner class has its own goBack,
                    // which would otherwise call itself.
                    GameWebView.this.goBack();
                }
            });
        }

    }

}
