package mobi.zendanix.integrate.view;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;

import app.session.ResourceUtil;
import app.session.SslErrorHelper;
import app.session.ToastHelper;
import smwl.log.Logger;

public class PaymentWebView extends WebView {

    private String targetPackage;
    private ProgressBar progressBar;
    /**
     * Cast from the constructor context, so this view has to be created with an Activity.
     */
    private Activity activity;

    public PaymentWebView(Context context) {
        super(context);
        initView(context);
    }

    public PaymentWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        activity = (Activity) context;

        // 初始化进度条
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setLayoutParams(new AbsoluteLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ResourceUtil.dpToPx(context, 4.0F), 0, 0));
        addView(progressBar);

        // 注册 WebViewClient 客户端
        setWebChromeClient(new ProgressChromeClient());
        setWebViewClient(new WebViewClient() {

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                Logger.log("【 WebView 】", getClass().getName() + ".onReceivedSslError() error = " + error);
                try {
                    SslErrorHelper.showSslErrorDialog(handler, activity);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Logger.log("【 WebView 】", getClass().getName() + ".shouldOverrideUrlLoading() url = " + url);

                if (url.startsWith("http://") || url.startsWith("https://")) {
                    // 正常网页可以直接打开
                    return false;
                }

                try {
                    Intent intent = null;
                    targetPackage = null;

                    if (url.startsWith("android-app://")) {
                        intent = Intent.parseUri(url, Intent.URI_ANDROID_APP_SCHEME);
                    } else if (url.startsWith("intent://")) {
                        intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                        targetPackage = intent.getPackage();
                    }

                    if (intent != null) {
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        intent.setComponent(null);
                        intent.setSelector(null);
                    }

                    // 兜底行为，处理 tel、mailto、sms 等协议
                    if (intent == null) {
                        intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    }
                    context.startActivity(intent);
                } catch (Exception e) {
                    handleLaunchError(e);
                    ToastHelper.getInstance().showToast(activity, ResourceUtil.getString(context, "no_app"));
                }

                return true;
            }
        });


        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(false);
        settings.setUseWideViewPort(true);
        settings.setSupportMultipleWindows(false); // 没有 onCreateWindow：新窗口在本页打开
        settings.setLoadWithOverviewMode(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
    }

    private void handleLaunchError(Exception e) {

        if (targetPackage != null) {
            openMarket(targetPackage);
        } else {
            ToastHelper.getInstance().showToast(activity, e.getMessage());
        }
    }

    private void openMarket(String androidMarketPackage) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + androidMarketPackage)));

        } catch (ActivityNotFoundException e) {
            e.printStackTrace();

            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id="
                            + androidMarketPackage)));
        }
    }


    /**
     * Moves the bar to the new scroll offset so it stays at the top of the visible area. For
     * example, after scrolling to t=600 the bar sits at y=600 in content coordinates.
     */
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {

        AbsoluteLayout.LayoutParams params = (AbsoluteLayout.LayoutParams) progressBar.getLayoutParams();
        params.x = l;
        params.y = t;
        progressBar.setLayoutParams(params);

        super.onScrollChanged(l, t, oldl, oldt);
    }

    /**
     * Unlike GameWebView, setMax is never called, because ProgressBar's default max of 100 already
     * matches the progress range. The bar hides at 100 and shows the current value below that, and
     * titles are only logged.
     */
    public class ProgressChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView webView, int newProgress) {
            if (progressBar != null) {
                if (newProgress >= 100) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    if (progressBar.getVisibility() == View.GONE)
                        progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(newProgress);
                }
            }
            super.onProgressChanged(webView, newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            Logger.log("【 WebView 】", "onReceivedTitle(): " + title);
        }
    }
}
