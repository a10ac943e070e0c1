package com.norrano.laucher.activity

import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.provider.MediaStore
import android.view.View
import android.widget.ImageView
import com.google.zxing.BinaryBitmap
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import com.ralnoren.khbnew.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The share screen's QR entry opens the QR screen, which shows the url's code and saves it on a long press. */
@RunWith(RobolectricTestRunner::class)
class ActivityErWeiMaTest {

    @Test
    fun showsTheUrlAsAQrCodeAndSavesItOnALongPress() {
        val share = Robolectric.buildActivity(ActivityZhuanShuClass::class.java).setup().get()
        share.findViewById<View>(R.id.itv_erweima).performClick()
        val started = shadowOf(share).nextStartedActivity
        assertEquals(ActivityErWeiMa::class.java.name, started.component!!.className)

        val url = "/room/90000001"
        val a = Robolectric.buildActivity(ActivityErWeiMa::class.java, Intent(started).putExtra("conf_url", url)).setup().get()
        val qr = (a.findViewById<ImageView>(R.id.img_ewm).drawable as BitmapDrawable).bitmap
        val px = IntArray(qr.width * qr.height).also { qr.getPixels(it, 0, qr.width, 0, 0, qr.width, qr.height) }
        assertEquals(url, QRCodeReader().decode(BinaryBitmap(HybridBinarizer(RGBLuminanceSource(qr.width, qr.height, px)))).text)

        a.findViewById<View>(R.id.ll_erweima).performLongClick()
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast())
        val saved = shadowOf(a.contentResolver).insertStatements.single()
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, saved.uri)
        assertEquals("image/jpeg", saved.contentValues.getAsString(MediaStore.Images.Media.MIME_TYPE))
    }
}
