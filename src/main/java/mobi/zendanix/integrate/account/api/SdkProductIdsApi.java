/*
 * Describes the product-id lookup: Params sends version_code, the reply's data array is parsed
 * into Data entries each pairing product_id with cp_product_id, and getUrl adds an optional raw
 * query string set through appendParams.
 */
package mobi.zendanix.integrate.account.api;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import mobi.zendanix.integrate.httputil.api.BaseApi;
import mobi.zendanix.integrate.httputil.api.BaseResult;

/**
 * 获取 Google 本地商品信息
 *
 */
public class SdkProductIdsApi extends BaseApi<SdkProductIdsApi.Params, SdkProductIdsApi.Results> {

    public static class Params {
        @SerializedName("version_code")
        public String versionCode;
    }

    public static class Results extends BaseResult {
        /**
         * Starts as an empty list, so an absent data key leaves it empty rather than null.
         */
        public ArrayList<Data> data = new ArrayList<Data>();
    }

    public static class Data {
        @SerializedName("product_id")
        public String productId;
        @SerializedName("cp_product_id")
        public String cpProductId;
    }

    public String urlParams = null;

    /**
     * Replaces rather than appends, so a second call discards the first value; pass the query
     * without a leading '?', since getUrl adds it, e.g. "a=1" yields sdk/product_ids?a=1.
     */
    public void appendParams(String params) {
        urlParams = params;
    }

    @Override
    protected String getUrl() {
        if (urlParams != null) {
            return "https://api.sdkhost.example/" + getUrlPath() + "?"
                    + urlParams;
        }

        return "https://api.sdkhost.example/" + getUrlPath();
    }

    @Override
    protected String getDesc() {
        return "获取 Google 本地商品信息";
    }

    @Override
    protected String getUrlPath() {
        return "sdk/product_ids";
    }
}
