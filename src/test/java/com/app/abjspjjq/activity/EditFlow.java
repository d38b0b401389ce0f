package com.app.abjspjjq.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.ui.PermissionTransferUI;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.view.View;
import android.os.Looper;
import android.provider.Settings;

import com.app.aereplace.MainActivity;
import com.app.aereplace.R;
import com.app.aereplace.TestMedia;
import com.cazaea.sweetalert.SweetAlertDialog;
import com.lansosdk.videoeditor.MediaInfo;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Test steps shared by the edit jobs: following started screens, waiting for background work, reading outputs. */
public final class EditFlow {
    private EditFlow() {
    }

    /**
     * Lays the screen out again at the window's size. The host marks its windows invisible, so after
     * the first pass it leaves the relayout after a change to the test.
     */
    public static void layout(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(decor.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(decor.getHeight(), View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, decor.getWidth(), decor.getHeight());
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Lets time pass on the main looper until the condition holds (background threads post their results to it). */
    public static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("timed out");
    }

    /** The next screen the app starts, waiting for it. */
    public static Intent next() {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(app()).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Opens the screen the intent names, as the system would. */
    @SuppressWarnings("unchecked")
    public static <A extends Activity> A follow(Intent intent) {
        assertNotNull(intent);
        try {
            Class<A> type = (Class<A>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    public static <A extends Activity> A followNext() {
        return follow(next());
    }

    /** On the permission explain screen the user taps OK and grants storage. */
    public static void grantStorage(PermissionTransferUI ui) {
        ui.findViewById(ui.getResources().getIdentifier("tv_ok", "id", ui.getPackageName())).performClick();
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", next().getAction());
        shadowOf(app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int[] results = new int[ui.permissions.length];
        for (int i = 0; i < results.length; i++) results[i] = PackageManager.PERMISSION_GRANTED;
        ui.onRequestPermissionsResult(PermissionTransferUI.REQUEST_CODE, ui.permissions, results);
    }

    /** All-files access is off, as on a new device (its check reads the host's user storage, added here). */
    public static void allFilesAccessOff() {
        ShadowEnvironment.addExternalDir("storage");
        allFilesAccess(AppOpsManager.MODE_DEFAULT);
    }

    /** The user confirms the app's all-files access dialog, turns the access on in the settings it opens and comes back. */
    public static void allowAllFilesAccess(Activity caller) {
        ((SweetAlertDialog) ShadowDialog.getLatestDialog()).confirmButton.performClick();
        Intent settings = next();
        assertEquals(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, settings.getAction());
        allFilesAccess(AppOpsManager.MODE_ALLOWED);
        shadowOf(caller).receiveResult(settings, Activity.RESULT_OK, null);
    }

    private static void allFilesAccess(int mode) {
        app().getSystemService(AppOpsManager.class).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                app().getApplicationInfo().uid, app().getPackageName(), mode);
    }

    /** The developer VIP: three long presses on the "VIP" row of the "我的" tab. */
    public static void becomeDevVip() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.selectTab(3);
        waitFor(() -> true);
        for (int i = 0; i < 3; i++) main.findViewById(R.id.item_vip).performLongClick();
    }

    public static MediaInfo probe(String path) {
        MediaInfo info = new MediaInfo(path);
        assertTrue(path, info.prepare());
        return info;
    }

    /** A clip of about 170 KB (noise keeps it from compressing), over the 100 KiB the cache finders ask for. */
    public static String bigClip(File out) throws Exception {
        return TestMedia.ffmpeg(out, "-f", "lavfi", "-i", "testsrc=size=160x120:rate=10", "-t", "2",
                "-vf", "noise=alls=60:allf=t+u", "-c:v", "libx264", "-pix_fmt", "yuv420p");
    }

    /** Tells the host's media retriever (which decodes nothing by itself) the video's facts and middle frame, read with ffmpeg. */
    public static void hostDecodes(String video) throws Exception {
        MediaInfo info = probe(video);
        long ms = (long) (info.vDuration * 1000);
        File frame = File.createTempFile("frame", ".png");
        TestMedia.ffmpeg(frame, "-ss", String.valueOf(info.vDuration / 2), "-i", video, "-frames:v", "1");
        ShadowMediaMetadataRetriever.addMetadata(video, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, String.valueOf(info.getWidth()));
        ShadowMediaMetadataRetriever.addMetadata(video, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, String.valueOf(info.getHeight()));
        ShadowMediaMetadataRetriever.addMetadata(video, MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(ms));
        byte[] png = Files.readAllBytes(frame.toPath());
        ShadowMediaMetadataRetriever.addFrame(video, ms * 1000 / 2, BitmapFactory.decodeByteArray(png, 0, png.length));
    }

    /** The frame at the given second as 8-bit gray pixels, row by row (read with ffmpeg). */
    public static int[] gray(String path, double seconds) throws Exception {
        Process p = new ProcessBuilder("ffmpeg", "-v", "error", "-ss", String.valueOf(seconds), "-i", path,
                "-frames:v", "1", "-f", "rawvideo", "-pix_fmt", "gray", "-").start();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = p.getInputStream()) {
            byte[] buf = new byte[65536];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        }
        p.waitFor();
        byte[] bytes = out.toByteArray();
        int[] pixels = new int[bytes.length];
        for (int i = 0; i < bytes.length; i++) pixels[i] = bytes[i] & 0xff;
        return pixels;
    }

    /** Mean absolute difference of a's pixels in the w×h box at x,y (of a frame width wide) and b's, mapped by where. */
    public interface Where {
        int index(int x, int y);
    }

    public static double diff(int[] a, int width, int x0, int y0, int w, int h, int[] b, Where where) {
        long sum = 0;
        for (int y = y0; y < y0 + h; y++) {
            for (int x = x0; x < x0 + w; x++) sum += Math.abs(a[y * width + x] - b[where.index(x, y)]);
        }
        return sum / (double) (w * h);
    }
}
