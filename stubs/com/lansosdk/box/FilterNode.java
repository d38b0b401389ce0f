// Stand-in for a missing internal of the video SDK (a renderer is not rebuilt): one filter pass of a layer, passing the texture through here.
package com.lansosdk.box;

import com.lansosdk.LanSongFilter.LanSongFilter;

public class FilterNode {
    public final LanSongFilter filter;

    public FilterNode(int width, int height, LanSongFilter filter) {
        this.filter = filter;
    }

    public int draw(int textureId) {
        return textureId;
    }

    public void release() { }
}
