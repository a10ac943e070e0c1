/*
 * Collects cover images and a summary for an activity whose name, start time and duration arrive
 * as the "activity" extra, then submits them. Each image picked through TakePhoto is uploaded at
 * once in takeSuccess, and its returned URL becomes a tile in uploadImageList, shown by
 * UploadImgAdapter. When done is pressed, the tile URLs are joined with commas and sent through
 * HomeViewModel.addAcitivity; a "200" code closes the screen with result 102. Lifecycle and result
 * callbacks all go to one lazily built TakePhoto, and a capture that waits on the camera
 * permission resumes once it is granted.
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

class ActivityCreateShopClassSecond : BaseActivity(), TakePhoto.TakeResultListener, InvokeListener {
    /**
     * Holds the pending TakePhoto call only while invoke() reports the permission as WAIT;
     * onRequestPermissionsResult clears it.
     */
    private var invokeParam: InvokeParam? = null
    private var takePhoto: TakePhoto? = null
    private var imagePath: String? = null
    private var imageUri: Uri? = null
    private var output: File? = null
    var uploadItemAdapter: UploadImgAdapter? = null


    lateinit var respository: HomeRespository
    lateinit var viewModel: HomeViewModel
    private var mActivity: AddActivityBean? = null


    /**
     * Comma-separated image URLs; it is rebuilt from uploadImageList when done is pressed, so that
     * list decides what is sent.
     */
    private var shopLogo: String = ""
    /**
     * Set once in onCreate from the current time in milliseconds, so every capture on this screen
     * writes the same temp file and every upload uses the same part name, "<millis>.jpg".
     */
    private var filename: String = ""
    var uploadImageList: ArrayList<UploadItemBean> = arrayListOf()


    override fun onCreate(savedInstanceState: Bundle?) {
        // TakePhoto gets the saved bundle before super.onCreate runs; this call also builds the
        // instance that later code dereferences with !!.
        getTakePhoto()?.onCreate(savedInstanceState)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_create_shopclass_second)

        uploadItemAdapter = UploadImgAdapter(uploadImageList, this)
        findViewById<RecyclerView>(R.id.recycle_list).apply {
            adapter = uploadItemAdapter
        }

        val service = ApiService.create()
        respository = HomeRespository(service)

        // The done handler dereferences this with !!, so the screen expects the extra to be
        // present.
        mActivity = intent.getParcelableExtra("activity")


        viewModel = HomeViewModel(respository)
        filename = System.currentTimeMillis().toString()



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
            // The request runs in lifecycleScope, so it is cancelled if the screen is destroyed
            // first.
            lifecycleScope.launch {
                val response = viewModel.addAcitivity(
                    shopLogo,
                    mActivity!!.name,
                    findViewById<EditText>(R.id.edt_summary).text.toString(),
                    mActivity!!.startTime,
                    "",
                   mActivity!!.duration
                )
                // Any other code, or a null response, leaves the screen open with no message.
                if (response?.code == "200") {
                    // 102 is the result code the caller receives on success.
                    setResult(102)
                    finish()
                }
            }
        }

        findViewById<EditText>(R.id.edt_summary).addTextChangedListener(
            object : TextWatcher {
                override fun afterTextChanged(edit: Editable?) {
                    val textLength: Int = edit.toString().length

                    // Only counts characters, e.g. "12/48"; nothing here stops input past 48.
                    findViewById<TextView>(R.id.tv_summary_num).text = textLength.toString() + "/48"
                }

                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                }
            }
        )

    }


    private fun configCompress(takePhoto: TakePhoto) {
        val maxSize: Int = 100 * 1024
        val config: CompressConfig =
            CompressConfig.Builder().setMaxSize(maxSize).setMaxPixel(800).enableReserveRaw(true)
                .create()
        takePhoto.onEnableCompress(config, true)
    }

    override fun takeSuccess(result: TResult?) {
        // The original path is uploaded; result and its image are assumed non-null.
        imagePath = result!!.image.originalPath
        output = File(imagePath)

        Log.v("photo888", "takesucess")
        var file: File = output!!

        // With a null media type, the file part carries no Content-Type.
        val requestBody = RequestBody.create(null, file)

        var filenamePart = MultipartBody.Part.createFormData(
            "file", filename + ".jpg", requestBody
        )

        lifecycleScope.launch {

            val response = viewModel.uploadImage(filenamePart)

            // Shown for success and failure alike; msg may be null.
            Toast.makeText(application, response?.msg, Toast.LENGTH_LONG).show()
            // A failed upload (no URL back) adds nothing.
            val imageUrl = response?.data?.url ?: return@launch
            // The newest image URL is prepended to the comma-separated list
            shopLogo = if (shopLogo.isEmpty()) imageUrl else imageUrl + "," + shopLogo


            uploadImageList.add(UploadItemBean().apply {
                flag = 0
                url = imageUrl
            })
            // A full refresh, after the new tile has been appended at the end of the list.
            uploadItemAdapter?.notifyDataSetChanged()

        }

    }

    private fun showPhotoChoice() {


        // The path is the same each time because filename never changes, so a new capture
        // overwrites the previous temp file.
        val file: File = File(
            Environment.getExternalStorageDirectory(), "/temp/" + filename + ".jpg"
        );
        if (!file.getParentFile().exists()) file.getParentFile().mkdirs();
        imageUri = Uri.fromFile(file);

        // Non-null because onCreate already called getTakePhoto().
        val takePhoto: TakePhoto = this.takePhoto!!;
        configTakePhotoOption(takePhoto)


        val alertView = AlertView.Builder().setContext(mContext)
            .setStyle(AlertView.Style.ActionSheet).setMessage(null).setCancelText("取消")
            .setDestructive("拍照", "从相册选取")
            .setOnItemClickListener(object : OnItemClickListener {
                override fun onItemClick(o: Any?, position: Int) {

                    // Position 0 is the first destructive item, capture into imageUri, and 1 is
                    // the second, the gallery; cancel triggers neither.
                    when (position) {
                        0 -> {
                            if (Build.VERSION.SDK_INT >= 23) {
                                takePhoto!!.onPickFromCapture(imageUri)

                            } else {
                                takePhoto!!.onPickFromCapture(imageUri)

                            }
                        }

                        1 -> {
                            takePhoto!!.onPickFromGallery()

                        }
                    }
                }

            }).build().setCancelable(true)

        alertView.show()
    }

    private fun configTakePhotoOption(takePhoto: TakePhoto) {
        val builder = TakePhotoOptions.Builder()
        // Asks TakePhoto to correct the image's rotation.
        builder.setCorrectImage(true)

        takePhoto.setTakePhotoOptions(builder.create())

    }


    fun getTakePhoto(): TakePhoto? {
        if (takePhoto == null) {
            // The handler wraps TakePhotoImpl in a proxy that asks invoke() about permissions
            // before a call goes through.
            takePhoto = TakePhotoInvocationHandler
                .of(this)
                .bind(TakePhotoImpl(this, this)) as TakePhoto

        }
        return takePhoto
    }


    /**
     * TakePhoto handles its own request codes and reports the outcome through takeSuccess,
     * takeFail or takeCancel.
     */
    protected override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        getTakePhoto()!!.onActivityResult(requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun takeCancel() {
        Log.v("photo888", "takeCancel")
    }

    override fun takeFail(result: TResult?, msg: String?) {
        Log.v("photo888", "takeFail")
    }

    /**
     * Called by the proxy; on WAIT the call is held back and remembered so it can resume after the
     * permission dialog.
     */
    override fun invoke(invokeParam: InvokeParam?): PermissionManager.TPermissionType {
        val type: PermissionManager.TPermissionType = PermissionManager.checkPermission(
            TContextWrap.of(this), invokeParam!!.getMethod()
        )
        if (PermissionManager.TPermissionType.WAIT == type) {
            this.invokeParam = invokeParam
        }
        return type
    }

    // TakePhoto keeps the camera's target, so a photo taken while this screen was recreated still
    // arrives.
    override fun onSaveInstanceState(outState: Bundle) {
        getTakePhoto()?.onSaveInstanceState(outState)
        super.onSaveInstanceState(outState)
    }

    // The answer to the camera request made in invoke(): once granted, the capture that waited
    // for it goes on.
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == PermissionManager.RC_CAMERA_PERMISSION && invokeParam != null) {
            invokeParam = null
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Only capture is resumed here, into the imageUri set in showPhotoChoice.
                takePhoto!!.onPickFromCapture(imageUri)
            }
        }
    }
}
