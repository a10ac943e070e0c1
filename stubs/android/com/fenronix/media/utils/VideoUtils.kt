// Stand-in for the video settings of the maker's media library (not served by any registry):
// the four capture resolutions, each one shared instance.
package com.fenronix.media.utils

class VideoUtils private constructor() {

    class VideoConfig(val width: Int, val height: Int)

    val r1080 = VideoConfig(1920, 1080)
    val r720 = VideoConfig(1280, 720)
    val r540 = VideoConfig(960, 540)
    val r360 = VideoConfig(640, 360)

    companion object {
        private val shared = VideoUtils()

        fun getInstance(): VideoUtils = shared
    }
}
