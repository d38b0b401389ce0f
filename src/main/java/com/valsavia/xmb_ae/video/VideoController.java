/*
 * Subclass of BaseVideoController whose three constructors only pass their arguments up. Its two
 * overrides return 0 as the layout id and false from the other hook.
 */
package com.valsavia.xmb_ae.video;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.dueeeke.videoplayer.controller.BaseVideoController;

public class VideoController extends BaseVideoController {

    public VideoController(@NonNull Context context) {
        super(context);
    }

    public VideoController(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoController(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public boolean 釰帰纄胝聳两拒鶊澱蝲猟醭跽濱讅() {
        return false;
    }
}
