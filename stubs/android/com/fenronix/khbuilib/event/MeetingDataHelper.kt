// Stand-in for the meeting settings holder of the maker's meeting UI library (not served by any
// registry): keeps the video resolution chosen for the next meeting (720p at start).
package com.fenronix.khbuilib.event

import com.fenronix.media.utils.VideoUtils

object MeetingDataHelper {

    class MeetingSetEvent {
        var videoConfig: VideoUtils.VideoConfig = VideoUtils.getInstance().r720
    }

    val meetingSetEvent = MeetingSetEvent()
}
