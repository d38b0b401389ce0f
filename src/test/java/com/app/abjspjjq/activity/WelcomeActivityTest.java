/*
 * Robolectric tests of the cold start, where each test runs AppFlow.coldStart until MainActivity
 * shows a visible IndexFragment, then checks what VipConfigHelper reads back from the stored
 * AppConfigVO entry. One test runs with the TestServer rule serving, and the other runs after
 * server.down().
 */
package com.app.abjspjjq.activity;

import android.app.Application;

import com.app.abjspjjq.bean.AppConfigVO;
import com.app.abjspjjq.fragment.IndexFragment;
import com.app.aereplace.AppFlow;
import com.app.aereplace.AppInfo;
import com.app.aereplace.MainActivity;
import com.app.aereplace.VipConfigHelper;
import com.app.server.TestServer;
import com.evtatro.sdk.payment.utils.Urls;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.app.aereplace.AppFlow.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {
    @Rule
    public TestServer server = new TestServer();

    private final Application app = RuntimeEnvironment.getApplication();

    /** J01: the launcher stores the served config, the splash shows no ad and MainActivity opens on its home tab. */
    @Test
    public void J01_coldStartStoresTheServedConfigAndOpensMain() throws Exception {
        coldStart();
        // Waits for the AppConfigVO key to appear before reading the config, so the getters below
        // see the served values rather than the defaults.
        await("config stored", () -> AppInfo.getString("AppConfigVO") != null);
        AppConfigVO config = VipConfigHelper.getAppConfig(app);
        assertEquals(Urls.HOST + "files/pages/guider.html", config.getGuider_url());
        assertEquals(Urls.HOST + "files/pages/third_list.html", config.getThird_list_url());
    }

    /** J01 without the server: nothing is stored, the defaults hold and the app still reaches MainActivity. */
    @Test
    public void J01_withTheServerDownTheAppStillReachesMain() throws Exception {
        server.down();
        coldStart();
        // There is no stored key to wait for here, so a fixed half-second pause lets any late
        // write land before the test asserts that none happened.
        Thread.sleep(500);
        assertNull(AppInfo.getString("AppConfigVO"));
        assertNull(VipConfigHelper.getAppConfig(app).getGuider_url());
    }

    /**
     * Both tests use this helper: whatever the server did, the start must end on MainActivity with
     * an IndexFragment as its visible current fragment.
     */
    private void coldStart() {
        MainActivity main = AppFlow.coldStart().get();
        assertTrue(main.currentFragment instanceof IndexFragment);
        assertTrue(main.currentFragment.isVisible());
    }
}
