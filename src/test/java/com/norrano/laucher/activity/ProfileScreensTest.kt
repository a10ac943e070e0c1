/*
 * Checks the profile screens through UserScreensBase. Each test taps views, fills fields, reads
 * the latest toast and then asks the stub server what it stored. Form screens are checked for
 * their validation toasts in order. Photo screens are checked for the camera and gallery round
 * trip and for the bytes the server keeps. The test plays the camera by writing bytes to the
 * output URI and the gallery by returning a temp file.
 */
package com.norrano.laucher.activity

import android.Manifest.permission.CAMERA
import android.app.Activity.RESULT_OK
import android.content.Intent
import android.content.pm.PackageManager.PERMISSION_DENIED
import android.net.Uri
import android.provider.MediaStore
import com.norrano.laucher.repository.activity.ActivitySetUserInfo
import com.ralnoren.khbnew.R
import com.ralnoren.khbnew.waitFor
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

/** Add member, my profile (both versions), change name, settings → feedback. */
@RunWith(RobolectricTestRunner::class)
class ProfileScreensTest : UserScreensBase() {

    @Test
    fun addMemberNeedsNameAndPhoneThenAddsToTheAddressBook() {
        val a = start<ActivityAddMember>()
        // Name is checked before phone: an empty form gives the name toast first.
        a.click(R.id.btn_search)
        assertEquals("请填写名称", toast())
        a.type(R.id.edt_name, "新会员")
        a.click(R.id.btn_search)
        assertEquals("请填写手机号", toast())
        a.type(R.id.edt_phone, "13900000088")
        a.click(R.id.btn_search)
        // A valid form closes the screen once the server has answered.
        waitFor { a.isFinishing }
        // User 1001's member list must include one whose mobile and nickname match the form.
        assertTrue(server.members("1001").map { server.user(it) }.any { it["mobile"] == "13900000088" && it["nickname"] == "新会员" })
    }

    @Test
    fun updateNameShowsTheServersAnswerAndTheServerKeepsTheName() {
        val a = start<ActivityUpdateName>()
        // Saving before anything is typed gives 没有要修改的内容.
        a.click(R.id.tv_save)
        waitFor { toast() == "没有要修改的内容" }
        a.type(R.id.edt_name, "新昵称")
        a.click(R.id.tv_save)
        waitFor { toast() == "修改成功" }
        assertEquals("新昵称", server.user("1001")["nickname"])
    }

    @Test
    fun profileOpensTheNameScreenAndUploadsTheTakenOrPickedPhoto() {
        val a = start<ActivitySetUserInfoKotlin>()
        // Camera permission is granted up front, so 拍照 goes straight to the capture intent.
        shadowOf(a.application).grantPermissions(CAMERA)
        a.click(R.id.ll_name_user_info)
        assertEquals(ActivityUpdateName::class.java.name, a.next()!!.component!!.className)

        a.click(R.id.ll_header_user_info)
        sheetItem("拍照")
        val capture = shadowOf(a).nextStartedActivityForResult.intent
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.action)
        // As a camera would, the test writes the bytes to the file behind EXTRA_OUTPUT before the
        // result comes back.
        File(capture.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!.path!!).writeBytes(byteArrayOf(1, 2, 3))
        shadowOf(a).receiveResult(capture, RESULT_OK, Intent())
        waitFor { toast() == "上传成功" }
        // The first upload is stored at /uploads/1.jpg and the next at /uploads/2.jpg.
        assertArrayEquals(byteArrayOf(1, 2, 3), server.upload("/uploads/1.jpg"))

        a.click(R.id.ll_header_user_info)
        sheetItem("从相册选取")
        val pick = shadowOf(a).nextStartedActivityForResult.intent
        assertEquals(Intent.ACTION_PICK, pick.action)
        val picked = File.createTempFile("pick", ".jpg").apply { writeBytes(byteArrayOf(4, 5)) }
        // A picked image comes back as the result's data URI.
        shadowOf(a).receiveResult(pick, RESULT_OK, Intent().setData(Uri.fromFile(picked)))
        waitFor { server.upload("/uploads/2.jpg") != null }
        assertArrayEquals(byteArrayOf(4, 5), server.upload("/uploads/2.jpg"))
    }

    @Test
    fun olderProfileScreenAsksForTheCameraThenOpensCameraOrGallery() {
        val a = start<ActivitySetUserInfo>()
        a.click(R.id.ll_header_user_info)
        sheetItem("拍照")
        // Without the permission, 拍照 asks for it with request code 11; answering denied shows
        // 需要相机权限.
        assertEquals(11, shadowOf(a).lastRequestedPermission.requestCode)
        a.onRequestPermissionsResult(11, arrayOf(CAMERA), intArrayOf(PERMISSION_DENIED))
        assertEquals("需要相机权限", toast())

        shadowOf(a.application).grantPermissions(CAMERA)
        a.click(R.id.ll_header_user_info)
        sheetItem("拍照")
        val capture = shadowOf(a).nextStartedActivityForResult.intent
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.action)
        val out = capture.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
        // Only the part before the last slash is compared, so the provider authority and photofile
        // path are checked but the file name is not.
        assertEquals("content://com.ralnoren.khbxyb.fileprovider/photofile/", out.toString().substringBeforeLast('/') + "/")
        // A camera result with null data ends with the same toast.
        shadowOf(a).receiveResult(capture, RESULT_OK, null)
        assertEquals("需要相机权限", toast())

        a.click(R.id.ll_header_user_info)
        sheetItem("从相册选取")
        val pick = shadowOf(a).nextStartedActivityForResult.intent
        assertEquals(Intent.ACTION_PICK to "image/*", pick.action to pick.type)
        // A picked path that does not exist yields a toast containing the file name; the toast is
        // also the assertion's message.
        shadowOf(a).receiveResult(pick, RESULT_OK, Intent().setData(Uri.fromFile(File("/nowhere/gone.jpg"))))
        assertTrue(toast(), toast()!!.contains("gone.jpg"))
    }

    @Test
    fun settingsOpenFeedbackWhichNeedsTextBeforeItCloses() {
        val set = start<SetActivity>()
        set.click(R.id.tv_fack)
        // The intent that settings started is used to open the feedback screen.
        val a = start<FeedBackActivity>(set.next()!!)
        // An empty message gives a toast and the screen stays; with text it shows 发送成功 and
        // finishes.
        a.click(R.id.tv_send)
        assertEquals("请输入反馈信息", toast())
        assertFalse(a.isFinishing)
        a.type(R.id.et_send_message, "很好用")
        a.click(R.id.tv_send)
        assertEquals("发送成功", toast())
        assertTrue(a.isFinishing)
    }
}
