/*
 * Robolectric tests of the 作品 tab, which is MyVideoFragment on tab 2 and lists files from
 * LanSoEditorBox's temp directory. The static helpers wait for a row's view holder, read row
 * texts, list adapter names and pick a row-menu item by title from the latest AlertDialog. answer
 * taps the fail view's button and delivers a result straight to the PermissionRequest fragment.
 * The first test grants storage and runs every menu action on real media files. The second covers
 * plain and permanent denials, the empty view, a file added on another tab, a non-video menu and a
 * blank rename.
 */
package com.app.abjspjjq.fragment;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.abjspjjq.activity.EditFlow;
import com.app.abjspjjq.activity.VideoEditActivityNew;
import com.app.aereplace.AppFlow;
import com.app.aereplace.MainActivity;
import com.app.aereplace.PermissionRequest;
import com.app.aereplace.R;
import com.app.aereplace.TestMedia;
import com.app.server.TestServer;
import com.app.vedit.bean.VideoEditParameterBean;
import com.cazaea.sweetalert.SweetAlertDialog;
import com.lansosdk.box.LanSoEditorBox;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import static com.app.abjspjjq.activity.EditFlow.app;
import static com.app.abjspjjq.activity.EditFlow.next;
import static com.app.abjspjjq.activity.EditFlow.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyVideoFragmentTest {
    @Rule
    public TestServer server = new TestServer();

    /**
     * This is the folder the tab lists, and files written here before or during a test are
     * expected to show up as works.
     */
    final File works = new File(LanSoEditorBox.getTempFileDir());

    /**
     * Rows exist only once the RecyclerView has bound them, so this waits until the adapter
     * position has a view holder before returning its itemView.
     */
    static View row(MyVideoFragment page, int position) {
        RecyclerView rv = page.rv;
        waitFor(() -> rv.findViewHolderForAdapterPosition(position) != null);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Collects names in adapter order so the sort can be asserted as one space-joined string.
     */
    static String[] names(MyVideoFragment page) {
        String[] names = new String[page.adapter.getData().size()];
        for (int i = 0; i < names.length; i++) names[i] = page.adapter.getData().get(i).getName();
        return names;
    }

    /** Taps the row and the menu item with that title. */
    static void menu(MyVideoFragment page, int position, String title) {
        row(page, position).performClick();
        AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
        CharSequence[] items = shadowOf(menu).getItems();
        for (int i = 0; i < items.length; i++) {
            if (items[i].toString().equals(title)) {
                shadowOf(menu).clickOnItem(i);
                return;
            }
        }
        // A title that is absent from the menu fails the test rather than silently clicking
        // nothing.
        throw new AssertionError("no menu item " + title);
    }

    /**
     * Asserts that setLastModified succeeded, because the sort order and date text checks depend
     * on these times.
     */
    static File touched(String path, long time) {
        File file = new File(path);
        assertTrue(file.setLastModified(time));
        return file;
    }

    /**
     * J10 from the "作品" tab: without storage the fail view, whose button asks for it; then the works folder's
     * files (no dot file, no wav) newest first with name, size, date and thumbnail, and the row menu's play,
     * share, info (copy path), rename (keeping the extension), delete (after the confirm) and edit.
     */
    @Test
    public void J10_worksTabListsAndActsOnFiles() throws Exception {
        // now is rounded down to whole seconds. The files are dated one minute, one hour and two
        // hours earlier, so the newest-first order is pic.png, clip.mp4, tone.mp3.
        long now = System.currentTimeMillis() / 1000 * 1000;
        File clip = touched(TestMedia.video(new File(works, "clip.mp4"), 160, 120, 1), now - 3_600_000);
        EditFlow.hostDecodes(clip.getPath());
        File tone = touched(TestMedia.audio(new File(works, "tone.mp3"), 1), now - 7_200_000);
        File pic = touched(TestMedia.image(new File(works, "pic.png"), 320, 240), now - 60_000);
        // The wav file and the dot file get no set time, and the expected list leaves both out.
        TestMedia.audio(new File(works, "voice.wav"), 1);
        TestMedia.audio(new File(works, ".tmp.mp3"), 1);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppFlow.tapTab(main, 2);
        MyVideoFragment page = (MyVideoFragment) main.currentFragment;
        // Before storage is granted, the fail view shows and the success view is hidden. Answering
        // with a grant swaps the two.
        assertEquals(View.VISIBLE, page.mrlFailView.getVisibility());
        assertEquals(View.GONE, page.mllSucView.getVisibility());
        answer(main, page, PackageManager.PERMISSION_GRANTED);
        assertEquals(View.VISIBLE, page.mllSucView.getVisibility());
        assertEquals(View.GONE, page.mrlFailView.getVisibility());

        assertEquals("pic.png clip.mp4 tone.mp3", String.join(" ", names(page)));
        View first = row(page, 0);
        assertEquals("pic.png", text(first, R.id.tv_filename));
        // The size text is bytes divided by 1024 to two decimals with a KB suffix. For example, a
        // 2048-byte file shows 2.00KB.
        assertEquals(String.format(Locale.US, "%.2fKB", pic.length() / 1024.0), text(first, R.id.tv_filesize));
        assertEquals(new SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.getDefault()).format(new Date(now - 60_000)),
                text(first, R.id.tv_last_modified));
        // The image and audio rows show fixed mipmap icons, checked by resource id. The video row
        // instead gets a decoded bitmap 200 pixels wide.
        assertEquals(R.mipmap.ic_format_image, shadowOf(((ImageView) first.findViewById(R.id.image)).getDrawable()).getCreatedFromResId());
        assertEquals(R.mipmap.ic_audio_thumb, shadowOf(((ImageView) row(page, 2).findViewById(R.id.image)).getDrawable()).getCreatedFromResId());
        ImageView thumb = row(page, 1).findViewById(R.id.image);
        waitFor(() -> thumb.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) thumb.getDrawable()).getBitmap().getWidth() == 200);

        menu(page, 1, "播放");
        Intent play = next();
        assertEquals(Intent.ACTION_VIEW, play.getAction());
        assertEquals("video/*", play.getType());
        assertEquals("content", play.getData().getScheme());
        menu(page, 1, "分享");
        // The started intent carries the ACTION_SEND intent in its EXTRA_INTENT, and its stream
        // uri must end with the file name.
        Intent share = next().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getParcelableExtra(Intent.EXTRA_STREAM).toString().endsWith("/clip.mp4"));

        menu(page, 1, "详情");
        SweetAlertDialog info = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("路径：" + clip.getAbsolutePath(), info.contentText);
        // Confirming the info dialog copies the absolute path to the clipboard and shows the 复制成功
        // toast.
        info.confirmButton.performClick();
        assertEquals(clip.getAbsolutePath(), main.getSystemService(ClipboardManager.class).getText().toString());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());

        menu(page, 1, "重命名");
        AlertDialog rename = ShadowAlertDialog.getLatestAlertDialog();
        TextView name = (TextView) shadowOf(rename).getView();
        // The field shows the name without its extension. After OK, the file on disk becomes
        // trip.mp4 with .mp4 kept, and row 1 updates in place.
        assertEquals("clip", name.getText().toString());
        name.setText("trip");
        ShadowLooper.idleMainLooper(); // the dialog is up: its OK button is set when it shows
        rename.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        File trip = new File(works, "trip.mp4");
        assertTrue(trip.isFile() && !clip.exists());
        assertEquals("pic.png trip.mp4 tone.mp3", String.join(" ", names(page)));

        // All-files access is switched off just before 删除 is chosen and allowed again right after,
        // before the confirm is pressed.
        EditFlow.allFilesAccessOff();
        menu(page, 2, "删除");
        EditFlow.allowAllFilesAccess(main);
        SweetAlertDialog confirm = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        // The confirm text quotes the full file name. Only pressing confirm removes the file and
        // its row.
        assertEquals("确定删除文件“tone.mp3”吗？", confirm.contentText);
        confirm.confirmButton.performClick();
        assertFalse(tone.exists());
        assertEquals("pic.png trip.mp4", String.join(" ", names(page)));

        // After the delete, row 1 is trip.mp4. Its 编辑 opens a 14-item tool list, and item 10 must
        // start VideoEditActivityNew with the renamed path and the title at index 10 of editMenus.
        menu(page, 1, "编辑");
        android.support.v7.app.AlertDialog tools = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(14, tools.getListView().getAdapter().getCount());
        tools.getListView().performItemClick(null, 10, 10);
        Intent editor = next();
        assertEquals(VideoEditActivityNew.class.getName(), editor.getComponent().getClassName());
        VideoEditParameterBean bean = (VideoEditParameterBean) editor.getSerializableExtra("data");
        assertEquals(trip.getAbsolutePath(), bean.getVideoPath());
        assertEquals(app().getResources().getStringArray(R.array.editMenus)[10], app().getString(bean.getTitle()));
    }

    /** The user answers the fail view's request (a denied permission is asked on the same path). */
    static void answer(MainActivity main, MyVideoFragment page, int result) {
        // The button must start the system permission request, which is checked by its action.
        AppFlow.click(page.mrlFailView.findViewById(R.id.btn_request_permissions));
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", next().getAction());
        // A grant is also recorded on the shadow application, so later permission checks in the
        // app see it.
        if (result == PackageManager.PERMISSION_GRANTED) {
            shadowOf(app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        // The result is handed directly to the fragment found by PermissionRequest.FRAGMENT_TAG,
        // with request code 2 and an empty permissions array.
        main.getFragmentManager().findFragmentByTag(PermissionRequest.FRAGMENT_TAG)
                .onRequestPermissionsResult(2, new String[0], new int[]{result});
    }

    /**
     * Sets the rationale flag for both storage permissions. The denial test expects true to mean
     * an ordinary denial and false a permanent one.
     */
    static void rationale(boolean show) {
        shadowOf(app().getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE, show);
        shadowOf(app().getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, show);
    }

    /**
     * A denial keeps the fail view, a denial for good opens the app's settings page; an empty folder shows the
     * empty text and a file made while on another tab shows on coming back; a non-video has no "编辑" and an
     * empty new name is refused.
     */
    @Test
    public void denialsEmptyFolderAndNameCheck() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppFlow.tapTab(main, 2);
        MyVideoFragment page = (MyVideoFragment) main.currentFragment;
        rationale(true);
        // With the rationale flag set, a denial keeps the fail view and starts no activity.
        answer(main, page, PackageManager.PERMISSION_DENIED);
        assertEquals(View.VISIBLE, page.mrlFailView.getVisibility());
        assertEquals(null, shadowOf(app()).getNextStartedActivity());
        rationale(false);
        // Without the rationale flag, the same denial shows the permanent-denial tip and opens the
        // app's details settings page.
        answer(main, page, PackageManager.PERMISSION_DENIED);
        assertEquals(main.getString(R.string.ask_permission_permanent_denied_tip), ShadowToast.getTextOfLatestToast());
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, next().getAction());
        // Granting then shows an empty folder, which yields one row whose first child holds the
        // empty text.
        answer(main, page, PackageManager.PERMISSION_GRANTED);
        assertEquals("还没有作品，去首页选择一个工具开始创作吧", ((TextView) ((ViewGroup) row(page, 0)).getChildAt(0)).getText().toString());

        // The file is made while tab 0 shows, and switching back to tab 2 must list it.
        AppFlow.tapTab(main, 0);
        File tone = new File(TestMedia.audio(new File(works, "tone.mp3"), 1));
        AppFlow.tapTab(main, 2);
        assertEquals("tone.mp3", String.join(" ", names(page)));
        row(page, 0).performClick();
        // A non-video's menu has five items and no 编辑, so index 2 is 重命名.
        assertEquals("播放 分享 重命名 详情 删除", String.join(" ", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems()));
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        AlertDialog rename = ShadowAlertDialog.getLatestAlertDialog();
        ((TextView) shadowOf(rename).getView()).setText(" ");
        ShadowLooper.idleMainLooper();
        // A name of a single space is refused with a toast, the dialog stays open and the file
        // keeps its name.
        rename.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals("请输入文件名!", ShadowToast.getTextOfLatestToast());
        assertTrue(rename.isShowing() && tone.isFile());
    }
}
