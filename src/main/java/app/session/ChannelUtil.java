/*
 * Maps the game's numeric packet id to a distribution channel by the last three digits of its
 * decimal form. There is one yes/no query per channel, plus isGoogleStore, which reads the SDK's
 * build label instead of the packet id.
 */
package app.session;

import mobi.zendanix.integrate.game.Conf;
import mobi.zendanix.integrate.game.Constants;

public abstract class ChannelUtil {

    public static String getChannelName() {
        // Example: a packet id of 1234020 becomes "1234020", ends with "020" and yields "Google";
        // the seven suffixes are all different, so branch order does not change the result.
        String channelCode = String.valueOf(Conf.packetId);
        if (channelCode.endsWith("010")) {
            return "Web";
        } else if (channelCode.endsWith("020")) {
            return "Google";
        } else if (channelCode.endsWith("210")) {
            return "Samsung";
        } else if (channelCode.endsWith("220")) {
            return "OneStore";
        } else if (channelCode.endsWith("230")) {
            return "Xiaomi";
        } else if (channelCode.endsWith("240")) {
            return "RuStore";
        } else if (channelCode.endsWith("260")) {
            return "Huawei";
        } else   {
            return "unknown";
        }
    }

    public static boolean isWebChannel() {
        String channelCode = String.valueOf(Conf.packetId);
        return channelCode.endsWith("010");
    }

    public static boolean isGoogleChannel() {
        String channelCode = String.valueOf(Conf.packetId);
        return channelCode.endsWith("020");
    }

    /**
     * The store this SDK build is made for: the channel label of assets/channel.sm (e.g.
     * "sm_google"), where isGoogleChannel reads the game's packet id.
     */
    public static boolean isGoogleStore() {
        return Constants.SdkConfig.CHANNEL_LABEL.contains("google");
    }

    public static boolean isRuStoreChannel() {
        String channelCode = String.valueOf(Conf.packetId);
        return channelCode.endsWith("240");
    }

    public static boolean isHuaweiChannel() {
        String channelCode = String.valueOf(Conf.packetId);
        return channelCode.endsWith("260");
    }
}
