/*
 * Shows the signed-in account's name with a copy button and a grid of menu rows, and each row
 * opens a dialog or starts an account action when tapped. onCreate builds things in a fixed order:
 * layout, account label, menu rows, the bind-row dot, EventBus registration, an optional web view
 * and skins. The dots, listeners and event handlers use the row fields set by addMenuItems, so
 * that step must come before them. One onClick routes every tap by comparing the view id with ids
 * looked up by resource name. Red dots on the bind, notice and gift rows change with the login
 * types, EventBus events and the gift-read request.
 */
package mobi.zendanix.integrate.common.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zendanix.overseas.sdk.R;

import mobi.zendanix.integrate.game.Constants;
import mobi.zendanix.integrate.game.method.GameMethod;
import mobi.zendanix.integrate.game.sdk.ChannelSdk;
import mobi.zendanix.integrate.httputil.api.BaseApi;
import mobi.zendanix.integrate.push.api.GiftReadApi;
import mobi.zendanix.integrate.view.GameWebView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import smwl.event.LoginEvent;
import smwl.floatevent.FloatButtonEvent;
import smwl.log.Logger;
import app.net2.ApiCallback;
import smwl.push.PushManager;
import smwl.skin.SkinManager;
import app.store.UserInfoManager;
import app.session.ClipboardUtil;
import app.session.DialogHelper;
import app.session.LocaleHelper;
import app.session.ResourceUtil;
import app.session.TaskExecutor2;
import app.session.ToastHelper;
import app.session.ViewUtil;

/**
 * Introduction：用户账号信息 <br>
 */
public class AccountCenterActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Title label; its text is set once in onCreate from a string resource.
     */
    private TextView titleView;
    private ImageView closeButton;
    private ImageView copyButton;

    /**
     * Grid that addMenuItems fills. Its child order is the inflation order, which is how each row
     * is found again.
     */
    private GridLayout menuContainer;
    /**
     * Assigned only when the login type is MG, so it stays null for every other login type.
     */
    private RelativeLayout passwordItem;
    /**
     * This and the fields below are assigned in addMenuItems. updateBindItem, requestGiftRead and
     * the EventBus handlers dereference them, so those must not run before addMenuItems.
     */
    private RelativeLayout bindItem;
    private RelativeLayout noticeItem;
    private RelativeLayout giftItem;
    private RelativeLayout agreementItem;
    private RelativeLayout privacyItem;
    private RelativeLayout deleteItem;
    private RelativeLayout logoutItem;

    /**
     * Set only when a non-empty "url" extra was passed; onDestroy checks it for null before
     * clearing it.
     */
    private FrameLayout webContainer;
    /**
     * Holds the "url" extra; it is assigned inside the onCreate condition that decides whether a
     * web view is created.
     */
    private String currentUrl;
    /**
     * Stays null when no url was passed, which is why onBackPressed and onDestroy check it first.
     */
    private GameWebView webView;


    /**
     * 创建 WebView 并添加到布局中
     *
     * @param layout 容器视图
     * @return GameWebView 实例
     */
    private GameWebView createWebView(FrameLayout layout) {
        // The web view is built on the activity context and added as the container's last child
        // with no explicit layout params.
        GameWebView webView = new GameWebView(this);
        layout.addView(webView);

        return webView;
    }

    private void onPasswordClick() {
        // The password dialog opens only when UserInfoManager reports the MG login type. Otherwise
        // a tip string, looked up by resource name, is shown as a toast.
        boolean hadAccount = UserInfoManager.getInstance().hasLoginType(getApplicationContext(), Constants.ServiceLoginType.MG);

        if (hadAccount) {    // 弹出修改密码对话框
            DialogHelper.showPasswordDialog(this);
        } else {
            ToastHelper.getInstance().showToast(
                    getApplicationContext(),
                    ResourceUtil.getString(getApplicationContext(), "password_update_tips")
            );
        }
    }


    //==============================================================================================

    public static void start(Activity activity, String url) {
        // The url may be null or empty; in that case onCreate creates no web view and the page
        // shows only the menu.
        Intent intent = new Intent(activity, AccountCenterActivity.class);
        intent.putExtra("url", url);

        activity.startActivity(intent);
    }


    private void hideRedDot(ViewGroup viewGroup) {
        // Each row layout must contain a view named iv_red_circle, resolved by name through
        // getIdByName. The dot is hidden with GONE, so it takes no space.
        View redCircle = viewGroup.findViewById(getIdByName("iv_red_circle"));
        redCircle.setVisibility(View.GONE);
    }

    /**
     * Each row is inflated with attachToRoot true, so inflate returns the grid rather than the
     * row. The new row is then read back as the grid's last child, and this is repeated for every
     * row.
     */
    private void addMenuItems(GridLayout menuContainer) {
        LayoutInflater inflater = getLayoutInflater();

        // 密码设置/ 修改
        int loginType = UserInfoManager.getInstance().getLoginType(getApplicationContext());
        // Only MG logins get the password row. With any other login type the grid holds seven rows
        // instead of eight.
        if (loginType == Constants.ServiceLoginType.MG) {
            inflater.inflate(getLayoutIdByName("sm_account_item_password"), menuContainer, true);

            // With an empty grid, one inflate makes the child count 1, so index 0 is the password
            // row just added.
            int lastIndex = menuContainer.getChildCount() - 1;
            passwordItem = (RelativeLayout) menuContainer.getChildAt(lastIndex);
            passwordItem.setOnClickListener(this);

            // Gives the row a pressed-state effect; the same call is made for every row and for
            // the title buttons.
            ViewUtil.applyPressEffect(passwordItem);

            // 设置图标
            ImageView icon = passwordItem.findViewById(R.id.iv_icon);
            TextView textView = passwordItem.findViewById(R.id.tv_text);

            // Each row gets three skins: the row background, the text style and an icon key
            // specific to that row.
            SkinManager.applySkin(getApplicationContext(), passwordItem, "page_account_center.item_normal");
            SkinManager.applySkin(getApplicationContext(), textView, "page_account_center.text_normal");
            SkinManager.applySkin(getApplicationContext(), icon, "page_account_center.icon_lock");
        }

        // 账户绑定/ 切换
        inflater.inflate(getLayoutIdByName("sm_account_item_account_bind"), menuContainer, true);

        // If the password row was added, the count is 2 and the bind row is child 1; without it
        // the count is 1 and the bind row is child 0.
        int lastIndex = menuContainer.getChildCount() - 1;
        bindItem = (RelativeLayout) menuContainer.getChildAt(lastIndex);
        bindItem.setOnClickListener(this);

        ViewUtil.applyPressEffect(bindItem);

        ImageView bindIcon = bindItem.findViewById(R.id.iv_icon);
        TextView bindText = bindItem.findViewById(R.id.tv_text);

        SkinManager.applySkin(getApplicationContext(), bindItem, "page_account_center.item_normal");
        SkinManager.applySkin(getApplicationContext(), bindText, "page_account_center.text_normal");
        SkinManager.applySkin(getApplicationContext(), bindIcon, "page_account_center.icon_bind");

        // 消息通知
        inflater.inflate(getLayoutIdByName("sm_account_item_notice"), menuContainer, true);

        // The same last-child lookup is used for the notice row, whose dot is later toggled by
        // FloatButtonEvent.
        lastIndex = menuContainer.getChildCount() - 1;
        noticeItem = (RelativeLayout) menuContainer.getChildAt(lastIndex);
        noticeItem.setOnClickListener(this);

        ViewUtil.applyPressEffect(noticeItem);

        ImageView noticeIcon = noticeItem.findViewById(R.id.iv_icon);
        TextView noticeText = noticeItem.findViewById(R.id.tv_text);

        SkinManager.applySkin(getApplicationContext(), noticeItem, "page_account_center.item_normal");
        SkinManager.applySkin(getApplicationContext(), noticeText, "page_account_center.text_normal");
        SkinManager.applySkin(getApplicationContext(), noticeIcon, "page_account_center.icon_message");

        // 礼包信息
        inflater.inflate(getLayoutIdByName("sm_account_item_gift"), menuContainer, true);

        // The gift row's dot is changed by requestGiftRead and by the gift LoginEvent types.
        lastIndex = menuContainer.getChildCount() - 1;
        giftItem = (RelativeLayout) menuContainer.getChildAt(lastIndex);
        giftItem.setOnClickListener(this);

        ViewUtil.applyPressEffect(giftItem);

        ImageView giftIcon = giftItem.findViewById(R.id.iv_icon);
        TextView giftText = giftItem.findViewById(R.id.tv_text);

        SkinManager.applySkin(getApplicationContext(), giftItem, "page_account_center.item_normal");
        SkinManager.applySkin(getApplicationContext(), giftText, "page_account_center.text_normal");
        SkinManager.applySkin(getApplicationContext(), giftIcon, "page_account_center.icon_gift");

        // 用户协议
        inflater.inflate(getLayoutIdByName("sm_account_item_user_agreement"), menuContainer, true);

        lastIndex = menuContainer.getChildCount() - 1;
        agreementItem = (RelativeLayout) menuContainer.getChildAt(lastIndex);
        agreementItem.setOnClickListener(this);

        ViewUtil.applyPressEffect(agreementItem);

        ImageView agreementIcon = agreementItem.findViewById(R.id.iv_icon);
        TextView agreementText = agreementItem.findViewById(R.id.tv_text);

        SkinManager.applySkin(getApplicationContext(), agreementItem, "page_account_center.item_normal");
        SkinManager.applySkin(getApplicationContext(), agreementText, "page_account_center.text_normal");
        SkinManager.applySkin(getApplicationContext(), agreementIcon, "page_account_center.icon_user_agreement");

        // 隐私策略
        inflater.inflate(getLayoutIdByName("sm_account_item_privacy_policy"), menuContainer, true);

        lastIndex = menuContainer.getChildCount() - 1;
        privacyItem = (RelativeLayout) menuContainer.getChildAt(lastIndex);
        privacyItem.setOnClickListener(this);

        ViewUtil.applyPressEffect(privacyItem);

        ImageView privacyIcon = privacyItem.findViewById(R.id.iv_icon);
        TextView privacyText = privacyItem.findViewById(R.id.tv_text);

        SkinManager.applySkin(getApplicationContext(), privacyItem, "page_account_center.item_normal");
        SkinManager.applySkin(getApplicationContext(), privacyText, "page_account_center.text_normal");
        SkinManager.applySkin(getApplicationContext(), privacyIcon, "page_account_center.icon_privacy_policy");

        // 注销账户
        inflater.inflate(getLayoutIdByName("sm_account_item_del_account"), menuContainer, true);

        // The account deletion row; tapping it starts the two-dialog confirmation in
        // confirmDeleteAccount.
        lastIndex = menuContainer.getChildCount() - 1;
        deleteItem = (RelativeLayout) menuContainer.getChildAt(lastIndex);
        deleteItem.setOnClickListener(this);

        ViewUtil.applyPressEffect(deleteItem);

        ImageView deleteIcon = deleteItem.findViewById(R.id.iv_icon);
        TextView deleteText = deleteItem.findViewById(R.id.tv_text);

        SkinManager.applySkin(getApplicationContext(), deleteItem, "page_account_center.item_normal");
        SkinManager.applySkin(getApplicationContext(), deleteText, "page_account_center.text_normal");
        SkinManager.applySkin(getApplicationContext(), deleteIcon, "page_account_center.icon_del_account");

        // 注销登录
        inflater.inflate(getLayoutIdByName("sm_account_item_logout"), menuContainer, true);

        lastIndex = menuContainer.getChildCount() - 1;
        logoutItem = (RelativeLayout) menuContainer.getChildAt(lastIndex);
        logoutItem.setOnClickListener(this);

        ViewUtil.applyPressEffect(logoutItem);

        ImageView logoutIcon = logoutItem.findViewById(R.id.iv_icon);
        TextView logoutText = logoutItem.findViewById(R.id.tv_text);

        // Only the logout row uses the item_special and text_special skin keys; every other row
        // uses the normal ones.
        SkinManager.applySkin(getApplicationContext(), logoutItem, "page_account_center.item_special");
        SkinManager.applySkin(getApplicationContext(), logoutText, "page_account_center.text_special");
        SkinManager.applySkin(getApplicationContext(), logoutIcon, "page_account_center.icon_logout");
    }

    /**
     * 显示账号名字
     *
     * @param accountText TextView
     */
    private void setAccountText(TextView accountText) {
        // Stays empty when there is no login data, which leaves the label blank.
        String accountTips = "";

        Context context = getApplicationContext();

        if (UserInfoManager.getInstance().getLoginData(context) == null) {
            accountText.setText(accountTips);
        } else {
            int loginType = UserInfoManager.getInstance().getLoginType(context);

            // An MG login shows only the display username.
            if (loginType == Constants.ServiceLoginType.MG) {
                String username = UserInfoManager.getInstance().getUsernameDisplay(context);
                accountText.setText(username);

            } else {
                // Other login types show "nickname(username)". For example, nickname "nick" and
                // username "u123" give "nick(u123)", and an empty nickname falls back to "u123".
                String nickname = UserInfoManager.getInstance().getLoginData(context).nickName;
                String username = UserInfoManager.getInstance().getUsernameDisplay(context);

                if (!TextUtils.isEmpty(nickname)) {
                    accountTips = nickname + "(" + username + ")";
                } else {
                    accountTips = username;
                }

                accountText.setText(accountTips);
            }
        }
    }

    /**
     * 更新账户绑定条目的红点
     */
    private void updateBindItem() {
        // The bind row's dot is hidden once more than one login type is linked, and shown while
        // only one is.
        boolean hasMultipleLoginTypes = UserInfoManager.getInstance().hasMultipleLoginTypes(getApplicationContext());

        if (hasMultipleLoginTypes) {
            // 去除红点
            hideRedDot(bindItem);

        } else {
            // 显示红点
            showRedDot(bindItem);
        }
    }

    private void showRedDot(ViewGroup viewGroup) {
        // Needs the same iv_red_circle view as hideRedDot and makes it VISIBLE again.
        View redCircle = viewGroup.findViewById(getIdByName("iv_red_circle"));
        redCircle.setVisibility(View.VISIBLE);
    }

    /**
     * 显示二次确认弹窗
     *
     */
    private void confirmDeleteAccount() {
        // Deletion takes two steps. Confirming this first dialog only opens the
        // verification-choice dialog, and this method itself only opens dialogs.
        DialogHelper.showCommonDialogSimple(this, getStringByName("delete_tips"),
                getStringByName("confirm_delete"), "", "#5C5C5C", "#FF0000",
                new MessageTipsDialog.ConfirmListener() {
                    @Override
                    public void confirm() {
                        DialogHelper.showSelectVerifyDialog(AccountCenterActivity.this);
                    }
                }
        );
    }

    private void confirmLogout() {
        // The "Yes"/"No" labels are literal strings, not resources. Logout through GameMethod runs
        // only from the confirm callback.
        DialogHelper.showCheckDialog(this, getStringByName("logout"), "Yes", "No", false,
                new MessageTipsDialog.ConfirmListener() {
                    @Override
                    public void confirm() {
                        GameMethod.getInstance().logout(AccountCenterActivity.this);
                    }
                }
        );
    }

    /**
     * 通知服务器礼包通知已读
     *
     */
    private void requestGiftRead() {
        // Sends the login account to the gift-read API. The gift dot is hidden on success and on a
        // parse error, and kept for any other error code.
        BaseApi<GiftReadApi.Params, GiftReadApi.Results> api = new GiftReadApi();

        GiftReadApi.Params params = new GiftReadApi.Params();

        params.loginAccount = UserInfoManager.getInstance().getLoginAccount(getApplicationContext());

        api.request(getApplicationContext(), params, new ApiCallback<GiftReadApi.Results>() {
            // This is not an override. It is reached only through onSuccess.
            public void handleResult(GiftReadApi.Results object) {
                Logger.log("notify server on gift read");

                hideRedDot(giftItem);
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                // Only BaseApi.ERROR_PARSE hides the dot here; every other error just logs.
                if (errorCode == BaseApi.ERROR_PARSE) {
                    hideRedDot(giftItem);
                }

                Logger.error("read gift onError " + errorCode + "==" + errorMessage);
            }

            @Override
            public void onSuccess(GiftReadApi.Results object) {
                handleResult(object);
            }
        });
    }


    //==============================================================================================

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results are forwarded to ChannelSdk after super, so flows the channel SDK started from
        // this activity get their results.
        ChannelSdk.getInstance().onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Back first steps through the web view's history, and only closes the activity when there
        // is no page to go back to or no web view.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Called when a view has been clicked.
     *
     * @param v The view that was clicked.
     */
    @Override
    public void onClick(View v) {
        // Ids are resolved by name on each click, and only the first matching branch runs;
        // unmatched views do nothing.
        int viewId = v.getId();

        // region close button
        if (viewId == getIdByName("iv_close")) {
            finish();
        }
        // endregion


        // region copy button
        else if (viewId == getIdByName("iv_copy")) {
            // Copies the raw username from getUsername, not the display text shown in the label.
            // An empty username copies nothing and shows no toast.
            String username = UserInfoManager.getInstance().getUsername(getApplicationContext());

            if (!TextUtils.isEmpty(username)) {
                ClipboardUtil.copyText(getApplicationContext(), username);

                ToastHelper.getInstance().showToast(
                        getApplicationContext(),
                        getStringByName("copy_success")
                );
            }
        }
        // endregion


        // region password button
        else if (viewId == getIdByName("rl_password")) {
            // This id matches only when the password row exists, which requires an MG login.
            onPasswordClick();
        }
        // endregion


        // region account button
        else if (viewId == getIdByName("rl_account_bind")) {
            // The same dialog is opened automatically at the end of onCreate for guests with a
            // single login type.
            DialogHelper.showBindChannelDialog(this, true);
        }
        // endregion


        // region Notice button
        else if (viewId == getIdByName("rl_notice")) {
            // LocaleHelper.initLocale runs before the dialog is built, so the dialog is created
            // after the locale is set.
            LocaleHelper.initLocale(getApplicationContext());

            // 显示消息通知弹窗
            DialogHelper.showMessageListDialog(this);
        }
        // endregion


        // region Gift button
        else if (viewId == getIdByName("rl_gift")) {
            // The gift dialog opens and the read request is sent straight away, without waiting
            // for the dialog to be closed.
            LocaleHelper.initLocale(getApplicationContext());

            // 显示礼包弹窗
            DialogHelper.showWebPageDialog(this, Constants.WebDialogType.GIFT);

            // 通知服务器礼包通知已读
            requestGiftRead();
        }
        // endregion


        // region User agreement button
        else if (viewId == getIdByName("rl_user_agreement")) {
            DialogHelper.showUserAgreementDialog(this);
        }
        // endregion


        // region Privacy policy button
        else if (viewId == getIdByName("rl_privacy_policy")) {
            DialogHelper.showPrivacyPolicyDialog(this);
        }
        // endregion


        // region Delete account button
        else if (viewId == getIdByName("rl_del_account")) {
            // Does not delete anything here; it only starts the confirmation dialogs.
            confirmDeleteAccount();
        }
        // endregion


        // region Logout button
        else if (viewId == getIdByName("rl_logout")) {
             // Goes through the confirmation dialog first; nothing is logged out until it is
             // confirmed.
             confirmLogout();
        }
        // endregion
    }

    //==============================================================================================

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Everything below assumes the layout set next; findViewByName calls before setContentView
        // would find nothing.
        super.onCreate(savedInstanceState);

        // Hides the action bar, if there is one, so only the layout's own title bar is shown.
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }

        // The layout is resolved by name, like the views and ids used throughout this class.
        setContentView(getLayoutIdByName("sm_activity_account_center"));

        // 查询 notice list
        PushManager.getInstance().loadNoticeList(getApplicationContext());

        // 更新 unreadCount
        PushManager.getInstance().refreshUnreadCount(getApplicationContext());


        // region Find Views
        titleView = (TextView) findViewByName("tv_title");
        // The title comes straight from R.string rather than from a name lookup.
        titleView.setText(R.string.mg_login_account);

        closeButton = (ImageView) findViewByName("iv_close");
        closeButton.setOnClickListener(this);
        ViewUtil.applyPressEffect(closeButton);

        copyButton = (ImageView) findViewByName("iv_copy");
        copyButton.setOnClickListener(this);
        ViewUtil.applyPressEffect(copyButton);

        // The account label is filled once here and not refreshed again by this class.
        TextView accountText = (TextView) findViewByName("tv_account");
        setAccountText(accountText);

        menuContainer = (GridLayout) findViewByName("gl_container");
        // Must run before updateBindItem and before any handler that uses the row fields.
        addMenuItems(menuContainer);

        // 更新绑定条目的状态
        updateBindItem();
        // endregion


        // 注册 EventBus 事件
        if (!EventBus.getDefault().isRegistered(this)) {
            // The isRegistered check stops a second registration; onDestroy unregisters.
            EventBus.getDefault().register(this);
        }


        // region URL
        if (!TextUtils.isEmpty(currentUrl = getIntent().getStringExtra("url"))) {
            // The web view is created only when the url extra is non-empty; currentUrl is assigned
            // inside the condition itself.
            webContainer = (FrameLayout) findViewByName("layout_webview_container");
            webView = createWebView(webContainer);

            webView.loadUrl(currentUrl);
        }
        // endregion


        // region bind skin data

        View titleLayout = findViewByName("lay_title_base");

        View accountLayout = findViewByName("layout_account_bar");
        ImageView accountIcon = (ImageView) findViewByName("iv_account");


        // Skins are applied after all views exist. Title-bar keys come from default_conf and page
        // keys from page_account_center.
        SkinManager.applySkin(getApplicationContext(), titleLayout, "default_conf.title_bar");
        SkinManager.applySkin(getApplicationContext(), titleView, "default_conf.title_bar.title");
        SkinManager.applySkin(getApplicationContext(), closeButton, "default_conf.title_bar.icon_close");

        // The grid gets the page-level skin, while each row already received its own skins in
        // addMenuItems.
        SkinManager.applySkin(getApplicationContext(), menuContainer, "page_account_center");

        SkinManager.applySkin(getApplicationContext(), accountIcon, "page_account_center.icon_account");
        SkinManager.applySkin(getApplicationContext(), copyButton, "page_account_center.icon_copy");
        SkinManager.applySkin(getApplicationContext(), accountText, "page_account_center.text_account");
        SkinManager.applySkin(getApplicationContext(), accountLayout, "page_account_center.account_bar");
        // endregion

        if (UserInfoManager.getInstance().isGuestLogin(getApplicationContext()) && !UserInfoManager.getInstance().hasMultipleLoginTypes(getApplicationContext())) {
            // A guest with at most one login type gets the bind dialog at once, the same dialog
            // the bind row opens.
            DialogHelper.showBindChannelDialog(this, true);
        }
    }

    /**
     * Unregisters from EventBus first, then removes the web view from its container before
     * stopping, clearing and destroying it.
     */
    @Override
    protected void onDestroy() {
        // 结束 EventBus 事件消息的接收
        EventBus.getDefault().unregister(this);

        // 清理 webView 相关资源
        if (webContainer != null) {
            // Detaching the web view from its container comes before destroy().
            webContainer.removeAllViews();
        }

        if (webView != null) {
            webView.stopLoading();
            webView.clearCache(false);
            webView.clearHistory();
            webView.destroy();
            webView.removeAllViewsInLayout();
            webView.removeAllViews();
            webView.setWebViewClient(null);
            webView.setWebChromeClient(null);
            // Nulling the field makes any later onBackPressed fall through to the default
            // behaviour instead of touching a destroyed view.
            webView = null;
        }

        // super.onDestroy runs last, after the web view has been released.
        super.onDestroy();
    }

    //=============================================================================
    // EventBus

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final FloatButtonEvent event) {
        // A null event is ignored.
        if (event == null) {
            return;
        }

        // Delivered on the main thread, but the dot change is passed to TaskExecutor2.post instead
        // of running inline.
        TaskExecutor2.getInstance().post(new Runnable() {
            @Override
            public void run() {
                if ("update_float_button".equals(event.type)) {
                    // Only update_float_button events change the notice dot. It is shown when
                    // either allRead or pushRead is 0, and hidden only when both are non-zero.
                    if (event.allRead == 0 || event.pushRead == 0) {
                        // The dot stays visible while either counter reports 0.
                        showRedDot(noticeItem);
                    } else {
                        hideRedDot(noticeItem);
                    }
                }
            }
        });
    }


    /**
     * Gift-dot changes come from LoginEvent types. Any type other than the two checked here is
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final LoginEvent event) {
        if (event == null) {
            return;
        }

        // "show_gift_flag" shows the gift dot and "hide_gift_flag" hides it; requestGiftRead also
        // hides it.
        if ("show_gift_flag".equals(event.type)) {
            showRedDot(giftItem);
        }

        else if ("hide_gift_flag".equals(event.type)) {
            hideRedDot(giftItem);
        }
    }
    //=============================================================================
}
