/*
 * Shows the player's sign-in channels as two stacked, non-scrolling lists: channels already linked
 * to the account and channels still open to link. Construction inflates the layout and gives each
 * list its own adapter. 200 ms later, on the main thread, it calls getInfoData. getInfoData
 * empties both lists, then asks AccountBinder for bind info; its callback runs updateBindItems,
 * which walks the available login types and routes each one through addBindItem into the bound or
 * unbound list. Tapping an unbound row records that row, and callers read the choice back through
 * getCurBindItem.
 */
package mobi.zendanix.integrate.account.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import mobi.zendanix.integrate.account.adapter.BindItemAdapter;
import mobi.zendanix.integrate.account.api.BindInfoApi;
import mobi.zendanix.integrate.game.Conf;
import mobi.zendanix.integrate.game.Constants;

import smwl.account.AccountBinder;
import smwl.bean.ChannelConfig;
import smwl.callback.BindInfoCallback;
import app.session.ResourceUtil;
import app.session.TaskExecutor2;
import smwl.log.Logger;
import app.store.LoginManager2;
import app.store.UserInfoManager;

public class BindChanelButton extends LinearLayout {

    /**
     * Kept from the constructor. initView and getInfoData cast it to Activity, so this view must
     * be created with an Activity context or the cast throws ClassCastException.
     */
    private Context context;
    private RecyclerView bindList;
    private RecyclerView unbindList;
    private BindItemAdapter bindAdapter;
    private BindItemAdapter unbindAdapter;
    private View bindDivider;

    /**
     * updateBindItems clears and refills these lists in place and then notifies the adapters, so
     * the list references handed to the adapters in initView never change.
     */
    private ArrayList<ChannelConfig> bindItems = new ArrayList<>();
    private ArrayList<ChannelConfig> unbindItems = new ArrayList<>();

    /**
     * The unbound row last tapped. It is null until the first tap and is not reset when the lists
     * refresh.
     */
    private ChannelConfig curBindItem;

    private int getIconResId(String name) {
        return ResourceUtil.getDrawableId(context, name);
    }

    /**
     * Builds one row model. The icon is a drawable name resolved through ResourceUtil, name
     * becomes the shown label, and requestType is kept for whatever acts on the row.
     */
    private ChannelConfig createBindItem(boolean bind, String icon, String name, int requestType, boolean reward) {
        ChannelConfig bindItem = new ChannelConfig();
        bindItem.bound = bind;
        bindItem.iconId = getIconResId(icon);
        bindItem.label = name;
        bindItem.requestType = requestType;
        bindItem.hasReward = reward;
        return bindItem;
    }

    public BindChanelButton(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public BindChanelButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public BindChanelButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    private void initView() {
        LayoutInflater.from(context).inflate(ResourceUtil.getLayoutId(context, "sm_new_bind_list_layout"), this);

        // Single-column grids with vertical scrolling turned off, so neither list scrolls by
        // itself.
        GridLayoutManager bindLayoutManager = new GridLayoutManager(context, 1) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        GridLayoutManager unbindLayoutManager = new GridLayoutManager(context, 1) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };

        bindList = findViewById(getIdRes("rv_bind_list"));
        unbindList = findViewById(getIdRes("rv_unbind_list"));
        bindDivider = findViewById(getIdRes("view_line_bind_list"));

        bindAdapter = new BindItemAdapter((Activity) context, bindItems);
        unbindAdapter = new BindItemAdapter((Activity) context, unbindItems);
        // Only the unbound list gets a click listener, so taps on bound rows leave curBindItem
        // unchanged.
        unbindAdapter.setListener(new BindItemAdapter.ItemClickListener() {
            @Override
            public void onItemClick(ChannelConfig data) {
                curBindItem = data;
            }
        });

        bindList.setLayoutManager(bindLayoutManager);
        bindList.setAdapter(bindAdapter);
        // Both lists use a 12 dp gap. With one span and no edge, GridDivider gives each row after
        // the first 12 dp of space above it and no side space.
        bindList.addItemDecoration(new GridDivider(ResourceUtil.dip2px(context, 12F)));
        unbindList.setLayoutManager(unbindLayoutManager);
        unbindList.setAdapter(unbindAdapter);
        unbindList.addItemDecoration(new GridDivider(ResourceUtil.dip2px(context, 12F)));

        // The first fetch waits 200 ms on the main thread, and both lists stay empty until then.
        TaskExecutor2.getInstance().postToMainDelayed(new Runnable() {
            @Override
            public void run() {
                getInfoData();
            }
        }, 200L);

    }

    /**
     * Skips the channel the user is logged in with now, and any type in Conf.forbidLoginTypeList.
     * Every other type goes to the bound or unbound list by hasLoginType. Rows keep the order of
     * the types loop. The requestType value is the login type of the request.
     */
    private void addBindItem(int requestType, int loginType, String icon, String name, boolean reward) {
        if (!isCurrentLoginType(loginType)) {
            List<Integer> forbidLoginTypeList = Conf.forbidLoginTypeList;
            if (forbidLoginTypeList != null) {
                if (forbidLoginTypeList.contains(loginType)) {
                    return;
                }
            }
            // Bound state comes from the locally stored login data, not from bindInfo; bindInfo
            // only supplies display names and reward flags.
            boolean bound = UserInfoManager.getInstance().hasLoginType(context, loginType);
            if (bound) {
                bindItems.add(createBindItem(true, icon, name, requestType, reward));
            } else {
                unbindItems.add(createBindItem(false, icon, name, requestType, reward));
            }
        }
    }

    /**
     * A null bindInfo only empties both lists and refreshes the adapters. It returns before the
     * divider check, so the divider keeps whatever visibility it already had.
     */
    private void updateBindItems(BindInfoApi.Data bindInfo) {
        bindItems.clear();
        unbindItems.clear();

        if (bindInfo == null) {
            bindAdapter.notifyDataSetChanged();
            unbindAdapter.notifyDataSetChanged();
            return;
        }

        //玩家绑定昵称
        String gpName = bindInfo.googleName;
        String fbName = bindInfo.fbName;
        String naverName = bindInfo.naverName;
        String lineName = bindInfo.lineName;
        String twitterName = bindInfo.twitterName;
        String yahooName = bindInfo.yahooName;
        String huaweiName = bindInfo.huaweiName;

        List<Integer> types = LoginManager2.getInstance().getAvailableLoginTypes(context);
        // MG is offered only in debug or test mode; otherwise it is taken out of the types before
        // the loop.
        boolean showMg = Logger.isDebug || Logger.isTestMode;
        if (!showMg) {
            // The Integer cast makes this remove the value MG. With a plain int, List.remove would
            // treat it as an index.
            types.remove((Integer) Constants.ServiceLoginType.MG);
        }
        // Each branch starts from a default label and swaps in the bound account name when that
        // type is bound. The first argument to addBindItem is the request type, not the login
        // type. For example, Google uses request type 3 with login type 4.
        for (int item : types) {
            // Bound MG and Email rows show the account or address from the stored login data. The
            // other channels take their bound names from bindInfo.
            if (item == Constants.ServiceLoginType.MG) {
                String userName = getStringRes("mg_account");
                if (UserInfoManager.getInstance().hasLoginType(context, Constants.ServiceLoginType.MG)) {
                    userName = UserInfoManager.getInstance().getLoginData(context).mgAccount;
                }
                addBindItem(Constants.ClientLoginType.MG, Constants.ServiceLoginType.MG, "sm_ic_mg", userName, bindInfo.mgBindReward);
            }

            if (item == Constants.ServiceLoginType.GOOGLE) {
                String gpUserName = getStringRes("google_login");
                if (UserInfoManager.getInstance().hasLoginType(context, Constants.ServiceLoginType.GOOGLE)) {
                    gpUserName = gpName;
                }
                addBindItem(Constants.ClientLoginType.GOOGLE, Constants.ServiceLoginType.GOOGLE, "sm_ic_google", gpUserName, bindInfo.googleBindReward);
            }

            if (item == Constants.ServiceLoginType.EMAIL) {
                String emailName = "Email";
                if (UserInfoManager.getInstance().hasLoginType(context, Constants.ServiceLoginType.EMAIL)) {
                    emailName = UserInfoManager.getInstance().getLoginData(context).email;
                }
                addBindItem(Constants.ClientLoginType.EMAIL, Constants.ServiceLoginType.EMAIL, "sm_ic_email", emailName, bindInfo.emailBindReward);
            }

            if (item == Constants.ServiceLoginType.FACEBOOK) {
                String fbUserName = "Facebook";
                if (UserInfoManager.getInstance().hasLoginType(context, Constants.ServiceLoginType.FACEBOOK)) {
                    fbUserName = fbName;
                }
                addBindItem(Constants.ClientLoginType.FACEBOOK, Constants.ServiceLoginType.FACEBOOK, "sm_ic_facebook", fbUserName, bindInfo.fbBindReward);
            }

            if (item == Constants.ServiceLoginType.NAVER) {
                String naverUserName = "Naver";
                if (UserInfoManager.getInstance().hasLoginType(context, Constants.ServiceLoginType.NAVER)) {
                    naverUserName = naverName;
                }
                addBindItem(Constants.ClientLoginType.NAVER, Constants.ServiceLoginType.NAVER, "sm_ic_naver", naverUserName, bindInfo.naverBindReward);
            }

            if (item == Constants.ServiceLoginType.LINE) {
                String lineUserName = "Line";
                if (UserInfoManager.getInstance().hasLoginType(context, Constants.ServiceLoginType.LINE)) {
                    lineUserName = lineName;
                }
                addBindItem(Constants.ClientLoginType.LINE, Constants.ServiceLoginType.LINE, "sm_ic_line", lineUserName, bindInfo.lineBindReward);
            }

            if (item == Constants.ServiceLoginType.TWITTER) {
                String twitterUserName = "Twitter";
                if (UserInfoManager.getInstance().hasLoginType(context, Constants.ServiceLoginType.TWITTER)) {
                    twitterUserName = twitterName;
                }
                addBindItem(Constants.ClientLoginType.TWITTER, Constants.ServiceLoginType.TWITTER, "sm_ic_twitter", twitterUserName, bindInfo.twitterBindReward);
            }

            if (item == Constants.ServiceLoginType.YAHOO) {
                String yahooUserName = "Yahoo";
                if (UserInfoManager.getInstance().hasLoginType(context, Constants.ServiceLoginType.YAHOO)) {
                    yahooUserName = yahooName;
                }
                addBindItem(Constants.ClientLoginType.YAHOO, Constants.ServiceLoginType.YAHOO, "sm_ic_yahoo", yahooUserName, bindInfo.yahooBindReward);
            }

            if (item == Constants.ServiceLoginType.HUAWEI) {
                String huaweiUserName = "Huawei";
                if (UserInfoManager.getInstance().hasLoginType(context, Constants.ServiceLoginType.HUAWEI)) {
                    huaweiUserName = huaweiName;
                }
                addBindItem(Constants.ClientLoginType.HUAWEI, Constants.ServiceLoginType.HUAWEI, "sm_ic_huawei", huaweiUserName, bindInfo.huaweiBindReward);
            }
        }

        // Adapters are notified only after every type is processed, so each list redraws once per
        // refresh.
        bindAdapter.notifyDataSetChanged();
        unbindAdapter.notifyDataSetChanged();
        //判断线条的显隐效果
        if (bindItems.size() == 0 || unbindItems.size() == 0) {
            // The divider is shown only when both lists hold rows. With 2 bound and 0 unbound it
            // is hidden; with 2 bound and 1 unbound it is shown.
            bindDivider.setVisibility(GONE);
        } else {
            bindDivider.setVisibility(VISIBLE);
        }
    }

    /**
     * Returns false when there is no login data, so with nobody logged in no channel is skipped as
     * the current one.
     */
    private boolean isCurrentLoginType(int loginType) {
        return UserInfoManager.getInstance().getLoginData(context) != null && loginType == UserInfoManager.getInstance().getLoginData(context).loginType;
    }


    private String getStringRes(String key) {
        return ResourceUtil.getString(context, key);
    }

    private int getIdRes(String key) {
        return ResourceUtil.getId(context, key);
    }

    /**
     * Returns the unbound row last tapped, or null if there has been no tap. getInfoData does not
     * clear it.
     */
    public ChannelConfig getCurBindItem() {
        return curBindItem;
    }


    /**
     * Clears both lists at once, then refills them when AccountBinder calls back; a null reply
     * leaves both lists empty. Being public, it can be called again to refresh.
     */
    public void getInfoData() {
        updateBindItems(null);
        AccountBinder.getInstance().fetchBindInfo((Activity) context, new BindInfoCallback() {
            @Override
            public void onBindInfo(BindInfoApi.Data bindInfo) {
                if (bindInfo == null) {
                    updateBindItems(null);
                } else {
                    updateBindItems(bindInfo);
                }
            }
        });
    }
}
