package com.app.abjspjjq.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;

import com.app.aereplace.MainActivity;
import com.app.util.PicassoLoader;
import com.youth.banner.Banner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.Arrays;

import static com.app.aereplace.AppFlow.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class IndexFragmentTest {

    /** J04: the home banner turns through its three pictures, loaded by PicassoLoader, and holds its titles. */
    @Test
    public void J04_theHomeBannerShowsItsThreePicturesAndTitles() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Banner banner = ((IndexFragment) main.currentFragment).banner;
        assertTrue(banner.imageLoader instanceof PicassoLoader);
        assertEquals(Arrays.asList("丰富的功能助你成为剪辑大师", "快速去水印，跟水印说拜拜"), banner.titles);
        for (int i = 0; i < 3; i++) {
            Bitmap picture = BitmapFactory.decodeResource(main.getResources(), 2131231093 + i);
            await("banner picture " + i, () -> {
                Drawable shown = banner.imageView.getDrawable();
                return shown instanceof BitmapDrawable && ((BitmapDrawable) shown).getBitmap().sameAs(picture);
            });
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(banner.delayTime));
        }
        assertEquals(0, banner.current);
    }
}
