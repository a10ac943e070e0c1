/*
 * Profile editing screen. Tapping the header row opens an action sheet to take a photo or pick one
 * from the gallery through a lazily created TakePhoto proxy. On takeSuccess the file is uploaded
 * as a multipart part through HomeViewModel.uploadImage, and the server's msg is shown as a toast.
 * onCreate, onSaveInstanceState and onActivityResult forward to takePhoto. invoke() and
 * onRequestPermissionsResult together hold a capture that is waiting for the camera permission and
 * resume it. The name row opens ActivityUpdateName.
 */
package com.norrano.laucher.activity

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.util.Log
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Toast

import androidx.lifecycle.lifecycleScope

import com.jph.takephoto.app.TakePhoto
import com.jph.takephoto.app.TakePhotoImpl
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
import com.norrano.laucher.repository.HomeRespository
import com.norrano.laucher.repository.api.ApiService
import com.norrano.laucher.viewmodel.HomeViewModel

import java.io.File

import kotlinx.coroutines.launch

import okhttp3.MultipartBody
import okhttp3.RequestBody

class ActivitySetUserInfoKotlin : BaseActivity(), TakePhoto.TakeResultListener, InvokeListener {
    lateinit var viewModel: HomeViewModel
    lateinit var respository: HomeRespository

    override fun onCreate(savedInstanceState: Bundle?) {
        // Reading takePhoto runs the lazy getter, so the proxy exists and restores its saved state
        // before the rest of onCreate.
        takePhoto?.onCreate(savedInstanceState)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_set_userinfo)
        val apiService = ApiService.create()
        respository = HomeRespository(apiService)
        viewModel = HomeViewModel(respository)
        initView()
    }

    private fun initView() {
        findViewById<ImageView>(R.id.img_back).setOnClickListener { finish() }
        findViewById<LinearLayout>(R.id.ll_header_user_info).setOnClickListener {
            showPhotoChoice()
        }

        findViewById<LinearLayout>(R.id.ll_name_user_info).setOnClickListener {
            startActivity(Intent(application, ActivityUpdateName::class.java))
        }
    }

    private fun showPhotoChoice() {
        // Each time the sheet opens, the lazy getter is forced, so the !! cannot fail, and a fresh
        // options object is applied.
        configTakePhotoOption(takePhoto!!)
        // The name comes from the current time, e.g. millis 1234 gives temp/1234.jpg under
        // external storage, so each capture gets a new file.
        val file = File(
            Environment.getExternalStorageDirectory(),
            "/temp/" + System.currentTimeMillis() + ".jpg"
        )
        // mkdirs creates the missing temp folder; its boolean result is not checked.
        if (!file.parentFile.exists()) {
            file.parentFile.mkdirs()
        }
        // Kept in a field so that onRequestPermissionsResult can resume the capture into the same
        // file.
        imageUri = Uri.fromFile(file)
        AlertView.Builder()
            .setContext(mContext)
            .setStyle(AlertView.Style.ActionSheet)
            .setMessage(null)
            .setCancelText("取消")
            .setDestructive(
                "拍照",
                "从相册选取"
            )
            .setOnItemClickListener(OnItemClickListener { o, position ->
                if (position == 0) {
                    // 拍照 writes into imageUri; 从相册选取 (1) opens the gallery.
                    takePhoto!!.onPickFromCapture(imageUri)
                } else if (position == 1) {
                    // The gallery pick does not use imageUri; the picked file's path arrives in
                    // takeSuccess.
                    takePhoto!!.onPickFromGallery()
                }
            })
            .build()
            .setCancelable(true)
            .show()
    }

    private fun configTakePhotoOption(takePhoto: TakePhoto) {
        val builder = TakePhotoOptions.Builder()
        builder.setCorrectImage(true)
        takePhoto.setTakePhotoOptions(builder.create())
    }

    /**
     * imageUri is shared by showPhotoChoice, the sheet listener and onRequestPermissionsResult,
     * while imagePath and output are written only in takeSuccess.
     */
    private var imageUri: Uri? = null
    private var imagePath: String? = null
    private var output: File? = null
    /**
     * The getter creates the instance on first read: TakePhotoImpl is wrapped by
     * TakePhotoInvocationHandler.of(this), which receives this activity as the InvokeListener.
     * Later reads return the same object.
     */
    var takePhoto: TakePhoto? = null
        private set
        get() {
            if (field == null) {
                field = TakePhotoInvocationHandler
                    .of(this).bind(TakePhotoImpl(this, this)) as TakePhoto
            }
            return field
        }
    /**
     * Set by invoke() only when the permission check answers WAIT, and cleared in
     * onRequestPermissionsResult.
     */
    private var invokeParam: InvokeParam? = null


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Every activity result is passed to takePhoto first, so capture and gallery results reach
        // the library.
        takePhoto!!.onActivityResult(requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun takeSuccess(result: TResult?) {
        // A null result throws here; the original path of the image is what gets uploaded.
        imagePath = result!!.image.originalPath
        this.output = File(imagePath)
        Log.v("photo888", "takesucess")

        // The body has no media type and streams the whole file.
        val requestFile: RequestBody = RequestBody.create(null, output!!)
        // The form field is "file", and the file name sent is always "khb.jpg", whatever the real
        // file is called.
        val body = MultipartBody.Part.createFormData("file", "khb.jpg", requestFile)

        lifecycleScope.launch {
           // A null response makes the toast text null through the safe call.
           val respose=  viewModel.uploadImage(body)
            Toast.makeText(application, respose?.msg, Toast.LENGTH_LONG).show()
        }
    }


    /**
     * Cancelling only logs; the screen stays as it was.
     */
    override fun takeCancel() {
        Log.v("photo888", "takeCancel")
    }

    /**
     * Failures are only logged and not shown to the user.
     */
    override fun takeFail(result: TResult?, msg: String?) {
        Log.v("photo888", "takeFail")
    }

    /**
     * Every TakePhoto call is checked here. On WAIT the parameter is kept so that the call can
     * resume after the user answers the permission dialog.
     */
    override fun invoke(invokeParam: InvokeParam?): PermissionManager.TPermissionType {
        val type = PermissionManager.checkPermission(
            TContextWrap.of(this),
            invokeParam!!.method
        )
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
        // Only the camera request code with a pending capture is handled. invokeParam is cleared
        // first, so a repeated callback does nothing.
        if (requestCode == PermissionManager.RC_CAMERA_PERMISSION && invokeParam != null) {
            invokeParam = null
            // An empty grant array, as from a cancelled dialog, or a denial leaves the capture
            // abandoned.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                takePhoto!!.onPickFromCapture(imageUri)
            }
        }
    }
}
