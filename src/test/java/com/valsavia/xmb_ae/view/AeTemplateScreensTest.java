/*
 * Exercises the four template helper screens under Robolectric: text entry, local music choice,
 * audio cutting and the export result. Each test builds the activity with setup(), drives its
 * views or dispatches raw touch events, and then checks the result code, the result intent's
 * "data" extra, toasts or files on disk. Media files come from TestMedia.audio and
 * TestMedia.video, which return their paths, and durations that the shadows cannot read are
 * supplied to ShadowMediaPlayer and ShadowMediaMetadataRetriever. await waits on conditions for
 * work the screens finish later.
 */
package com.valsavia.xmb_ae.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.app.aereplace.FileUtils;
import com.app.aereplace.TestMedia;
import com.lansosdk.box.LanSoEditorBox;
import com.lansosdk.videoeditor.MediaInfo;
import com.valsavia.xmb_ae.R;
import com.valsavia.xmb_ae.bean.VoiceBean;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

import static com.valsavia.xmb_ae.view.AeJobs.layout;
import static com.app.aereplace.AppFlow.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AeTemplateScreensTest {
    /**
     * Holds the audio files of the cut test; JUnit deletes the folder after each test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** J16: the text screen counts up to 35 characters and returns the trimmed text. */
    @Test
    public void J16_textScreenReturnsTrimmedTextOfAtMost35() {
        AeTextAddActivity screen = Robolectric.buildActivity(AeTextAddActivity.class).setup().get();
        EditText text = screen.findViewById(R.id.et_);
        TextView hint = screen.findViewById(R.id.tv_hint);
        assertEquals("字数：0/35", hint.getText().toString());
        // Forty characters are typed (four runs of ten), but the field keeps 35, so the limit caps
        // the input as well as the counter.
        text.setText("一二三四五六七八九十一二三四五六七八九十一二三四五六七八九十一二三四五六七八九十");
        assertEquals(35, text.getText().length());
        assertEquals("字数：35/35", hint.getText().toString());
        screen.findViewById(R.id.iv_clear_all).performClick();
        assertEquals("", text.getText().toString());
        // Seven characters with spaces around four: the counter shows 4, so it counts the trimmed
        // text, the same text the done button returns.
        text.setText("  新春大吉 ");
        assertEquals("字数：4/35", hint.getText().toString());
        screen.findViewById(R.id.iv_done).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("新春大吉", shadowOf(screen).getResultIntent().getStringExtra("data"));
        assertTrue(screen.isFinishing());
    }

    /** J17: the music screen lists the local music under letter titles, shows its empty view, and returns the chosen one. */
    @Test
    public void J17_musicScreenListsLocalMusicAndReturnsTheChosen() throws Exception {
        MusicChooseActivity screen = Robolectric.buildActivity(MusicChooseActivity.class).setup().get();
        // The first load finishes before any music file exists, so once refreshing stops the list
        // holds only its empty view.
        await("the empty list", () -> !screen.adapter.refreshLayout.isRefreshing());
        // Lays the RecyclerView out so its children exist; the first child is the empty view with
        // the 暂无已处理数据 text.
        RecyclerView list = layout(screen.adapter.getRecyclerView());
        assertEquals("暂无已处理数据", ((TextView) list.getChildAt(0).findViewById(R.id.info)).getText().toString());

        File music = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_MUSIC);
        // One file with a Chinese name and one with a Latin name: the list groups them under
        // letter headers, A for alpha and C for 晨曦, giving 2 headers plus 2 songs, the 4 items
        // awaited below.
        String song = TestMedia.audio(new File(music, "晨曦.mp3"), 1.5);
        String other = TestMedia.audio(new File(music, "alpha.mp3"), 0.5);
        // Only the song's duration is registered, as 1500 ms, and the chosen bean later reports it
        // through getDuration().
        ShadowMediaMetadataRetriever.addMetadata(song, android.media.MediaMetadataRetriever.METADATA_KEY_DURATION, "1500");
        // Loads again so the scan picks up the two new files.
        screen.loadData();
        await("the music", () -> screen.adapter.getData().size() == 4);
        layout(list);
        assertEquals("A", ((TextView) list.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
        assertEquals("alpha", ((TextView) list.getChildAt(1).findViewById(R.id.tv_name)).getText().toString());
        assertEquals("C", ((TextView) list.getChildAt(2).findViewById(R.id.tv_title)).getText().toString());
        assertEquals("类型:mp3", ((TextView) list.getChildAt(3).findViewById(R.id.tv_type)).getText().toString());
        // Position 0 is the A header, and clicking it chooses nothing, so the screen stays open;
        // position 3 is the 晨曦 song under the C header.
        list.getChildAt(0).performClick();
        assertFalse(screen.isFinishing());
        list.getChildAt(3).performClick();
        // Choosing the song finishes the screen with its path and registered duration in the
        // result.
        VoiceBean chosen = (VoiceBean) shadowOf(screen).getResultIntent().getSerializableExtra("data");
        assertEquals(song, chosen.getUrl());
        assertEquals(1500, chosen.getDuration());
        assertTrue(other != null && screen.isFinishing());
    }

    /** J18: the cut screen plays inside its window and cuts the chosen range into a real file it returns. */
    @Test
    public void J18_cutScreenPlaysItsWindowAndReturnsTheCut() throws Exception {
        // A 3-second mp3 in the temp folder, described by a bean of 3000 ms.
        String mp3 = TestMedia.audio(tmp.newFile("long.mp3"), 3);
        VoiceBean voice = new VoiceBean("L", "", mp3, 3000, "", "long", "", "mp3", "long.mp3", "", "");
        // Every source given to ShadowMediaPlayer reports 3000 ms with no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        // The "duration" extra of 1_000_000 gives the window a right-hand value of 1000, as
        // checked just below.
        AudioCutActivity cut = Robolectric.buildActivity(AudioCutActivity.class, new Intent()
                .putExtra("data", voice).putExtra("duration", 1_000_000L)).setup().get();
        assertEquals("long", cut.nameText.getText().toString());
        assertEquals(1000f, cut.rangeSeekBar.getSelectedAbsoluteRightValue(), 0.1f);

        // the user slides the window a third to the right, plays it, and it stops at the window's end
        View bar = cut.rangeSeekBar;
        // The touch starts at value 500, inside the window, so the drag moves the whole window
        // rather than a single thumb.
        float x = cut.rangeSeekBar.valueToX(500);
        // A third of the bar width is about a third of the 3000 range, so the left edge moves from
        // 0 to about 1000, checked within 10.
        float dx = bar.getWidth() / 3f;
        long t = SystemClock.uptimeMillis();
        // All three events share the down time t, are spaced 10 ms apart and sit at the bar's
        // vertical middle.
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, bar.getHeight() / 2f, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x + dx, bar.getHeight() / 2f, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x + dx, bar.getHeight() / 2f, 0));
        float left = cut.rangeSeekBar.getSelectedAbsoluteLeftValue();
        assertEquals(1000f, left, 10f);
        cut.findViewById(R.id.iv_sounds_controller).performClick();
        assertTrue(cut.isPlaying);
        shadowOf(Looper.getMainLooper()).idle();
        // Idling lets the player seek, so playback starts within 50 of the window's left edge.
        assertEquals(left, cut.audioPlayer.getPosition(), 50);
        // Advancing the clock 1100 ms, just past the 1000-wide window, lets playback reach the
        // window's end and stop.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        await("the end of the window", () -> !cut.isPlaying);

        // Preview cuts the window into a new file; its audio must last about 1.0 s, within 0.1.
        cut.findViewById(R.id.btn_preview).performClick();
        await("the cut", cut::isFinishing);
        assertEquals("剪切成功", ShadowToast.getTextOfLatestToast());
        VoiceBean result = (VoiceBean) shadowOf(cut).getResultIntent().getSerializableExtra("data");
        MediaInfo info = new MediaInfo(result.getUrl());
        assertTrue(info.prepare() && info.hasAudio());
        assertEquals(1.0, info.aDuration, 0.1);

        // or it returns the music uncut
        AudioCutActivity uncut = Robolectric.buildActivity(AudioCutActivity.class, new Intent()
                .putExtra("data", voice).putExtra("duration", 1_000_000L)).setup().get();
        // Export on a fresh screen returns the original mp3 path unchanged.
        uncut.findViewById(R.id.tv_export).performClick();
        assertEquals(mp3, ((VoiceBean) shadowOf(uncut).getResultIntent().getSerializableExtra("data")).getUrl());

        // another clip imported from the music screen is the one that plays
        AudioCutActivity imported = Robolectric.buildActivity(AudioCutActivity.class, new Intent()
                .putExtra("data", voice).putExtra("duration", 1_000_000L)).setup().get();
        // The provider changes to 2000 ms before the import, so the imported player reports 2000
        // rather than 3000.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0));
        String other = TestMedia.audio(tmp.newFile("short.mp3"), 2);
        // Calls onActivityResult directly with request code 889 and a 2000 ms bean; the screen
        // then shows the new name and loads the new clip.
        imported.onActivityResult(889, Activity.RESULT_OK, new Intent().putExtra("data",
                new VoiceBean("S", "", other, 2000, "", "short", "", "mp3", "short.mp3", "", "")));
        assertEquals("short", imported.nameText.getText().toString());
        assertEquals(2000, imported.audioPlayer.getDuration());

        // opened before the make screen knows the template's length (no duration), its player still prepares
        Robolectric.buildActivity(AudioCutActivity.class, new Intent().putExtra("data", voice)).setup();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** J19: the result screen shows the video's facts, shares it, opens it elsewhere, copies its path and deletes it. */
    @Test
    public void J19_resultScreenShowsSharesOpensCopiesAndDeletes() throws Exception {
        // A 96x160 video of 1.5 s in LanSoEditorBox's temp directory, which the screen shows as
        // 1.5秒.
        String mp4 = TestMedia.video(new File(LanSoEditorBox.getTempFileDir(), "ae_export.mp4"), 96, 160, 1.5);
        AeExportResultActivity result = Robolectric.buildActivity(AeExportResultActivity.class,
                new Intent().putExtra("data", mp4)).setup().get();
        assertEquals("视频时长：1.5秒", text(result, R.id.tv_video_info_1));
        assertEquals("视频大小：" + FileUtils.getFileSize(mp4), text(result, R.id.tv_video_info_2));
        assertEquals("视频位置：" + mp4, text(result, R.id.tv_video_info_3));

        result.findViewById(R.id.tv_share).performClick();
        Intent share = shadowOf(result).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getType().startsWith("video/"));
        assertTrue(share.getParcelableExtra(Intent.EXTRA_STREAM).toString().startsWith("content://"));
        result.findViewById(R.id.iv_cover_tag).performClick();
        // The cover tag opens the video through a chooser that wraps an ACTION_VIEW.
        Intent open = shadowOf(result).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, open.getAction());

        // A long click on the location line copies the path to the clipboard.
        result.findViewById(R.id.tv_video_info_3).performLongClick();
        ClipboardManager clipboard = (ClipboardManager) result.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(mp4, clipboard.getText().toString());

        // Delete asks through a platform AlertDialog; after the positive button and an idle, the
        // file is gone and the screen is finishing.
        result.findViewById(R.id.tv_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(new File(mp4).exists());
        assertTrue(result.isFinishing());

        // an empty or missing path closes the screen with a toast
        for (String path : new String[]{"", mp4}) {
            // The loop tries an empty path first and then mp4 again, which the delete above has
            // removed; both finish at once with 导出失败.
            AeExportResultActivity closed = Robolectric.buildActivity(AeExportResultActivity.class,
                    new Intent().putExtra("data", path)).setup().get();
            assertTrue(closed.isFinishing());
            assertEquals("导出失败", ShadowToast.getTextOfLatestToast());
        }
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
