/*
 * Measures latency to hosts by running the system ping binary and reading the average round-trip
 * time from its output. pingAll hands a loop over the host list to TaskExecutor. For each host the
 * loop calls onHostStart, pings three times with a three-second deadline, and reports either the
 * rounded average in milliseconds or an error. onFinished is called once after the loop.
 * execCommand runs the command and collects its text, which pingHost parses.
 */
package smwl.net;

import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;

import app.session.TaskExecutor;

/**
 * ping辅助类
 */
public class PingHelper {

    /**
     * ping域名返回平均时间
     */
    private int pingHost(final String domain, int count, int timeOut) {
        // With the values from pingAndNotify this sends three echo requests and stops after three
        // seconds at most.
        String strPingCmd = buildPingCommand(count, timeOut, domain);
        String ret = execCommand(strPingCmd);

        // ret is null only when execCommand hit an exception, and that case ends at -1 below.
        if (ret != null) {
            try {
                // -2 lets pingAndNotify report "unknown host!" instead of a timeout.
                if (ret.contains("unknown host")) {
                    // ping域名失败(根据域名找不到IP)
                    return -2;
                }
                String strTag = "rtt min/avg/max/mdev";
                // Example: for "rtt min/avg/max/mdev = 10.1/12.6/15.0/1.2 ms" the text after the
                // tag splits on / into " = 10.1", "12.6", "15.0" and "1.2 ms", so temp[1] is the
                // average 12.6.
                String[] temp = ret.substring(ret.indexOf(strTag) + strTag.length()).split("/");
                if (temp.length > 1) {
                    // Rounds to whole milliseconds, so 12.6 gives 13 and anything under 0.5 gives
                    // 0.
                    return Math.round(Float.parseFloat(temp[1]));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // ping 域名超时
        return -1;
    }

    /**
     * Example: count 3, timeOut 3 and domain "a.com" give "/system/bin/ping -c 3 -w 3 a.com".
     */
    private static String buildPingCommand(int count, int timeOut, String domain) {
        StringBuilder cmd = new StringBuilder();
        cmd.append("/system/bin/ping");
        cmd.append(" -c ").append(count);
        cmd.append(" -w ").append(timeOut);
        cmd.append(" ").append(domain);
        return cmd.toString();
    }

    private static String execCommand(String command) {
        Runtime runtime = null;
        Process proc = null;
        String retMsg = null;

        BufferedReader bufferedReaderRet = null;
        BufferedReader bufferedReaderErr = null;
        InputStream inputStreamRet = null;
        InputStream inputStreamErr = null;
        try {
            // Gathers stdout line by line, adding a newline after each line.
            StringBuilder builder = new StringBuilder();
            runtime = Runtime.getRuntime();
            //执行命令
            proc = runtime.exec(command);
            //一般执行没错的结果
            inputStreamRet = proc.getInputStream();
            bufferedReaderRet = new BufferedReader(new InputStreamReader(
                    inputStreamRet));
            String lineRet;
            while ((lineRet = bufferedReaderRet.readLine()) != null) {
                builder.append(lineRet).append("\n");
            }

            // stderr is read only when stdout produced nothing, so the result holds one stream or
            // the other, never both.
            if (TextUtils.isEmpty(builder.toString())) {
                //执行有错的结果
                inputStreamErr = proc.getErrorStream();
                bufferedReaderErr = new BufferedReader(new InputStreamReader(
                        inputStreamErr));
                String lineErr;
                while ((lineErr = bufferedReaderErr.readLine()) != null) {
                    builder.append(lineErr).append("\n");
                }
            }
            // Stays null when exec or reading throws.
            retMsg = builder.toString();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (bufferedReaderErr != null) {
                    bufferedReaderErr.close();
                }
                if (inputStreamErr != null) {
                    inputStreamErr.close();
                }
                if (bufferedReaderRet != null) {
                    bufferedReaderRet.close();
                }
                if (inputStreamRet != null) {
                    inputStreamRet.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

            // The process is destroyed even after a read failure, once the streams are closed.
            if (proc != null) {
                proc.destroy();
            }
        }
        return retMsg;
    }

    private void pingAndNotify(String host, PingCallback callback) {
        int latency = pingHost(host, 3, 3);
        if (callback != null) {
            // Only a positive latency counts as success. A 0 from rounding, -1 and -2 all go to
            // onError.
            if (latency > 0) {
                callback.onLatency(latency);
            } else {
                String error = latency == -2 ? "unknown host!" : "timeout!";
                callback.onError(error);
            }
        }
    }

    /**
     * A null list returns at once with no callback at all, not even onFinished.
     */
    public void pingAll(final List hosts, final PingCallback callback) {
        if (hosts == null) {
            return;
        }
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // The raw list is read as strings, so every element must be a String.
                for (String host : (List<String>) hosts) {
                    if (callback != null) {
                        callback.onHostStart(host);
                    }
                    pingAndNotify(host, callback);
                }
                // Called once after the last host, and also for an empty list.
                if (callback != null) {
                    callback.onFinished();
                }
            }
        });
    }

    /**
     * Ping结果回调
     */
    public interface PingCallback {
        /**
         * ping主机开始
         *
         * @param host 主机地址
         */
        void onHostStart(String host);

        /**
         * latency连通延时,单位：毫秒；
         *
         * @param latency
         */
        void onLatency(int latency);

        /**
         * ping不通时回调
         *
         * @param error 错误信息
         */
        void onError(String error);

        /**
         * ping主机结束，包括成功和失败
         */
        void onFinished();
    }
}
