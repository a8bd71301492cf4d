/*
 * Forwards Facebook landing-page event data to the stats host's forward_android path. Params
 * carries the event fields, and Results adds nothing to BaseResult, so callers see only the base
 * outcome.
 */
package mobi.zendanix.integrate.common.api;

import mobi.zendanix.integrate.httputil.api.BaseApi;
import mobi.zendanix.integrate.httputil.api.BaseResult;

/**
 * @功能：转发 Facebook 落地页数据
 */
public class FbPixelForwardApi extends BaseApi<FbPixelForwardApi.Params, FbPixelForwardApi.Results> {

    @Override
    protected String getUrlPath() {
        return "api/fb_pixel/forward_android";
    }

    @Override
    protected String getDesc() {
        return "转发 Facebook 落地页数据";
    }

    @Override
    protected String getUrl() {
        return "https://stats.example/" + getUrlPath();
    }

    public static class Results extends BaseResult {
    }

    public static class Params {

        public String client_ip_address;   //客户端IP（可不传）
        public String currency;   //充值币种（可不传）
        /**
         * Amount and currency are plain strings, so the caller decides how the number is
         * formatted.
         */
        public String value;   //充值金额（可不传）
        public String em;   //手机再后台显示为SH开头则传（可不传）
        public String fb_login_id;  //必须和AppsFlyer的appsflyer_id一样（可不传）
        /**
         * event_name and event_id are the only fields whose comments do not mark them optional, so
         * callers need to set both.
         */
        public String event_name;   //事件名
        public String event_id;   //事件唯一标识
        public String order_id;   // 订单号（可不传）
        public String fbc;      //fbc（可不传）
        public String fbp;      //fbp（可不传）
        public String core_user;   //核心用户(0普通用户1核心回归用户)（可不传）
        public String[] extinfo;   //sdk 内部标识需要两个（可不传）

    }
}
