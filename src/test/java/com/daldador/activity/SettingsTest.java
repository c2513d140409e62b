/*
 * Tests the settings screen and the pages it opens: feedback, about, and the policy pages shown by
 * PrivacyActivity. A policy page is driven by an int type extra that selects its title and its
 * bundled HTML asset. Once the page finishes loading, the app name is passed in through
 * JavaScript.
 */
package com.daldador.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.daldador.R;
import com.daldador.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Test
    public void eachSettingsButtonOpensItsScreen() {
        MineActivity mine = Robolectric.buildActivity(MineActivity.class).setup().get();
        assertEquals("我的", Screens.title(mine));
        Screens.click(mine, R.id.feedbackButton);
        assertEquals(FeedbackActivity.class.getName(), Screens.nextStarted());
        Screens.click(mine, R.id.aboutUsButton);
        assertEquals(AboutUsActivity.class.getName(), Screens.nextStarted());
        int[] buttons = {R.id.privacyButton, R.id.agreementButton};
        for (int type = 0; type < buttons.length; type++) {
            Screens.click(mine, buttons[type]);
            // Read directly rather than through nextStarted, so that the extras can be checked.
            Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(PrivacyActivity.class.getName(), intent.getComponent().getClassName());
            // Privacy sends type 0 and agreement sends type 1; the -1 default makes a missing
            // extra fail.
            assertEquals(type, intent.getIntExtra("type", -1));
        }
    }

    @Test
    public void feedbackSubmitThanksAndCloses() {
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        Screens.click(feedback, R.id.submit);
        assertEquals("谢谢您的宝贵意见~", ShadowToast.getTextOfLatestToast());
        assertTrue(feedback.isFinishing());
    }

    @Test
    public void aboutShowsTheVersion() {
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        assertEquals("关于我们", Screens.title(about));
        assertEquals("V1.2", ((TextView) about.findViewById(R.id.tvVersion)).getText().toString());
    }

    @Test
    public void privacyPageFollowsItsTypeAndGetsTheNames() {
        // The index is the type: 0 is privacy, 1 is the agreement, and 2 is the purchase notice,
        // which neither settings button opens.
        String[][] pages = {{"隐私政策", "privacy_policy.html"}, {"用户协议", "user_agreement.html"}, {"购买须知", "vip.html"}};
        MineActivity mine = Robolectric.buildActivity(MineActivity.class).setup().get();
        for (int type = 0; type < pages.length; type++) {
            // start only records the intent; the page is then built from that recorded intent, so
            // it sees the type extra.
            PrivacyActivity.start(mine, type);
            PrivacyActivity page = Robolectric.buildActivity(PrivacyActivity.class,
                    shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
            assertEquals(pages[type][0], Screens.title(page));
            ShadowWebView web = shadowOf((WebView) page.findViewById(R.id.webView));
            assertEquals("file:///android_asset/" + pages[type][1], web.getLastLoadedUrl());
            // Robolectric's WebView does not run page loads, so the page-finished callback is
            // called by hand to trigger the script.
            web.getWebViewClient().onPageFinished(page.findViewById(R.id.webView), web.getLastLoadedUrl());
            // The script passes the app name from R.string.app_name into textModify.
            assertEquals("textModify('" + page.getString(R.string.app_name) + "')", web.getLastEvaluatedJavascript());
        }
    }
}
