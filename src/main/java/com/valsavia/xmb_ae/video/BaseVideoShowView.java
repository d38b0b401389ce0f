/*
 * Shows a video's cover image and a play button over the player, and lets a tap toggle playback.
 * The player is given through setPlayerControl and reports its state back through updatePlayState,
 * which shows or hides the cover and the button. loadCover fills the cover from a URL. Several of
 * the VideoView methods are empty.
 */
package com.valsavia.xmb_ae.video;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.app.aereplace.DensityUtil;
import com.app.aereplace.ImageRequest;
import com.app.aereplace.PlayerControl;
import com.app.aereplace.RoundCornerTransformation;
import com.app.aereplace.VideoView;
import com.squareup.picasso.Picasso;
import com.valsavia.xmb_ae.R;

public class BaseVideoShowView extends FrameLayout implements VideoView {

    public PlayerControl playerControl;

    public ImageView coverView;
    public ImageView playButton;


    @Override
    public View getView() {
        return this;
    }

    @Override
    public void updatePlayState(int state) {
        // -1: error, 0: idle, 3: playing, 4: paused
        switch (state) {
            case -1:
                // On error only a short toast is shown, and the cover and button keep whatever
                // visibility they had.
                Toast.makeText(getContext(), "出了点小问题，请稍后重试", Toast.LENGTH_SHORT).show();
                break;
            case 3:
                coverView.setVisibility(View.GONE);
                playButton.setVisibility(View.GONE);
                break;
            // Paused hides the cover but shows the play button again, so the user can tap to
            // resume.
            case 4:
                coverView.setVisibility(View.GONE);
                playButton.setVisibility(VISIBLE);
                break;
            // Idle brings back the cover but leaves the play button as it was. Any state not
            // listed changes nothing.
            case 0:
                coverView.setVisibility(VISIBLE);
                break;
        }
    }

    @Override
    public void setState(int state) {
    }

    @Override
    public void setLocked(boolean locked) {
    }

    @Override
    public void setPlayerControl(PlayerControl playerControl) {
        this.playerControl = playerControl;
    }

    @Override
    public void onVisibilityChanged(boolean isVisible, Animation anim) {
    }

    @Override
    public void setScreenSize(int w, int h) {
    }

    public BaseVideoShowView(@NonNull Context context) {
        this(context, null);
    }

    public BaseVideoShowView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseVideoShowView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Every constructor chains into this one, so coverView and playButton are set before any
        // state update or cover load can use them.
        initView(context);
    }


    public final void initView(Context context) {
        // Inflating with attachToRoot true adds the layout's children under this view, which is
        // why the findViewById calls on this view can find them.
        LayoutInflater.from(getContext()).inflate(R.layout.base_video_show_view, this, true);
        coverView = findViewById(R.id.iv_cover);
        playButton = findViewById(R.id.iv_play);
    }

    public void loadCover(String url) {
        // A null or empty URL returns at once and leaves the current cover untouched.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (coverView == null) {
            return;
        }

        ImageRequest request = Picasso.get().load(url);
        request.error(R.drawable.error_cover);
        request.placeholder(R.drawable.place_holder_cover);
        // The corner radius is 3 dp, turned into a size for the screen's density by DensityUtil.dp
        // before the image is placed into coverView.
        request.transform(new RoundCornerTransformation(DensityUtil.dp(3.0F)));
        request.into(coverView);
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Claiming ACTION_DOWN is what makes the later ACTION_UP arrive here. Without it,
                // taps would never reach handleTouchUp.
                return true;
            case MotionEvent.ACTION_UP:
                handleTouchUp();
                break;
        }
        return false;
    }


    public final void handleTouchUp() {
        // If no PlayerControl has been set yet, a tap does nothing.
        if (playerControl != null) {
            playerControl.togglePlay();
        }
    }
}
