/*
 * Models the SDK initialization call: Params sends the game's version_code, and Gson parses the
 * reply into Results, whose data object holds a wide set of server-driven settings, including the
 * heart_interval value, report switches, channel configuration, pack config, pay-code lists,
 * statistic keys, limit counters, an open-server notice and simulator thresholds. Almost every
 * member is a plain field with a getter and setter, or a public field. Gson fills fields by name,
 * and any key the reply leaves out keeps the Java default of 0, false or null. getUrl joins a
 * fixed host prefix with getUrlPath, and getDesc supplies a fixed label.
 */
package mobi.zendanix.integrate.account.api;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Map;

import mobi.zendanix.integrate.httputil.api.BaseApi;
import mobi.zendanix.integrate.httputil.api.BaseResult;

/**
 * SDK 初始化
 */
public class SdkInitApi extends BaseApi<SdkInitApi.Params, SdkInitApi.Results> {
    /**
     * 游戏的版本
     */
    public static class Params {
        /**
         * Kept as a String, so the version text goes out exactly as the caller sets it; under
         * Gson's default settings a null value is left out of the JSON rather than sent as null.
         */
        @SerializedName("version_code")
        public String versionCode;
    }

    /**
     * 服务器返回数据
     */
    public static class Results extends BaseResult {
        /**
         * Null when the reply has no data key or sends it as null, so callers must check it before
         * reading any setting below.
         */
        public Data data;
    }
    /**
     * 返回结果
     */
    public static class Data {
        private int heart_interval;
        /**
         * List of strings, null if the key is absent; nothing in this class links its entries to
         * the Psw fields, so any such pairing is up to the caller.
         */
        private List<String> psw_ord;
        /**
         * Null if the reply omits this object, in which case a chained call such as
         * getPsw().getK6() throws a NullPointerException.
         */
        private Psw psw;
        private String device_code;
        private String company_id;
        /**
         * Primitive boolean, so an absent key reads as false and cannot be told apart from an
         * explicit false.
         */
        private boolean j_avail;
        /**
         * These three switches are raw ints that the class never interprets; an absent key reads
         * as 0, which looks the same as a server-sent 0.
         */
        private int cp_callback_report_switch;
        private int adjust_init_report_switch;
        private int facebook_event_report_switch;

        /**
         * Holds five ints read by field name; each stays 0 when its key is missing, and the class
         * does no range checks.
         */
        public static class Psw {
            private int k6;
            private int k8;
            private int k11;
            private int k19;
            private int k21;

            public int getK6() {
                return k6;
            }

            public int getK8() {
                return k8;
            }

            public int getK11() {
                return k11;
            }

            public int getK19() {
                return k19;
            }

            public int getK21() {
                return k21;
            }

            public void setK6(int k6) {
                this.k6 = k6;
            }

            public void setK8(int k8) {
                this.k8 = k8;
            }

            public void setK11(int k11) {
                this.k11 = k11;
            }

            public void setK19(int k19) {
                this.k19 = k19;
            }

            public void setK21(int k21) {
                this.k21 = k21;
            }
        }

        /**
         * Gson writes fields directly by reflection and does not call these setters, so they
         * matter only to code that builds or patches a Data by hand.
         */
        public void setHeart_interval(int heart_interval) {
            this.heart_interval = heart_interval;
        }

        public void setPsw_ord(List<String> psw_ord) {
            this.psw_ord = psw_ord;
        }

        public void setPsw(Psw psw) {
            this.psw = psw;
        }

        public void setDevice_code(String device_code) {
            this.device_code = device_code;
        }

        public void setCompany_id(String company_id) {
            this.company_id = company_id;
        }

        public void setJ_avail(boolean j_avail) {
            this.j_avail = j_avail;
        }

        /**
         * The getters return the stored references with no copy, so changing a list returned here
         * changes this Data as well.
         */
        public int getHeart_interval() {
            return heart_interval;
        }

        public List<String> getPsw_ord() {
            return psw_ord;
        }

        public Psw getPsw() {
            return psw;
        }

        public String getDevice_code() {
            return device_code;
        }

        public String getCompany_id() {
            return company_id;
        }

        public boolean isJ_avail() {
            return j_avail;
        }

        public int getAdjust_init_report_switch() {
            return adjust_init_report_switch;
        }

        public int getCp_callback_report_switch() {
            return cp_callback_report_switch;
        }

        public int getFacebook_event_report_switch() {
            return facebook_event_report_switch;
        }

        public void setAdjust_init_report_switch(int adjust_init_report_switch) {
            this.adjust_init_report_switch = adjust_init_report_switch;
        }

        public void setCp_callback_report_switch(int cp_callback_report_switch) {
            this.cp_callback_report_switch = cp_callback_report_switch;
        }

        public void setFacebook_event_report_switch(int facebook_event_report_switch) {
            this.facebook_event_report_switch = facebook_event_report_switch;
        }

        /**
         * Gson matches fields by name, not by position, so declaring these nested groups after the
         * methods changes nothing; each group is null when its key is absent.
         */
        private ChannelConfigEntity channel_config;
        private PackConfig pack_config;
        private PayCodeDataEntity pay_code_data;
        private StatisticDataEntity statistic_data;
        private ServiceDataEntity service_data;

        /**
         * A flat bag of channel settings: tokens, flags, lists, two string maps and one nested
         * ServicePopup. Mixed-case names such as ADJGoumai_eventToken are also the JSON keys, so
         * their case must match the reply exactly.
         */
        public static class ChannelConfigEntity {
            private String app_token;
            private String ADJGoumai_eventToken;
            private String ADJLogin_eventToken;
            private String ADJLoad_eventToken;
            private String adjust_event_init_success_token;
            private String adjust_event_login_success_token;
            private String adjust_event_other_login_click_token;
            private String adjust_event_third_login_click_token;
            private String ADJLoginClick_eventToken;
            /**
             * Position and height arrive as Strings, so any numeric use needs parsing by the
             * caller, which must also handle null.
             */
            private String shield_ball_position;
            private String shield_ball_height;
            /**
             * Both button lists are null when absent rather than empty, so iterate them only after
             * a null check.
             */
            private List<String> other_login_buttons;
            private List<String> control_buttons;
            private String shield_ball;
            private String privacy_popup;
            private String tradplus_adid;
            /**
             * Int policies default to 0 when missing, the same as a server-sent 0.
             */
            private int tradplus_user_policy;
            private int max_user_policy;
            private String max_app_id;
            private String tradplus_app_id;
            /**
             * Both maps hold string keys to string values as sent; each is null when its key is
             * absent, and looking up a missing entry returns null.
             */
            private Map<String, String> new_tradplus_adid;
            private Map<String, String> max_adid_list;

            /**
             * Declared apart from the other login-click token, but parsed the same way, by its
             * exact field name.
             */
            private String ADJLoginClickOther_eventToken;
            private int pay_age_switch;
            private int sensitive_word_switch;
            private String pay_site_url;
            private int pay_site_sw;
            private String faq_url;
            private int use_popup;
            private String web2app;
            /**
             * Nested object; null when the reply omits it.
             */
            private ServicePopup service_popup;
            private String kakao_app_key;
            private String twitter_login_url;
            private int skip_service_popup;
            private int show_faq_type;
            private String my_center_inner_url;
            /**
             * Boxed Integer elements, so unboxing an element that came through as JSON null throws
             * a NullPointerException.
             */
            private List<Integer> control_login_type;
            private int simulator_detection_switch;
            private int max_cmp;

            public int getMax_cmp() {
                return max_cmp;
            }

            public void setMax_cmp(int max_cmp) {
                this.max_cmp = max_cmp;
            }

            /**
             * This switch sits inside the channel config and is separate from the SimulatorConfig
             * object further down; the two are parsed from different keys and never copied into
             * each other.
             */
            public int getSimulator_detection_switch() {
                return simulator_detection_switch;
            }

            public void setSimulator_detection_switch(int simulator_detection_switch) {
                this.simulator_detection_switch = simulator_detection_switch;
            }

            public List<Integer> getControl_login_type() {
                return control_login_type;
            }

            public void setControl_login_type(List<Integer> control_login_type) {
                this.control_login_type = control_login_type;
            }
            public String getShield_ball_position() {
                return shield_ball_position;
            }

            public String getShield_ball_height() {
                return shield_ball_height;
            }

            public void setShield_ball_position(String shield_ball_position) {
                this.shield_ball_position = shield_ball_position;
            }

            public void setShield_ball_height(String shield_ball_height) {
                this.shield_ball_height = shield_ball_height;
            }

            public void setShield_ball(String shield_ball) {
                this.shield_ball = shield_ball;
            }

            public void setShow_faq_type(int show_faq_type) {
                this.show_faq_type = show_faq_type;
            }

            public int getSkip_service_popup() {
                return skip_service_popup;
            }

            public void setSkip_service_popup(int skip_service_popup) {
                this.skip_service_popup = skip_service_popup;
            }

            public int getShow_faq_type() {
                return show_faq_type;
            }

            /**
             * Second getter for the same show_faq_type field; both always return the same value,
             * and setShow_faq_type changes what each returns.
             */
            public int getShowFaqType() {
                return show_faq_type;
            }

            public String getMy_center_inner_url() {
                return my_center_inner_url;
            }

            public void setMy_center_inner_url(String my_center_inner_url) {
                this.my_center_inner_url = my_center_inner_url;
            }

            public String getTwitter_login_url() {
                return twitter_login_url;
            }

            public void setTwitter_login_url(String twitter_login_url) {
                this.twitter_login_url = twitter_login_url;
            }

            /**
             * kakao_app_key has this getter but no setter in the class, so only Gson's reflective
             * parsing fills it.
             */
            public String getKakao_app_key() {
                return kakao_app_key;
            }

            public static class ServicePopup {
                public String type;
                @SerializedName("lang")
                public List<String> langList;
            }

            public ServicePopup getService_popup() {
                return service_popup;
            }

            public void setService_popup(ServicePopup service_popup) {
                this.service_popup = service_popup;
            }

            public void setWeb2app(String web2app) {
                this.web2app = web2app;
            }

            public String getWeb2app() {
                return web2app;
            }

            public int getUse_popup() {
                return use_popup;
            }

            public void setUse_popup(int use_popup) {
                this.use_popup = use_popup;
            }

            public String getFaq_url() {
                return faq_url;
            }

            public void setFaq_url(String faq_url) {
                this.faq_url = faq_url;
            }

            /**
             * pay_site_sw and pay_site_url have getters only, so outside of parsing they cannot be
             * changed through this class.
             */
            public int getPay_site_sw() {
                return pay_site_sw;
            }

            public String getPay_site_url() {
                return pay_site_url;
            }

            public int getSensitive_word_switch() {
                return sensitive_word_switch;
            }

            public void setSensitive_word_switch(int sensitive_word_switch) {
                this.sensitive_word_switch = sensitive_word_switch;
            }


            public int getPay_age_switch() {
                return pay_age_switch;
            }

            public void setPay_age_switch(int pay_age_switch) {
                this.pay_age_switch = pay_age_switch;
            }

            /**
             * Two naming styles coexist for tokens: the adjust_event_* fields and the
             * ADJ*_eventToken fields are separate keys, each parsed on its own, so setting one
             * never fills the other.
             */
            public String getAdjust_event_other_login_click_token() {
                return adjust_event_other_login_click_token;
            }

            public void setAdjust_event_other_login_click_token(String adjust_event_other_login_click_token) {
                this.adjust_event_other_login_click_token = adjust_event_other_login_click_token;
            }

            public String getAdjust_event_third_login_click_token() {
                return adjust_event_third_login_click_token;
            }

            public void setAdjust_event_third_login_click_token(String adjust_event_third_login_click_token) {
                this.adjust_event_third_login_click_token = adjust_event_third_login_click_token;
            }

            public String getADJLoginClickOther_eventToken() {
                return ADJLoginClickOther_eventToken;
            }

            public void setADJLoginClickOther_eventToken(String ADJLoginClickOther_eventToken) {
                this.ADJLoginClickOther_eventToken = ADJLoginClickOther_eventToken;
            }

            public String getAdjust_event_init_success_token() {
                return adjust_event_init_success_token;
            }

            public void setAdjust_event_init_success_token(String adjust_event_init_success_token) {
                this.adjust_event_init_success_token = adjust_event_init_success_token;
            }

            public String getAdjust_event_login_success_token() {
                return adjust_event_login_success_token;
            }

            public void setAdjust_event_login_success_token(String adjust_event_login_success_token) {
                this.adjust_event_login_success_token = adjust_event_login_success_token;
            }

            public String getADJLoginClick_eventToken() {
                return ADJLoginClick_eventToken;
            }

            public void setADJLoginClick_eventToken(String ADJLoginClick_eventToken) {
                this.ADJLoginClick_eventToken = ADJLoginClick_eventToken;
            }

            public void setControl_buttons(List<String> control_buttons) {
                this.control_buttons = control_buttons;
            }

            public List<String> getControl_buttons() {
                return control_buttons;
            }

            /**
             * Returns the stored map itself, so edits through it change this entity.
             */
            public Map<String, String> getNew_tradplus_adid() {
                return new_tradplus_adid;
            }

            public void setNew_tradplus_adid(Map<String, String> new_tradplus_adid) {
                this.new_tradplus_adid = new_tradplus_adid;
            }


            public String getMax_app_id() {
                return max_app_id;
            }

            public void setMax_app_id(String max_app_id) {
                this.max_app_id = max_app_id;
            }

            public int getMax_user_policy() {
                return max_user_policy;
            }

            public void setMax_user_policy(int max_user_policy) {
                this.max_user_policy = max_user_policy;
            }

            public Map<String, String> getMax_adid_list() {
                return max_adid_list;
            }

            public void setMax_adid_list(Map<String, String> max_adid_list) {
                this.max_adid_list = max_adid_list;
            }

            /**
             * tradplus_adid is a single String while new_tradplus_adid is a map; they come from
             * different keys and neither is derived from the other.
             */
            public String getTradplus_adid() {
                return tradplus_adid;
            }

            public int getTradplus_user_policy() {
                return tradplus_user_policy;
            }

            public String getTradplus_app_id() {
                return tradplus_app_id;
            }

            public void setTradplus_adid(String tradplus_adid) {
                this.tradplus_adid = tradplus_adid;
            }

            public void setTradplus_user_policy(int tradplus_user_policy) {
                this.tradplus_user_policy = tradplus_user_policy;
            }

            public void setTradplus_app_id(String tradplus_app_id) {
                this.tradplus_app_id = tradplus_app_id;
            }

            public String getShield_ball() {
                return shield_ball;
            }

            public void setPrivacy_popup(String privacy_popup) {
                this.privacy_popup = privacy_popup;
            }

            public String getPrivacy_popup() {
                return privacy_popup;
            }

            public void setOther_login_buttons(List<String> other_login_buttons) {
                this.other_login_buttons = other_login_buttons;
            }

            public List<String> getOther_login_buttons() {
                return other_login_buttons;
            }

            public String getApp_token() {
                return app_token;
            }

            public void setApp_token(String app_token) {
                this.app_token = app_token;
            }

            public void setADJGoumai_eventToken(String ADJGoumai_eventToken) {
                this.ADJGoumai_eventToken = ADJGoumai_eventToken;
            }

            public void setADJLogin_eventToken(String ADJLogin_eventToken) {
                this.ADJLogin_eventToken = ADJLogin_eventToken;
            }

            public void setADJLoad_eventToken(String ADJLoad_eventToken) {
                this.ADJLoad_eventToken = ADJLoad_eventToken;
            }

            public String getADJGoumai_eventToken() {
                return ADJGoumai_eventToken;
            }

            public String getADJLogin_eventToken() {
                return ADJLogin_eventToken;
            }

            public String getADJLoad_eventToken() {
                return ADJLoad_eventToken;
            }

            /**
             * Prints only nine fields: app_token, the four ADJ*_eventToken values,
             * shield_ball_position, shield_ball_height, privacy_popup and other_login_buttons;
             * every other field, including the maps and service_popup, is left out.
             */
            @Override
            public String toString() {
                // Strings are wrapped in single quotes with no escaping, a null String prints as
                // 'null', and a null list prints as null without quotes; for example app_token "a"
                // with everything else unset gives ChannelConfigEntity{app_token='a',
                // ADJGoumai_eventToken='null', ..., other_login_buttons=null}.
                return "ChannelConfigEntity{" +
                        "app_token='" + app_token + '\'' +
                        ", ADJGoumai_eventToken='" + ADJGoumai_eventToken + '\'' +
                        ", ADJLogin_eventToken='" + ADJLogin_eventToken + '\'' +
                        ", ADJLoad_eventToken='" + ADJLoad_eventToken + '\'' +
                        ", ADJLoginClick_eventToken='" + ADJLoginClick_eventToken + '\'' +
                        ", shield_ball_position='" + shield_ball_position + '\'' +
                        ", shield_ball_height='" + shield_ball_height + '\'' +
                        ", privacy_popup='" + privacy_popup + '\'' +
                        ", other_login_buttons=" + other_login_buttons +
                        '}';
            }
        }

        /**
         * Three advert strings read by exact field name, each null when absent; a plain holder
         * with no checks.
         */
        public static class PackConfig {
            private String advert_advert_id;
            private String advert_app_id;
            private String advert_app_key;

            public String getAdvert_advert_id() {
                return advert_advert_id;
            }

            public String getAdvert_app_id() {
                return advert_app_id;
            }

            public String getAdvert_app_key() {
                return advert_app_key;
            }

            public void setAdvert_advert_id(String advert_advert_id) {
                this.advert_advert_id = advert_advert_id;
            }

            public void setAdvert_app_id(String advert_app_id) {
                this.advert_app_id = advert_app_id;
            }

            public void setAdvert_app_key(String advert_app_key) {
                this.advert_app_key = advert_app_key;
            }
        }

        /**
         * Eight string lists in google, ios and payssion groups; nothing here checks that lists in
         * one group, such as google, google_description and google_ill, have equal lengths or line
         * up by index, so callers that read them together must check sizes and null.
         */
        public static class PayCodeDataEntity {
            private List<String> google;
            private List<String> google_description;
            private List<String> google_ill;
            private List<String> ios;
            private List<String> ios_description;
            private List<String> ios_ill;
            private List<String> payssion;
            private List<String> payssion_description;

            public List<String> getGoogle() {
                return google;
            }

            public List<String> getGoogle_description() {
                return google_description;
            }

            public List<String> getGoogle_ill() {
                return google_ill;
            }

            public List<String> getIos() {
                return ios;
            }

            public List<String> getIos_description() {
                return ios_description;
            }

            public List<String> getIos_ill() {
                return ios_ill;
            }

            public List<String> getPayssion() {
                return payssion;
            }

            public List<String> getPayssion_description() {
                return payssion_description;
            }

            public void setGoogle(List<String> google) {
                this.google = google;
            }

            public void setGoogle_description(List<String> google_description) {
                this.google_description = google_description;
            }

            public void setGoogle_ill(List<String> google_ill) {
                this.google_ill = google_ill;
            }

            public void setIos(List<String> ios) {
                this.ios = ios;
            }

            public void setIos_description(List<String> ios_description) {
                this.ios_description = ios_description;
            }

            public void setIos_ill(List<String> ios_ill) {
                this.ios_ill = ios_ill;
            }

            public void setPayssion(List<String> payssion) {
                this.payssion = payssion;
            }

            public void setPayssion_description(List<String> payssion_description) {
                this.payssion_description = payssion_description;
            }
        }

        /**
         * Fields start with a lowercase iOS_ while accessors use getIOS_ and setIOS_; Gson uses
         * the field names, so JSON keys must start with iOS_, and renaming the accessors has no
         * effect on parsing.
         */
        public static class StatisticDataEntity {
            private String iOS_Appsflyer_devKey;
            private String iOS_Kochava_appID;
            private String iOS_bugly_appID;
            private String iOS_Apple_appID;

            public String getIOS_Apple_appID() {
                return iOS_Apple_appID;
            }

            public String getIOS_Appsflyer_devKey() {
                return iOS_Appsflyer_devKey;
            }

            public String getIOS_Kochava_appID() {
                return iOS_Kochava_appID;
            }

            public String getIOS_bugly_appID() {
                return iOS_bugly_appID;
            }

            public void setIOS_Apple_appID(String iOS_Apple_appID) {
                this.iOS_Apple_appID = iOS_Apple_appID;
            }

            public void setIOS_Appsflyer_devKey(String iOS_Appsflyer_devKey) {
                this.iOS_Appsflyer_devKey = iOS_Appsflyer_devKey;
            }

            public void setIOS_Kochava_appID(String iOS_Kochava_appID) {
                this.iOS_Kochava_appID = iOS_Kochava_appID;
            }

            public void setIOS_bugly_appID(String iOS_bugly_appID) {
                this.iOS_bugly_appID = iOS_bugly_appID;
            }
        }

        /**
         * Single String read from the facebookID key, case included; null when absent.
         */
        public static class ServiceDataEntity {
            private String facebookID;

            public String getFacebookID() {
                return facebookID;
            }

            public void setFacebookID(String facebookID) {
                this.facebookID = facebookID;
            }
        }

        /**
         * Each group getter returns null when the reply omitted that group, so chained calls like
         * getChannel_config().getApp_token() need a null check first.
         */
        public ChannelConfigEntity getChannel_config() {
            return channel_config;
        }

        public PackConfig getPack_config() {
            return pack_config;
        }

        public PayCodeDataEntity getPay_code_data() {
            return pay_code_data;
        }

        public StatisticDataEntity getStatistic_data() {
            return statistic_data;
        }

        public ServiceDataEntity getService_data() {
            return service_data;
        }

        public void setChannel_config(ChannelConfigEntity channel_config) {
            this.channel_config = channel_config;
        }

        public void setPack_config(PackConfig pack_config) {
            this.pack_config = pack_config;
        }

        public void setPay_code_data(PayCodeDataEntity pay_code_data) {
            this.pay_code_data = pay_code_data;
        }

        public void setStatistic_data(StatisticDataEntity statistic_data) {
            this.statistic_data = statistic_data;
        }

        public void setService_data(ServiceDataEntity service_data) {
            this.service_data = service_data;
        }

        /**
         * Public field without accessors, unlike the groups above; null when the reply has no
         * limit object.
         */
        public Limit limit;
        public static class Limit{
            @SerializedName("week_reg_num")
            public int weekRegNum;
            @SerializedName("day_num")
            public int dayNum;
            @SerializedName("cooling_time")
            public int coolingTime;
        }

        /**
         * Null when the reply has no server_open_notice; when present, missing int switches read
         * as 0 and missing times as 0.
         */
        public ServerOpenNotice server_open_notice ;
        public static class ServerOpenNotice{
            @SerializedName("open_switch")//游戏开服公告开关 int
            public int openSwitch ;
            @SerializedName("title")//标题 string
            public String title ;
            @SerializedName("content")//内容 string
            public String content ;
            @SerializedName("left_btn_switch")//游戏网页内部跳转开关 int
            public int leftBtnSwitch;
            @SerializedName("left_btn_name")// 游戏左按钮名称 string
            public String leftBtnName ;
            @SerializedName("left_btn_link") // 游戏左按钮链接地址 string
            public String leftBtnLink;
            @SerializedName("right_btn_switch")//游戏外部跳转开关 int
            public int rightBtnSwitch ;
            @SerializedName("right_btn_name")//游戏右按钮名称 string
            public String rightBtnName ;
            @SerializedName("right_btn_link")//游戏右按钮链接地址 string
            public String rightBtnLink ;
            /**
             * Both times are plain longs; this class fixes no unit for them and does no comparison
             * between them.
             */
            @SerializedName("now_time")//服务器当前时间 long
            public long nowTime ;
            @SerializedName("community_url")//社区的链接地址 string
            public String communityUrl ;
            @SerializedName("server_open_time")//服务器开服时间 long
            public long serverOpenTime ;
        }

//      模拟器阈值信息
        public SimulatorConfig simulator_config ;
        public static class SimulatorConfig{
            @SerializedName("lead_code_status")
            public int leadCodeStatus ;
            @SerializedName("mg_status")
            public int mgStatus ;
            @SerializedName("guest_status")
            public int guestStatus ;
            @SerializedName("email_status")
            public int emailStatus ;
        }

    }
    /**
     * Joins the fixed host prefix with getUrlPath, so changing the endpoint needs only getUrlPath;
     * the result is the prefix followed by sdk/init.
     */
    @Override
    protected String getUrl() {
        return "https://api.sdkhost.example/" + getUrlPath();
    }

    @Override
    protected String getDesc() {
        // Fixed label that does not depend on Params or on any request state.
        return "初始化";
    }

    @Override
    protected String getUrlPath() {
        // Has no leading slash because the prefix in getUrl already ends with one; adding a slash
        // here would produce a double slash.
        return "sdk/init";
    }
}
