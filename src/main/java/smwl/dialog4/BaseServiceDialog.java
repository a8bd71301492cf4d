/*
 * Base for dialogs whose right title icon opens the service page. Subclasses supply an event key,
 * content click handling and content setup. initViews sets the icon and the inherited serviceIcon
 * flag before it calls initContent.
 */
package smwl.dialog4;

import android.content.Context;
import android.view.View;

import mobi.zendanix.integrate.common.ui.BaseDialog;
import mobi.zendanix.integrate.common.ui.WebPageActivity;
import smwl.stats.TjStat;

public abstract class BaseServiceDialog extends BaseDialog {

    public BaseServiceDialog(Context context) {
        super(context);
    }

    private void openServicePage() {
        WebPageActivity.startCrm(ownerActivity);
    }

    /**
     * Every event from one subclass goes out under the same key from getEventKey, with the click
     * id and both account names.
     */
    protected void sendEvent(int clickId, String accountName, String coreAccount) {
        TjStat.uploadUserClickEvent(context, getEventKey(), clickId, accountName, coreAccount);
    }

    protected abstract String getEventKey();

    protected abstract void onContentClick(View v);

    @Override
    protected void onOtherClick(View v) {
        // All clicks other than the title icons go to the subclass unchanged.
        onContentClick(v);
    }

    @Override
    protected void onRightClick() {
        openServicePage();
    }

    @Override
    protected void initViews() {
        setRightIcon(getDrawableByName("sm_ic_service"));
        // Set before initContent, so subclass setup already sees the flag on.
        serviceIcon = true;
        initContent();
    }

    protected abstract void initContent();
}
