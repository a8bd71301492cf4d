package smwl.bean;

/**
 * One row of the login-type and bind lists: iconId is the icon drawable id, requestType the
 * client login type, label the row text, bound whether the channel is bound, hasReward whether
 * binding gives a reward.
 */
public class ChannelConfig {

    public int iconId;

    public int requestType;

    public String label;

    public boolean bound;

    public boolean hasReward;
}
