/*
 * Drives MainActivity under Robolectric with native graphics. It walks the four bottom tabs and
 * checks that each shows its page and title, with only that page visible and every page created
 * once. It checks that a select_tab extra in a new intent picks a tab. It then turns large-font
 * mode on and off from the last tab: each toggle goes through OldManModeActivity and ends in a
 * fresh MainActivity, which is checked for font scale, text size, tab icons and tool labels that
 * fit their buttons. The helpers all read main.currentFragment, so they describe whichever page is
 * current when called.
 */
package com.app.aereplace;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.abjspjjq.fragment.AboutFragment;
import com.app.abjspjjq.fragment.IndexFragment;
import com.app.abjspjjq.fragment.MyVideoFragment;
import com.app.server.TestServer;
import com.patch.oldmanmodel.OldManModeActivity;
import com.valsavia.xmb_ae.view.AEFragment;

import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import static com.app.aereplace.AppFlow.next;
import static com.app.aereplace.AppFlow.tapTab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * The in-process server runs around each test, and TestPayments.reset puts billing back to
     * unpaid afterwards.
     */
    @Rule
    public TestServer server = new TestServer();

    /**
     * PAGES and TITLES share tab positions 0 to 3, so assertShown(main, 2) expects a
     * MyVideoFragment titled TITLES[2].
     */
    private static final Class<?>[] PAGES = {IndexFragment.class, AEFragment.class, MyVideoFragment.class, AboutFragment.class};
    private static final String[] TITLES = {"首页", "创作", "作品", "我的"};

    /**
     * J03: each tab shows its page (added once, then hidden and shown), the title follows, the select_tab extra
     * selects a tab, and large-font mode, switched on from the 我的 page, scales the font and the tab icons, with
     * the tool labels kept inside their buttons; switched off, both are normal again.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void J03_theFourTabs() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        assertShown(main, 0);
        // Baseline taken at scale 1: the large check expects it times 1.5, and the check after
        // switching back expects it exactly.
        float normalSize = label(main).getTextSize();
        Fragment home = main.currentFragment;
        // The order 1, 2, 3, 0 visits each tab once and ends on home, so the assertSame below
        // proves tab 0's page was hidden and shown again, not rebuilt.
        for (int tab : new int[]{1, 2, 3, 0}) {
            tapTab(main, tab);
            assertShown(main, tab);
        }
        assertSame(home, main.currentFragment);
        // Exactly four pages means each tab added one fragment; re-adding one on a revisit would
        // give more.
        assertEquals(4, pages(main).size());

        // newIntent hands select_tab to the running activity; idling the looper lets the tab
        // switch it posts take effect.
        controller.newIntent(new Intent(main, MainActivity.class).putExtra("select_tab", 2));
        ShadowLooper.idleMainLooper();
        assertShown(main, 2);

        assertEquals(1f, main.getResources().getConfiguration().fontScale, 0);
        tapTab(main, 3);
        AppFlow.click(main.findViewById(R.id.item_oldman));
        // next fails unless OldManModeActivity was the screen started; tapping largeFont must then
        // start a new MainActivity.
        next(OldManModeActivity.class).get().largeFont.performClick();
        MainActivity large = next(MainActivity.class).get();
        assertEquals(1.5f, large.getResources().getConfiguration().fontScale, 0);
        // Tolerance of 1 px allows rounding: for example, 28 px scaled by 1.5 is 42 px, and 41.5
        // would still pass.
        assertEquals(normalSize * 1.5f, label(large).getTextSize(), 1);
        for (TabItem tab : large.tabs) {
            assertEquals(R.drawable.nil_ic_home_large, tab.iconRes);
        }
        // The earlier activity keeps its own icons; only the new instance uses the large ones.
        assertNotEquals(R.drawable.nil_ic_home_large, main.tabs.get(1).iconRes);
        for (int id : new int[]{R.id.btn_cut_watermark, R.id.btn_blur_watermark, R.id.btn_scale}) {
            ViewGroup button = large.findViewById(id);
            TextView text = (TextView) button.getChildAt(0);
            // The label's laid-out text must fit inside the TextView, and the TextView must end
            // inside its button. Real text measurement here relies on the NATIVE graphics mode.
            assertTrue(text.getLayout().getHeight() <= text.getHeight() && text.getBottom() <= button.getHeight());
        }

        tapTab(large, 3);
        AppFlow.click(large.findViewById(R.id.item_oldman));
        // The same path toggles the mode back off and starts yet another MainActivity.
        next(OldManModeActivity.class).get().largeFont.performClick();
        MainActivity normal = next(MainActivity.class).get();
        assertEquals(1f, normal.getResources().getConfiguration().fontScale, 0);
        assertEquals(normalSize, label(normal).getTextSize(), 0);
        assertNotEquals(R.drawable.nil_ic_home_large, normal.tabs.get(1).iconRes);
    }

    private static void assertShown(MainActivity main, int tab) {
        assertTrue(PAGES[tab].isInstance(main.currentFragment));
        assertEquals(TITLES[tab], main.getTitle().toString());
        // Only the current page may be visible; every other page in the container must be hidden.
        for (Fragment page : pages(main)) {
            assertEquals(page == main.currentFragment, page.isVisible());
        }
    }

    /** The tab pages in the fragment container (Glide adds a headless fragment of its own). */
    private static List<Fragment> pages(MainActivity main) {
        List<Fragment> pages = new ArrayList<>();
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            // Fragments outside frag_container are dropped, so only the tab pages are counted.
            if (fragment.getId() == R.id.frag_container) pages.add(fragment);
        }
        return pages;
    }

    /** The first home tool's label. */
    private static TextView label(MainActivity main) {
        // The cast requires the home tab to be current; on any other tab it throws
        // ClassCastException.
        return (TextView) ((IndexFragment) main.currentFragment).btnCutWatermark.getChildAt(0);
    }
}
