/*
 * Lets the user choose one audio file from the device's music, previewing each tapped item, and
 * hands the choice back to the launching activity. onCreate loads the music list, keeps only audio
 * extensions and shows it in a one-column list. A tap records selectedPosition, plays that file
 * and redraws the rows so the adapter marks the checked one. The title bar's right button returns
 * the chosen Music under "audio" with RESULT_OK, and its left button closes without a result.
 */
package com.app.abjspjjq.activity;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.aereplace.BaseRecyclerAdapter;
import com.app.aereplace.TitleBarListener;
import com.app.aereplace.BaseViewHolder;
import com.app.aereplace.AudioPlayer;
import com.app.aereplace.FileSizeFormatter;
import com.app.aereplace.MusicLoader;
import com.app.file.util.bean.Music;
import com.blankj.utilcode.util.ToastUtils;
import com.app.aereplace.R;
import com.hjq.bar.TitleBar;
import com.nil.sdk.ui.BaseAppCompatActivity;

import java.util.ArrayList;
import java.util.List;

public class AudioPickerActivity extends BaseAppCompatActivity implements BaseRecyclerAdapter.OnItemClickListener, MediaPlayer.OnCompletionListener,MediaPlayer.OnErrorListener {

    /**
     * Starts for result with request code 909, so the caller's onActivityResult should match 909
     * and read the "audio" extra; the title travels under "title".
     */
    public static void start(Activity activity, String title) {
        Intent intent = new Intent(activity, AudioPickerActivity.class);
        intent.putExtra("title", title);
        activity.startActivityForResult(intent, 909);
    }

    @BindView(R.id.title_bar)
    public TitleBar titleBar;

    public List<Music> musicList;
    @BindView(R.id.rv)
    public RecyclerView rv;

    public AudioAdapter adapter;

    /**
     * -1 means nothing is chosen yet; confirmSelection refuses to finish while it holds this
     * value.
     */
    public int selectedPosition = -1;
    public AudioPlayer player;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audio_picker);
        ButterKnife.bind(this);
        getSupportActionBar().hide();
        String title = getIntent().getStringExtra("title");
        titleBar.setTitle(title);
        titleBar.setOnTitleBarListener(new TitleBarListener() {
            @Override
            public void onLeftClick(View v) {
                finish();
            }

            @Override
            public void onTitleClick(View v) {

            }

            @Override
            public void onRightClick(View v) {
                confirmSelection();
            }
        });
        // The loaded list is replaced by its filtered copy, so adapter positions and musicList
        // indexes stay the same for confirmSelection.
        musicList = MusicLoader.getInstance(getApplicationContext()).loadMusic();

        musicList = filterAudioFiles(musicList);

        adapter = new AudioAdapter(R.layout.adapter_item_audio, musicList);

        // A grid with a span count of 1 lays rows out like a plain vertical list.
        LinearLayoutManager mManager = new GridLayoutManager(this, 1);
        mManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv.setLayoutManager(mManager);
        rv.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        player = new AudioPlayer(this, this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The release is guarded so a failure while freeing the player cannot crash the pause.
        try {
            if (player != null)
                player.release();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Without a selection it only shows a toast; otherwise it returns the Music at
     * selectedPosition and closes.
     */
    public final void confirmSelection() {
        if (selectedPosition == -1) {
            ToastUtils.灬捂菳酜鰝泄赯磜夗款尢諤閞琤("请先选择音频！");
        } else {
            Intent intent = new Intent();
            intent.putExtra("audio", musicList.get(selectedPosition));
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }

    /**
     * The name is lowercased before matching, so "Song.MP3" becomes "song.mp3" and is kept, while
     * "clip.ogg" is dropped; a new list is returned.
     */
    public final List<Music> filterAudioFiles(List<Music> musics) {
        List<Music> filteredFiles = new ArrayList<>();
        for (Music file : musics) {
            // 文件名转小写
            String fileName = file.getName().toLowerCase();
            // 检查文件扩展名是否为音频文件类型
            if (fileName.endsWith(".mp3") ||
                    fileName.endsWith(".wav") ||
                    fileName.endsWith(".m4a") ||
                    fileName.endsWith(".aac")) {
                filteredFiles.add(file);
            }
        }
        return filteredFiles;
    }


    @Override
    public void onItemClick(BaseRecyclerAdapter baseQuickAdapter, View view, final int position) {
        // The position is stored before the redraw so convert sees the new selection.
        selectedPosition = position;
        Music audio = (Music) baseQuickAdapter.getItem(position);
        player.play(audio.getPath());
        // A full refresh is needed because the previously checked row must also be redrawn to
        // clear its mark.
        baseQuickAdapter.notifyDataSetChanged();
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {

    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
        // Returning false reports the error as unhandled, which makes MediaPlayer call the
        // completion listener next.
        return false;
    }


    /**
     * Inner class so convert can read the activity's selectedPosition when drawing each row.
     */
    public class AudioAdapter extends BaseRecyclerAdapter<Music, BaseViewHolder> {
        public AudioAdapter(int layoutResId, List data) {
            super(layoutResId, data);
        }

        @Override
        public void convert(BaseViewHolder helper, Music item) {
            helper.setText(R.id.name, item.getName());
            helper.setText(R.id.musicSize, FileSizeFormatter.format(item.getSize()));
            // The checked or unchecked image depends on whether this row's position equals
            // selectedPosition.
            helper.setImageResource(R.id.checkbox, helper.getAdapterPosition() == selectedPosition ? R.mipmap.ic_xuanzhong : R.mipmap.ic_meixuanzhong);
            helper.setTextColor(2131297776,helper.getAdapterPosition() == selectedPosition ? getResources().getColor(R.color.white) : 16777215);
        }
    }
}
