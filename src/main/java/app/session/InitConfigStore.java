/*
 * Saves the channel settings from the SDK init response into the "init_file_name" preferences,
 * reads them back, and maps channel names to numeric login and pay ids. saveInitConfig clears the
 * whole file before writing, so stored values reflect only the latest response. Until a save has
 * run, the getters return fixed defaults. Saving also overwrites Conf.forbidLoginTypeList and
 * reads Conf.languageLabel, which LocaleHelper.initLocale sets; while that label is null, an
 * "open" service popup is never enabled.
 */
package app.session;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import mobi.zendanix.integrate.account.api.SdkInitApi;
import mobi.zendanix.integrate.game.Conf;

public class InitConfigStore {

    private static InitConfigStore instance;

    public static InitConfigStore getInstance() {
        if(instance == null){
            synchronized (InitConfigStore.class){
                if(instance == null){
                    instance = new InitConfigStore();
                }
            }
        }
        return instance;
    }

    private void clearInitConfig(Context context) {
        PrefsStore.getInstance().clear(context,"init_file_name");
    }

    /**
     * These are login channel ids, which differ from getPayChannelId for some names: "facebook" is
     * 2 here and 3 there, while "yahoo" and "leadcode" match. Unknown names and null give null.
     */
    public Integer getChannelId(String channel) {
        if (channel == null) {
            return null;
        }
        switch (channel) {
            case "facebook":
                return 2;
            case "line":
                return 5;
            case "twitter":
                return 9;
            case "yahoo":
                return 10;
            case "leadcode":
                return 11;
            case "naver":
                return 12;
            case "huawei":
                return 13;
        }
        return null;
    }

    public void saveInitConfig(Context context,SdkInitApi.Data infoResult){
        List<String> loginList = new ArrayList<>();
        // If the response has no buttons, the list stays empty. That saves an empty login_key, and
        // getLoginButtonList then returns null.
        if(infoResult.getChannel_config().getOther_login_buttons() != null) {
            loginList = infoResult.getChannel_config().getOther_login_buttons();
        }

        // A null list keeps whatever forbidLoginTypeList held before instead of clearing it.
        if(infoResult.getChannel_config().getControl_login_type() != null){
           Conf.forbidLoginTypeList = infoResult.getChannel_config().getControl_login_type();
        }

        boolean showPrivacy = false;
        int faqShowType = infoResult.getChannel_config().getShowFaqType();
        String faqUrl = infoResult.getChannel_config().getFaq_url();
        boolean showPolicy = false;

        showPrivacy = "1".equals(infoResult.getChannel_config().getPrivacy_popup()) ? true : false;

        SdkInitApi.Data.ChannelConfigEntity.ServicePopup servicePopup = infoResult.getChannel_config().getService_popup();
        if (servicePopup != null) {
            // "open_all" enables the policy popup for every language. "open" enables it only when
            // Conf.languageLabel is in langList, e.g. "JA" with ["JA","KO"]. Any other type, a
            // null list or no popup leaves it false.
            if ("open_all".equals(servicePopup.type)) {
                showPolicy = true;
            } else if("open".equals(servicePopup.type)) {
                if(Conf.languageLabel != null && servicePopup.langList != null) {
                    showPolicy = servicePopup.langList.contains(Conf.languageLabel);
                }
            }
        }

        // Wipes the file first, so nothing from an earlier save survives except what is written
        // below.
        clearInitConfig(context);
        if(loginList != null){
            String key = "";
            // Joins items with "##", e.g. ["google","line"] becomes "google##line", which
            // getLoginButtonList splits back into an array.
            for(String item : loginList){
                if(TextUtils.isEmpty(key)){
                    key = item;
                } else {
                    key += "##" + item;
                }
            }
            PrefsStore.getInstance().saveStringValue(context, "init_file_name", "login_key", key);
        }

        // Only the value 1 means skip; any other number stores false.
        boolean skipPolicy = infoResult.getChannel_config().getSkip_service_popup() == 1 ? true : false;
        int payAgeSwitch = infoResult.getChannel_config().getPay_age_switch();

        PrefsStore.getInstance().saveBooleanValue(context, "init_file_name", "show_privacy_key", showPrivacy);
        PrefsStore.getInstance().saveBooleanValue(context, "init_file_name", "show_new_privacy_key", showPolicy);
        PrefsStore.getInstance().saveBooleanValue(context, "init_file_name", "skip_new_privacy", skipPolicy);
        PrefsStore.getInstance().saveIntValue(context, "init_file_name", "pay_age_switch", payAgeSwitch);
        PrefsStore.getInstance().saveIntValue(context, "init_file_name", "show_faq_key", faqShowType);
        PrefsStore.getInstance().saveStringValue(context, "init_file_name", "faq_url", faqUrl);
    }

    public boolean isSkipNewPrivacy(Context context) {
        // Defaults to true when no save has happened yet.
        boolean skipPolicy = PrefsStore.getInstance().getBooleanValue(context, "init_file_name", "skip_new_privacy", true);
        return skipPolicy;
    }

    public Integer getPayChannelId(String channel) {
        if (channel == null) {
            return null;
        }
        switch (channel) {
            case "facebook":
                return 3;
            case "line":
                return 7;
            case "twitter":
                return 8;
            case "yahoo":
                return 10;
            case "leadcode":
                return 11;
            case "naver":
                return 13;
            case "huawei":
                return 14;
        }
        return null;
    }

    public String getFaqUrl(Context context) {
        String faqUrl = PrefsStore.getInstance().getStringValue(context, "init_file_name", "faq_url", null);
        return faqUrl;
    }

    public String[] getLoginButtonList(Context context) {
        String buttons = PrefsStore.getInstance().getStringValue(context,"init_file_name","login_key","");
        // An empty or missing value gives null rather than an empty array.
        if(!TextUtils.isEmpty(buttons)) {
            return buttons.split("##");
        }
        return null;
    }

    public boolean isFaqTypeSecond(Context context) {
        // A missing value defaults to 1, so only a stored 2 returns true.
        int faqType = PrefsStore.getInstance().getIntValue(context, "init_file_name", "show_faq_key", 1);
        return faqType == 2;
    }

    public boolean isNewPrivacyShown(Context context) {
        // Defaults to false until a save stores the computed flag.
        boolean showPrivacy = PrefsStore.getInstance().getBooleanValue(context,"init_file_name","show_new_privacy_key",false);
        return showPrivacy;
    }

    public boolean isPrivacyShown(Context context) {
        boolean showPrivacy = PrefsStore.getInstance().getBooleanValue(context, "init_file_name", "show_privacy_key", false);
        return showPrivacy;
    }

}
