package mobi.zendanix.integrate.common.ui;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import app.session.ResourceUtil;

/**
 * Base of the SDK's activities: resources are looked up by name, like BaseDialog does.
 */
public class BaseActivity extends AppCompatActivity {

    public View findViewByName(String name) {
        return findViewById(getIdByName(name));
    }

    public int getIdByName(String name) {
        return ResourceUtil.getId(this, name);
    }

    public int getLayoutIdByName(String name) {
        return ResourceUtil.getLayoutId(this, name);
    }

    public String getStringByName(String name) {
        return ResourceUtil.getString(this, name);
    }
}
