/*
 * Shows a web page in a titled dialog, choosing the title and address from a page type when the
 * views are set up. The left button walks back through the page history before it closes the
 * dialog; the right button closes it at once.
 */
package app.dialog;

import android.content.Context;
import android.view.View;

import mobi.zendanix.integrate.common.ui.BaseDialog;
import mobi.zendanix.integrate.game.Conf;
import mobi.zendanix.integrate.view.GameWebView;

import smwl.log.Logger;
import app.net.ApiUrls;
import app.session.UrlConfig;

public class WebViewDialog extends BaseDialog {

    /**
     * Starts with an empty url, so with this constructor only page types 1 to 3, which build their
     * own address, load a real page.
     */
    public WebViewDialog(Context context, int pageType) {
        super(context);
        url = "";
        this.pageType = pageType;
    }

    public WebViewDialog(Context context, int pageType, String url) {
        super(context);
        this.pageType = pageType;
        this.url = url;
    }

    @Override
    protected void onLeftClick() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            dismiss();
        }
    }

    @Override
    protected void onOtherClick(View v) {
    }

    @Override
    protected String getLayoutName() {
        return "sm_web_layout";
    }


    @Override
    protected void initViews() {
        // Types 1 and 2 add the account parameters and then the company id as a c parameter. Type
        // 3 adds only the account parameters. Type 4 sets only a title and keeps the url given to
        // the constructor. Any other type sets no title and also keeps that url.
        if (pageType == 1) {
            setTitleText(getStringByName("privacy_policy"));
            url = ApiUrls.appendAccountParams(getContext(), UrlConfig.getInstance().getPrivacyUrl()) + "&c=" + Conf.companyId;
        } else if (pageType == 2) {
            setTitleText(getStringByName("user_agreement"));
            url = ApiUrls.appendAccountParams(getContext(), UrlConfig.getInstance().getAgreementUrl()) + "&c=" + Conf.companyId;
        } else if (pageType == 3) {
            setTitleText(getStringByName("flow_gift_title"));
            url = ApiUrls.appendAccountParams(getContext(), UrlConfig.getInstance().getGiftUrl());
        } else if (pageType == 4) {
            setTitleText(getStringByName("flow_notice_title"));
        }
        // The web view is found here, so onLeftClick depends on initViews having run first.
        webView = findViewByName("web_view");
        Logger.debug("WebViewDialog URL = " + url);
        webView.loadUrl(url);
    }

    @Override
    protected void onRightClick() {
        dismiss();
    }

    private GameWebView webView;
    //标识打开那个页面
    private int pageType;

    private String url;

}
