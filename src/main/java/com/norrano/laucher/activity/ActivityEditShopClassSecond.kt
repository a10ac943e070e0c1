/*
 * Edits an existing activity's cover images and summary. onCreate reads the AddActivityBean passed
 * in the "activity" extra and turns its comma-separated thumb into tiles in uploadImageList, shown
 * by UploadImgAdapter. Tapping the cover row opens a camera-or-gallery sheet through TakePhoto.
 * TakePhoto reports back through takeSuccess, which uploads the file and appends the returned URL
 * as a new tile. On "done", the current tiles are joined back into one comma string and sent with
 * the summary through HomeViewModel.editAcitivity. A "200" reply finishes the screen with result
 * 102.
 */
package com.norrano.laucher.activity

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView

import com.jph.takephoto.app.TakePhoto
import com.jph.takephoto.app.TakePhotoImpl
import com.jph.takephoto.compress.CompressConfig
import com.jph.takephoto.model.InvokeParam
import com.jph.takephoto.model.TContextWrap
import com.jph.takephoto.model.TResult
import com.jph.takephoto.model.TakePhotoOptions
import com.jph.takephoto.permission.InvokeListener
import com.jph.takephoto.permission.PermissionManager
import com.jph.takephoto.permission.TakePhotoInvocationHandler
import com.ralnoren.khbnew.R
import com.ralnoren.khbnew.base.BaseActivity
import com.ralnoren.khbnew.utils.TextUtils
import com.ralnoren.khbnew.widget.AlertView.AlertView
import com.ralnoren.khbnew.widget.AlertView.OnItemClickListener
import com.norrano.laucher.adapter.UploadImgAdapter
import com.norrano.laucher.data.AddActivityBean
import com.norrano.laucher.repository.HomeRespository
import com.norrano.laucher.repository.api.ApiService
import com.norrano.laucher.repository.data.UploadItemBean
import com.norrano.laucher.viewmodel.HomeViewModel

import java.io.File

import kotlinx.coroutines.launch

import okhttp3.MultipartBody
import okhttp3.RequestBody

class ActivityEditShopClassSecond : BaseActivity(), TakePhoto.TakeResultListener, InvokeListener {
    lateinit var respository: HomeRespository
    lateinit var viewModel: HomeViewModel
    var mActivity:AddActivityBean? = null//编辑活动需要传过来的对象
    var shopLogo: String? = ""
    private var invokeParam: InvokeParam? = null
    private var imageUri: Uri? = null
    private var output: File? = null
    private var filename: String = ""
    private var imagePath: String? = null
    var uploadItemAdapter: UploadImgAdapter? = null
    var uploadImageList = arrayListOf<UploadItemBean>()
    /**
     * Built on first read by wrapping a TakePhotoImpl in TakePhotoInvocationHandler, so invoke()
     * below can check permissions before library calls; the private setter means only this getter
     * assigns it.
     */
    var takePhoto: TakePhoto? = null
        get() {
            if (null == field) {
                field = TakePhotoInvocationHandler.of(this).bind(TakePhotoImpl(this, this)) as TakePhoto
            }
            return field
        }
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        // Called before super.onCreate so TakePhoto gets the saved bundle written in
        // onSaveInstanceState before the rest of the screen is built.
        takePhoto?.onCreate(savedInstanceState)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_create_shopclass_second)
        // The caller must put an AddActivityBean under "activity"; the !! on the next line needs
        // it.
        mActivity = intent.getParcelableExtra<AddActivityBean>("activity")
        // Empty pieces are skipped, so "a,,b" gives two tiles, "a" and "b", each with flag 0.
        mActivity!!.thumb.split(",").forEach {
            if(!TextUtils.isEmpty(it)){
                val uploadItemBean = UploadItemBean()
                uploadItemBean.flag = 0
                uploadItemBean.url = it
                uploadImageList.add(uploadItemBean)
            }
        }
        uploadItemAdapter = UploadImgAdapter(uploadImageList, this)
        val recycleList = findViewById<RecyclerView>(R.id.recycle_list)
        recycleList.adapter = uploadItemAdapter
        val service = ApiService.create()
        respository = HomeRespository(service)
        viewModel = HomeViewModel(respository)
        // Fixed once per screen, so the temp capture file and the upload's file name share this
        // timestamp.
        filename = System.currentTimeMillis().toString()
        val edtSummary = findViewById<EditText>(R.id.edt_summary)
        edtSummary.setText(mActivity?.summary)
        shopLogo = mActivity?.thumb
        initView()
    }

    fun initView() {
        findViewById<ImageView>(R.id.img_back).setOnClickListener {
            finish()
        }
        findViewById<RelativeLayout>(R.id.rl_fengmian).setOnClickListener {
            showPhotoChoice()
        }
        findViewById<Button>(R.id.btn_done).setOnClickListener {
            // The tiles left after any delete are what is saved.
            shopLogo = uploadImageList.joinToString(",") { it.url.toString() }
            lifecycleScope.launch {
                // The id, name, start time and duration are sent back unchanged from the bean;
                // only the images and the summary come from this screen.
                val response = viewModel.editAcitivity(mActivity!!.id, shopLogo!!, mActivity!!.name,
                    findViewById<EditText>(R.id.edt_summary).text.toString(), mActivity!!.startTime,"",mActivity!!.duration)
                // Any other code, or a null response, leaves the screen open with no message.
                if(response?.code == "200"){
                    setResult(102)
                    finish()
                }
            }
        }
        findViewById<EditText>(R.id.edt_summary).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(p0: Editable?) {
                val length = p0.toString().length
                // Shows the typed length against 48; for example, "hello" shows "5/48".
                findViewById<TextView>(R.id.tv_summary_num).setText(length.toString() + "/48")
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }
        })
    }

    private fun configCompress(takePhoto: TakePhoto) {
        // 100 * 1024 = 102400 is passed as the max size, and 800 as the max pixel;
        // enableReserveRaw(true) keeps the uncompressed file too.
        val maxSize = 100 * 1024
        val width = 800
        var enableRawFile = true
        val config = CompressConfig.Builder()
            .setMaxSize(maxSize)
            .setMaxPixel(width)
            .enableReserveRaw(enableRawFile)
            .create()
        takePhoto.onEnableCompress(config, true)
    }

    override fun takeSuccess(result: TResult?) {
        // Uses the original path, so the file uploaded is the one the camera or gallery produced.
        imagePath = result!!.image.originalPath
        output = File(imagePath)
        Log.v("photo888", "takesucess")
        val body =
            MultipartBody.Part.createFormData("file", filename + ".jpg", RequestBody.create(null, this.output!!))
        lifecycleScope.launch {
            var response = viewModel.uploadImage(body)
            Toast.makeText(application, response?.msg, Toast.LENGTH_LONG).show()
            // A failed upload (no URL back) adds nothing.
            val imageUrl = response?.data?.url ?: return@launch
            // The new URL goes in front, e.g. "c" + "a,b" gives "c,a,b".
            shopLogo = imageUrl + "," + shopLogo
            val uploadItemBean = UploadItemBean()
            uploadItemBean.flag = 0
            uploadItemBean.url = imageUrl
            // The tile is appended at the end of the list, so the order saved on "done" follows
            // the list, not shopLogo.
            uploadImageList.add(uploadItemBean)
            uploadItemAdapter?.notifyDataSetChanged()
        }
    }

    private fun showPhotoChoice() {
        // The capture target lives under external storage in "temp", and its folder is created
        // first if it is missing.
        val file = File(
            Environment.getExternalStorageDirectory(),
            "/temp/" + filename + ".jpg"
        )
        if (!file.getParentFile().exists()) file.getParentFile().mkdirs()
        // Kept in a field because onRequestPermissionsResult reuses it for a capture that waited
        // on permission.
        imageUri = Uri.fromFile(file)
        configTakePhotoOption(takePhoto!!)
        AlertView.Builder()
            .setContext(mContext).setStyle(AlertView.Style.ActionSheet).setMessage(null)
            .setCancelText("\u53d6\u6d88").setDestructive("\u62cd\u7167", "\u4ece\u76f8\u518c\u9009\u53d6")
            .setOnItemClickListener(object : OnItemClickListener {
                override fun onItemClick(o: Any?, position: Int) {
                    // Item 0 captures into imageUri and item 1 picks from the gallery; the cancel
                    // entry matches neither.
                    when (position) {
                        0 ->
                            if (Build.VERSION.SDK_INT >= 23) {
                                takePhoto!!.onPickFromCapture(imageUri)
                            } else {
                                takePhoto!!.onPickFromCapture(imageUri)
                            }
                        1 -> takePhoto!!.onPickFromGallery()
                    }
                }
            }).build().setCancelable(true).show()
    }

    private fun configTakePhotoOption(takePhoto: TakePhoto) {
        val builder = TakePhotoOptions.Builder()
        // Turns on the library's image correction option for each pick made after this call.
        builder.setCorrectImage(true)
        takePhoto.setTakePhotoOptions(builder.create())
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Handed to TakePhoto first; it then calls back into takeSuccess, takeFail or takeCancel.
        takePhoto!!.onActivityResult(requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun takeCancel() {
        // Only logged; the user sees nothing and the tile list stays as it was.
        Log.v("photo888", "takeCancel")
    }

    override fun takeFail(result: TResult?, msg: String?) {
        Log.v("photo888", "takeFail")
    }

    override fun invoke(invokeParam: InvokeParam?): PermissionManager.TPermissionType {
        // On WAIT the parameter is kept, so onRequestPermissionsResult can tell that a capture is
        // waiting for permission.
        val type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam!!.method)
        if (PermissionManager.TPermissionType.WAIT == type) {
            this.invokeParam = invokeParam
        }
        return type
    }

    // TakePhoto keeps the camera's target, so a photo taken while this screen was recreated still
    // arrives.
    override fun onSaveInstanceState(outState: Bundle) {
        takePhoto?.onSaveInstanceState(outState)
        super.onSaveInstanceState(outState)
    }

    // The answer to the camera request made in invoke(): once granted, the capture that waited
    // for it goes on.
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == PermissionManager.RC_CAMERA_PERMISSION && invokeParam != null) {
            // Cleared before the check, so a denied or empty result drops the waiting capture and
            // a second result does nothing.
            invokeParam = null
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                takePhoto!!.onPickFromCapture(imageUri)
            }
        }
    }
}
