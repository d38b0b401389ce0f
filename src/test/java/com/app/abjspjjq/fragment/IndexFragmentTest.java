/*
 * Robolectric tests of the home IndexFragment, run in native graphics mode so that real bitmaps
 * are decoded and compared. J05 fills external storage with copies of one clip under four album
 * folders, plus small files and names that must not be listed. It then taps each album entry and
 * checks the SuperLocalVideoActivity list against the expected newest-first files, row by row. J04
 * steps the banner through its pictures by idling the main looper for its delay. The VIP badge
 * test saves a ViPConfigVO with paySwitch false and rebuilds the home page to see the badges
 * hidden.
 */
package com.app.abjspjjq.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.abjspjjq.activity.EditFlow;
import com.app.abjspjjq.activity.SuperLocalVideoActivity;
import com.app.aereplace.AppInfo;
import com.app.aereplace.DateFormatter;
import com.app.aereplace.FileUtils;
import com.app.aereplace.MainActivity;
import com.app.aereplace.R;
import com.app.server.TestServer;
import com.app.util.PicassoLoader;
import com.evtatro.sdk.payment.vo.ViPConfigVO;
import com.google.gson.Gson;
import com.youth.banner.Banner;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import static com.app.abjspjjq.activity.EditFlow.followNext;
import static com.app.abjspjjq.activity.EditFlow.waitFor;
import static com.app.aereplace.AppFlow.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class IndexFragmentTest {
    @Rule
    public TestServer server = new TestServer();

    /**
     * This is the starting modification time in milliseconds, shared across cached calls so that
     * each file is dated later than the one before.
     */
    long time = 1_700_000_000_000L;

    /** A cached video at root/path, each one newer than the one before. */
    File cached(String clip, String path) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), path);
        file.getParentFile().mkdirs();
        Files.copy(new File(clip).toPath(), file.toPath());
        // Time is bumped before use, so the first file gets 1_700_000_060_000, the second
        // 1_700_000_120_000, and so on, one minute apart.
        file.setLastModified(time += 60_000);
        // Each cached copy is passed to EditFlow.hostDecodes, and the small files never are.
        EditFlow.hostDecodes(file.getPath());
        return file;
    }

    /**
     * Writes 1000 zero bytes with no set time. The expected album lists leave every such file out.
     */
    File small(String path) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), new byte[1000]);
        return file;
    }

    @Test
    public void J05_albumListsCachedVideos() throws Exception {
        // Every cached entry below is a copy of this one clip made by EditFlow.bigClip.
        String clip = EditFlow.bigClip(new File(Environment.getExternalStorageDirectory(), "DCIM/clip.mp4"));
        String douyin = "Android/data/com.ss.android.ugc.aweme/cache/", weixin = "Pictures/WeiXin/",
                qq = "Android/data/com.tencent.mobileqq/Tencent/MobileQQ/shortvideo/", taobao = "Android/data/com.taobao.taobao/cache/video-cache/";
        // The expected lists are in reverse creation order, so d2 comes before d1 and w2 before
        // w1. The tiny file, c.mov, readme.txt and the file in the fourth folder appear in no
        // list.
        File d1 = cached(clip, douyin + "cache/v1"), d2 = cached(clip, douyin + "cachev2/v2");
        small(douyin + "cache/tiny");
        File w1 = cached(clip, weixin + "a.mp4"), w2 = cached(clip, weixin + "2024/b.mp4");
        cached(clip, weixin + "c.mov");
        File q1 = cached(clip, qq + "x/1a2b");
        small(qq + "y/readme.txt");
        small(taobao + "v0");
        Object[][] albums = {
                {R.id.iv_album_douyin, "抖音", Arrays.asList(d2, d1)},
                {R.id.iv_album_wechat, "微信", Arrays.asList(w2, w1)},
                {R.id.iv_album_qq, "QQ", Arrays.asList(q1)},
                {R.id.iv_album_taobao, "淘宝", Arrays.asList()},
        };

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        for (Object[] album : albums) {
            main.findViewById((Integer) album[0]).performClick();
            // Only the first album tap passes through a storage screen, which is granted here.
            // Later taps open the list directly.
            if (album == albums[0]) EditFlow.grantStorage(followNext());
            SuperLocalVideoActivity list = followNext();
            assertEquals(album[1], list.getTitle().toString());
            // Waits until loadView is GONE before comparing the adapter data, because the list is
            // not final until then.
            waitFor(() -> list.loadView.getVisibility() == View.GONE);
            List<?> files = (List<?>) album[2];
            assertEquals(files, list.adapter.getData());
            RecyclerView rv = list.rv;
            // Lays the list out so its rows exist as children. An empty album still has exactly
            // one child, the adapter's emptyLayout, hence the Math.max(1, size) count.
            EditFlow.layout(list);
            assertEquals(Math.max(1, files.size()), rv.getChildCount());
            if (files.isEmpty()) {
                assertEquals(1, rv.getChildCount());
                assertSame(list.adapter.emptyLayout, rv.getChildAt(0));
            }
            for (int i = 0; i < files.size(); i++) {
                File file = (File) files.get(i);
                View row = rv.getChildAt(i);
                assertEquals(FileUtils.formatFileSize(file), ((TextView) row.findViewById(R.id.tv_size)).getText().toString());
                // The date text uses the yyyy/MM/dd HH:mm pattern with the file's own modification
                // time, so the minute steps from cached show up here.
                assertEquals(DateFormatter.format(new Date(file.lastModified()), "yyyy/MM/dd HH:mm"),
                        ((TextView) row.findViewById(R.id.tv_createTime)).getText().toString());
                ImageView thumb = row.findViewById(R.id.iv_thum);
                // Waits per row until the thumbnail holds a bitmap exactly 200 pixels wide.
                waitFor(() -> ((BitmapDrawable) thumb.getDrawable()).getBitmap().getWidth() == 200);
            }
            // Back closes the list so the next album entry can be tapped on MainActivity.
            list.onBackPressed();
        }
    }

    /** J04: the home banner turns through its three pictures, loaded by PicassoLoader, and holds its titles. */
    @Test
    public void J04_theHomeBannerShowsItsThreePicturesAndTitles() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Banner banner = ((IndexFragment) main.currentFragment).banner;
        assertTrue(banner.imageLoader instanceof PicassoLoader);
        assertEquals(Arrays.asList("丰富的功能助你成为剪辑大师", "快速去水印，跟水印说拜拜"), banner.titles);
        for (int i = 0; i < 3; i++) {
            // The expected picture is decoded from one of three consecutive resource ids. The wait
            // compares pixels with sameAs because the loader produces its own Bitmap instance.
            Bitmap picture = BitmapFactory.decodeResource(main.getResources(), 2131231093 + i);
            await("banner picture " + i, () -> {
                Drawable shown = banner.imageView.getDrawable();
                return shown instanceof BitmapDrawable && ((BitmapDrawable) shown).getBitmap().sameAs(picture);
            });
            // Idling the main looper for banner.delayTime moves the banner on by one picture.
            // After three steps it has wrapped round, so current is 0 again.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(banner.delayTime));
        }
        assertEquals(0, banner.current);
    }

    /** V13: the VIP badges of the album entries and tools show while payment is on, and go when the VIP config turns it off. */
    @Test
    public void vipBadgesFollowThePaySwitch() {
        IndexFragment home = (IndexFragment) Robolectric.buildActivity(MainActivity.class).setup().get().currentFragment;
        assertEquals(View.VISIBLE, home.ivAlbumVipImg1.getVisibility());
        assertEquals(View.VISIBLE, home.ivAlbumVipImg6.getVisibility());
        // The config is saved under ViPConfigVO.Cache_KEY, and a fresh MainActivity is built so
        // the new home page reads it. The old home instance is not checked again.
        AppInfo.saveObject(ViPConfigVO.Cache_KEY, new Gson().fromJson("{paySwitch:false}", ViPConfigVO.class));
        home = (IndexFragment) Robolectric.buildActivity(MainActivity.class).setup().get().currentFragment;
        assertEquals(View.GONE, home.ivAlbumVipImg1.getVisibility());
        assertEquals(View.GONE, home.ivAlbumVipImg6.getVisibility());
    }
}
