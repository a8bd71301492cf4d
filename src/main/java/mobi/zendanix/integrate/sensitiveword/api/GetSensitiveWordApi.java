/*
 * Describes the sensitive-word endpoint for BaseApi through three hook overrides: the path, a full
 * URL made by prefixing a fixed host to that path, and a description string. Params holds a
 * timestamp and Results wraps a Data holding the word list.
 */
package mobi.zendanix.integrate.sensitiveword.api;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import mobi.zendanix.integrate.httputil.api.BaseApi;
import mobi.zendanix.integrate.httputil.api.BaseResult;

public class GetSensitiveWordApi extends BaseApi<GetSensitiveWordApi.Params, GetSensitiveWordApi.Results> {

    @Override
    protected String getUrlPath() {
        return "detect/get_sensitive_word";
    }

    @Override
    protected String getUrl() {
        return "https://api.sdkhost.example/" + getUrlPath();
    }

    @Override
    protected String getDesc() {
        return "获取敏感词库";
    }

    public static class Params {
        public long timestamp;
    }

    public static class Data {
        /**
         * Gson maps the JSON key word_list onto wordList, while timestamp is matched by its own
         * field name.
         */
        @SerializedName("word_list")
        public List<String> wordList;
        public long timestamp;
    }

    public static class Results extends BaseResult {
        public Data data;
    }
}
