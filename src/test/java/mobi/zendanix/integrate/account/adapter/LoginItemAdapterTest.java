/*
 * Opens the login-type dialog with four type ids and expects three rows, since id 99 is unknown
 * and dropped. It then waits for the rows to be laid out and checks each row's label text and the
 * drawable resource its icon came from, in order.
 */
package mobi.zendanix.integrate.account.adapter;

import static org.junit.Assert.assertEquals;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zendanix.overseas.sdk.R;

import org.junit.Test;
import org.robolectric.Shadows;

import java.util.Arrays;

import app.session.DialogHelper;
import mobi.zendanix.integrate.game.SdkJobTest;
import smwl.dialog.LoginTypeDialog;

/** The login-type list (LoginTypeDialog) binds one row per known login type through LoginItemAdapter. */
public class LoginItemAdapterTest extends SdkJobTest {

    @Test
    public void bindsOneRowPerLoginType() {
        startGame();
        DialogHelper.showLoginTypeDialogWithSupport(activity, "Try another way", Arrays.asList(1, 4, 99, 7)); // 99: unknown, dropped
        LoginTypeDialog dialog = awaitDialog(LoginTypeDialog.class);
        RecyclerView list = dialog.findViewByName("rv_login_type_list");
        // The adapter's count is known before layout, but row views exist only once the dialog's
        // window lays them out, hence the wait below.
        assertEquals(3, list.getAdapter().getItemCount());
        await(() -> list.getChildCount() == 3); // laid out with the dialog's window

        // The kept ids 1, 4 and 7 map in order to the MG account label, the Google label and the
        // literal text Line.
        String[] labels = {activity.getString(R.string.mg_account), activity.getString(R.string.google_login), "Line"};
        int[] icons = {R.drawable.sm_ic_mg, R.drawable.sm_ic_google, R.drawable.sm_ic_line};
        for (int i = 0; i < 3; i++) {
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(i);
            assertEquals(labels[i], ((TextView) row.itemView.findViewById(R.id.tv_name_bind_item)).getText().toString());
            ImageView icon = row.itemView.findViewById(R.id.iv_item_icon);
            // The Robolectric shadow reports the resource id the drawable was created from, so
            // icons are compared by resource rather than by pixels.
            assertEquals(icons[i], Shadows.shadowOf(icon.getDrawable()).getCreatedFromResId());
        }
    }
}
