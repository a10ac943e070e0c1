// Stand-in for the bitrate switches of the maker's media library (not served by any registry):
// at most one cap is on; none capped (maxBitrate_All) at start.
package com.fenronix.media.utils

object TestUtils {
    var maxBitrate_All = true
    var maxBitrate_1000000 = false
    var maxBitrate_250000 = false
    var maxBitrate_100000 = false
}
