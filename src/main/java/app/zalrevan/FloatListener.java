/*
 * Callbacks for the four rows of the floating menu: account, gift, notice and service.
 */
package app.zalrevan;

public interface FloatListener {
    public void onAccountClick();
    public void onGiftClick();
    public void onNoticeClick();
    public void onServiceClick();
}
