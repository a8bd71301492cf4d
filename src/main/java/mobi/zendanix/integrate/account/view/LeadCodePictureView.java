/*
 * Shows the host app's launcher icon beside a text line that callers fill through setInfo. The
 * layout is inflated and both views are looked up once, at construction.
 */
package mobi.zendanix.integrate.account.view;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.session.ResourceUtil;

public class LeadCodePictureView extends LinearLayout {


    private TextView leadCodeInfo;
    private Context context;

    public LeadCodePictureView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public LeadCodePictureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public LeadCodePictureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    /**
     * Reads the icon resource id from the app's own package info. If the lookup throws
     * NameNotFoundException, it prints the stack trace and returns 0.
     */
    private int getAppIconResId(Context context) {
        int res = 0;
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            res = packageInfo.applicationInfo.icon;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return res;
    }

    private int getIdRes(String name){
        return ResourceUtil.getId(context, name);
    }

    private void initView() {

        LayoutInflater.from(context).inflate(ResourceUtil.getLayoutId(context, "sm_lead_code_picture_layout"), this);

        ImageView leadCodeIcon = findViewById(getIdRes("iv_lead_code_info"));
        // Only the text view is kept in a field. The icon is set once here and never changed
        // afterwards.
        leadCodeInfo = findViewById(getIdRes("tv_lead_code_info2"));

        leadCodeIcon.setImageResource(getAppIconResId(context));
    }

    public void setInfo(String value) {
        leadCodeInfo.setText(value);
    }

}
