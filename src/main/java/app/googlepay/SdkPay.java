/*
 * Entry point for starting a purchase. attachActivity, setGoodsListener and setPayItems prepare
 * state. pay throttles repeated calls, passes the current pay items to PayDispatcher and records
 * the channel handler reported by the selection callback. onResume cancels that recorded handler.
 * registerGoodsListener passes the stored listener to the Google Play local goods query.
 */
package app.googlepay;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import mobi.zendanix.integrate.game.GameSDKGoodsListener;
import mobi.zendanix.integrate.game.PayInfo;
import mobi.zendanix.integrate.game.RoleInfo;
import mobi.zendanix.integrate.game.sdk.ChannelPayCallback;
import mobi.zendanix.integrate.game.sdk.ChannelPaySelectCallback;

import smwl.billing.GooglePlayGoods;
import smwl.log.Logger;
import app.session.ResourceUtil;
import app.session.ToastHelper;

public class SdkPay {
    private Activity activity;
    private Context appContext;
    private GameSDKGoodsListener goodsListener;
    private long lastPayTime;
    private List payItems = new ArrayList();
    private ChannelPayHandler selectedItem;

    public void registerGoodsListener() {
        // Passes whatever setGoodsListener stored, so that must be called first.
        GooglePlayGoods.getInstance().queryLocalGoods(this.goodsListener);
    }

    public void attachActivity(Activity activity) {
        this.activity = activity;
        this.appContext = activity.getApplicationContext();
    }

    public void pay(Activity activity, RoleInfo roleInfo, PayInfo payInfo, ChannelPayCallback channelPayCallback) {
        Logger.log(" ", "SdkPay.pay()");
        long currentTimeMillis = System.currentTimeMillis();
        // Ignore repeated pay requests within 3 seconds
        if (currentTimeMillis - this.lastPayTime > 3000) {
            this.lastPayTime = currentTimeMillis;
            PayDispatcher.pay(activity, roleInfo, payInfo, this.payItems, channelPayCallback, new ChannelPaySelectCallback() {
                @Override
                public void onPayItemSelected(ChannelPayHandler channelPayHandler) {
                    SdkPay.this.selectedItem = channelPayHandler;
                    Logger.log(" ", "onPayItemSelected(" + SdkPay.this.selectedItem + ")");
                }
            });
            return;
        }
        // Reads appContext, so attachActivity must have run before a call can be refused.
        ToastHelper.getInstance().showToast(activity, ResourceUtil.getString(this.appContext, "overuse"));
    }

    public void setPayItems(List list) {
        List oldItems = this.payItems;
        if (oldItems != null) {
            // The old list is emptied before it is replaced, so passing the current list back
            // clears it.
            oldItems.clear();
        }
        this.payItems = list;
    }

    public void setGoodsListener(GameSDKGoodsListener gameSDKGoodsListener) {
        this.goodsListener = gameSDKGoodsListener;
    }

    public void onResume(Activity activity) {
        this.activity = activity;
        // selectedItem is not reset here, so each later onResume calls cancel on the same handler
        // again.
        ChannelPayHandler channelPayHandler = this.selectedItem;
        if (channelPayHandler != null) {
            channelPayHandler.cancel();
        }
    }
}
