// Stand-in for the QR encoder of zxinglibrary (com.yzq, not served by any registry), written on
// com.google.zxing:core (served).
package com.yzq.zxinglibrary.encode

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect

import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.WriterException
import com.google.zxing.qrcode.QRCodeWriter

object CodeCreator {

    /**
     * A black-on-white QR code of content, width by height pixels, with logo (if any) drawn in
     * its middle fifth; null when content is null or empty or does not fit a QR code.
     */
    @JvmStatic
    fun createQRCode(content: String?, width: Int, height: Int, logo: Bitmap?): Bitmap? {
        if (content.isNullOrEmpty()) return null
        val matrix = try {
            QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height,
                mapOf(EncodeHintType.CHARACTER_SET to "utf-8", EncodeHintType.MARGIN to 1))
        } catch (e: WriterException) {
            return null
        }
        // The matrix is the size asked for, or the code's own size if that is larger.
        val w = matrix.width
        val h = matrix.height
        val pixels = IntArray(w * h) { if (matrix[it % w, it / w]) Color.BLACK else Color.WHITE }
        val bitmap = Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888)
        if (logo == null) return bitmap
        val withLogo = bitmap.copy(Bitmap.Config.ARGB_8888, true)
        Canvas(withLogo).drawBitmap(logo, null, Rect(w * 2 / 5, h * 2 / 5, w * 3 / 5, h * 3 / 5), null)
        return withLogo
    }
}
