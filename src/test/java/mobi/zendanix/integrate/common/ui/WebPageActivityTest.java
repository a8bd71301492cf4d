package mobi.zendanix.integrate.common.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.zendanix.overseas.sdk.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import mobi.zendanix.integrate.game.SdkJobTest;

/** WebPageActivity started through its start method: its layout, the web view and the close buttons. */
public class WebPageActivityTest extends SdkJobTest {

    @Test
    public void startOpensThePageWithBothButtons() {
        startGame();
        String url = "https://game.example/notice/index.html";
        WebPageActivity.start(activity, 3, url);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        WebPageActivity page = Robolectric.buildActivity(WebPageActivity.class, intent).setup().get();

        FrameLayout container = page.findViewById(R.id.layout_webview_container);
        WebView web = (WebView) container.getChildAt(0);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        assertEquals(View.VISIBLE, page.findViewById(R.id.iv_top_left_base).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.iv_top_right_base).getVisibility());

        page.findViewById(R.id.iv_top_right_base).performClick();
        assertTrue(page.isFinishing());
    }
}
