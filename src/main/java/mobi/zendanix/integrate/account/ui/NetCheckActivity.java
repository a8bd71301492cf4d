/*
 * Shows a diagnostics screen that gathers app, device and network details, pings a list of hosts
 * and reports the collected text to a detection endpoint. onCreate fills the app section, seeds
 * the host list with one default host, starts fetching more hosts from the server, then sends a
 * first report that holds only the app section. The check button needs consent, asked once in a
 * dialog and then kept in preferences. After that it fills the device section on the UI thread and
 * moves to a background task for network details and pings. Ping callbacks keep appending to the
 * shared networkInfo builder and repost its whole text. When PingHelper calls onFinished, the
 * button is enabled again and a second report carries all three sections.
 */
package mobi.zendanix.integrate.account.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;

import java.util.ArrayList;

import mobi.zendanix.integrate.common.ui.BaseActivity;
import mobi.zendanix.integrate.game.Conf;
import mobi.zendanix.integrate.game.Constants;
import mobi.zendanix.integrate.httputil.bean.NetCheckConfigBean;
import mobi.zendanix.integrate.view.SmButton;

import org.json.JSONObject;

import app.net.HttpClient;
import app.net2.StatusListener;
import app.session.PrefsStore;
import app.session.ClipboardUtil;
import app.session.DeviceUtil;
import app.session.TaskExecutor;
import app.session.ToastHelper;
import app.session.ViewUtil;
import app.session.TaskExecutor2;
import smwl.log.Logger;
import app.store.UserInfoManager;
import smwl.net.NetworkUtil;
import smwl.net.PingHelper;

public class NetCheckActivity extends BaseActivity {

    private TextView deviceInfoView;
    private TextView netInfoView;
    private TextView apkInfoView;
    private ScrollView scrollView;
    private Button copyApkInfoButton;
    private Button copyNetInfoButton;

    private SmButton checkNetButton;
    private ProgressBar netInfoProgressBar;
    private LinearLayout netInfoLayout;

    /**
     * Hosts to ping. onCreate resets it to one default host, and fetchConfig appends the server's
     * SDK domains and then game-server domains when its reply is handled. A check started before
     * that point pings only the hosts present at that time.
     */
    private ArrayList hosts = new ArrayList();

    /**
     * A new builder is made on each check in loadNetworkInfo, and the ping callbacks extend it.
     * reportResult(2) reads it together with deviceInfo.
     */
    private StringBuilder networkInfo;
    private StringBuilder deviceInfo;
    /**
     * Filled only by fillAppInfo, which onCreate calls. It is included in both kinds of report.
     */
    private StringBuilder appInfo = new StringBuilder();

    /**
     * Launches this screen with an intent that carries no extras.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, NetCheckActivity.class);
        context.startActivity(intent);
    }

    /**
     * Runs from the background task, so view changes go through runOnUiThread. The check button
     * stays unclickable until the pings end, so one check runs at a time.
     */
    private void showPingStart() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                netInfoLayout.setVisibility(View.VISIBLE);
                netInfoProgressBar.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Adds the ping section header to the given builder and passes that same builder to every
     * PingHelper callback, so output builds up in callback order. Each callback reposts the full
     * text, because showNetInfo replaces the view's text rather than adding to it. For example,
     * one host produces "ping host ...", then either "finish." and "RTT: 30ms" or the error text,
     * and each entry ends with a blank line.
     */
    private void pingHosts(final StringBuilder builder) {

        showPingStart();

        builder.append("【Network Ping】\n");
        showNetInfo(builder.toString());
        new PingHelper().pingAll(hosts, new PingHelper.PingCallback() {
            @Override
            public void onFinished() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Wrapped in runOnUiThread because it changes a view from the ping
                        // callback. This makes the button clickable again after loadDeviceInfo
                        // disabled it.
                        checkNetButton.setClickable(true);
                    }
                });

                // Position 2 selects the full report, which joins the app, device and network
                // sections.
                reportResult(2);
            }

            @Override
            public void onLatency(int rtt) {

                builder.append("finish.\n");
                builder.append("RTT: " + rtt + "ms\n\n");
                showNetInfo(builder.toString());
            }

            @Override
            public void onHostStart(String host) {

                builder.append("ping " + host + " ...\n");
                showNetInfo(builder.toString());
            }

            @Override
            public void onError(String result) {

                builder.append(result + "\n\n");
                showNetInfo(builder.toString());
            }
        });


    }

    /**
     * Reads the flag that setAuthorized stores. It defaults to false, so until the user approves,
     * every press of the check button shows the dialog.
     */
    private boolean isAuthorized(Context context) {
        return PrefsStore.getInstance().getBooleanValue(context,
                "author_file", "tag", false);
    }

    /**
     * Stores consent under the same file and key that isAuthorized reads. Nothing in this class
     * sets it back to false.
     */
    private void setAuthorized(Context context) {
        PrefsStore.getInstance().saveBooleanValue(context,
                "author_file", "tag", true);
    }

    /**
     * Builds the app section from version, name, package, packet id and login state, then writes
     * it to apkInfoView. Because it touches a view directly, it has to run on the UI thread, as it
     * does from onCreate.
     */
    private void fillAppInfo() {
        String apkVersion = DeviceUtil.getVersionName(getApplicationContext());
        String sdkVersion = Constants.SdkConfig.SDK_VERSION_NAME;
        String gameName = DeviceUtil.getAppName(getApplicationContext());
        String bundleId = "";

        //bundleId
        // packetId is shown as text, for example 1024 becomes "1024".
        bundleId = Conf.packetId + "";

        int loginType = UserInfoManager.getInstance().getLoginType(getApplicationContext());

        // A non-empty session id means the user is logged in. The login type then picks the label:
        // platform account, guest, or third-party for any other value. An empty or null session id
        // gives the not-logged-in label whatever the type is.
        String status;
        if(!TextUtils.isEmpty(UserInfoManager.getInstance().getSessionId(getApplicationContext())) ) {
            if (loginType == Constants.ServiceLoginType.MG) {
                status = getStringByName("platform_account_login");
            } else if (loginType == Constants.ServiceLoginType.VISITOR) {
                status = getStringByName("pt_guest_login");
            } else {
                status = getStringByName("third_party_login");
            }
        }else {
            status = getStringByName("not_logged_in");
        }


        // A null or empty account is replaced by the acquisition-failed label.
        String account = "";
        if(!TextUtils.isEmpty(UserInfoManager.getInstance().getLoginAccount(getApplicationContext())) ) {
            account = UserInfoManager.getInstance().getLoginAccount(getApplicationContext());
        }
        if(TextUtils.isEmpty(account)){
            account = getStringByName("acquisition_fail");
        }

        appInfo.append(getStringByName("current_status") + "：" + status + "\n");
        appInfo.append(getStringByName("account_information") + "：" + account + "\n");
        appInfo.append(getStringByName("game_version") + "：" + apkVersion + "\n");
        appInfo.append(getStringByName("game_name") + "：" + gameName + "\n");
        appInfo.append( getStringByName("sdk_version") + "：" + sdkVersion + "\n");
        // The channel line is fixed text; it is not read from any configuration.
        appInfo.append("channel：sm_google\n");
        appInfo.append(getStringByName("bundle_name") + "：" + DeviceUtil.getPackageName(getApplicationContext()) + "\n");
        appInfo.append(getStringByName("bundle_id") + "：" + bundleId + "\n");

        apkInfoView.setText(appInfo.toString());

    }

    /**
     * Runs inside the background task that loadDeviceInfo starts. It creates a new networkInfo,
     * shows the basic network facts, then hands the same builder to pingHosts so the ping output
     * follows those facts.
     */
    private void loadNetworkInfo() {
        networkInfo = new StringBuilder();
        networkInfo.append(getStringByName("Ccrrier_Information") + "：" +
                        NetworkUtil.getCarrier(getApplicationContext()) + "\n");


        networkInfo.append(getStringByName("device_ip") + "：" + DeviceUtil.getIpAddress(getApplicationContext()) + "\n");
        networkInfo.append(getStringByName("network_type") + "：" + NetworkUtil.getNetworkType(getApplicationContext()) + "\n");
        networkInfo.append(getStringByName("gateway_information") + "：" + DeviceUtil.getGateway(getApplicationContext()) + "\n");
        networkInfo.append( getStringByName("is_network_connected") + "：" + NetworkUtil.isNetworkConnected(getApplicationContext()) + "\n\n");

        showNetInfo(networkInfo.toString());

        pingHosts(networkInfo);
    }

    /**
     * Must run on the UI thread because it touches views directly. The button stays unclickable
     * until the pings end, and the progress bar stays visible until showPingStart runs.
     */
    private void loadDeviceInfo() {

        checkNetButton.setClickable(false);
        netInfoProgressBar.setVisibility(View.VISIBLE);
        netInfoLayout.setVisibility(View.GONE);

        // A new builder on each press keeps a repeated check from showing duplicate lines.
        deviceInfo = new StringBuilder();
        deviceInfo.append(getStringByName("mobile_phone_brand") + "："
                + DeviceUtil.getBrand()+"\n");

        deviceInfo.append( getStringByName("mobile_phone_model") + "："
                + DeviceUtil.getModel()+"\n");

        deviceInfo.append(getStringByName("system_version") + "：Android  "
                + DeviceUtil.getSystemVersion() + "\n");

        deviceInfo.append(getStringByName("storage") + "："
                + DeviceUtil.getStorage(getApplicationContext()) + "\n");

        deviceInfo.append(getStringByName("device_language") + "："
                + Conf.localeLanguage + "\n");

        deviceInfo.append(getStringByName("device_code") + "：" + DeviceUtil.getDeviceCode(getApplicationContext()) + "\n");

        deviceInfo.append("IMEI：" + DeviceUtil.getImei(getApplicationContext()) + "\n");
        deviceInfo.append("IMSI：" + DeviceUtil.getImsi(getApplicationContext()) + "\n");
        deviceInfo.append("MAC：" + DeviceUtil.getMacAddress() + "\n");
        deviceInfoView.setText(deviceInfo.toString());

        // 后台执行网络诊断
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                //网络信息
                loadNetworkInfo();
            }
        });
    }

    /**
     * Used by both copy buttons. It copies the given text and confirms with a toast.
     */
    private void copyToClipboard(String info) {
        ClipboardUtil.copyText(getApplicationContext(), info);
        ToastHelper.getInstance().showToast(getApplicationContext(), getStringByName("copy_success"));
    }

    /**
     * Asks for consent before device details are read. Approving saves the flag and starts the
     * check at once. Refusing only closes the dialog and leaves the flag unset, so the next press
     * asks again.
     */
    private void showAuthDialog(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getStringByName("approve_access_system"));

        builder.setPositiveButton(getStringByName("approve"), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                setAuthorized(getApplicationContext());
                loadDeviceInfo();
            }
        });

        builder.setNegativeButton(getStringByName("refuse"), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.show();
    }


    /**
     * Posts a JSON report with the position, the login account (an empty string when there is
     * none) and a result text. Position 1 sends only the app section; any other value sends the
     * app, device and network sections joined together. An exception thrown inside the try is
     * printed and that report is dropped. The network outcome, success or error, is only logged.
     */
    public void reportResult(int position) {
        JSONObject params = new JSONObject();
        try {
            params.put("position", position);
            String account = "";
            if(!TextUtils.isEmpty(UserInfoManager.getInstance().getLoginAccount(getApplicationContext())) ) {
                account = UserInfoManager.getInstance().getLoginAccount(getApplicationContext());
            }
            params.put("login_account", account);
            if (position == 1) {
                params.put("result", appInfo.toString());
            } else {
                params.put("result", appInfo.toString() + deviceInfo.toString() + networkInfo.toString());
            }
            HttpClient.getInstance().request(getApplicationContext(), "https://api.sdkhost.example/Detect/report",
                    params, new StatusListener() {
                        @Override
                        public void onError(String message) {

                            Logger.info("故障检测上报数据失败：" + message);
                        }

                        @Override
                        public void onFinish(String data) {

                            Logger.info("故障检测上报数据成功");
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests the diagnostics config with an empty JSON body. A reply whose code is 1 and that
     * has a data object adds the SDK domains and then the game-server domains to hosts, keeping
     * their order and any duplicates. A null reply is ignored, a reply that parses without data is
     * logged, and any other code adds nothing.
     */
    public void fetchConfig() {
        JSONObject params = new JSONObject();
        try {
            HttpClient.getInstance().request(getApplicationContext(), "https://api.sdkhost.example/Detect/config",
                    params, new StatusListener() {
                        @Override
                        public void onError(String message) {
                            Logger.debug(" ", "onError() at getConfig(): " + message);
                        }

                        @Override
                        public void onFinish(String data) {


                            if (data != null) {
                                NetCheckConfigBean configModel = new Gson().fromJson(data, NetCheckConfigBean.class);
                                if (configModel != null && configModel.data != null) {
                                    if (configModel.code == 1) {
                                        if (configModel.data.sdkDomain != null) {
                                            for (int i = 0; i < configModel.data.sdkDomain.size(); i++) {
                                                hosts.add(configModel.data.sdkDomain.get(i));
                                            }
                                        }
                                        if (configModel.data.gameServerDomain != null) {
                                            for (int i = 0; i < configModel.data.gameServerDomain.size(); i++) {
                                                hosts.add(configModel.data.gameServerDomain.get(i));
                                            }
                                        }
                                    }
                                } else {
                                    Logger.debug(" ", "getConfig() NetCheckConfigBean parsed failed");
                                }
                            }

                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The order of steps matters. Views are looked up before fillAppInfo writes to apkInfoView,
     * hosts is reset before fetchConfig can add to it, and the first report comes after
     * fillAppInfo so that it carries the filled app section.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null)
            getSupportActionBar().hide();
        setContentView(getLayoutIdByName("sm_check_net_layout"));

        apkInfoView = (TextView) findViewByName("apk_info_tv");
        deviceInfoView = (TextView) findViewByName("device_info_tv");
        netInfoView = (TextView) findViewByName("net_info_tv");
        checkNetButton = (SmButton) findViewByName("btn_check_net");
        copyApkInfoButton = (Button) findViewByName("btn_copy_apk_info");
        copyNetInfoButton = (Button) findViewByName("btn_copy_net_info");
        scrollView = (ScrollView) findViewByName("scroll_view");

        netInfoProgressBar = (ProgressBar) findViewByName("progress_bar_net_info");
        netInfoLayout = (LinearLayout) findViewByName("lay_net_info");

        fillAppInfo();

        checkNetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!isAuthorized(getApplicationContext())){
                    showAuthDialog();
                }else{
                    loadDeviceInfo();
                }
            }
        });

        copyApkInfoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                copyToClipboard(apkInfoView.getText().toString());
            }
        });

        copyNetInfoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Copies the device section followed by the network section as one piece of text.
                copyToClipboard(deviceInfoView.getText().toString()
                        + netInfoView.getText().toString());
            }
        });

        // The close icon and the top-left back icon both just finish the screen.
        View closeButton = findViewByName("close_iv");
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        View back = findViewByName("iv_top_left_base");
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        ViewUtil.setPressAlpha(closeButton, 0.8F);
        ViewUtil.setPressAlpha(back, 0.8F);

        // Resets the list to a single default host before the config reply can add more.
        hosts.clear();
        hosts.add("google.com");

        fetchConfig();

        reportResult(1);
    }

    /**
     * May be called from any thread. It replaces the network view's whole text on the UI thread,
     * then posts a scroll to the bottom with a 50 ms delay, so the scroll runs after the text
     * change.
     */
    public void showNetInfo(final String info) {

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                netInfoView.setText(info);
                TaskExecutor2.getInstance().postToMainDelayed(new Runnable() {
                    @Override
                    public void run() {
                        scrollView.fullScroll(View.FOCUS_DOWN);
                    }
                }, 50L);

            }
        });
    }
}
