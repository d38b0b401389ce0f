/*
 * Drives the create tab of MainActivity against a TestServer. Each test opens the tab, waits for
 * the category tabs AEFragment builds from the served list, and reads template names from each
 * category page's laid-out grid through DetailPages. Error cases stop the server or start an
 * AppServer over a made-up data folder with Urls.HOST pointed at it. Cache expiry is tested by
 * advancing ShadowSystemClock. The last test follows a tapped template into AEDetailActivity and
 * checks that its demo plays first from the URL and then from the proxy cache.
 */
package com.valsavia.xmb_ae.view;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.app.aereplace.AppFlow;
import com.app.aereplace.AppInfo;
import com.app.aereplace.MainActivity;
import com.app.aereplace.ProxyCacheHelper;
import com.app.server.AppServer;
import com.app.server.TestServer;
import com.dueeeke.videoplayer.player.VideoView;
import com.evtatro.sdk.payment.utils.Urls;
import com.valsavia.xmb_ae.R;
import com.valsavia.xmb_ae.bean.AEBean;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static com.valsavia.xmb_ae.view.AeJobs.layout;
import static com.app.aereplace.AppFlow.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AeTemplateBrowseTest {
    @Rule
    public TestServer server = new TestServer();
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** J11: the "创作" tab shows a tab per served category and each page that category's templates. */
    @Test
    public void J11_createTabListsEachCategorysTemplates() throws Exception {
        AEFragment ae = startCreateTab();
        await("the category tabs", ae::isTabsReady);
        // The served data has two categories, so the tab layout has two tabs in served order.
        assertEquals(2, ae.tabLayout.getTabCount());
        assertEquals("热门", tabText(ae, 0));
        assertEquals("节日", tabText(ae, 1));

        DetailPages pages = new DetailPages(ae);
        assertEquals(names("照片相册", "生日祝福"), pages.names(0));
        // The second page is read after its tab is selected.
        ae.tabLayout.getTabAt(1).select();
        assertEquals(names("新年快乐", "视频卡点"), pages.names(1));

        // the page's list is cached under the key the page reads, and a pull to refresh shows it again
        AEDetailFragment hot = pages.page(0);
        // The page's list is stored under its cache key as a list of both templates.
        assertEquals(2, ((List<?>) AppInfo.getObject(hot.getCacheKey())).size());
        // Clearing the list first shows that the refresh below fills it again; setRefreshing(true)
        // puts the spinner where a pull would leave it.
        hot.refreshHelper.clearData();
        hot.refreshLayout.setRefreshing(true);
        onRefresh(hot.refreshLayout);
        assertEquals(names("照片相册", "生日祝福"), pages.names(0));
        // The refresh stops the spinner once the list is back.
        assertFalse(hot.refreshLayout.isRefreshing());
    }

    /** J11 errors: no server gives "请求出错"; a served category without templates gives "暂无数据". */
    @Test
    public void createTabShowsRequestErrorAndEmptyCategory() throws Exception {
        server.down();
        AEFragment down = startCreateTab();
        await("请求出错", () -> "请求出错".equals(ShadowToast.getTextOfLatestToast()));
        // With the server down no category arrives, so no tab is added.
        assertEquals(0, down.tabLayout.getTabCount());

        // A data folder holding the app config and one category with only its category.json, so
        // that category has no templates.
        File data = tmp.newFolder("data");
        Files.copy(new File(AppServer.DATA_DIR, "app_config.json").toPath(), new File(data, "app_config.json").toPath());
        File empty = new File(data, "ae/1_empty");
        empty.mkdirs();
        Files.write(new File(empty, "category.json").toPath(), "{\"group_name\":\"空\"}".getBytes(StandardCharsets.UTF_8));
        // Port 0 lets the server take any free port, which getPort then reports.
        AppServer emptyServer = AppServer.start(0, data);
        try {
            Urls.HOST = "http://127.0.0.1:" + emptyServer.getPort() + "/";
            AEFragment ae = startCreateTab();
            await("the category tab", ae::isTabsReady);
            assertEquals("空", tabText(ae, 0));
            await("暂无数据", () -> "暂无数据".equals(ShadowToast.getTextOfLatestToast()));
            AEDetailFragment page = new DetailPages(ae).page(0);
            // An empty category caches nothing under its key.
            assertNull(AppInfo.getObject(page.getCacheKey()));

            // a pull to refresh that cannot reach the server stops the spinner
            emptyServer.stop();
            // The spinner is set as a pull would set it.
            page.refreshLayout.setRefreshing(true);
            onRefresh(page.refreshLayout);
            await("请求出错", () -> "请求出错".equals(ShadowToast.getTextOfLatestToast()));
            await("the spinner stopped", () -> !page.refreshLayout.isRefreshing());
        } finally {
            // Also runs when an assertion fails before the inner stop; on the normal path this is
            // a second stop call.
            emptyServer.stop();
        }
    }

    /** J11: with the server gone, the tab shows the categories and pages it cached, for half an hour. */
    @Test
    @Config(instrumentedPackages = "com.app.aereplace.ThumbnailCache")
    public void createTabShowsCachedListsForHalfAnHour() throws Exception {
        // A separately started server is used here because it must be stopped partway through the
        // test.
        AppServer own = AppServer.start(0, new File(AppServer.DATA_DIR));
        Urls.HOST = "http://127.0.0.1:" + own.getPort() + "/";
        AEFragment online = startCreateTab();
        await("the category tabs", online::isTabsReady);
        // Reading page 0 waits until its templates have loaded, so the page list is cached along
        // with the categories.
        new DetailPages(online).names(0);
        own.stop();

        // 29 minutes is inside the half hour, so the tab comes up from the cache although the
        // server is gone.
        ShadowSystemClock.advanceBy(Duration.ofMinutes(29));
        AEFragment offline = startCreateTab();
        await("the cached tabs", offline::isTabsReady);
        assertEquals("节日", tabText(offline, 1));
        assertEquals(names("照片相册", "生日祝福"), new DetailPages(offline).names(0));

        // Two more minutes makes 31, past the half hour, so the cache is not used and the request
        // error shows.
        ShadowSystemClock.advanceBy(Duration.ofMinutes(2));
        AEFragment expired = startCreateTab();
        await("请求出错", () -> "请求出错".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(expired.isTabsReady());
    }

    /** J12: tapping a template opens its detail screen: cover, name, description, demo video playing from the proxy cache. */
    @Test
    public void J12_templateOpensWithCoverTextsAndDemoVideo() throws Exception {
        AEFragment ae = startCreateTab();
        await("the category tabs", ae::isTabsReady);
        DetailPages pages = new DetailPages(ae);
        pages.names(0);
        // The first template of the hot page, whose row is tapped next.
        AEBean photo = pages.page(0).refreshHelper.getData().get(0);
        pages.page(0).refreshHelper.getRecyclerView().getChildAt(0).performClick();
        Intent intent = shadowOf(ae.getActivity()).getNextStartedActivity();
        assertEquals(AEDetailActivity.class.getName(), intent.getComponent().getClassName());

        File demo = new File(AppServer.DATA_DIR, "ae/1_hot/1_photo/demo.mp4");
        // The file the proxy cache writes for the demo URL.
        File cached = ProxyCacheHelper.getInstance(RuntimeEnvironment.getApplication()).cacheFile(photo.getTemplate_demo_video());
        for (String source : new String[]{photo.getTemplate_demo_video(), cached.getPath()}) {
            // Both the URL and the cache path are registered as 2000 ms sources with a 10 ms
            // preparation delay, so whichever one the screen plays can prepare.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(source), new ShadowMediaPlayer.MediaInfo(2000, 10));
        }
        AEDetailActivity detail = Robolectric.buildActivity(AEDetailActivity.class, intent).setup().get();
        assertEquals("照片相册", ((TextView) detail.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("放进两张照片或两段视频", ((TextView) detail.findViewById(R.id.tv_desc)).getText().toString());
        Bitmap cover = BitmapFactory.decodeFile(new File(AppServer.DATA_DIR, "ae/1_hot/1_photo/cover.png").getPath());
        // The cover counts as shown only once its drawable is a bitmap as wide as the cover file.
        await("the cover", () -> detail.videoShowView.coverView.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) detail.videoShowView.coverView.getDrawable()).getBitmap().getWidth() == cover.getWidth());
        await("the demo playing", () -> detail.videoView.playState == VideoView.STATE_PLAYING);
        // Once the demo plays, the cover is hidden.
        assertEquals(View.GONE, detail.videoShowView.coverView.getVisibility());
        assertEquals(photo.getTemplate_demo_video(), detail.videoView.url);

        // the proxy caches the demo, which plays from the cache the next time; a paused screen pauses it
        await("the cached demo", () -> cached.length() == demo.length());
        // After the cached file has grown to the demo's full length, a new detail screen is given
        // the cache file's path instead of the URL.
        AEDetailActivity again = Robolectric.buildActivity(AEDetailActivity.class, intent).setup().get();
        assertEquals(cached.getPath(), again.videoView.url);
        await("the cached demo playing", () -> again.videoView.playState == VideoView.STATE_PLAYING);
        // Pausing the screen pauses the demo.
        again.onPause();
        assertEquals(VideoView.STATE_PAUSED, again.videoView.playState);
    }

    static AEFragment startCreateTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Tab index 1 is the create tab; the main activity's current fragment is then the
        // AEFragment.
        AppFlow.tapTab(main, 1);
        return (AEFragment) main.currentFragment;
    }

    static String tabText(AEFragment ae, int index) {
        // Each tab uses a custom view whose tv_header holds the category name.
        return ((TextView) ae.tabLayout.getTabAt(index).getCustomView().findViewById(R.id.tv_header)).getText().toString();
    }

    static List<String> names(String... names) {
        List<String> list = new ArrayList<>();
        for (String name : names) {
            list.add(name);
        }
        return list;
    }

    /** SwipeRefreshLayout calls its listener when the user pulls far enough; the test calls it the same way. */
    static void onRefresh(SwipeRefreshLayout layout) throws Exception {
        // The listener is a private field, read by reflection and called just as a full pull calls
        // it.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }

    /** The category pages of the create tab and the template names their grids show. */
    static class DetailPages {
        final AEFragment ae;

        DetailPages(AEFragment ae) {
            this.ae = ae;
        }

        AEDetailFragment page(int index) {
            // The pager adapter hands out the fragment for each category index.
            return (AEDetailFragment) ((AEFragment.TypePagerAdapter) ae.viewPager.getAdapter()).getFragment(index);
        }

        List<String> names(int index) throws InterruptedException {
            AEDetailFragment page = page(index);
            // The page loads its templates after it is created, so the test waits for a non-empty
            // list.
            await("templates of page " + index, () -> page.refreshHelper != null && page.refreshHelper.getData().size() > 0);
            RecyclerView grid = layout(page.refreshHelper.getRecyclerView());
            List<String> names = new ArrayList<>();
            // Only rows that exist as views are read; the 1080x1920 layout must give every
            // template a row.
            for (int i = 0; i < grid.getChildCount(); i++) {
                names.add(((TextView) grid.getChildAt(i).findViewById(R.id.tv_name)).getText().toString());
            }
            // Each template's VIP badge must be visible exactly when isVipTemplate is true;
            // indexOf finds the first equal bean, so two equal beans would both be checked against
            // the first row.
            for (AEBean bean : page.refreshHelper.getData()) {
                assertEquals(bean.isVipTemplate(), grid.getChildAt(page.refreshHelper.getData().indexOf(bean))
                        .findViewById(R.id.tv_vip).getVisibility() == View.VISIBLE);
            }
            return names;
        }
    }
}
