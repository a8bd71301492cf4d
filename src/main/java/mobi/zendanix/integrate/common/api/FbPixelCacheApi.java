/*
 * Fetches cached Facebook landing-page event data from the stats host. Params is empty, so the
 * request sends no fields of its own, and the reply's data field holds one Data record.
 */
package mobi.zendanix.integrate.common.api;

import mobi.zendanix.integrate.httputil.api.BaseApi;
import mobi.zendanix.integrate.httputil.api.BaseResult;

/**
 * @功能：获取 Facebook 落地页缓存数据
 */
public class FbPixelCacheApi extends BaseApi<FbPixelCacheApi.Params, FbPixelCacheApi.Results> {

    @Override
    protected String getUrlPath() {
        return "api/fb_pixel/cache";
    }

    @Override
    protected String getDesc() {
        return "获取 Facebook 落地页缓存数据";
    }

    /**
     * Built from getUrlPath, so changing the path above also changes the full address.
     */
    @Override
    protected String getUrl() {
        return "https://stats.example/" + getUrlPath();
    }

    public static class Results extends BaseResult {
        public Data data;
    }

    public static class Params {
    }

    /**
     * action_source : 事件来源
     * fbp : fbp
     * client_ip_address : 客户端IP
     * event_name : 事件名称
     * fbc : fbc
     * event_source_url : 落地页面
     * event_id : 事件唯一标识
     * client_user_agent : UA
     * event_time : 事件时间
     */
    public static class Data {

        public String action_source;
        public String fbp;
        public String client_ip_address;
        public String event_name;
        public String fbc;
        public String event_source_url;
        public String event_id;
        public String client_user_agent;
        /**
         * Unlike the string fields this is a primitive, so a missing value reads as 0 rather than
         * null.
         */
        public long event_time;
    }
}
