/*
 * Robolectric tests that drive PadActivitySet and PadJoinMeetInput through view clicks. click
 * idles the main looper after each tap, so queued work such as fragment transactions has run
 * before any assertion. StereoAudioRecord replaces AudioRecord's native minimum buffer size, which
 * the microphone test needs before it can record in stereo. The tests check that tab switching
 * shows exactly one fragment and one marker, that recreation reuses fragments, that the mic test
 * starts, stops and releases its audio objects, that meeting settings reach preferences and shared
 * flags, and that the keypad formats, edits and joins a meeting against a local server.
 */
package com.evtatro.fragment

import android.app.Activity
import android.media.AudioDeviceInfo
import android.media.AudioManager
import android.media.AudioRecord
import android.media.AudioTrack
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evtatro.activiy.PadActivitySet
import com.evtatro.activiy.PadJoinMeetInput
import com.fenronix.khbuilib.engine.KHBEngine
import com.fenronix.khbuilib.event.MeetingDataHelper
import com.fenronix.media.utils.TestUtils
import com.fenronix.media.utils.VideoUtils
import com.ralnoren.khbnew.R
import com.ralnoren.khbnew.startServer
import com.ralnoren.khbnew.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.AudioDeviceInfoBuilder
import org.robolectric.shadows.ShadowToast

/**
 * Robolectric sizes a 16-bit record buffer for one channel whatever the channel count, which AudioRecord
 * then refuses for stereo; a device answers whole frames.
 */
@Implements(AudioRecord::class)
class StereoAudioRecord {
    companion object {
        @JvmStatic @Implementation
        fun native_get_min_buff_size(rate: Int, channels: Int, format: Int) = rate / 4 * channels * 2
    }
}

/** The tablet screens: settings tabs, microphone test, meeting settings and the meeting-number keypad. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [StereoAudioRecord::class])
class PadScreensTest {
    /**
     * setup runs the activity through create, start and resume before it is returned.
     */
    private fun settings() = Robolectric.buildActivity(PadActivitySet::class.java).setup().get()

    private fun click(a: Activity, id: Int) {
        a.findViewById<View>(id).performClick()
        // Runs the main-thread tasks the click queued, so state changes have settled before the
        // caller checks them.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun entriesSwitchTheFragmentAndTheMarker() {
        val a = settings()
        // Pairs each clicked view with the fragment class that should then be the only one not
        // hidden.
        val tabs = listOf(R.id.mTVTouSu to FragmentChangGui::class.java, R.id.mTopSetting to FragmentMaiKeFeng::class.java,
            R.id.mTvCancel to FragmentSheXiangTou::class.java, R.id.mTvChatUnread to FragmentMeetSet::class.java,
            R.id.mTvDate to FragmentYangShengQi::class.java, R.id.mTvSure to FragmentNetWork::class.java)
        val markers = listOf(R.id.et_other_video, R.id.et_password_1, R.id.et_password_2, R.id.et_phone, R.id.et_port, R.id.et_position)
        for ((i, tab) in tabs.withIndex()) {
            click(a, tab.first)
            assertEquals(listOf(tab.second), a.supportFragmentManager.fragments.filter { !it.isHidden }.map { it.javaClass })
            // Exactly the marker at the tab's index is visible: for i = 2 the expected list is
            // [false, false, true, false, false, false].
            assertEquals(List(6) { it == i }, markers.map { a.findViewById<View>(it).visibility == View.VISIBLE })
        }
        // This last entry closes the settings screen instead of switching tabs.
        click(a, R.id.mTVConfUserNum)
        assertTrue(a.isFinishing)
    }

    @Test
    fun afterARotationTheRestoredFragmentsAreReused() {
        // The controller is kept because recreate must be called on it.
        val c = Robolectric.buildActivity(PadActivitySet::class.java).setup()
        click(c.get(), R.id.mTopSetting)
        // Recreates the activity as a configuration change does, so the fragment manager restores
        // what it held.
        c.recreate()
        val a = c.get()
        click(a, R.id.mTvCancel)
        // Three fragments in total, with no second copy of FragmentChangGui or FragmentMaiKeFeng,
        // shows that the restored instances were reused rather than added again.
        assertEquals(listOf(FragmentChangGui::class.java, FragmentMaiKeFeng::class.java, FragmentSheXiangTou::class.java),
            a.supportFragmentManager.fragments.map { it.javaClass })
        assertEquals(listOf(FragmentSheXiangTou::class.java), a.supportFragmentManager.fragments.filter { !it.isHidden }.map { it.javaClass })
    }

    @Test
    fun micTestListsInputsAndToggles() {
        val am = RuntimeEnvironment.getApplication().getSystemService(AudioManager::class.java)
        // One built-in microphone is registered before the activity starts, so the input list
        // below must have exactly one row.
        shadowOf(am).setInputDevices(listOf(AudioDeviceInfoBuilder.newBuilder().setType(AudioDeviceInfo.TYPE_BUILTIN_MIC).build()))
        val c = Robolectric.buildActivity(PadActivitySet::class.java).setup()
        val a = c.get()
        click(a, R.id.mTopSetting)
        val mic = a.supportFragmentManager.fragments.filterIsInstance<FragmentMaiKeFeng>().single()
        assertEquals(1, a.findViewById<RecyclerView>(R.id.mRVChatList).adapter!!.itemCount)
        val check = a.findViewById<TextView>(R.id.rl_bottom)
        click(a, R.id.rl_bottom)
        // Text and recording state are paired so that one assertion covers both after each toggle.
        assertEquals("停止检测" to true, check.text.toString() to mic.isRecording)
        click(a, R.id.rl_bottom)
        assertEquals("检测设备" to false, check.text.toString() to mic.isRecording)
        // Destroying the activity must release both audio objects, which leaves them
        // uninitialized.
        c.destroy()
        assertEquals(AudioRecord.STATE_UNINITIALIZED to AudioTrack.STATE_UNINITIALIZED, mic.audioRecord.state to mic.audioTrack.state)
    }

    @Test
    fun meetingSettingsAreStored() {
        val a = settings()
        click(a, R.id.mTvChatUnread)
        val prefs = a.getSharedPreferences("khb", 0)
        // Each pair is a clicked option and the index of the flag it should set; index 0 is also
        // the one case where encode_setting must be false.
        for ((id, i) in listOf(R.id.mLargeNickname to 1, R.id.mMSCancel to 2, R.id.mMSMyselfTranslateLayout to 3, R.id.mItemVideoView to 0)) {
            click(a, id)
            assertEquals(List(4) { it == i }, TestUtils.run { listOf(maxBitrate_All, maxBitrate_1000000, maxBitrate_250000, maxBitrate_100000) })
            // The default is the opposite of the expected value, so a key that was never written
            // fails the check.
            assertEquals(i != 0, prefs.getBoolean("encode_setting", i == 0))
        }
        val v = VideoUtils.getInstance()
        // assertSame demands the very config instance held by VideoUtils, not an equal copy.
        for ((id, conf) in listOf(R.id.mMSOtherSrcLayout to v.r1080, R.id.mMSOtherTranslateLayout to v.r540,
                R.id.mMSOtherTranslateTextSwitch to v.r360, R.id.mMSOtherSrcTextSwitch to v.r720)) {
            click(a, id)
            assertSame(conf, MeetingDataHelper.meetingSetEvent.videoConfig)
        }
        // The toggle is checked against whatever was stored before, with false when the key is
        // absent.
        val was = prefs.getBoolean("bianma_setting", false)
        click(a, R.id.rl_pingfen)
        // Reading with the old value as default means a missing key fails rather than passing by
        // chance.
        assertEquals(!was, prefs.getBoolean("bianma_setting", was))
        assertEquals(if (was) "开启" else "关闭", a.findViewById<TextView>(R.id.rl_pingfen).text.toString())
        assertEquals("重新启动后起效", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun keypadTypesDeletesClearsAndJoins() {
        // The server is stopped in finally, so a failed assertion does not leave it running.
        val server = startServer()
        try {
            // commit writes synchronously, so the activity reads these values when it starts.
            RuntimeEnvironment.getApplication().getSharedPreferences("khb", 0).edit()
                .putString("nickname", "小王").putString("uid", "1001").commit()
            val a = Robolectric.buildActivity(PadJoinMeetInput::class.java).setup().get()
            val keys = listOf(R.id.relative_right_eye, R.id.relative_roll, R.id.relative_yaw, R.id.remoteVideoLl, R.id.remote_fanzhuan,
                R.id.rg_choose_county, R.id.rightArrow, R.id.right_icon, R.id.right_name, R.id.right_side)
            val num = a.findViewById<TextView>(R.id.search_button)
            // A digit character picks its key by offset from '0': "12" clicks keys[1] and then
            // keys[2].
            fun type(digits: String) = digits.forEach { click(a, keys[it - '0']) }
            type("12")
            click(a, R.id.rl_duoyuyan)
            assertEquals("", num.text.toString())
            type("900000015")
            // Nine digits are shown in groups of three joined by hyphens.
            assertEquals("900-000-015", num.text.toString())
            click(a, R.id.rl_pravicy2)
            // The delete key drops the last digit, and the grouping follows the shorter number.
            assertEquals("900-000-01", num.text.toString())
            // Joining is asynchronous, so the start count taken before the click lets waitFor poll
            // until the engine has started again.
            val started = KHBEngine.getInstance().startCount
            click(a, R.id.rl_setting)
            waitFor { KHBEngine.getInstance().startCount > started }
            val config = KHBEngine.getInstance().config
            // docServer holds the typed digits without the hyphens, and the name and uid come from
            // the preferences written above.
            assertEquals(listOf("90000001", "小王", "1001"), listOf(config.docServer, config.nickname, config.userId))
            click(a, R.id.mVideoTianC)
            assertTrue(a.isFinishing)
        } finally {
            server.stop()
        }
    }
}
