package mobi.zendanix.integrate.object;

/**
 * MyCard order answer; the same shape as MgOrderBean.
 */
public class MCOrderIdBean extends MgOrderBean {
}
