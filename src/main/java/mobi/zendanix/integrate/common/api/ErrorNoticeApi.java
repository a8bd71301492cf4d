/*
 * Describes the request that reports an SDK error event. BaseApi takes the nested Params as the
 * request body and Results as the reply, and getUrl joins the account host with getUrlPath.
 */
package mobi.zendanix.integrate.common.api;

import com.google.gson.annotations.SerializedName;

import mobi.zendanix.integrate.httputil.api.BaseApi;
import mobi.zendanix.integrate.httputil.api.BaseResult;

/**
 * @功能：sdk 错误通知到微信群
 * @param event:事件描述(必填)
 label:区分代码和事件+label一起使用进行区分（可以空）
 msg:自定义信息（可以空）
 device_type:设备（安卓可不传）
 */
public class ErrorNoticeApi extends BaseApi<ErrorNoticeApi.Params, ErrorNoticeApi.Results> {

    @Override
    protected String getUrlPath() {
        return "api/error_notice";
    }

    @Override
    protected String getDesc() {
        return "sdk 错误通知到微信群";
    }

    @Override
    protected String getUrl() {
        return "https://account.example/" + getUrlPath();
    }

    public static class Results extends BaseResult {
    }

    public static class Params {
        public String event;
        public String label;
        public String msg;
        /**
         * Gson writes this field under the key device_type, so renaming the Java field leaves the
         * wire name unchanged.
         */
        @SerializedName("device_type")
        public String deviceType; // 1 安卓 2 ios

    }
}
