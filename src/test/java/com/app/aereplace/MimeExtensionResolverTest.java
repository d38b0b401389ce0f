/*
 * Checks MimeExtensionResolver.getExtension on three audio MIME types, and shows that a video type
 * and null both give the same fallback label.
 */
package com.app.aereplace;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The audio MIME types that the music pickers name their files by. */
@RunWith(RobolectricTestRunner.class)
public class MimeExtensionResolverTest {

    @Test
    public void mapsAudioMimeTypesAndNamesUnknownOnes() {
        assertEquals("mp3", MimeExtensionResolver.getExtension("audio/mpeg"));
        assertEquals("wav", MimeExtensionResolver.getExtension("audio/x-wav"));
        // audio/mp4 maps to m4a, while video/mp4 below is not mapped at all.
        assertEquals("m4a", MimeExtensionResolver.getExtension("audio/mp4"));
        assertEquals("未知", MimeExtensionResolver.getExtension("video/mp4"));
        assertEquals("未知", MimeExtensionResolver.getExtension(null));
    }
}
