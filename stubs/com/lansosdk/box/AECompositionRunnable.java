// Stand-in for a missing internal of the video SDK (a renderer is not rebuilt): the AE composition render loop; CompositionTask's two steps do nothing here.
package com.lansosdk.box;

public class AECompositionRunnable {
    /** renders the composition's frames */
    public static void f(AECompositionRunnable runnable) { }

    /** ends the render */
    public static void g(AECompositionRunnable runnable) { }
}
