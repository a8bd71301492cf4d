/*
 * Turns a module, an optional code and a detail text into one error line, tagging it with a
 * category label when the detail or code matches a known case. formatError fills the shared
 * messages cache first, then builds the text and calls classifyError. classifyError checks network
 * markers in the detail before any module-specific rule. The cache maps numeric Google billing
 * codes, stored as strings, to "message###advice" pairs read from app resources. classifyError
 * uses the message half as a PAY tag, and getMessageParts returns both halves to callers.
 */
package app.session;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Builds one-line error strings shaped "module_code/detail #type". The " #type" tag is added only when
 * classifyError finds a category.
 */
public abstract class ErrorMessages {

    /**
     * Raw map from string code keys such as "-1" or "7" to "message###advice" text. It is static
     * and shared by every caller, and it is filled only while empty, so the first successful load
     * stays for the life of the process.
     */
    private static final Map messages = new HashMap();

    public static String formatError(Context context, String module, String code, String detail) {
        // Filled before classifying, because PAY errors are tagged by looking up code in this
        // cache.
        loadMessages(context);
        StringBuilder sb = new StringBuilder();
        sb.append(module);
        sb.append("_");
        // A null code drops both the code and its "/" separator, e.g. ("LOGIN", null, "x") gives
        // "LOGIN_x".
        if (code != null) {
            sb.append(code);
            sb.append("/");
        }
        // A null detail is appended as the text "null" and gets no tag, e.g. ("NET", "500", null)
        // gives "NET_500/null".
        sb.append(detail);

        // Example: ("PAY", "3", "billing failed") gives "PAY_3/billing failed", followed by " #"
        // and the message half of entry "3" when the cache is loaded.
        String errorType = classifyError(module, code, detail);
        if (errorType != null) {
            sb.append(" #");
            sb.append(errorType);
        }
        return sb.toString();
    }

    // 根据错误信息, 自动归类
    private static String classifyError(String module, String code, String detail) {
        if (detail == null) return null;

        String errorType = null;

        // Checks run in this order and the first match wins, so a detail holding both
        // "ConnectException" and "Timeout" gets the timeout label. Matching is by case-sensitive
        // substring.
        if (detail.contains("java.net.UnknownHostException") || detail.contains("Socket is closed")) {
            errorType = "设备未开网络";
        } else if (detail.contains("Timeout")) {
            errorType = "网络连接超时";
        } else if (detail.contains("SocketException") || detail.contains("ConnectException") || detail.contains("unexpected end of stream on")) {
            errorType = "网络环境差";
        } else if (detail.contains("Verification code error")) {
            errorType = "邮箱验证码错误";
        }

        // Module rules run only when no network label matched.
        if (errorType == null) {
            if ("PAY".equals(module)) {
                // String.valueOf turns a null code into "null", which matches no key, so such PAY
                // errors stay untagged.
                String str = (String) messages.get(String.valueOf(code));
                if (str != null) {
                    String[] parts = str.split("###");
                    // split drops trailing empty strings, so an entry whose advice half is empty
                    // yields one part and no tag. Otherwise the tag is the message half.
                    if (parts.length > 1) {
                        errorType = parts[0];
                    }
                }
            } else if ("LOGIN".equals(module)) {
                // Provider markers must appear in square brackets with this exact case, so
                // "[google]" does not count.
                if (detail.contains("[Google]") || detail.contains("[Facebook]") 
                            || detail.contains("[Line]") || detail.contains("[Twitter]") || detail.contains("[Yahoo]")) {
                    errorType = "第三方校验异常";
                }
            }
        }

        return errorType;
    }

    // 错误码 -> 提示信息###处理建议
    private static void loadMessages(Context context) {
        // Only Google store or Google channel builds load anything; elsewhere the map stays empty
        // and getMessageParts always returns null.
        if (ChannelUtil.isGoogleStore() || ChannelUtil.isGoogleChannel()) {
            if (messages.isEmpty()) {
                // A null context leaves the map empty, so a later call that passes a context still
                // loads it.
                if (context != null) {
                    String msg1 = ResourceUtil.getString(context, "google_info_store_not_support");
                    String msg2 = ResourceUtil.getString(context, "google_info_update_store");
                    // Keys are the numeric codes as strings. Several codes share one advice
                    // resource, e.g. 2, 5 and 6 all use the try-again text.
                    messages.put(String.valueOf(-2), msg1 + "###" + msg2);

                    msg1 = ResourceUtil.getString(context, "google_info_cannot_connect_service");
                    msg2 = ResourceUtil.getString(context, "google_info_check_if_store_ok");
                    messages.put(String.valueOf(-1), msg1 + "###" + msg2);

                    msg1 = ResourceUtil.getString(context, "google_info_service_unavailable");
                    msg2 = ResourceUtil.getString(context, "google_info_try_again");
                    messages.put(String.valueOf(2), msg1 + "###" + msg2);

                    msg1 = ResourceUtil.getString(context, "google_info_purchase_error");
                    msg2 = ResourceUtil.getString(context, "google_info_check_if_store_pay_ok");
                    messages.put(String.valueOf(3), msg1 + "###" + msg2);

                    msg1 = ResourceUtil.getString(context, "google_info_cannot_purchase_product");
                    msg2 = ResourceUtil.getString(context, "google_info_store_clear_cache");
                    messages.put(String.valueOf(4), msg1 + "###" + msg2);

                    msg1 = ResourceUtil.getString(context, "google_info_error_api");
                    msg2 = ResourceUtil.getString(context, "google_info_try_again");
                    messages.put(String.valueOf(5), msg1 + "###" + msg2);

                    msg1 = ResourceUtil.getString(context, "google_info_api_fatal_error");
                    msg2 = ResourceUtil.getString(context, "google_info_try_again");
                    messages.put(String.valueOf(6), msg1 + "###" + msg2);

                    msg1 = ResourceUtil.getString(context, "google_info_product_is_owned");
                    msg2 = ResourceUtil.getString(context, "google_info_store_clear_cache");
                    messages.put(String.valueOf(7), msg1 + "###" + msg2);

                    msg1 = ResourceUtil.getString(context, "google_info_product_not_belong_user");
                    msg2 = ResourceUtil.getString(context, "google_info_store_two_advices");
                    messages.put(String.valueOf(8), msg1 + "###" + msg2);

                    msg1 = ResourceUtil.getString(context, "google_info_network_error");
                    msg2 = ResourceUtil.getString(context, "google_info_check_network_or_clear_store_cache");
                    messages.put(String.valueOf(12), msg1 + "###" + msg2);
                }
            }
        }
    }

    public static String[] getMessageParts(Context context, String errorKey) {
        loadMessages(context);
        // errorKey must be the plain string form of the code, e.g. "-1".
        String str = (String) messages.get(errorKey);
        if (str != null) {
            // Normally two parts, message then advice; an empty advice half yields a one-element
            // array.
            String[] parts = str.split("###");
            return parts;
        }
        return null;
    }

}
