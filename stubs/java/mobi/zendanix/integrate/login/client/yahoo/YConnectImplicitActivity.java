// Stand-in for the Yahoo! JAPAN sign-in screen that YConnectManager starts by name (YConnect's implicit flow,
// not in the tree): no browser step; the token check runs at once and fails with the YConnect stand-in.
package mobi.zendanix.integrate.login.client.yahoo;

import android.app.Activity;
import android.os.Bundle;

import app.login.yahoo.YConnectTokenTask;

public class YConnectImplicitActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // YConnectTokenTask reports to YConnectManager and finishes this screen
        new YConnectTokenTask(this, "", "").execute("");
    }
}
