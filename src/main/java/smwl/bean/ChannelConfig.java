package smwl.bean;

/**
 * One row of the login-type and bind lists: maxAmount is the icon drawable id, minAmount the
 * client login type, currency the label, enabled whether it is bound, testMode whether binding
 * gives a reward.
 */
public class ChannelConfig {

    public int maxAmount;

    public int minAmount;

    public String currency;

    public boolean enabled;

    public boolean testMode;
}
