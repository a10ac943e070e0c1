/*
 * Drives FragmentShopInfoSet against a stub server that each test instance starts and stops after
 * the test. Tapping a picture row opens a chooser dialog. The local choose helper taps a dialog
 * item by its visible text and returns the intent the fragment then started for a result, and the
 * test answers that intent through the activity's shadow. Uploads and the final save only show up
 * as toasts, so each step waits for the toast count to reach its next value before moving on. The
 * end result is checked by reading the shop, and the bytes stored for each picture path, back from
 * the server.
 */
package com.norrano.laucher.fragment

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.ralnoren.khbnew.R
import com.ralnoren.khbnew.startServer
import com.ralnoren.khbnew.waitFor
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
class FragmentShopInfoSetTest {
    /**
     * JUnit makes a new instance for each test method, so each test gets its own server, and
     * stop() releases it after the test.
     */
    private val server = startServer()

    @After
    fun stop() = server.stop()

    /** Logo from the gallery, cover from the camera, both uploaded; 完成 saves name, intro and both to the shop. */
    @Test
    fun picturesUploadAndDoneSavesTheShop() {
        val f = host(FragmentShopInfoSet())
        val v = f.requireView()
        val shadow = shadowOf(f.requireActivity())
        v.findViewById<EditText>(R.id.edt_name).setText("新店名")
        v.findViewById<EditText>(R.id.edt_summary).setText("简介")
        // Each counter shows the typed length over its limit: "新店名" is 3 characters against 20,
        // and "简介" is 2 against 48.
        assertEquals("3/20", v.findViewById<TextView>(R.id.tv_name_num).text.toString())
        assertEquals("2/48", v.findViewById<TextView>(R.id.tv_summary_num).text.toString())
        fun choose(row: Int, item: String): Intent {
            v.findViewById<View>(row).performClick()
            // findViewsWithText fills the list with the latest dialog's views whose text matches
            // item, and [0] taps the first match.
            ArrayList<View>().also { ShadowDialog.getLatestDialog().window!!.decorView.findViewsWithText(it, item, View.FIND_VIEWS_WITH_TEXT) }[0].performClick()
            // nextStartedActivityForResult takes the queued start, so each choose call returns the
            // intent caused by its own click.
            return shadow.nextStartedActivityForResult.intent
        }

        val pick = choose(R.id.rl_upload_logo, "从相册选取")
        assertEquals(Intent.ACTION_PICK, pick.action)
        val logo = File.createTempFile("logo", ".jpg").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        shadow.receiveResult(pick, Activity.RESULT_OK, Intent().setData(Uri.fromFile(logo)))
        // The first toast marks the logo upload as finished.
        waitFor { ShadowToast.shownToastCount() == 1 }
        // Granting before the tap sends 拍照 straight to the capture intent, skipping the permission
        // request that the second test covers.
        shadowOf(f.requireActivity().application).grantPermissions(android.Manifest.permission.CAMERA)
        val shot = choose(R.id.rl_fengmian, "拍照")
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.action)
        // Acting as the camera, the test writes two bytes to the file named by EXTRA_OUTPUT; the
        // result data is null because the picture travels through that file.
        File(shot.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!.path!!).writeBytes(byteArrayOf(4, 5))
        shadow.receiveResult(shot, Activity.RESULT_OK, null)
        waitFor { ShadowToast.shownToastCount() == 2 }
        assertEquals("上传成功", ShadowToast.getTextOfLatestToast())

        v.findViewById<View>(R.id.btn_done).performClick()
        // The third toast follows 完成, after the two upload toasts.
        waitFor { ShadowToast.shownToastCount() == 3 }
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast())
        val shop = server.shopOf("1001")
        assertEquals("新店名", shop["name"])
        assertEquals("简介", shop["intro"])
        // server.upload returns the bytes stored under the path saved in the logo field; 1,2,3 and
        // 4,5 tell the two uploads apart.
        assertArrayEquals(byteArrayOf(1, 2, 3), server.upload(shop["logo"] as String))
        assertArrayEquals(byteArrayOf(4, 5), server.upload(shop["thumb"] as String))
    }

    /** 拍照 before the camera is allowed waits for the user's answer; once granted the capture goes on. */
    @Test
    fun captureGoesOnOnceTheCameraIsGranted() {
        val f = host(FragmentShopInfoSet())
        val a = f.requireActivity()
        f.requireView().findViewById<View>(R.id.rl_fengmian).performClick()
        ArrayList<View>().also { ShadowDialog.getLatestDialog().window!!.decorView.findViewsWithText(it, "拍照", View.FIND_VIEWS_WITH_TEXT) }[0].performClick()
        // Without the camera permission, the tap starts only Robolectric's permission request
        // activity and no capture yet.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(a).nextStartedActivityForResult.intent.action)
        val asked = shadowOf(a).lastRequestedPermission
        assertArrayEquals(arrayOf(Manifest.permission.CAMERA), asked.requestedPermissions)
        shadowOf(a.application).grantPermissions(Manifest.permission.CAMERA)
        // The permission is granted in the application first, so a check made in the callback
        // agrees with the delivered result.
        a.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(a).nextStartedActivityForResult.intent.action)
    }
}
