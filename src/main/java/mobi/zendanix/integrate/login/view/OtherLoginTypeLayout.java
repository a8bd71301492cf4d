/*
 * Builds a grid of extra login-channel icons chosen per page, plus a separate guest entry, and
 * starts the matching login flow on tap. setPage rebuilds loginTypes as a list of type codes:
 * three built-in codes, then codes from the init config, then removals for the page and, on an
 * emulator, for disabled channels. refreshLayout clears the GridLayout, and updateGrid inflates
 * one item per code. The grid needs the container's width, so a one-shot global layout listener
 * records containerWidth and builds it. After that, setPage rebuilds the grid itself. Click stats
 * are tagged with a page type derived from page and emailType.
 */
package mobi.zendanix.integrate.login.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.LinkedList;
import java.util.List;

import mobi.zendanix.integrate.game.Constants;

import app.session.AdjustTracker;
import app.session.DialogHelper;
import app.session.InitConfigStore;
import app.session.PrefsStore;
import app.session.ResourceUtil;
import app.session.ViewUtil;
import app.store.LoginManager2;
import smwl.skin.SkinManager;
import smwl.stats.TjStat;

public class OtherLoginTypeLayout extends LinearLayout implements View.OnClickListener {
    protected Context context;
    protected Activity activity;
    /**
     * Holds login type codes as decimal strings, so adding and removing compare with
     * String.equals. List order is the order in which items are inflated into the grid.
     */
    private List loginTypes;
    private GridLayout loginTypeContainer;
    protected LinearLayout guestLayout;
    private RelativeLayout mgItem;
    private RelativeLayout emailItem;
    private RelativeLayout leadCodeItem;
    private RelativeLayout facebookItem;
    private RelativeLayout lineItem;
    private RelativeLayout yahooItem;
    private RelativeLayout googleItem;
    private RelativeLayout twitterItem;
    private RelativeLayout naverItem;
    private RelativeLayout huaweiItem;

    /**
     * Width of the grid container in pixels. It stays 0 until a layout pass gives the container a
     * nonzero width.
     */
    private int containerWidth;
    /**
     * Page code set by setPage. 100, 200, 300, 400 and 500 map to stat page types; any other value
     * reports an empty page type and removes nothing.
     */
    private int page;
    private int emailType;

    public OtherLoginTypeLayout(Context context) {
        super(context);
        loginTypes = new LinkedList();
        this.context = context;
        this.activity = (Activity) context;

        initViews();
    }

    public OtherLoginTypeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        loginTypes = new LinkedList();
        this.context = context;
        this.activity = (Activity) context;

        initViews();
    }

    public OtherLoginTypeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loginTypes = new LinkedList();
        this.context = context;
        this.activity = (Activity) context;
        initViews();
    }

    /**
     * Example: page 400 with emailType 2 gives PAGE_EMAIL_LOGIN, and page 400 with any other
     * emailType gives PAGE_EMAIL_REGISTER. An unknown page falls into the default branch and
     * returns "".
     */
    private String getPageType() {
        switch (page) {
            default:
                break;
            case 100:
                return Constants.TjType.PAGE_DEFAULT;
            case 300:
                return Constants.TjType.PAGE_MG_LOGIN;
            case 200:
                return Constants.TjType.PAGE_REGISTER;
            case 400:
                if (emailType == 2) {
                    return Constants.TjType.PAGE_EMAIL_LOGIN;
                }
                return Constants.TjType.PAGE_EMAIL_REGISTER;
            case 500:
                return Constants.TjType.PAGE_LEAD_CODE;
        }

        return "";
    }

    /**
     * Duplicates are kept. A configured channel equal to a built-in code appears twice and
     * inflates two items.
     */
    private void addLoginType(int loginType) {
        if (loginTypes != null) {
            loginTypes.add(String.valueOf(loginType));
        }
    }

    private void reportLogin(int loginType, String loginName, String tag) {
        TjStat.uploadUserClickEvent(context, getPageType(), loginType, loginName, tag);
    }

    /**
     * size holds rows first and columns second, as returned by computeGridSize. The container
     * height becomes 44dp times the row count.
     */
    private void updateGrid(int[] size) {
        int rows = size[0];
        int columns = size[1];
        loginTypeContainer.setRowCount(rows);
        loginTypeContainer.setColumnCount(columns);
        loginTypeContainer.getLayoutParams().height = ResourceUtil.dip2px(context, 44f) * rows;

        // Content width assumes every type sits in a single row. Example: 1080 px at density 3
        // gives 132 px per cell; 3 types use 396 px, leaving 684 px of right padding. When the
        // types fill or overflow the row, paddingWidth is 16 or less (or negative) and the padding
        // is cleared.
        int containerContentWidth = loginTypes.size() * ResourceUtil.dip2px(context, 44f);
        int paddingWidth = containerWidth - containerContentWidth;
        if (paddingWidth > 16) {
            loginTypeContainer.setPadding(0, 0, paddingWidth, 0);
        } else {
            loginTypeContainer.setPadding(0, 0, 0, 0);
        }

        // Each code is tested against every known constant. A code that matches none, such as an
        // unmapped configured channel, inflates nothing.
        for (Object item : loginTypes) {
            String loginTypeStr = (String) item;
            ImageView iconImageView;
            LayoutInflater inflater = LayoutInflater.from(context);

            if (String.valueOf(Constants.ClientLoginType.MG).equals(loginTypeStr)) {
                // With attachToRoot true, inflate returns the container rather than the item, so
                // the new item is read back as the container's last child. The cast assumes the
                // item layout's root is a RelativeLayout. The blocks below repeat this pattern for
                // each channel.
                inflater.inflate(ResourceUtil.getLayoutId(context, "sm_login_item_mg"), loginTypeContainer, true);
                // If a code appears twice, this field keeps only the last inflated item.
                mgItem = (RelativeLayout) loginTypeContainer.getChildAt(loginTypeContainer.getChildCount() - 1);
                mgItem.setOnClickListener(this);
                ViewUtil.setPressEffect(mgItem);
                iconImageView = mgItem.findViewById(getResourceId("iv_icon"));
                SkinManager.applySkin(context, iconImageView, "default_conf.login_type.icon_mg");
            }

            if (String.valueOf(Constants.ClientLoginType.EMAIL).equals(loginTypeStr)) {
                inflater.inflate(ResourceUtil.getLayoutId(context, "sm_login_item_email"), loginTypeContainer, true);
                emailItem = (RelativeLayout) loginTypeContainer.getChildAt(loginTypeContainer.getChildCount() - 1);
                emailItem.setOnClickListener(this);
                ViewUtil.setPressEffect(emailItem);
                iconImageView = emailItem.findViewById(getResourceId("iv_icon"));
                SkinManager.applySkin(context, iconImageView, "default_conf.login_type.icon_email");
            }

            if (String.valueOf(Constants.ClientLoginType.GOOGLE).equals(loginTypeStr)) {
                inflater.inflate(ResourceUtil.getLayoutId(context, "sm_login_item_google"), loginTypeContainer, true);
                googleItem = (RelativeLayout) loginTypeContainer.getChildAt(loginTypeContainer.getChildCount() - 1);
                googleItem.setOnClickListener(this);
                ViewUtil.setPressEffect(googleItem);
                iconImageView = googleItem.findViewById(getResourceId("iv_icon"));
                SkinManager.applySkin(context, iconImageView, "default_conf.login_type.icon_google");
            }

            if (String.valueOf(Constants.ClientLoginType.FACEBOOK).equals(loginTypeStr)) {
                inflater.inflate(ResourceUtil.getLayoutId(context, "sm_login_item_facebook"), loginTypeContainer, true);
                facebookItem = (RelativeLayout) loginTypeContainer.getChildAt(loginTypeContainer.getChildCount() - 1);
                facebookItem.setOnClickListener(this);
                ViewUtil.setPressEffect(facebookItem);
                iconImageView = facebookItem.findViewById(getResourceId("iv_icon"));
                SkinManager.applySkin(context, iconImageView, "default_conf.login_type.icon_facebook");
            }

            if (String.valueOf(Constants.ClientLoginType.NAVER).equals(loginTypeStr)) {
                inflater.inflate(ResourceUtil.getLayoutId(context, "sm_login_item_naver"), loginTypeContainer, true);
                naverItem = (RelativeLayout) loginTypeContainer.getChildAt(loginTypeContainer.getChildCount() - 1);
                naverItem.setOnClickListener(this);
                ViewUtil.setPressEffect(naverItem);
                iconImageView = naverItem.findViewById(getResourceId("iv_icon"));
                SkinManager.applySkin(context, iconImageView, "default_conf.login_type.icon_naver");
            }

            if (String.valueOf(Constants.ClientLoginType.TWITTER).equals(loginTypeStr)) {
                inflater.inflate(ResourceUtil.getLayoutId(context, "sm_login_item_twitter"), loginTypeContainer, true);
                twitterItem = (RelativeLayout) loginTypeContainer.getChildAt(loginTypeContainer.getChildCount() - 1);
                twitterItem.setOnClickListener(this);
                ViewUtil.setPressEffect(twitterItem);
                iconImageView = twitterItem.findViewById(getResourceId("iv_icon"));
                SkinManager.applySkin(context, iconImageView, "default_conf.login_type.icon_twitter");
            }

            if (String.valueOf(Constants.ClientLoginType.LINE).equals(loginTypeStr)) {
                inflater.inflate(ResourceUtil.getLayoutId(context, "sm_login_item_line"), loginTypeContainer, true);
                lineItem = (RelativeLayout) loginTypeContainer.getChildAt(loginTypeContainer.getChildCount() - 1);
                lineItem.setOnClickListener(this);
                ViewUtil.setPressEffect(lineItem);
                iconImageView = lineItem.findViewById(getResourceId("iv_icon"));
                SkinManager.applySkin(context, iconImageView, "default_conf.login_type.icon_line");
            }

            if (String.valueOf(Constants.ClientLoginType.YAHOO).equals(loginTypeStr)) {
                inflater.inflate(ResourceUtil.getLayoutId(context, "sm_login_item_yahoo"), loginTypeContainer, true);
                yahooItem = (RelativeLayout) loginTypeContainer.getChildAt(loginTypeContainer.getChildCount() - 1);
                yahooItem.setOnClickListener(this);
                ViewUtil.setPressEffect(yahooItem);
                iconImageView = yahooItem.findViewById(getResourceId("iv_icon"));
                SkinManager.applySkin(context, iconImageView, "default_conf.login_type.icon_yahoo");
            }

            if (String.valueOf(Constants.ClientLoginType.LEAD_CODE).equals(loginTypeStr)) {
                inflater.inflate(ResourceUtil.getLayoutId(context, "sm_login_item_lead_code"), loginTypeContainer, true);
                leadCodeItem = (RelativeLayout) loginTypeContainer.getChildAt(loginTypeContainer.getChildCount() - 1);
                leadCodeItem.setOnClickListener(this);
                ViewUtil.setPressEffect(leadCodeItem);
                iconImageView = leadCodeItem.findViewById(getResourceId("iv_icon"));
                SkinManager.applySkin(context, iconImageView, "default_conf.login_type.icon_lead_code");
            }

            if (String.valueOf(Constants.ClientLoginType.HUAWEI).equals(loginTypeStr)) {
                inflater.inflate(ResourceUtil.getLayoutId(context, "sm_login_item_huawei"), loginTypeContainer, true);
                huaweiItem = (RelativeLayout) loginTypeContainer.getChildAt(loginTypeContainer.getChildCount() - 1);
                huaweiItem.setOnClickListener(this);
                ViewUtil.setPressEffect(huaweiItem);
                iconImageView = huaweiItem.findViewById(getResourceId("iv_icon"));
                SkinManager.applySkin(context, iconImageView, "default_conf.login_type.icon_huawei");
            }
        }
    }

    private void loginWithFacebook() {
        AdjustTracker.trackLoginOnclick();
        reportLogin(Constants.TjType.NEW_CLICK_FACEBOOK_LOGIN, "", "");
        // Facebook triggers login type 2 after Adjust tracking and the click stat.
        LoginManager2.getInstance().triggerLoginType2();
    }

    /**
     * Columns is how many 44dp cells fit across the width, and rows round up. Example: 1080 px at
     * density 3 gives 8 columns; 10 types give 10 / 8 = 1 with remainder 2, so 2 rows. A width
     * narrower than one cell still gets one column.
     */
    private int[] computeGridSize(int containerWidth) {
        int columns = Math.max(1, containerWidth / ResourceUtil.dip2px(context, 44f));
        int rows = loginTypes.size() / columns;
        // With an empty list the row count is 0, so updateGrid sets the container height to 0.
        int rowCount = loginTypes.size() % columns > 0 ? rows + 1 : rows;
        return new int[]{rowCount, columns};
    }

    private void removeLoginType(int loginType) {
        if (loginTypes != null) {
            // List.remove(Object) drops only the first equal string. A code added twice therefore
            // survives one removal, and removing an absent code does nothing.
            loginTypes.remove(String.valueOf(loginType));
        }
    }

    private void loginWithGoogle() {
        AdjustTracker.trackLoginOnclick();
        reportLogin(Constants.TjType.NEW_CLICK_GOOGLE_LOGIN, "", "");
        // Google triggers login type 3, the same flow as LoginChannelButton.
        LoginManager2.getInstance().triggerLoginType3();
    }

    private void loginWithHuawei() {
        AdjustTracker.trackLoginOnclick();
        reportLogin(Constants.TjType.NEW_CLICK_HUAWEI_LOGIN, "", "");
        // Huawei triggers login type 13.
        LoginManager2.getInstance().triggerLoginType13();
    }

    private void initViews() {
        View.inflate(context, ResourceUtil.getLayoutId(context, "sm_other_login_type_layout"), this);
        TextView otherLoginLabel = findViewById(getResourceId("tv_other_login"));
        ImageView guestImageView = findViewById(getResourceId("iv_guest"));
        TextView guestTextView = findViewById(getResourceId("tv_guest"));

        guestLayout = findViewById(getResourceId("ll_guest"));
        // The guest entry lives outside the grid, so refreshLayout never rebuilds or re-shows it.
        guestLayout.setOnClickListener(this);
        ViewUtil.setPressEffect(guestLayout);

        loginTypeContainer = findViewById(getResourceId("gl_other_login_type_container"));
        // Build the grid once the container width is known
        loginTypeContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // getWidth() is 0 before the first layout pass, and while the container is
                // hidden; the grid then waits for a layout that gives it a width.
                containerWidth = loginTypeContainer.getWidth();
                if (containerWidth == 0) {
                    return;
                }
                // The listener removes itself once the width is known. Later width changes do not
                // rebuild the grid.
                loginTypeContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // If setPage has not been called yet, loginTypes is empty and the grid is built
                // with zero rows.
                refreshLayout();
            }
        });

        // Skin keys are applied only to the static label and guest views. Grid item icons are
        // skinned as updateGrid inflates them.
        SkinManager.applySkin(context, otherLoginLabel, "default_conf.page.other_login_label");
        SkinManager.applySkin(context, guestTextView, "default_conf.page.normal_text");
        SkinManager.applySkin(context, guestImageView, "default_conf.login_type.icon_guest");
    }

    private void loginWithLine() {
        AdjustTracker.trackLoginOnclick();
        reportLogin(Constants.TjType.NEW_CLICK_LINE_LOGIN, "", "");
        // LINE triggers login type 5.
        LoginManager2.getInstance().triggerLoginType5();
    }

    private void loginWithNaver() {
        AdjustTracker.trackLoginOnclick();
        reportLogin(Constants.TjType.NEW_CLICK_NAVER_LOGIN, "", "");
        // Naver triggers login type 12.
        LoginManager2.getInstance().triggerLoginType12();
    }

    protected int getResourceId(String key) {
        return ResourceUtil.getId(context, key);
    }

    public void hideGuestLayout() {
        // Nothing in this class sets the guest entry visible again, so once hidden it stays hidden
        // across later setPage calls.
        this.guestLayout.setVisibility(View.GONE);
    }

    public void onClick(View v) {
        int id = v.getId();
        // Listeners sit on each grid item's root view, so these names must match the root ids of
        // the item layouts. A clicked view whose id matches none does nothing.
        if (id == getResourceId("btn_mg_login")) {
            DialogHelper.showAccountLoginDialog(activity);
        } else if (id == getResourceId("btn_email_login")) {
            // emailType is read at click time, so it only needs to be set before the user taps.
            DialogHelper.showEmailLoginDialog(activity, emailType, "");
        } else if (id == getResourceId("btn_leadcode_login")) {
            DialogHelper.showLeadCodeLoginDialog(activity);
        } else if (id == getResourceId("btn_fb_login")) {
            loginWithFacebook();
        } else if (id == getResourceId("btn_naver_login")) {
            loginWithNaver();
        } else if (id == getResourceId("btn_google_login")) {
            loginWithGoogle();
        } else if (id == getResourceId("btn_line_login")) {
            loginWithLine();
        } else if (id == getResourceId("ll_guest")) {
            loginAsGuest();
        } else if (id == getResourceId("btn_twitter_login")) {
            loginWithTwitter();
        } else if (id == getResourceId("btn_yahoo_login")) {
            loginWithYahoo();
        } else if (id == getResourceId("btn_huawei_login")) {
            loginWithHuawei();
        }
    }

    /**
     * Used both for the email dialog and for the stat page type on page 400. It does not affect
     * which items the grid shows.
     */
    public void setEmailType(int type) {
        emailType = type;
    }

    /**
     * Rebuilds the type list from scratch on each call. Example: page 100 removes all three
     * built-ins, leaving only configured channels. Pages 200 and 300 remove only MG.
     */
    public void setPage(int page) {
        this.page = page;
        if (loginTypes != null) {
            loginTypes.clear();
        }

        addLoginType(Constants.ClientLoginType.GOOGLE);
        addLoginType(Constants.ClientLoginType.EMAIL);
        addLoginType(Constants.ClientLoginType.MG);

        // Extra channels from the init config, in their configured order
        String[] buttons = InitConfigStore.getInstance().getLoginButtonList(context);
        if (buttons != null) {
            for (String button : buttons) {
                // Configured names with no channel id are skipped.
                Integer buttonId = InitConfigStore.getInstance().getChannelId(button);
                if (buttonId != null) {
                    addLoginType(buttonId);
                }
            }
        }

        switch (page) {
            default:
                break;
            case 100:
                removeLoginType(Constants.ClientLoginType.MG);
                removeLoginType(Constants.ClientLoginType.GOOGLE);
                removeLoginType(Constants.ClientLoginType.EMAIL);
                break;
            case 200:
            case 300:
                removeLoginType(Constants.ClientLoginType.MG);
                break;
            case 400:
                removeLoginType(Constants.ClientLoginType.EMAIL);
                break;
            case 500:
                removeLoginType(Constants.ClientLoginType.LEAD_CODE);
                break;
        }

        // Every preference defaults to 0, so on an emulator a channel or the guest entry is hidden
        // when its status is 0 or missing. Off an emulator, none of these checks run.
        if (PrefsStore.getInstance().getInt(context, "sim", "emulator_result", 0) == 1) {
            if (PrefsStore.getInstance().getInt(context, "sim", "guest_status", 0) == 0) {
                hideGuestLayout();
            }
            if (PrefsStore.getInstance().getInt(context, "sim", "mg_status", 0) == 0) {
                removeLoginType(Constants.ClientLoginType.MG);
            }
            if (PrefsStore.getInstance().getInt(context, "sim", "email_status", 0) == 0) {
                removeLoginType(Constants.ClientLoginType.EMAIL);
            }
            if (PrefsStore.getInstance().getInt(context, "sim", "lead_code_status", 0) == 0) {
                removeLoginType(Constants.ClientLoginType.LEAD_CODE);
            }
        }

        // Once the width is known, the layout listener has already removed itself, so setPage must
        // rebuild here. Before that, containerWidth is 0 and the listener builds the grid from
        // this list later.
        if (containerWidth > 1) {
            refreshLayout();
        }
    }

    private void refreshLayout() {
        // Clearing first stops repeated setPage calls from stacking old items. The item fields
        // still point at the removed views until updateGrid reassigns them.
        loginTypeContainer.removeAllViews();
        updateGrid(computeGridSize(containerWidth));
    }

    private void loginWithTwitter() {
        AdjustTracker.trackLoginOnclick();
        reportLogin(Constants.TjType.NEW_CLICK_TWITTER_LOGIN, "", "");
        // Twitter triggers login type 9.
        LoginManager2.getInstance().triggerLoginType9();
    }

    private void loginAsGuest() {
        // Guest login sends only the click stat, with no Adjust tracking, then triggers login type
        // 4.
        reportLogin(Constants.TjType.NEW_CLICK_VISITORS_LOGIN, "", "");
        LoginManager2.getInstance().triggerLoginType4();
    }

    private void loginWithYahoo() {
        AdjustTracker.trackLoginOnclick();
        reportLogin(Constants.TjType.NEW_CLICK_YAHOO_LOGIN, "", "");
        // Yahoo triggers login type 10.
        LoginManager2.getInstance().triggerLoginType10();
    }

}
