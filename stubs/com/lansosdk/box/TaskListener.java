// Stand-in for a missing internal of the video SDK (a renderer is not rebuilt): listener type of a registered task.
package com.lansosdk.box;

public interface TaskListener {
}
