// Stand-in for a missing internal of the video SDK (a renderer is not rebuilt): progress check of a media job.
package com.lansosdk.box;

public interface MediaListener {
    /** @return whether the job should go on */
    boolean check(int progress);
}
