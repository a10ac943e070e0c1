/*
 * One test follows the QR path: it stores a user the way login does, opens ActivityZhuanShuClass,
 * and waits until its meeting info has loaded. Tapping the QR entry must start ActivityErWeiMa
 * with conf_url set to the user's own room, "/room/66001001", built from self_conf. The QR screen
 * is then built from that intent, and ZXing decodes its bitmap back to the same URL. A long press
 * must save a JPEG through the content resolver into MediaStore.
 */
package com.norrano.laucher.activity

import android.graphics.drawable.BitmapDrawable
import android.provider.MediaStore
import android.view.View
import android.widget.ImageView
import com.google.zxing.BinaryBitmap
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import com.google.gson.Gson
import com.norrano.appmarket.data.UserBean
import com.ralnoren.khbnew.R
import com.ralnoren.khbnew.startServer
import com.ralnoren.khbnew.utils.SpUtils
import com.ralnoren.khbnew.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The share screen's QR entry opens the QR screen with the user's own room, which shows its code and saves it on a long press. */
@RunWith(RobolectricTestRunner::class)
class ActivityErWeiMaTest {
    private val server = startServer()

    @After
    fun stop() = server.stop()

    @Test
    fun showsTheOwnRoomAsAQrCodeAndSavesItOnALongPress() {
        // kept as the login keeps it
        val user = Gson().fromJson("""{"id": "1001", "nickname": "周晓", "self_conf": "66001001"}""", UserBean::class.java)
        // Must come before the share screen is built, because the room in the expected URL is this
        // user's self_conf.
        SpUtils.setUserInfo(RuntimeEnvironment.getApplication(), user)
        val share = Robolectric.buildActivity(ActivityZhuanShuClass::class.java).setup().get()
        // The QR entry is clicked only once mMeetInfoBean exists, so the intent can carry the
        // room.
        waitFor { share.mMeetInfoBean != null }
        share.findViewById<View>(R.id.itv_erweima).performClick()
        val started = shadowOf(share).nextStartedActivity
        assertEquals(ActivityErWeiMa::class.java.name, started.component!!.className)

        val url = "/room/66001001"
        assertEquals(url, started.getStringExtra("conf_url"))
        val a = Robolectric.buildActivity(ActivityErWeiMa::class.java, started).setup().get()
        val qr = (a.findViewById<ImageView>(R.id.img_ewm).drawable as BitmapDrawable).bitmap
        // getPixels fills the array with ARGB ints row by row, using the bitmap width as the
        // stride, and this is the layout RGBLuminanceSource takes.
        val px = IntArray(qr.width * qr.height).also { qr.getPixels(it, 0, qr.width, 0, 0, qr.width, qr.height) }
        // Decoding the shown image and comparing the text proves that the code holds exactly the
        // URL.
        assertEquals(url, QRCodeReader().decode(BinaryBitmap(HybridBinarizer(RGBLuminanceSource(qr.width, qr.height, px)))).text)

        a.findViewById<View>(R.id.ll_erweima).performLongClick()
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast())
        // single() fails on zero or several inserts, so exactly one image is written.
        val saved = shadowOf(a.contentResolver).insertStatements.single()
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, saved.uri)
        assertEquals("image/jpeg", saved.contentValues.getAsString(MediaStore.Images.Media.MIME_TYPE))
    }
}
