/*
 * Renders the "conf_url" extra as a 400×400 QR code bitmap and shows it in img_ewm. A long press
 * on ll_erweima snapshots that whole layout, not only the code image, into a bitmap, saves it to
 * the gallery and shows a toast.
 */
package com.norrano.laucher.activity

import android.os.Bundle
import android.widget.ImageView
import android.widget.LinearLayout

import com.ralnoren.khbnew.R
import com.ralnoren.khbnew.base.BaseActivity
import com.ralnoren.khbnew.utils.PictrueUtils
import com.ralnoren.khbnew.utils.ToastUtils
import com.yzq.zxinglibrary.encode.CodeCreator

class ActivityErWeiMa : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_erweima)
        findViewById<ImageView>(R.id.img_back).setOnClickListener { finish() }
        val qrCodeBitmap = CodeCreator.createQRCode(intent.getStringExtra("conf_url"), 400, 400, null)
        // 设置二维码
        findViewById<ImageView>(R.id.img_ewm).setImageBitmap(qrCodeBitmap)
        // 设置保存二维码布局
        findViewById<LinearLayout>(R.id.ll_erweima).setOnLongClickListener {
            // The layout is looked up again here, so the snapshot covers everything drawn inside
            // ll_erweima at the moment of the press.
            val erweimaView =  findViewById<LinearLayout>(R.id.ll_erweima)
            // 将View转换为Bitmap
            val erweimaBitmap = PictrueUtils.convertViewToBitmap(erweimaView)
            // 保存
            PictrueUtils.saveImageToGallery(mContext, erweimaBitmap)
            // 提示
            ToastUtils.showLong(mContext, "保存成功")
            // Returning false reports the long click as not consumed to the view system.
            false
        }
    }
}
