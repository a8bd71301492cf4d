package smwl.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.TextView;

import com.zendanix.overseas.sdk.R;

import org.junit.Test;

import app.session.DialogHelper;
import mobi.zendanix.integrate.game.SdkJobTest;

/** A BaseDialog opened through DialogHelper: its views and strings by name are the ones R.java numbers. */
public class ConfirmTipsDialogTest extends SdkJobTest {

    @Test
    public void tipDialogShowsTheMessageAndCloses() {
        startGame();
        DialogHelper.showTipDialog(activity, "Bind your account to keep your progress.");
        ConfirmTipsDialog dialog = awaitDialog(ConfirmTipsDialog.class);

        TextView tips = dialog.findViewByName("tv_tips");
        assertEquals(R.id.tv_tips, tips.getId());
        assertEquals("Bind your account to keep your progress.", tips.getText().toString());
        TextView title = dialog.getWindow().getDecorView().findViewById(R.id.tv_title_base);
        assertEquals(activity.getString(R.string.tips_title), title.getText().toString());
        assertEquals(dialog.getStringByName("tips_title"), title.getText().toString());

        dialog.findViewByName("btn_confirm").performClick();
        assertFalse(dialog.isShowing());
    }
}
