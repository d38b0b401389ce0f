/*
 * Runs the video-editing tools end to end on real media files generated by TestMedia. Each tool is
 * opened from a home button and given a clip through the media picker's result contract. Its panel
 * is then set up, it is exported through ExportActivity into SucExportActivity, and the output is
 * probed and compared with the source pixel by pixel. The static helpers mirror user steps:
 * picking, ticking, marking the timeline, dragging the range bar and exporting. VipToolTest reuses
 * them too. Other tests cover the pick screen, the legacy editor with its player and range bar,
 * and ExportActivity's interrupt and failure paths.
 */
package com.app.abjspjjq.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.app.aereplace.MainActivity;
import com.app.aereplace.R;
import com.app.aereplace.TestMedia;
import com.app.file.util.bean.Music;
import com.app.server.TestServer;
import com.app.vedit.bean.ExportParameterBean;
import com.app.vedit.bean.VideoEditParameterBean;
import com.cazaea.sweetalert.SweetAlertDialog;
import com.dmcbig.mediapicker.PickerActivity;
import com.dmcbig.mediapicker.entity.Media;
import com.jaygoo.widget.RangeSeekBar;
import com.lansosdk.videoeditor.MediaInfo;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;

import static com.app.abjspjjq.activity.EditFlow.app;
import static com.app.abjspjjq.activity.EditFlow.diff;
import static com.app.abjspjjq.activity.EditFlow.followNext;
import static com.app.abjspjjq.activity.EditFlow.gray;
import static com.app.abjspjjq.activity.EditFlow.next;
import static com.app.abjspjjq.activity.EditFlow.probe;
import static com.app.abjspjjq.activity.EditFlow.waitFor;
import static com.app.aereplace.AppFlow.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VideoEditToolsTest {
    @Rule
    public TestServer server = new TestServer();

    /**
     * Root under which every test writes its generated media, using the DCIM, Music and Pictures
     * folders.
     */
    final File storage = Environment.getExternalStorageDirectory();

    /**
     * A panel action run on the opened editor before export. A table row holds null here when the
     * tool has nothing to set.
     */
    interface Step {
        void run(VideoEditActivityNew editor) throws Exception;
    }

    /**
     * An assertion on the export, given the editor, the row's source path and the exported file
     * path.
     */
    interface Check {
        void run(VideoEditActivityNew editor, String src, String out) throws Exception;
    }

    /**
     * Builds a picker entry whose name and size are read from the file itself, so they match what
     * was written to disk.
     */
    static Media media(String path, int type) {
        return new Media(path, new File(path).getName(), 0, type, new File(path).length());
    }

    /** The picker hands its choice back as it does: result code 19901026 with "select_result". */
    static void pickerReturns(Activity caller, Intent picker, String... paths) {
        ArrayList<Media> picked = new ArrayList<>();
        // The media type follows the extension: .png paths become images, and everything else
        // becomes a video.
        for (String p : paths) picked.add(media(p, p.endsWith(".png") ? Media.MEDIA_TYPE_IMAGE : Media.MEDIA_TYPE_VIDEO));
        // Delivers the list to the caller's activity-result handling under the picker's own result
        // code, as the real picker would.
        shadowOf(caller).receiveResult(picker, PickerActivity.RESULT_CODE, new Intent().putParcelableArrayListExtra("select_result", picked));
    }

    /** In the picker the intent opens, the user ticks the named files in this order and taps its done button. */
    static void tick(Activity caller, Intent picker, String... names) {
        // Starts the picker from the intent the caller fired, so its rows are the media it
        // actually lists.
        PickerActivity ui = EditFlow.follow(picker);
        // The outer loop runs over the names, so rows are clicked in tick order rather than list
        // order, and that order is what a merge then follows.
        for (String name : names) {
            for (int row = 0; row < ui.medias.size(); row++) {
                if (ui.medias.get(row).name.equals(name)) ui.listView.performItemClick(null, row, row);
            }
        }
        ui.done.performClick();
        // Forwards whatever code and intent the picker itself set, so the caller handles the real
        // result and not one built by the test.
        shadowOf(caller).receiveResult(picker, shadowOf(ui).getResultCode(), shadowOf(ui).getResultIntent());
    }

    /** The editor opened from a home button picks the video and reopens with it, loaded into its timeline. */
    static VideoEditActivityNew openWithVideo(String src) {
        // The editor started by the home button opens the video picker at once, in select_mode 102
        // as asserted below.
        VideoEditActivityNew first = followNext();
        Intent picker = next();
        assertEquals(PickerActivity.class.getName(), picker.getComponent().getClassName());
        assertEquals(102, picker.getIntExtra("select_mode", 0));
        pickerReturns(first, picker, src);
        // After the pick, the first editor finishes and starts a second one that carries the
        // chosen video.
        assertTrue(first.isFinishing());
        VideoEditActivityNew editor = followNext();
        // A positive timelineWidth shows the timeline has been laid out. markAt's scroll
        // arithmetic relies on it.
        waitFor(() -> editor.timelineWidth > 0);
        return editor;
    }

    /** The legacy editor, started with the bean, picks the video and reopens with it. */
    static VideoEditActivity openLegacyEditor(VideoEditParameterBean bean, String src) {
        // A fresh MainActivity serves only as the context that launches the legacy editor with the
        // bean.
        VideoEditActivity.startVideoEdit(Robolectric.buildActivity(MainActivity.class).setup().get(), bean);
        VideoEditActivity first = followNext();
        Intent picker = next();
        assertEquals(102, picker.getIntExtra("select_mode", 0));
        pickerReturns(first, picker, src);
        assertTrue(first.isFinishing());
        return followNext();
    }

    /** The user drags the timeline to the given second and taps a point button. */
    static void markAt(VideoEditActivityNew editor, double seconds, int button) {
        // A touch-down reaches the scroll view first, as a finger's drag would begin. The scroll
        // offset is then seconds × pixelsPerSecond, so 3 s at 50 px/s scrolls to 150, truncated to
        // whole pixels.
        editor.mScrollView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        editor.mScrollView.scrollTo((int) (seconds * editor.pixelsPerSecond), 0);
        waitFor(() -> true);
        editor.findViewById(button).performClick();
    }

    /** The drag box of the editor in source pixels, as the export maps it. */
    static int[] box(VideoEditActivityNew editor, MediaInfo src) {
        View child = editor.mDragView.getChildAt(0);
        // The fit scale of the source inside the preview is the smaller of the two ratios. For
        // example, a 640×600 preview with a 320×240 source gives min(2.0, 2.5) = 2.0.
        double scale = Math.min(editor.mPreview.getWidth() * 1.0 / src.getWidth(), editor.mPreview.getHeight() * 1.0 / src.getHeight());
        // Dividing the view's position and size by the scale maps them to source pixels. For
        // example, x 100 and width 200 at scale 2 give x 50 and width 100, with the int casts
        // truncating fractions.
        return new int[]{(int) (child.getX() / scale), (int) (child.getY() / scale), (int) (child.getWidth() / scale), (int) (child.getHeight() / scale)};
    }

    /**
     * Tapping the title's right text starts ExportActivity, which on finishing starts
     * SucExportActivity. The returned path is outputPath, or tempPath when outputPath is null.
     */
    static String export(VideoEditActivityNew editor) {
        editor.mTitleLayout.rightText.performClick();
        ExportActivity export = followNext();
        SucExportActivity done = followNext();
        assertTrue(export.isFinishing());
        return done.outputPath != null ? done.outputPath : done.tempPath;
    }

    @Test
    public void J07_eachToolExportsItsEdit() throws Exception {
        // A 320×240 clip of 4 s. The pixel index lambdas below hard-code 320 and 240 for this
        // size.
        String src = TestMedia.video(new File(storage, "DCIM/src.mp4"), 320, 240, 4);
        // Heavy temporal and uniform noise makes this clip costly to encode, so the compress check
        // can see a large bitrate drop.
        String noisy = TestMedia.ffmpeg(new File(storage, "DCIM/noisy.mp4"), "-f", "lavfi", "-i", "testsrc=size=320x240:rate=25",
                "-t", "2", "-vf", "noise=alls=60:allf=t+u", "-c:v", "libx264", "-pix_fmt", "yuv420p");
        String music = TestMedia.ffmpeg(new File(storage, "Music/tone.mp3"), "-f", "lavfi", "-i", "sine=frequency=660:sample_rate=22050", "-ac", "2", "-t", "6");
        String logo = TestMedia.ffmpeg(new File(storage, "Pictures/logo.png"), "-f", "lavfi", "-i", "color=c=white:s=64x64", "-frames:v", "1");
        // The source probe is shared by the checks, for the box mapping and for the audio duration
        // of the extract step.
        MediaInfo in = probe(src);
        EditFlow.becomeDevVip();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        // Each row is {title string, home button, source path, Step or null, Check}, read by
        // position in the loop below.
        Object[][] tools = {
                {R.string.video_clip, R.id.btn_cut_watermark, src, null, (Check) (e, s, out) -> {
                    int[] box = box(e, in);
                    MediaInfo o = probe(out);
                    // The crop output must match the drag box's width and height in source pixels,
                    // within 2 px.
                    assertEquals(box[2], o.getWidth(), 2);
                    assertEquals(box[3], o.getHeight(), 2);
                }},
                {R.string.video_speed, R.id.btn_blur_watermark, src, null, (Check) (e, s, out) -> {
                    int[] box = box(e, in);
                    MediaInfo o = probe(out);
                    assertEquals(in.getWidth(), o.getWidth());
                    // Gray frames are taken at the 1 s mark from both the source and the output,
                    // so any difference comes only from the edit.
                    int[] before = gray(s, 1), after = gray(out, 1);
                    // The box is inset by 4 px on each side so that edge softening is not counted.
                    // The blur must change the inside more than 4 times as much as the strip above
                    // the box.
                    double inside = diff(after, 320, box[0] + 4, box[1] + 4, box[2] - 8, box[3] - 8, before, (x, y) -> y * 320 + x);
                    // The outside region is the full-width strip from the top of the frame down to
                    // 2 px above the box.
                    double outside = diff(after, 320, 0, 0, 320, box[1] - 2, before, (x, y) -> y * 320 + x);
                    assertTrue(inside + " vs " + outside, inside > 4 * outside);
                }},
                {R.string.video_repeat, R.id.btn_cut_duration, src, (Step) e -> {
                    assertEquals(View.VISIBLE, e.mLlVCut.getVisibility());
                    // Marks the start at 1 s and the end at 3 s, so the check expects 2.0 s within
                    // 0.15 s.
                    markAt(e, 1, R.id.mTvStartPoint);
                    markAt(e, 3, R.id.mTvEndPoint);
                }, (Check) (e, s, out) -> assertEquals(2.0, probe(out).vDuration, 0.15)},
                {R.string.video_pick_audio, R.id.btn_add_music, src, (Step) e -> {
                    assertEquals(View.VISIBLE, e.mLlVAddAduio.getVisibility());
                    // Exporting before an audio file is chosen only shows a toast and starts no
                    // activity.
                    e.mTitleLayout.rightText.performClick();
                    assertEquals("请先选择音频文件！", ShadowToast.getTextOfLatestToast());
                    assertNull(shadowOf(app()).getNextStartedActivity());
                    e.findViewById(R.id.btnPickAudio).performClick();
                    Intent picker = next();
                    assertEquals(AudioPickerActivity.class.getName(), picker.getComponent().getClassName());
                    // The chosen tone comes back as a Music extra under RESULT_OK, as the audio
                    // picker returns it.
                    shadowOf(e).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("audio", new Music("tone.mp3", music, new File(music).length())));
                    assertEquals("tone.mp3", e.mTvPickAudio.getText().toString());
                }, (Check) (e, s, out) -> {
                    MediaInfo o = probe(out);
                    // The output carries the tone's 22050 Hz stereo audio. The video stays 4 s
                    // even though the tone lasts 6 s.
                    assertEquals(22050, o.aSampleRate);
                    assertEquals(2, o.aChannels);
                    assertEquals(4.0, o.vDuration, 0.15);
                }},
                {R.string.video_compress, R.id.btn_compress, noisy, (Step) e -> {
                    assertEquals(View.VISIBLE, e.mLlVCompress.getVisibility());
                    // Picks the blur compression option. The check requires the output bitrate to
                    // be below 45% of the noisy source's bitrate.
                    e.findViewById(R.id.rb_compress_blur).performClick();
                }, (Check) (e, s, out) -> assertTrue(probe(out).vBitRate < probe(s).vBitRate * 0.45)},
                {R.string.video_scale, R.id.btn_scale, src, (Step) e -> {
                    assertEquals(View.VISIBLE, e.mLlVFbl.getVisibility());
                    // The width field starts out filled with the source width, 320.
                    assertEquals("320", e.mEtScaleWidth.getText().toString());
                    // An empty width and a non-numeric width "2x" each give their own toast, and
                    // neither starts an export.
                    e.mEtScaleWidth.setText("");
                    e.mTitleLayout.rightText.performClick();
                    assertEquals("请先输入要导出视频的宽度和高度！", ShadowToast.getTextOfLatestToast());
                    e.mEtScaleWidth.setText("2x");
                    e.mTitleLayout.rightText.performClick();
                    assertEquals("请先输入正确的宽度和高度！", ShadowToast.getTextOfLatestToast());
                    assertNull(shadowOf(app()).getNextStartedActivity());
                    e.mEtScaleWidth.setText("240");
                    e.mEtScaleHeight.setText("180");
                }, (Check) (e, s, out) -> {
                    MediaInfo o = probe(out);
                    assertEquals(240, o.getWidth());
                    assertEquals(180, o.getHeight());
                }},
                {R.string.video_add_pic, R.id.btn_watermark, src, (Step) e -> {
                    assertEquals(View.VISIBLE, e.mLlVAddLogo.getVisibility());
                    e.mTitleLayout.rightText.performClick();
                    assertEquals("请先选择水印图片！", ShadowToast.getTextOfLatestToast());
                    e.findViewById(R.id.btnPickImg).performClick();
                    Intent picker = next();
                    // The image pick uses select_mode 100, while a video pick uses 102.
                    assertEquals(100, picker.getIntExtra("select_mode", 0));
                    pickerReturns(e, picker, logo);
                    assertEquals("logo.png", e.mTvPickImg.getText().toString());
                    // Waits until the logo view has a size, since box() reads the child's width
                    // and height.
                    waitFor(() -> e.mDragView.getChildAt(0).getWidth() > 0);
                }, (Check) (e, s, out) -> {
                    int[] box = box(e, in);
                    int[] after = gray(out, 1);
                    // The index function always returns 0, so every pixel inside the box, inset by
                    // 2 px, is compared with the single reference 255. The mean difference from
                    // white must stay under 10.
                    double white = diff(after, 320, box[0] + 2, box[1] + 2, box[2] - 4, box[3] - 4, new int[]{255}, (x, y) -> 0);
                    assertTrue("off white by " + white, white < 10);
                }},
                {R.string.video_camera_speed, R.id.btn_speed, src, (Step) e -> {
                    assertEquals(View.VISIBLE, e.mLlVChangeSpeed.getVisibility());
                    // Double speed turns the 4 s source into about 2 s, as the check asserts.
                    e.findViewById(R.id.rb_speed_2).performClick();
                }, (Check) (e, s, out) -> assertEquals(2.0, probe(out).vDuration, 0.15)},
                {R.string.video_rawaudio, R.id.btn_reverse, src, null, (Check) (e, s, out) -> {
                    // The output's first frame must be at least twice as close to the source frame
                    // at 3.96 s, near the end of the 4 s clip, as to its frame at 0 s.
                    int[] first = gray(out, 0);
                    double toLast = diff(first, 320, 0, 0, 320, 240, gray(s, 3.96), (x, y) -> y * 320 + x);
                    double toFirst = diff(first, 320, 0, 0, 320, 240, gray(s, 0), (x, y) -> y * 320 + x);
                    assertTrue(toLast + " vs " + toFirst, toLast * 2 < toFirst);
                }},
                {R.string.video_mirror_rotation, R.id.btn_v_flip, src, null, (Check) (e, s, out) -> {
                    int[] a = gray(out, 1), b = gray(s, 1);
                    // A vertical flip maps output row y to source row 239 − y. That match must be
                    // at least twice as close as the unflipped one.
                    double flipped = diff(a, 320, 0, 0, 320, 240, b, (x, y) -> (239 - y) * 320 + x);
                    assertTrue(flipped * 2 < diff(a, 320, 0, 0, 320, 240, b, (x, y) -> y * 320 + x));
                }},
                {R.string.video_rotate, R.id.btn_rotate, src, (Step) e -> {
                    assertEquals(View.VISIBLE, e.mLlVRotate.getVisibility());
                    // A 270° rotation turns 320×240 into 240×320, which the check asserts before
                    // comparing pixels.
                    e.findViewById(R.id.rb_rotate_270).performClick();
                }, (Check) (e, s, out) -> {
                    MediaInfo o = probe(out);
                    assertEquals(240, o.getWidth());
                    assertEquals(320, o.getHeight());
                    int[] a = gray(out, 1), b = gray(s, 1);
                    // Output pixel (x, y) in the 240-wide frame is compared with source row x and
                    // column 319 − y for one turn, and with row 239 − x and column y for the
                    // other. For example, output (0, 0) meets source (319, 0) in the first mapping
                    // and (0, 239) in the second.
                    double ccw = diff(a, 240, 0, 0, 240, 320, b, (x, y) -> x * 320 + (319 - y));
                    double cw = diff(a, 240, 0, 0, 240, 320, b, (x, y) -> (239 - x) * 320 + y);
                    assertTrue(ccw + " vs " + cw, ccw * 2 < cw);
                }},
                {R.string.video_mirror, R.id.btn_h_flip, src, null, (Check) (e, s, out) -> {
                    int[] a = gray(out, 1), b = gray(s, 1);
                    // A horizontal mirror maps output column x to source column 319 − x.
                    double flipped = diff(a, 320, 0, 0, 320, 240, b, (x, y) -> y * 320 + (319 - x));
                    assertTrue(flipped * 2 < diff(a, 320, 0, 0, 320, 240, b, (x, y) -> y * 320 + x));
                }},
        };
        // Only the first tool's click leads to the storage grant screen, so later tools go
        // straight to their editor.
        boolean first = true;
        for (Object[] tool : tools) {
            String label = app().getString((Integer) tool[0]);
            View b = main.findViewById((Integer) tool[1]);
            b.performClick();
            if (first) {
                EditFlow.grantStorage(followNext());
                first = false;
            }
            VideoEditActivityNew editor = openWithVideo((String) tool[2]);
            // The editor's title must be the tool's own label, which shows that the button opened
            // the right tool.
            assertEquals(label, editor.mTitleLayout.titleText.getText().toString());
            if (tool[3] != null) ((Step) tool[3]).run(editor);
            String out = export(editor);
            ((Check) tool[4]).run(editor, (String) tool[2], out);
        }

        // merge: the picker takes several clips and the export joins them in the order they were ticked (the list
        // shows the newest first)
        main.findViewById(R.id.btn_gif).performClick();
        // The merge editor starts with a picker that allows several clips.
        VideoEditActivityNew merge = followNext();
        Intent picker = next();
        assertEquals(8, picker.getIntExtra("max_select_count", 0));
        String second = TestMedia.video(new File(storage, "DCIM/second.mp4"), 160, 120, 2);
        // src is made one minute older than second, so the list shows second first. Ticking src
        // first then proves that the join follows tick order.
        new File(src).setLastModified(new File(second).lastModified() - 60_000);
        tick(merge, picker, "src.mp4", "second.mp4");
        // Confirming the picker goes straight to export, with no editor tap in between.
        ExportActivity export = followNext();
        SucExportActivity done = followNext();
        assertEquals(app().getString(R.string.video_merge), done.getTitle().toString());
        MediaInfo joined = probe(done.outputPath);
        // 4 s plus 2 s joins to about 6 s, and the width follows the first clip, 320, even though
        // the second clip is 160 wide.
        assertEquals(6.0, joined.vDuration, 0.2);
        assertEquals(320, joined.getWidth());

        // extract audio asks for all-files access first; the sound lands in an audio-only file
        EditFlow.allFilesAccessOff();
        main.findViewById(R.id.btn_extract_music).performClick();
        EditFlow.allowAllFilesAccess(main);
        VideoEditActivityNew extract = openWithVideo(src);
        // The extract editor shows no function panel, so there is nothing to set before export.
        assertEquals(View.GONE, extract.mFlFunction.getVisibility());
        MediaInfo sound = probe(export(extract));
        assertTrue(sound.hasAudio() && !sound.hasVideo());
        // The audio-only file keeps the source's audio duration within 0.1 s.
        assertEquals(in.aDuration, sound.aDuration, 0.1);
    }

    /** J24: the pick screen, started with a tool's label, asks for all-files access, then opens that tool's editor. */
    @Test
    public void J24_pickScreenOpensTheEditorForItsTool() throws Exception {
        String src = TestMedia.video(new File(storage, "DCIM/src.mp4"), 320, 240, 2);
        // The runtime storage permissions are granted directly, leaving only the all-files step
        // for the screen to ask for.
        shadowOf(app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        EditFlow.allFilesAccessOff();
        String label = app().getString(R.string.video_rotate);
        PickVideoActivity pick = Robolectric.buildActivity(PickVideoActivity.class,
                new Intent(app(), PickVideoActivity.class).putExtra("item", label)).setup().get();
        // The first child of the content root is the page, and its child at index 1 is tapped by
        // position, so this depends on the layout's child order.
        ViewGroup page = (ViewGroup) ((ViewGroup) pick.findViewById(android.R.id.content)).getChildAt(0);
        page.getChildAt(1).performClick();
        EditFlow.allowAllFilesAccess(pick);
        VideoEditActivityNew editor = openWithVideo(src);
        assertEquals(label, editor.mTitleLayout.titleText.getText().toString());
        // The rotate panel is shown, which proves the "item" extra chose the tool.
        assertEquals(View.VISIBLE, editor.mLlVRotate.getVisibility());
        MediaInfo o = probe(export(editor));
        assertEquals(240, o.getWidth());
        assertEquals(320, o.getHeight());
    }

    /** The user drags a thumb of the range bar to the given value; the player completes each seek as the finger moves on. */
    static void drag(RangeSeekBar bar, float from, float to) {
        // Touches run along the bar's vertical centre. bar.toX maps a range value to its x
        // position.
        float y = bar.getHeight() / 2f;
        // The touch-down lands on the thumb at from, and both moves and the lift land at to. The
        // main looper is idled after each event.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, bar.toX(from), y, 0));
        for (int action : new int[]{MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, bar.toX(to), y, 0));
            ShadowLooper.idleMainLooper();
        }
    }

    /** J27: the legacy editor picks a video, previews it, trims it with its range bar and exports the range. */
    @Test
    public void J27_legacyEditorTrimsWithItsRangeBar() throws Exception {
        String src = TestMedia.video(new File(storage, "DCIM/src.mp4"), 320, 240, 4);
        shadowOf(app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The player shadow is told the clip's duration in milliseconds, so 4.0 s is registered as
        // 4000.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(src), new ShadowMediaPlayer.MediaInfo((int) (probe(src).vDuration * 1000), 0));
        VideoEditParameterBean bean = new VideoEditParameterBean();
        bean.setTitle(R.string.video_repeat);
        bean.setTip(R.string.edit_tip_video_repeat);
        bean.setOpenCutDuration(true);
        VideoEditActivity editor = openLegacyEditor(bean, src);
        assertEquals(app().getString(R.string.video_repeat), editor.titleBar.titleView.getText().toString());
        // the host gives the preview its surface: the video plays
        editor.textureView.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 320, 240);
        assertTrue(editor.mediaPlayer.isPlaying());
        assertEquals("暂停", editor.btnPlay.getText().toString());
        // Before trimming, the end label shows the full 4 s length.
        assertEquals("00:00:04", editor.tvTimeEnd.getText().toString());
        EditFlow.layout(editor);
        // The left thumb moves from 0 to 1000 and the right thumb from 4000 to 3000, so the range
        // is 1 s to 3 s and the export lasts about 2 s.
        drag(editor.seekbarRange, 0, 1000);
        drag(editor.seekbarRange, 4000, 3000);
        assertEquals("00:00:01", editor.tvTimeBegin.getText().toString());
        assertEquals("00:00:03", editor.tvTimeEnd.getText().toString());
        editor.titleBar.rightView.performClick();
        ExportActivity export = followNext();
        SucExportActivity done = followNext();
        assertTrue(editor.isFinishing() && export.isFinishing());
        assertEquals(2.0, probe(done.outputPath).vDuration, 0.15);
    }

    /** J27's preview of a video that the player cannot open keeps no player, so play does nothing. */
    @Test
    public void legacyPreviewThePlayerCannotOpenKeepsNoPlayer() throws Exception {
        String src = TestMedia.video(new File(storage, "DCIM/src.mp4"), 320, 240, 2);
        shadowOf(app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The player shadow throws this IOException when it is given this path as its data source.
        ShadowMediaPlayer.addException(DataSource.toDataSource(src), new IOException("unreadable"));
        VideoEditParameterBean bean = new VideoEditParameterBean();
        bean.setTitle(R.string.video_repeat);
        VideoEditActivity editor = openLegacyEditor(bean, src);
        editor.textureView.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 320, 240);
        // With the open failed, no player is kept, so the play button keeps its "播放" label.
        assertNull(editor.mediaPlayer);
        click(editor.btnPlay);
        assertEquals("播放", editor.btnPlay.getText().toString());
    }

    /** J07's export interrupted with Back and "中断" closes at once; the stopped edit then shows no failure and no result. */
    @Test
    public void interruptedExportShowsNoResult() throws Exception {
        String src = TestMedia.video(new File(storage, "DCIM/src.mp4"), 320, 240, 4);
        ExportParameterBean bean = new ExportParameterBean();
        bean.setTitle(R.string.video_mirror);
        bean.setMediaInfo(new MediaInfo(src));
        // The bean goes straight to ExportActivity, and the export starts during setup with no
        // tap.
        ExportActivity export = Robolectric.buildActivity(ExportActivity.class,
                new Intent(app(), ExportActivity.class).putExtra("exportParameterBean", bean)).setup().get();
        // Back does not close the screen at once but asks with the "中断导出" dialog.
        export.onBackPressed();
        SweetAlertDialog ask = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("中断导出", ask.titleText);
        ask.confirmButton.performClick();
        assertTrue(export.isFinishing());
        // Waits until no thread whose class is nested in ExportActivity is still alive, that is
        // until the stopped export work has ended.
        waitFor(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t.getClass().getEnclosingClass() == ExportActivity.class));
        ShadowLooper.idleMainLooper();
        // After the looper runs, the latest dialog is still the interrupt dialog, so the stopped
        // work raised no failure dialog.
        assertEquals(ask, ShadowDialog.getLatestDialog());
        assertNull(shadowOf(app()).getNextStartedActivity());
    }

    /** J07's export of an edit that writes nothing ends in the failure dialog, whose "知道了" closes it; no result screen. */
    @Test
    public void exportThatWritesNothingShowsTheFailure() throws Exception {
        File broken = new File(storage, "DCIM/broken.mp4");
        broken.getParentFile().mkdirs();
        // The file holds plain text bytes, so the edit has no usable video to write.
        Files.write(broken.toPath(), "not a video".getBytes());
        ExportParameterBean bean = new ExportParameterBean();
        bean.setTitle(R.string.video_mirror);
        bean.setMediaInfo(new MediaInfo(broken.getPath()));
        ExportActivity export = Robolectric.buildActivity(ExportActivity.class,
                new Intent(app(), ExportActivity.class).putExtra("exportParameterBean", bean)).setup().get();
        // The failure dialog appears only once the background export has failed, hence the wait.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog);
        SweetAlertDialog failed = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("导出失败", failed.titleText);
        // cancelButton is the dialog's "知道了" button. Tapping it finishes ExportActivity without
        // starting a result screen.
        failed.cancelButton.performClick();
        assertTrue(export.isFinishing());
        assertNull(shadowOf(app()).getNextStartedActivity());
    }
}
