/*
 * Drives the cached-video list screen in Robolectric from start to end. It seeds two clips in
 * another app's cache folder and lets the activity load them. It then plays, exports, deletes one
 * and clears all through the list rows and dialogs, checking the files on disk and the adapter
 * after each step. Row indexes such as getChildAt(0) only mean b.mp4 because of the modification
 * times set first. EditFlow and AppFlow supply the app context, the next started intent, clicks
 * and polling waits, while the TestServer rule runs for the test.
 */
package com.app.abjspjjq.activity;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.OpenableColumns;
import android.view.View;

import com.app.aereplace.FileUtils;
import com.app.aereplace.R;
import com.app.server.TestServer;
import com.cazaea.sweetalert.SweetAlertDialog;
import com.evtatro.sdk.payment.PayDlgActivity;
import com.lansosdk.videoeditor.LanSongFileUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import static com.app.abjspjjq.activity.EditFlow.app;
import static com.app.abjspjjq.activity.EditFlow.next;
import static com.app.abjspjjq.activity.EditFlow.waitFor;
import static com.app.aereplace.AppFlow.click;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SuperLocalVideoActivityTest {
    @Rule
    public TestServer server = new TestServer();

    /**
     * Re-reads the latest shown dialog on every call, so after a click it returns the dialog that
     * click opened. It throws ClassCastException if that dialog is not a SweetAlertDialog.
     */
    static SweetAlertDialog dialog() {
        return (SweetAlertDialog) ShadowDialog.getLatestDialog();
    }

    /** J06: in the Douyin list the user plays a video, exports it (VIP only while pay is on), deletes one, then all. */
    @Test
    public void J06_playDeleteAndExportCachedVideos() throws Exception {
        File dir = new File(Environment.getExternalStorageDirectory(), "Android/data/com.ss.android.ugc.aweme/cache/cache");
        String clip = EditFlow.bigClip(new File(dir, "a.mp4"));
        Files.copy(new File(clip).toPath(), new File(dir, "b.mp4").toPath());
        // b.mp4 is made one minute newer than a.mp4, and the expected adapter order below is b.mp4
        // then a.mp4. That puts b.mp4 at row 0 and the clip at row 1 for every click that follows.
        new File(dir, "b.mp4").setLastModified(new File(clip).lastModified() + 60_000);
        // setup() takes the activity to resumed, but the listing finishes later, hence the wait
        // for loadView to hide before reading the adapter.
        SuperLocalVideoActivity list = Robolectric.buildActivity(SuperLocalVideoActivity.class, new Intent(app(), SuperLocalVideoActivity.class)
                .putExtra("startType", 1).putExtra("title", "抖音").putExtra("tips", "")).setup().get();
        waitFor(() -> list.loadView.getVisibility() == View.GONE);
        // Lays the RecyclerView out so that rv has child rows whose buttons can be clicked.
        EditFlow.layout(list);
        assertEquals(Arrays.asList(new File(dir, "b.mp4"), new File(clip)), list.adapter.getData());

        // play: a video/* view of a FileProvider URI that the player may read
        list.rv.getChildAt(0).findViewById(R.id.btn_play).performClick();
        Intent play = next();
        assertEquals(Intent.ACTION_VIEW, play.getAction());
        assertEquals("video/*", play.getType());
        // The read-grant bit must be set in the flags, or the receiving player could not open the
        // content URI.
        assertTrue((play.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        Uri uri = play.getData();
        assertEquals("content", uri.getScheme());
        // Querying through the content resolver proves the provider really serves the played file,
        // with its display name and its exact byte length, rather than only a URI of the right
        // scheme.
        try (Cursor c = app().getContentResolver().query(uri, null, null, null, null)) {
            assertTrue(c.moveToFirst());
            assertEquals("b.mp4", c.getString(c.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
            assertEquals(new File(dir, "b.mp4").length(), c.getLong(c.getColumnIndex(OpenableColumns.SIZE)));
        }

        // export: with pay on and no VIP, the buy-VIP screen instead; as VIP, a copy named 导出_<millis>.mp4
        File out = new File(LanSongFileUtil.getCreateFileDir());
        // Row 1 holds the clip (a.mp4), which is why the exported bytes are compared with clip
        // further down.
        list.rv.getChildAt(1).findViewById(R.id.tv_export).performClick();
        assertEquals(PayDlgActivity.class.getName(), next().getComponent().getClassName());
        // listFiles returns null when the output directory does not exist yet, so both null and an
        // empty array count as nothing exported.
        File[] none = out.listFiles((d, n) -> n.startsWith("导出_"));
        assertTrue(none == null || none.length == 0);
        EditFlow.becomeDevVip();
        // The time is taken before the click, so the millis in the file name must fall between
        // this value and the time read after the export.
        long before = System.currentTimeMillis();
        list.rv.getChildAt(1).findViewById(R.id.tv_export).performClick();
        File[] exported = out.listFiles((d, n) -> n.startsWith("导出_"));
        assertEquals(1, exported.length);
        // The regex captures the digits of 导出_<digits>.mp4. If the name does not match, replaceAll
        // returns it unchanged and parseLong throws, which fails the test.
        long millis = Long.parseLong(exported[0].getName().replaceAll("导出_(\\d+)\\.mp4", "$1"));
        assertTrue(millis >= before && millis <= System.currentTimeMillis());
        assertArrayEquals(Files.readAllBytes(new File(clip).toPath()), Files.readAllBytes(exported[0].toPath()));
        assertEquals("导出成功", dialog().titleText);
        assertTrue(dialog().contentText.endsWith(exported[0].getPath()));

        // delete one: the confirm tells size and date; cancel keeps the file, confirm removes it
        list.rv.getChildAt(0).findViewById(R.id.tv_delete).performClick();
        assertTrue(dialog().contentText.startsWith("文件大小：" + FileUtils.formatFileSize(new File(dir, "b.mp4"))));
        // Cancel dismisses the confirm dialog, so delete is tapped again to get a fresh dialog for
        // the confirm path.
        dialog().cancelButton.performClick();
        assertTrue(new File(dir, "b.mp4").exists());
        list.rv.getChildAt(0).findViewById(R.id.tv_delete).performClick();
        dialog().confirmButton.performClick();
        assertFalse(new File(dir, "b.mp4").exists());
        assertEquals(Arrays.asList(new File(clip)), list.adapter.getData());

        // delete all after the confirm; then there is nothing left to clear
        click(list.findViewById(R.id.btn_deleteAll));
        // The count in the message is 1 because only the clip is left after the single delete.
        assertEquals("是否清除这1个视频", dialog().contentText);
        dialog().confirmButton.performClick();
        assertFalse(new File(clip).exists());
        assertTrue(list.adapter.getData().isEmpty());
        // With the list already empty, the second tap shows a toast instead of a confirm dialog.
        click(list.findViewById(R.id.btn_deleteAll));
        assertEquals("已经清空", ShadowToast.getTextOfLatestToast());

        // a new listing reaches the adapter only on the UI thread, which lays the list out
        EditFlow.bigClip(new File(dir, "c.mp4"));
        list.loadVideos();
        // Polls up to 200 times 50 ms, about 10 s, while any live thread's class is nested in
        // SuperLocalVideoActivity, that is until the background listing work has ended.
        for (int i = 0; i < 200 && Thread.getAllStackTraces().keySet().stream().anyMatch(t -> t.getClass().getEnclosingClass() == SuperLocalVideoActivity.class); i++) {
            Thread.sleep(50);
        }
        // The background work is done but the adapter is still empty, because the new listing is
        // posted to the UI thread and has not run yet.
        assertTrue(list.adapter.getData().isEmpty());
        // Once loadView hides, the posted update has run and the adapter holds only c.mp4.
        waitFor(() -> list.loadView.getVisibility() == View.GONE);
        assertEquals(Arrays.asList(new File(dir, "c.mp4")), list.adapter.getData());
    }
}
