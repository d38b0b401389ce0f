// Stand-in for a missing internal of the video SDK (a renderer is not rebuilt): mixer of an audio composer (type only).
package com.lansosdk.box;

public class AudioMixer {
}
