/*
 * Drives the template make screens, AEMakeUpActivity and AEMakeUp2Activity, under Robolectric
 * against a TestServer. Each test fetches a served template bean, copies the template's zip to
 * where the download would land, opens the screen with both as extras and waits for its slot list.
 * Screens the make screen starts for a result are never run: the test takes the started intent
 * with forResult and answers it by calling onActivityResult with the extras the text, picker,
 * music or cut screen would return. Exports are checked by opening the output with MediaInfo and,
 * in one test, by comparing sampled luma against the inputs.
 */
package com.valsavia.xmb_ae.view;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.app.abjspjjq.activity.EditFlow;
import com.app.aereplace.AppStorage;
import com.app.aereplace.TestMedia;
import com.app.server.AppServer;
import com.app.server.TestServer;
import com.dmcbig.mediapicker.PickerActivity;
import com.dmcbig.mediapicker.entity.Media;
import com.evtatro.sdk.payment.PayDlgActivity;
import com.lansosdk.LanSongAe.LSOAeText;
import com.lansosdk.videoeditor.AECompositionView;
import com.lansosdk.videoeditor.MediaInfo;
import com.valsavia.xmb_ae.R;
import com.valsavia.xmb_ae.bean.AEBean;
import com.valsavia.xmb_ae.bean.VoiceBean;
import com.valsavia.xmb_ae.bean.ae.AeReplaceType;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import static com.valsavia.xmb_ae.view.AeJobs.layout;
import static com.valsavia.xmb_ae.view.AeJobs.served;
import static com.valsavia.xmb_ae.view.AeJobs.waitForStart;
import static com.app.aereplace.AppFlow.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AeMakeUpTest {
    @Rule
    public TestServer server = new TestServer();
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Before
    public void setUp() throws Exception {
        // Both storage permissions are granted before any screen starts, so the screens find
        // reading and writing already allowed.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Every MediaPlayer source reports a 1000 ms duration and a preparation delay of 0, so any
        // player the screens create can prepare.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    /** J15: the make screen lists the template's slots, fills them from the text screen and the picker, and exports with music. */
    @Test
    public void J15_makeScreenFillsSlotsAndExportsWithMusic() throws Exception {
        // a template file that is no whole zip leaves the screen without slots: preview and play do nothing
        File zip = downloaded(served("2_festival", 0), "2_festival/1_newyear");
        // The half copy holds the first half of the bytes of a real template zip; a zip's central
        // directory sits at its end, so this file cannot be read as a whole archive.
        File half = tmp.newFile("half.zip");
        Files.write(half.toPath(), Arrays.copyOf(Files.readAllBytes(zip.toPath()), (int) zip.length() / 2));
        // The two clicks on this screen carry no assertion; the test only requires that preview
        // and play do not throw when no slots were read.
        AEMakeUpActivity broken = openMakeScreen(served("2_festival", 0), half);
        broken.findViewById(R.id.btn_preview).performClick();
        broken.findViewById(R.id.iv_pb).performClick();

        // The whole zip yields two slots, a text slot and a picture slot, as the screens they open
        // below confirm.
        AEMakeUpActivity make = openMakeScreen(served("2_festival", 0), zip);
        RecyclerView slots = slots(make, 2);
        assertEquals("文字", label(slots, 0));
        assertEquals("图片", label(slots, 1));
        make.findViewById(R.id.btn_preview).performClick();
        // Preview with every slot still empty only shows this toast.
        assertEquals("请添加素材", ShadowToast.getTextOfLatestToast());

        // The text slot starts AeTextAddActivity; its answer is passed back as a plain string in
        // the data extra.
        slots.getChildAt(0).performClick();
        ShadowActivity.IntentForResult text = forResult(make);
        assertEquals(AeTextAddActivity.class.getName(), text.intent.getComponent().getClassName());
        make.onActivityResult(text.requestCode, Activity.RESULT_OK, new Intent().putExtra("data", "新春大吉"));
        slots.getChildAt(1).performClick();
        ShadowActivity.IntentForResult pick = forResult(make);
        assertEquals(PickerActivity.class.getName(), pick.intent.getComponent().getClassName());
        // A picture slot opens the picker with a cap of one item.
        assertEquals(100, pick.intent.getIntExtra("select_mode", 0));
        assertEquals(1, pick.intent.getIntExtra("max_select_count", 0));
        String png = TestMedia.image(tmp.newFile("photo.png"), 64, 64);
        // Picks come back with result code 19901026, not RESULT_OK; picked builds the
        // select_result list the screen reads.
        make.onActivityResult(pick.requestCode, 19901026, picked(png));
        // Laying the list out again rebinds its rows, so the label and image below show the filled
        // values.
        layout(slots);
        assertEquals("新春大吉", label(slots, 0));
        assertEquals(View.VISIBLE, slots.getChildAt(1).findViewById(R.id.iv).getVisibility());

        // btn_choose starts MusicChooseActivity, whose answer is a VoiceBean in the data extra.
        make.findViewById(R.id.btn_choose).performClick();
        ShadowActivity.IntentForResult music = forResult(make);
        assertEquals(MusicChooseActivity.class.getName(), music.intent.getComponent().getClassName());
        String mp3 = TestMedia.audio(tmp.newFile("tone.mp3"), 0.8);
        // The bean states 3000 ms although the file lasts 0.8 s; this stated length is what the
        // screen is handed, and the screen answers it by starting AudioCutActivity.
        make.onActivityResult(music.requestCode, Activity.RESULT_OK, new Intent().putExtra("data", voice(mp3, 3000)));
        ShadowActivity.IntentForResult cut = forResult(make);
        assertEquals(AudioCutActivity.class.getName(), cut.intent.getComponent().getClassName());
        // The cut screen is given 1,000,000 as the duration extra.
        assertEquals(1_000_000L, cut.intent.getLongExtra("duration", 0));
        // The cut comes back as an 800 ms bean; the music label shows the bean's name, which voice
        // builds as the file name without extension, so tone.mp3 gives tone.
        make.onActivityResult(cut.requestCode, Activity.RESULT_OK, new Intent().putExtra("data", voice(mp3, 800)));
        assertEquals("tone", ((TextView) make.findViewById(R.id.tv_music)).getText().toString());
        // Reset puts the default label back and leaves zipVo with no audio asset.
        make.findViewById(R.id.btn_reset).performClick();
        assertEquals("默认", ((TextView) make.findViewById(R.id.tv_music)).getText().toString());
        assertEquals(null, make.zipVo.getAudioAsset());
        // The song is chosen again at 800 ms under the music request code, so the export below has
        // music; no cut screen is taken from the started list this time.
        make.onActivityResult(music.requestCode, Activity.RESULT_OK, new Intent().putExtra("data", voice(mp3, 800)));

        // Export works in the background; waitForStart polls until the next screen has been
        // started.
        make.findViewById(R.id.tv_export).performClick();
        Intent result = waitForStart(make);
        assertEquals(AeExportResultActivity.class.getName(), result.getComponent().getClassName());
        // The exported file's path comes back in the data extra; prepare must succeed and find
        // both a video and an audio track.
        MediaInfo info = new MediaInfo(result.getStringExtra("data"));
        assertTrue(info.prepare() && info.hasVideo() && info.hasAudio());
        // The output is 96 pixels wide; the luma checks in the next test index frames of this
        // width.
        assertEquals(96, info.vWidth);
        // After starting the result screen the make screen finishes itself.
        assertTrue(make.isFinishing());
    }

    /**
     * J15: an empty slot fills several empty slots at once; slots reorder by drag, clear, refill one by one; preview
     * plays; an export after it shows each picture once, and music reset before it is left out.
     */
    @Test
    public void slotsFillTogetherReorderClearPreviewAndExport() throws Exception {
        // The photo template's two slots each take a picture or a video.
        AEMakeUpActivity make = openMakeScreen(served("1_hot", 0), "1_hot/1_photo");
        RecyclerView slots = slots(make, 2);
        assertEquals("图片/视频", label(slots, 0));
        // Clicking an empty slot while both are empty opens the picker for two items in select
        // mode 101, so one pick can fill both.
        slots.getChildAt(0).performClick();
        ShadowActivity.IntentForResult pick = forResult(make);
        assertEquals(101, pick.intent.getIntExtra("select_mode", 0));
        assertEquals(2, pick.intent.getIntExtra("max_select_count", 0));
        String png = TestMedia.image(tmp.newFile("a.png"), 64, 64);
        String mp4 = TestMedia.ffmpeg(tmp.newFile("b.mp4"), "-f", "lavfi", "-i", "color=c=blue:s=64x64:r=25", "-t", "1",
                "-c:v", "libx264", "-pix_fmt", "yuv420p");
        // The picked paths fill the empty slots in the order given: png first, then mp4.
        make.onActivityResult(pick.requestCode, 19901026, picked(png, mp4));
        assertEquals(values(png, mp4), values(make));

        // drag reads row positions, so the list is laid out first; dragging row 0 onto row 1 swaps
        // their values.
        drag(layout(slots), 0, 1);
        assertEquals(values(mp4, png), values(make));
        // Clearing row 0 empties its value, and its label returns to the empty-slot text.
        layout(slots).getChildAt(0).findViewById(R.id.iv_clear).performClick();
        assertEquals(values("", png), values(make));
        assertEquals("图片/视频", label(layout(slots), 0));
        // Clicking the filled second slot replaces only it, so the picker allows one item and the
        // mp4 takes the place of the png.
        slots.getChildAt(1).performClick();
        pick = forResult(make);
        assertEquals(1, pick.intent.getIntExtra("max_select_count", 0));
        make.onActivityResult(pick.requestCode, 19901026, picked(mp4));
        assertEquals(values("", mp4), values(make));

        make.findViewById(R.id.btn_preview).performClick();
        // Preview starts the composition asynchronously, so the test waits until it reports
        // playing.
        await("the preview", () -> make.compositionView.isPlaying());
        make.findViewById(R.id.iv_pb).performClick();
        // iv_pb pauses rather than stops: the composition is not playing but still running.
        assertTrue(!make.compositionView.isPlaying() && make.compositionView.isRunning());

        // ffmpeg's lavfi colour source makes a one-frame red 64x64 picture, so the output's first
        // half can be told apart from the blue video.
        String red = TestMedia.ffmpeg(tmp.newFile("red.png"), "-f", "lavfi", "-i", "color=c=red:s=64x64", "-frames:v", "1");
        // The empty first slot takes the red picture.
        layout(slots).getChildAt(0).performClick();
        make.onActivityResult(forResult(make).requestCode, 19901026, picked(red));
        // Music is chosen and then reset, so the export carries no music.
        make.findViewById(R.id.btn_choose).performClick();
        make.onActivityResult(forResult(make).requestCode, Activity.RESULT_OK,
                new Intent().putExtra("data", voice(TestMedia.audio(tmp.newFile("tone.mp3"), 0.8), 800)));
        make.findViewById(R.id.btn_reset).performClick();
        make.findViewById(R.id.tv_export).performClick();
        String out = waitForStart(make).getStringExtra("data");
        MediaInfo info = new MediaInfo(out);
        // With the music reset, the output has no audio track at all.
        assertTrue(info.prepare() && !info.hasAudio());
        // the red picture for the first half, the blue video for the second (luma in the middle of the frame)
        assertEquals(EditFlow.gray(red, 0)[32 * 64 + 32], EditFlow.gray(out, 0.2)[80 * 96 + 48], 8);
        // gray returns a luma array indexed row * width + column at the given time: 32*64+32 is
        // the centre of a 64x64 input, and 80*96+48 is row 80, column 48 of the 96-wide output.
        // The sample at 0.2 must match red and the sample at 0.8 must match the blue video's
        // sample at 0.5, each within 8 levels.
        assertEquals(EditFlow.gray(mp4, 0.5)[32 * 64 + 32], EditFlow.gray(out, 0.8)[80 * 96 + 48], 8);
    }

    /**
     * The layers bind by their file's number, shifted down one without a background (2_mv of the wishes template is
     * its MV, 1_json its text); texts are replaced in the JSON text of their own layer, two in one JSON each by its own.
     */
    @Test
    public void previewBindsLayersByNumberWithAndWithoutBackground() throws Exception {
        // The new-year template has a background video, so its layers bind after 1_bg.
        AEMakeUpActivity newyear = openMakeScreen(served("2_festival", 0), "2_festival/1_newyear");
        RecyclerView slots = slots(newyear, 2);
        slots.getChildAt(0).performClick();
        newyear.onActivityResult(forResult(newyear).requestCode, Activity.RESULT_OK, new Intent().putExtra("data", "新春大吉"));
        newyear.findViewById(R.id.btn_preview).performClick();
        await("the preview", () -> newyear.compositionView.isPlaying());
        AECompositionView composition = newyear.compositionView;
        // The background is the template's 1_bg.mp4; its two drawables hold the text layer first,
        // and it has no MV colour files.
        assertTrue(composition.backgroundPath.endsWith("1_bg.mp4"));
        assertEquals(2, composition.drawables.size());
        assertEquals("新春大吉", composition.drawables.get(0).getJsonTexts().get(0).text);
        assertTrue(composition.mvColorPaths.isEmpty());

        // The wishes template has no background, so 1_json is its text layer and 2_mv its MV
        // layer.
        AEMakeUpActivity wishes = openMakeScreen(served("1_hot", 1), "1_hot/2_wishes");
        slots(wishes, 1).getChildAt(0).performClick();
        wishes.onActivityResult(forResult(wishes).requestCode, Activity.RESULT_OK, new Intent().putExtra("data", "生日快乐呀"));
        wishes.findViewById(R.id.btn_preview).performClick();
        await("the preview", () -> wishes.compositionView.isPlaying());
        composition = wishes.compositionView;
        // Without a background, backgroundPath stays null and the MV colour path is 2_mvColor.mp4.
        assertEquals(null, composition.backgroundPath);
        assertEquals("生日快乐呀", composition.drawables.get(0).getJsonTexts().get(0).text);
        assertTrue(composition.mvColorPaths.get(0).endsWith("2_mvColor.mp4"));

        AEBean template = served("2_festival", 0);
        // The two-text copy of the new-year zip yields three slots: two texts and the picture.
        AEMakeUpActivity two = openMakeScreen(template, withTwoTexts(downloaded(template, "2_festival/1_newyear")));
        slots = slots(two, 3);
        String[] texts = {"春天来了", "一路向北"};
        // Each of the first two slots is a text slot, filled in order with its own text.
        for (int i = 0; i < 2; i++) {
            slots.getChildAt(i).performClick();
            two.onActivityResult(forResult(two).requestCode, Activity.RESULT_OK, new Intent().putExtra("data", texts[i]));
        }
        two.findViewById(R.id.btn_preview).performClick();
        await("the preview", () -> two.compositionView.isPlaying());
        List<String> shown = new ArrayList<>();
        for (LSOAeText text : two.compositionView.drawables.get(0).getJsonTexts()) {
            shown.add(text.text);
        }
        assertEquals(values(texts[1], texts[0]), shown); // the SDK lists the last text layer first
    }

    /** A copy of the new-year template's zip with a second text layer in its text JSON. */
    static File withTwoTexts(File zip) throws Exception {
        // LinkedHashMap keeps the zip's entry order, so the copy lists files as the original does;
        // directory entries are left out.
        Map<String, byte[]> files = new LinkedHashMap<>();
        try (ZipFile in = new ZipFile(zip)) {
            for (ZipEntry entry : Collections.list(in.entries())) {
                if (!entry.isDirectory()) files.put(entry.getName(), in.getInputStream(entry).readAllBytes());
            }
        }
        String text = new String(files.get("2_json.json"), StandardCharsets.UTF_8);
        // layer spans from just after the '[' of the first "[{" that follows the "layers" key up
        // to the file's last ']'. For {"layers":[{A},{B}]} it is {A},{B}, which holds only while
        // the layers array closes with the file's last ']'.
        String layer = text.substring(text.indexOf("[{", text.indexOf("\"layers\"")) + 1, text.lastIndexOf(']'));
        // Each layer is followed by a copy of itself with 新年快乐 replaced by 万事如意, so {A} becomes
        // {A},{A'} and the second text layer differs from the first.
        files.put("2_json.json", text.replace(layer, layer + "," + layer.replace("新年快乐", "万事如意")).getBytes(StandardCharsets.UTF_8));
        // The copy lands beside the original zip as two_texts.zip and is overwritten on each call.
        File copy = new File(zip.getParent(), "two_texts.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(copy))) {
            for (Map.Entry<String, byte[]> file : files.entrySet()) {
                // putNextEntry closes the previous entry, so each file is written whole before the
                // next begins.
                out.putNextEntry(new ZipEntry(file.getKey()));
                out.write(file.getValue());
            }
        }
        return copy;
    }

    /** V12: exporting a VIP template without VIP (pay on) offers VIP instead. */
    @Test
    public void vipTemplateExportOffersVip() throws Exception {
        // The clip template has one video slot and is marked VIP.
        AEMakeUpActivity make = openMakeScreen(served("2_festival", 1), "2_festival/2_clip");
        RecyclerView slots = slots(make, 1);
        assertEquals("视频", label(slots, 0));
        // The slot is still empty, yet export starts PayDlgActivity, so the VIP check comes before
        // any check for empty slots.
        make.findViewById(R.id.tv_export).performClick();
        assertEquals(PayDlgActivity.class.getName(), shadowOf(make).getNextStartedActivity().getComponent().getClassName());
    }

    /** J25: the aex variant loads a template's zip, lists its pictures, sets volume and music, previews and exports. */
    @Test
    public void J25_aexMakeScreenLoadsFillsAndExports() throws Exception {
        AEBean clip = served("2_festival", 1);
        File zip = downloaded(clip, "2_festival/2_clip");
        // The aex screen takes the same zip and data extras as the other make screen.
        AEMakeUp2Activity make = Robolectric.buildActivity(AEMakeUp2Activity.class, new Intent(RuntimeEnvironment.getApplication(),
                AEMakeUp2Activity.class).putExtra("zip", zip.getAbsolutePath()).putExtra("data", clip)).setup().get();
        // The picture list is filled after setup returns, so the test waits for the adapter and
        // its single item.
        await("the template's pictures", () -> make.imageAdapter != null && make.imageAdapter.getData().size() == 1);
        // The counter reads filled/total: none of one picture filled.
        assertEquals("0/1个", ((TextView) make.findViewById(R.id.tv_sucai)).getText().toString());
        await("请添加素材", () -> "请添加素材".equals(ShadowToast.getTextOfLatestToast()));

        layout(make.imageAdapter.getRecyclerView()).getChildAt(0).performClick();
        ShadowActivity.IntentForResult pick = forResult(make);
        // This screen opens the picker in select mode 102.
        assertEquals(102, pick.intent.getIntExtra("select_mode", 0));
        make.onActivityResult(pick.requestCode, 19901026, picked(TestMedia.video(tmp.newFile("mine.mp4"), 64, 64, 1)));
        // One picked video fills the only picture, so the counter reads 1/1.
        assertEquals("1/1个", ((TextView) make.findViewById(R.id.tv_sucai)).getText().toString());

        make.findViewById(R.id.btn_choose).performClick();
        ShadowActivity.IntentForResult music = forResult(make);
        // The music screen is started with request code 889, and its answer is sent back under the
        // same code.
        assertEquals(889, music.requestCode);
        String mp3 = TestMedia.audio(tmp.newFile("song.mp3"), 1);
        make.onActivityResult(889, Activity.RESULT_OK, new Intent().putExtra("data", voice(mp3, 1000)));
        assertEquals("song", ((TextView) make.findViewById(R.id.tv_music)).getText().toString());
        make.findViewById(R.id.btn_preview).performClick();
        await("the preview", () -> make.playerView.isPlaying());
        // Idling the main looper runs the posted work of the started preview before the second
        // click.
        shadowOf(Looper.getMainLooper()).idle();
        make.findViewById(R.id.btn_preview).performClick();
        // A second preview while the first is playing only shows a toast and leaves no loading
        // dialog showing.
        assertEquals("已经有一个在运行了", ShadowToast.getTextOfLatestToast());
        assertFalse(make.loadingDialog != null && make.loadingDialog.isShowing());
        ((SeekBar) make.findViewById(R.id.seekbar)).setProgress(75);
        // Progress 75 gives volume 1.5, that is 75 / 50, and the audio layer holds the same value.
        assertEquals("75", ((TextView) make.findViewById(R.id.tv_volume)).getText().toString());
        assertEquals(1.5f, make.volume, 0.01f);
        assertEquals(1.5f, make.audioLayer.getAudioVolume(), 0.01f);

        make.findViewById(R.id.tv_export).performClick();
        ViewGroup sizes = (ViewGroup) make.exportPopup.getContentView();
        // The export popup lists sizes; the third child from the end gives a 540-pixel-wide
        // output.
        sizes.getChildAt(sizes.getChildCount() - 3).performClick();
        Intent result = waitForStart(make);
        assertEquals(AeExportResultActivity.class.getName(), result.getComponent().getClassName());
        MediaInfo info = new MediaInfo(result.getStringExtra("data"));
        assertTrue(info.prepare() && info.hasVideo() && info.hasAudio());
        assertEquals(540, info.vWidth);

        make.findViewById(R.id.btn_reset).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Reset must not delete the song file the user chose.
        assertTrue("reset keeps the chosen song on storage", new File(mp3).exists());
    }

    /** The make screen as AEDetailActivity opens it once the template's zip is downloaded. */
    static AEMakeUpActivity openMakeScreen(AEBean template, String folder) throws Exception {
        // Copies the template's zip into place first, as the detail screen's download would.
        return openMakeScreen(template, downloaded(template, folder));
    }

    static AEMakeUpActivity openMakeScreen(AEBean template, File zip) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AEMakeUpActivity.class)
                .putExtra("zip", zip.getAbsolutePath()).putExtra("data", template);
        // setup takes the screen through create, start and resume, so it starts reading the zip.
        return Robolectric.buildActivity(AEMakeUpActivity.class, intent).setup().get();
    }

    /** The template's zip where AEDetailActivity downloads it. */
    static File downloaded(AEBean template, String folder) throws Exception {
        // The name is the hash code of the template's zip URL plus .zip, so a hash of -123 gives
        // -123.zip in the download folder.
        File zip = new File(AppStorage.getDownloadDir(), template.getTemplate_zip().hashCode() + ".zip");
        // Any earlier copy is replaced, so each test starts from the served, whole zip.
        Files.copy(new File(AppServer.DATA_DIR, "ae/" + folder + "/template.zip").toPath(), zip.toPath(),
                StandardCopyOption.REPLACE_EXISTING);
        return zip;
    }

    static RecyclerView slots(AEMakeUpActivity make, int count) throws InterruptedException {
        // maxDuration is checked too, so the template's length is known as well as its slots
        // before any row is clicked.
        await("the template's slots", () -> make.replaceAdapter != null && make.replaceAdapter.getData().size() == count
                && make.maxDuration > 0);
        // The list is laid out so that its rows exist as child views.
        return layout(make.replaceAdapter.getRecyclerView());
    }

    static ArrayList<String> values(String... values) {
        ArrayList<String> list = new ArrayList<>();
        for (String value : values) {
            list.add(value);
        }
        return list;
    }

    static ArrayList<String> values(AEMakeUpActivity make) {
        ArrayList<String> list = new ArrayList<>();
        for (Object slot : make.replaceAdapter.getData()) {
            String value = ((AeReplaceType) slot).getValue();
            // A null slot value becomes "", so emptied slots compare equal to the lists values
            // builds.
            list.add(value == null ? "" : value);
        }
        return list;
    }

    /** The user long-presses a filled slot and drags it over another. */
    static void drag(RecyclerView list, int from, int to) {
        View start = list.getChildAt(from);
        // The touch starts at the centre of the from row.
        float x = start.getLeft() + start.getWidth() / 2f;
        float y = start.getTop() + start.getHeight() / 2f;
        // dx is the gap between the two rows' left edges plus 2 px, so the finger ends just inside
        // the target: left edges at 0 and 540 give dx = 542.
        float dx = list.getChildAt(to).getLeft() - start.getLeft() + 2;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // The long click comes after ACTION_DOWN and before the moves, in the order a long-press
        // drag receives them.
        start.performLongClick();
        // A 1 px move comes before the jump to the target row, and the UP ends the drag there.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x + 1, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 15, MotionEvent.ACTION_MOVE, x + dx, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x + dx, y, 0));
    }

    static String label(RecyclerView slots, int index) {
        return ((TextView) slots.getChildAt(index).findViewById(R.id.tv)).getText().toString();
    }

    static Intent picked(String... paths) {
        ArrayList<Media> media = new ArrayList<>();
        for (String path : paths) {
            // A path ending in .mp4 becomes video media, any other an image; the size is the
            // file's length on disk.
            media.add(new Media(path, new File(path).getName(), 0, path.endsWith(".mp4") ? Media.MEDIA_TYPE_VIDEO : Media.MEDIA_TYPE_IMAGE,
                    new File(path).length()));
        }
        return new Intent().putParcelableArrayListExtra("select_result", media);
    }

    static VoiceBean voice(String path, long durationMs) {
        // The regex strips the last extension, so tone.mp3 gives tone, the name the music label
        // shows.
        String name = new File(path).getName().replaceAll("\\.[^.]*$", "");
        return new VoiceBean("", "", path, durationMs, "", name, "", "mp3", new File(path).getName(), "", "");
    }

    /** The screen started for a result (taken off the started list too). */
    static ShadowActivity.IntentForResult forResult(Activity activity) {
        // A screen started for a result is also recorded on the plain started list; taking it off
        // here keeps later getNextStartedActivity or waitForStart calls from returning it.
        shadowOf(activity).getNextStartedActivity();
        return shadowOf(activity).getNextStartedActivityForResult();
    }

}
