/*
 * This Robolectric test walks from the main screen's add-music button, through the storage
 * permission screen and the video editor, to the audio picker. It uses audio files written under
 * the emulated external storage. It checks which files are listed, the refusal when nothing is
 * chosen, the selection marks and playback, and the result that reaches the editor. The helpers
 * row and mark read the picker's RecyclerView rows.
 */
package com.app.abjspjjq.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.aereplace.SharedAudioPlayer;
import com.app.aereplace.MainActivity;
import com.app.aereplace.R;
import com.app.aereplace.TestMedia;
import com.app.file.util.bean.Music;
import com.app.server.TestServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.app.abjspjjq.activity.EditFlow.follow;
import static com.app.abjspjjq.activity.EditFlow.followNext;
import static com.app.abjspjjq.activity.EditFlow.next;
import static com.app.abjspjjq.activity.EditFlow.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AudioPickerActivityTest {
    @Rule
    public TestServer server = new TestServer();

    /**
     * Returns the bound holder at position, scrolling there first and idling the main looper until
     * the holder exists; waitFor throws AssertionError if it never appears.
     */
    static RecyclerView.ViewHolder row(RecyclerView rv, int position) {
        rv.scrollToPosition(position);
        waitFor(() -> rv.findViewHolderForAdapterPosition(position) != null);
        return rv.findViewHolderForAdapterPosition(position);
    }

    /**
     * Returns the resource id the row's checkbox drawable was created from, to compare with the
     * selected and unselected mipmaps.
     */
    static int mark(RecyclerView.ViewHolder row) {
        return shadowOf(((ImageView) row.itemView.findViewById(R.id.checkbox)).getDrawable()).getCreatedFromResId();
    }

    /**
     * J09 from the add-music tool: the picker lists the local mp3/wav/m4a/aac files (not the ogg), asks for a
     * choice first, plays and marks the tapped one and hands it back to the editor.
     */
    @Test
    public void J09_pickBackgroundMusic() throws Exception {
        File storage = Environment.getExternalStorageDirectory();
        // Only this path is kept, since it is the expected result. The ogg file below exists to
        // show that it is left out of the list.
        String tone = TestMedia.audio(new File(storage, "Music/tone.mp3"), 1);
        TestMedia.audio(new File(storage, "Download/memo.wav"), 1);
        TestMedia.audio(new File(storage, "Music/song.m4a"), 1);
        TestMedia.audio(new File(storage, "Podcasts/talk.aac"), 1);
        TestMedia.audio(new File(storage, "Music/other.ogg"), 1);
        // The media player shadow reports every source as 1000 ms long, with no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        String src = TestMedia.video(new File(storage, "DCIM/src.mp4"), 160, 120, 1);

        Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(R.id.btn_add_music).performClick();
        // The add-music button first opens the permission explain screen, where storage is granted
        // before the editor is used.
        EditFlow.grantStorage(followNext());
        VideoEditActivityNew editor = VideoEditToolsTest.openWithVideo(src);
        editor.findViewById(R.id.btnPickAudio).performClick();
        // This intent is kept so the picker's result can be delivered back to the editor later.
        Intent intent = next();
        AudioPickerActivity picker = follow(intent);
        assertEquals("请选择背景音乐", picker.titleBar.titleView.getText().toString());
        List<String> names = new ArrayList<>();
        for (Music m : picker.musicList) names.add(m.getName());
        // The names are sorted so that only which files appear is checked, not their order.
        names.sort(null);
        assertEquals(Arrays.asList("memo.wav", "song.m4a", "talk.aac", "tone.mp3"), names);

        picker.titleBar.rightView.performClick();
        assertEquals("请先选择音频！", ShadowToast.getTextOfLatestToast());
        assertFalse(picker.isFinishing());

        // The musicList index is used as the adapter position.
        int at = indexOf(picker, "tone.mp3");
        RecyclerView.ViewHolder chosen = row(picker.rv, at);
        assertEquals("tone.mp3", ((TextView) chosen.itemView.findViewById(R.id.name)).getText().toString());
        assertEquals(R.mipmap.ic_meixuanzhong, mark(chosen));
        chosen.itemView.performClick();
        assertTrue(SharedAudioPlayer.getInstance().player.isPlaying());
        // The row is fetched again after the click so the check reads its rebound state.
        assertEquals(R.mipmap.ic_xuanzhong, mark(row(picker.rv, at)));
        TextView picked = row(picker.rv, at).itemView.findViewById(R.id.tv_audio_selected);
        assertEquals(picker.getResources().getColor(R.color.white), picked.getCurrentTextColor());
        // (at + 1) % 4 picks a different one of the four rows, wrapping from the last to the
        // first. An alpha byte of 0 means its selected label is fully transparent.
        assertEquals(0, ((TextView) row(picker.rv, (at + 1) % 4).itemView.findViewById(R.id.tv_audio_selected)).getCurrentTextColor() >>> 24);
        assertEquals(R.mipmap.ic_meixuanzhong, mark(row(picker.rv, (at + 1) % 4)));

        picker.titleBar.rightView.performClick();
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        Music music = (Music) shadowOf(picker).getResultIntent().getSerializableExtra("audio");
        assertEquals(tone, music.getPath());
        assertEquals(new File(tone).length(), music.getSize());
        // Hands the picker's result to the editor's onActivityResult, matched by the intent kept
        // earlier.
        shadowOf(editor).receiveResult(intent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        assertEquals("tone.mp3", editor.mTvPickAudio.getText().toString());
        assertEquals(tone, editor.videoParam.getAudioPath());
    }

    static int indexOf(AudioPickerActivity picker, String name) {
        // Returns -1 when no listed file has that name.
        for (int i = 0; i < picker.musicList.size(); i++) if (picker.musicList.get(i).getName().equals(name)) return i;
        return -1;
    }
}
