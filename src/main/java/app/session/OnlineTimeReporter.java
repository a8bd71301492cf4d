/*
 * Sends periodic online-time heartbeats to a fixed HTTP endpoint. start reports once straight away
 * with interval 0 and replaces any running timer. It then lets a java.util.Timer background thread
 * call reportOnlineTime every interval seconds, and stop cancels that timer. The static
 * heartbeatTimer is the only state shared between these calls. Each report reads the login account
 * and the Conf fields at the moment it runs, so later changes to them show up in later heartbeats.
 */
package app.session;

import android.content.Context;

import java.net.URLEncoder;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

import mobi.zendanix.integrate.game.Conf;
import app.net2.StatusListener;
import smwl.log.Logger;
import app.net.HttpClient;
import app.store.UserInfoManager;

/**
 * 在线心跳包
 */
public abstract class OnlineTimeReporter {

    /**
     * Created when the class loads. start cancels it before installing a new timer, and stop
     * leaves the field null.
     */
    private static Timer heartbeatTimer = new Timer();

    /**
     * 按东八区格式化后再解析回毫秒值，解析失败时返回原值
     */
    private static long toBeijingTime(long time) {
        long result = time;
        // The pattern keeps milliseconds (SSS), so the format-and-parse round trip does not drop
        // the millisecond part of the input.
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss SSS", Locale.getDefault());
        df.setTimeZone(TimeZone.getTimeZone("GMT+08"));
        String datetime = df.format(new Date(time));
        try {
            Date date = df.parse(datetime);
            if (date != null) {
                result = date.getTime();
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 心跳包线程
     */
    public static void start(final Context context, final int interval) {
        // An interval of 0 disables reporting entirely, including the initial report. A negative
        // interval passes this check and sends the initial report, after which Timer.schedule
        // throws IllegalArgumentException.
        if (interval == 0) {
            return;
        }

        // 启动时先上报一次间隔为0的在线时长
        reportOnlineTime(context, 0);

        // Cancelling first means that calling start twice leaves one timer running, not two
        // reporting side by side.
        if (heartbeatTimer != null) {
            heartbeatTimer.cancel();
            heartbeatTimer = null;
        }

        heartbeatTimer = new Timer();
        heartbeatTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                reportOnlineTime(context, interval);
            }
        }, interval * 1000L, interval * 1000L);
    }

    /**
     * @param interval 心跳包间隔时间（秒）
     */
    private static void reportOnlineTime(final Context context, final int interval) {
        // A null account becomes the text "null" through String.valueOf before it is encoded.
        String loginAccount = UserInfoManager.getInstance().getLoginAccount(context);

        long now = System.currentTimeMillis();

        try {
            StringBuilder params = new StringBuilder();
            //账号
            params.append("&login_account=").append(URLEncoder.encode(String.valueOf(loginAccount), "UTF-8"));
            params.append("&game_server_id=").append(URLEncoder.encode(String.valueOf(Conf.gameServerId), "UTF-8"));
            //游戏内部版本号
            params.append("&game_version=").append(URLEncoder.encode(String.valueOf(Conf.gameVersion), "UTF-8"));
            //角色id
            params.append("&role_id=").append(URLEncoder.encode(String.valueOf(Conf.roleId), "UTF-8"));
            //登录时间
            params.append("&login_time=").append(Conf.loginTime);
            //当前时间戳(毫秒)
            params.append("&time=").append(now);
            // 当前时间戳(北京时间的毫秒值)
            params.append("&time_bj=").append(toBeijingTime(now));
            //心跳包间隔时间（秒）
            params.append("&heart_interval=").append(interval);

            // Every parameter begins with &, so they attach directly after os=1.
            String url = "https://heart.sdk-host.example/index.html?os=1" + params;
            // The request is asynchronous; its outcome is only logged, and no retry is made.
            HttpClient.getInstance().get(context, url, new StatusListener() {
                @Override
                public void onError(String info) {
                    Logger.log(" ", "onError() at upload(): " + info);
                }

                @Override
                public void onFinish(String data) {
                    if (data != null) {
                        Logger.log(" ", "在线时长上报成功！");
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            Logger.log("【 Exception!!! 】", "在线时长上报失败: ", e);
        }
    }

    /**
     * 停止上报在线时长，不再计时
     */
    public static void stop() {
        // After stop, a new start is needed to resume reporting; calling stop twice does nothing
        // more because the field is null-checked.
        if (heartbeatTimer != null) {
            heartbeatTimer.cancel();
            heartbeatTimer = null;
        }
    }
}
