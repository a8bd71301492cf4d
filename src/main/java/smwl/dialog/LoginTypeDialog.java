/*
 * Lists the available sign-in methods in a one-column list that does not scroll, and starts the
 * one the user picks. updateLoginTypes turns input codes into ChannelConfig rows through
 * createLoginType. The adapter built in initViews shares that same loginTypes list, so rows added
 * before or after the views exist both appear. A row click dispatches on the row's requestType to
 * a login dialog or a LoginManager2 trigger. The dialog registers with the default EventBus in
 * onCreate, unregisters in dismiss, and closes itself when a "close_login_dialog" LoginEvent
 * arrives.
 */
package smwl.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import mobi.zendanix.integrate.account.adapter.LoginItemAdapter;
import mobi.zendanix.integrate.account.view.GridDivider;
import mobi.zendanix.integrate.common.ui.BaseDialog;
import mobi.zendanix.integrate.common.ui.WebPageActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import smwl.bean.ChannelConfig;
import smwl.event.LoginEvent;
import app.store.LoginManager2;
import app.session.DialogHelper;
import app.session.ResourceUtil;

public class LoginTypeDialog extends BaseDialog{

    private RecyclerView recyclerView;
    private LoginItemAdapter adapter;

    private String userHint;
    private boolean showSupport;

    /**
     * This list is handed to the adapter by reference. Only updateLoginTypes adds to it, and
     * nothing removes entries.
     */
    private ArrayList<ChannelConfig> loginTypes = new ArrayList<>();

    public LoginTypeDialog(Context context) {
        super(context);
    }

    @Override
    protected void onLeftClick() {
        dismiss();
    }

    @Override
    protected void onRightClick() {
        dismiss();
    }

    @Override
    protected void onOtherClick(View v) {

    }

    @Override
    protected String getLayoutName() {
        return "sm_info_login_type_list_layout";
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Unregistering here pairs with the registration in onCreate and stops LoginEvents from
        // reaching a closed dialog. The back key and both title icons also end up in this method.
        EventBus.getDefault().unregister(this);
    }

    public void setUserHint(String userHint) {
        this.userHint = userHint;
    }
    public void setShowSupport(boolean showSupport) {
        this.showSupport = showSupport;
    }
    @Override
    public void onBackPressed() {
        dismiss();
    }

    @Override
    protected void initViews() {
        hideLeftIcon();
        setTitleText(getStringByName("tips_title"));
        TextView tvHint = findViewByName("tv_info");
        // A null hint leaves tv_info as the layout defines it. With showSupport set, a clickable
        // support link is appended after one space.
        if (userHint != null) {
            if (showSupport) {
                String prefix = userHint+" ";
                String cs = ResourceUtil.getString(context, "customer_support");
                SpannableString ss = new SpannableString(prefix+cs);
                // The spans cover only the support text. For example, a 5-character hint gives a
                // 6-character prefix, so the link runs from 6 to 6 plus the length of the
                // customer_support string.
                ss.setSpan(new UnderlineSpan(), prefix.length(), prefix.length()+cs.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                ss.setSpan(new CustomerSupportSpan(), prefix.length(), prefix.length()+cs.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                ss.setSpan(new ForegroundColorSpan(Color.parseColor("#0084FF")), prefix.length(), prefix.length()+cs.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // LinkMovementMethod is what lets the TextView pass taps on to the ClickableSpan.
                tvHint.setMovementMethod(LinkMovementMethod.getInstance());
                tvHint.setText(ss);
            } else {
                tvHint.setText(userHint);
            }
        }
        recyclerView = findViewByName("rv_login_type_list");
        // The adapter needs an Activity, so the dialog's context must be one or this cast throws
        // ClassCastException.
        adapter = new LoginItemAdapter((Activity)context, loginTypes);
        adapter.setListener(new LoginItemAdapter.LoginItemClickListener() {
            @Override
            public void onItemClick(ChannelConfig type) {
                // Dispatch uses requestType, not the input code. For example, input code 9 became
                // requestType 7 in createLoginType, so the Email row opens the email login dialog
                // here. Values not matched here do nothing.
                if (type.requestType == 7) {
                    DialogHelper.showEmailLoginDialog(ownerActivity, 2, "");
                } else if (type.requestType == 1) {
                    DialogHelper.showAccountLoginDialog(ownerActivity);
                } else if (type.requestType == 3) {
                    LoginManager2.getInstance().triggerLoginType3();
                } else if (type.requestType == 2) {
                    LoginManager2.getInstance().triggerLoginType2();
                } else if (type.requestType == 12) {
                    LoginManager2.getInstance().triggerLoginType12();
                } else if (type.requestType == 9) {
                    LoginManager2.getInstance().triggerLoginType9();
                } else if (type.requestType == 5) {
                    LoginManager2.getInstance().triggerLoginType5();
                } else if (type.requestType == 10) {
                    LoginManager2.getInstance().triggerLoginType10();
                } else if (type.requestType == 13) {
                    LoginManager2.getInstance().triggerLoginType13();
                } else if (type.requestType == 11) {
                    DialogHelper.showLeadCodeLoginDialog(ownerActivity);
                }
            }
        });
        // One column, with vertical scrolling turned off in the layout manager, so the list does
        // not scroll on its own inside the dialog.
        GridLayoutManager layoutManager = new GridLayoutManager(context, 1) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // The 12dp gap between rows is converted to pixels for the device's density.
        recyclerView.addItemDecoration(new GridDivider(ResourceUtil.dpToPx(context, 12.0F)));
        // This refresh also shows any rows that updateLoginTypes added before the adapter existed.
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The isRegistered check keeps a repeated onCreate from registering twice, which EventBus
        // rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginEvent event) {
        // This runs on the main thread, as the annotation requests. A null event and every other
        // event type are ignored.
        if (event != null && "close_login_dialog".equals(event.type)) {
            dismiss();
        }
    }

    /**
     * Each call appends, so calling twice with the same codes shows duplicate rows. A null list
     * changes nothing.
     */
    public void updateLoginTypes(List types) {
        if (types != null) {
            for (Object type : types) {
                // Each element must be an Integer. The cast unboxes it, and any other type throws
                // ClassCastException. Codes that map to null or to an empty label are skipped.
                ChannelConfig item = createLoginType((int)type);
                if (item != null && !TextUtils.isEmpty(item.label))
                    loginTypes.add(item);
            }
            // Before initViews the adapter is still null. The rows are picked up later because the
            // adapter is built on this same list.
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Maps an input code to a ChannelConfig: iconId gets the value looked up by the icon name,
     * requestType the action code used in the click handler, and label the row text. Unlisted codes
     * return null.
     */
    private ChannelConfig createLoginType(int code) {
        // A config is created up front and then thrown away for codes not handled below.
        ChannelConfig config = new ChannelConfig();
        if (code == 1) {
            config.iconId = getDrawableByName("sm_ic_mg");
            config.requestType = 1;
            config.label = ResourceUtil.getString(context, "mg_account");
        } else if (code == 9) {
            config.iconId = getDrawableByName("sm_ic_email");
            config.requestType = 7;
            config.label = "Email";
        } else if (code == 4) {
            config.iconId = getDrawableByName("sm_ic_google");
            config.requestType = 3;
            config.label = ResourceUtil.getString(context, "google_login");
        } else if (code == 3) {
            config.iconId = getDrawableByName("sm_ic_facebook");
            config.requestType = 2;
            config.label = "Facebook";
        } else if (code == 13) {
            config.iconId = getDrawableByName("sm_ic_naver");
            config.requestType = 12;
            config.label = "Naver";
        } else if (code == 7) {
            config.iconId = getDrawableByName("sm_ic_line");
            config.requestType = 5;
            config.label = "Line";
        } else if (code == 8) {
            config.iconId = getDrawableByName("sm_ic_twitter");
            config.requestType = 9;
            config.label = "Twitter";
        } else if (code == 10) {
            config.iconId = getDrawableByName("sm_ic_yahoo");
            config.requestType = 10;
            config.label = "Yahoo";
        } else if (code == 14) {
            config.iconId = getDrawableByName("sm_ic_huawei");
            config.requestType = 13;
            config.label = "Huawei";
        } else {
            config = null;
        }
        return config;
    }

    private class CustomerSupportSpan extends ClickableSpan {
        @Override
        public void onClick(View widget) {
            WebPageActivity.startCrm(ownerActivity);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            // This turns off ClickableSpan's default underline. The UnderlineSpan set on the same
            // range in initViews is the span that asks for one.
            ds.setUnderlineText(false);
        }
    }
}
