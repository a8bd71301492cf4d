/*
 * Shows a lead code as text and as a picture, with three actions. Copy puts the code on the
 * clipboard, save draws the picture view into the device's images, and resend closes this dialog
 * and opens the lead-code password dialog. The code comes in through the constructor and feeds the
 * text view, the picture view, the clipboard and the saved image's title. Clicks are routed by
 * resource name in onOtherClick.
 */
package smwl.dialog2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import mobi.zendanix.integrate.account.view.LeadCodePictureView;
import mobi.zendanix.integrate.common.ui.BaseDialog;

import app.session.ClipboardUtil;
import app.session.DialogHelper;
import smwl.skin.SkinManager;

/**
 * 推荐码对话框: shows the user's lead code, which can be copied, saved as a picture or issued again.
 */
public class LeadCodeDialog extends BaseDialog {

    /**
     * Set in the constructor and read by initViews(), the copy action and savePicture().
     */
    private String leadCode;
    /**
     * Found in initViews() and later drawn by savePicture(), so a save click needs initViews() to
     * have run.
     */
    private LeadCodePictureView pictureView;

    public LeadCodeDialog(Context context, String leadCode) {
        super(context);
        this.leadCode = leadCode;
    }

    @Override
    protected void onLeftClick() {
        dismiss();
    }

    @Override
    protected void onRightClick() {
        dismiss();
    }

    @Override
    protected void onOtherClick(View v) {
        int id = v.getId();
        // Button ids are compared by resource name, so these strings must match the ids in
        // sm_lead_code_info_layout.
        if (id == getIdByName("iv_copy_lead_code_info")) {
            // Copies the plain code string, not the picture.
            ClipboardUtil.copyText(ownerActivity, leadCode);
            showToast(getStringByName("copy_success"));
        } else if (id == getIdByName("iv_save_lead_code_info")) {
            savePicture();
        } else if (id == getIdByName("iv_resend_lead_code_info")) {
            // Issuing again asks for a new lead-code password.
            dismiss();
            // This dialog closes before the password dialog opens, so the two are not shown
            // together.
            DialogHelper.showLeadCodePasswordDialog(ownerActivity);
        }
    }

    @Override
    protected String getLayoutName() {
        return "sm_lead_code_info_layout";
    }

    @Override
    protected void initViews() {
        setTitleText(getStringByName("lead_code"));
        TextView codeView = findViewByName("tv_lead_code_info");
        codeView.setText(leadCode);
        TextView infoView = findViewByName("tv_info");
        infoView.setText(getStringByName("lead_code_tips"));
        TextView tipsView = findViewByName("tv_tips");
        tipsView.setText(getStringByName("use_lead_code_tips"));
        // The picture view draws the same code that the text view shows.
        pictureView = findViewByName("view_picture");
        pictureView.setInfo(leadCode);
        ImageView copyView = findViewByName("iv_copy_lead_code_info");
        ImageView saveView = findViewByName("iv_save_lead_code_info");
        ImageView resendView = findViewByName("iv_resend_lead_code_info");
        copyView.setOnClickListener(this);
        saveView.setOnClickListener(this);
        resendView.setOnClickListener(this);
        SkinManager.applySkin(context, codeView, "default_conf.page.normal_text");
        SkinManager.applySkin(context, infoView, "default_conf.page.normal_text");
        SkinManager.applySkin(context, tipsView, "default_conf.page.warn_text");
    }

    /**
     * Draws the picture view into a bitmap and adds it to the device's images.
     */
    private void savePicture() {
        String url = null;
        // A view that has not been laid out yet has size 0. In that case nothing is drawn, url
        // stays null and the fail toast shows.
        if (pictureView.getWidth() > 0 && pictureView.getHeight() > 0) {
            // ARGB_8888 uses 4 bytes per pixel, so a 600 by 300 view needs 720,000 bytes.
            Bitmap bitmap = Bitmap.createBitmap(pictureView.getWidth(), pictureView.getHeight(),
                    Bitmap.Config.ARGB_8888);
            pictureView.draw(new Canvas(bitmap));
            try {
                // insertImage returns the new image's URI string, or null when the insert fails.
                // The title joins the lead_code label with the code, and the code alone is the
                // description.
                url = MediaStore.Images.Media.insertImage(ownerActivity.getContentResolver(),
                        bitmap, getStringByName("lead_code") + " " + leadCode, leadCode);
            } catch (Exception e) {
                // A thrown exception also leaves url null, so the user gets the fail toast instead
                // of a crash.
                e.printStackTrace();
            }
        }
        showToast(getStringByName(url != null ? "save_success" : "save_fail"));
    }
}
