/*
 * Edits a shop's name, summary, logo and cover image, then submits them through
 * HomeViewModel.editShop. Tapping the logo or cover area records which image is wanted in
 * takePhotoFlag and opens an action sheet. The cached TakePhoto proxy runs a camera capture or
 * gallery pick, and invoke() checks permissions first. The result comes back through
 * onActivityResult into takeSuccess. That method uploads the file and stores the returned URL in
 * shopLogo or shopFM. getTakePhoto() must run in onCreate before showPhotoChoice, because that
 * method and the permission callback dereference takePhoto with !!.
 */
package com.norrano.laucher.fragment

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.lifecycle.lifecycleScope

import com.bumptech.glide.Glide
import com.jph.takephoto.app.TakePhoto
import com.jph.takephoto.app.TakePhotoImpl
import com.jph.takephoto.model.InvokeParam
import com.jph.takephoto.model.TContextWrap
import com.jph.takephoto.model.TImage
import com.jph.takephoto.model.TResult
import com.jph.takephoto.model.TakePhotoOptions
import com.jph.takephoto.permission.InvokeListener
import com.jph.takephoto.permission.PermissionManager
import com.jph.takephoto.permission.TakePhotoInvocationHandler
import com.ralnoren.khbnew.R
import com.ralnoren.khbnew.widget.AlertView.AlertView
import com.ralnoren.khbnew.widget.AlertView.OnItemClickListener
import com.norrano.laucher.repository.HomeRespository
import com.norrano.laucher.repository.api.ApiService
import com.norrano.laucher.viewmodel.HomeViewModel

import java.io.File

import kotlinx.coroutines.launch

import okhttp3.MultipartBody
import okhttp3.RequestBody

class FragmentShopInfoSet : BaseFragment(),TakePhoto.TakeResultListener, InvokeListener {
    private var takePhoto: TakePhoto? = null
    private var invokeParam: InvokeParam? = null
    private var output: File? = null
    /**
     * Fixed file URI for camera captures, kept so onRequestPermissionsResult can resume a capture
     * into the same place.
     */
    private var imageUri: Uri? = null
    lateinit var respository : HomeRespository
    lateinit var viewModel : HomeViewModel
    /**
     * false means the next picked image is the logo and true means the cover. It is read when the
     * upload response arrives, not when the pick starts.
     */
    private var takePhotoFlag: Boolean = false;
    private var imagePath: String? = null
    /**
     * Both URLs start as "" and are sent as-is to editShop if no upload replaced them, or as null
     * if the upload response had no URL.
     */
    private var shopLogo:String?=""
    private var shopFM :String?=""

    override fun getLayoutResources(): Int {
        return R.layout.activity_shopinfo_set
    }

    override fun loadData() {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Creates and caches the proxied TakePhoto here, so later uses of takePhoto!! find it set.
        getTakePhoto()?.onCreate(savedInstanceState)
        super.onCreate(savedInstanceState)
        val apiService=ApiService.create()
        respository = HomeRespository(apiService)
        // The view model is built directly rather than through a provider, so each fragment
        // creation gets a new one.
        viewModel= HomeViewModel(respository)

    }

    override fun initView() {
        val rltop: RelativeLayout = requireView().findViewById(R.id.rl_top)
        rltop.visibility=View.GONE
        val img_line: ImageView = requireView().findViewById(R.id.img_line)
        img_line.visibility=View.GONE
        requireView().findViewById<RelativeLayout>(R.id.rl_upload_logo)
            .setOnClickListener {
                takePhotoFlag = false
                showPhotoChoice()
            }
        getView()!!.findViewById<RelativeLayout>(R.id.rl_fengmian)
            .setOnClickListener(View.OnClickListener {
                takePhotoFlag = true
                showPhotoChoice()
            })
        getView()!!.findViewById<Button>(R.id.btn_done)
            .setOnClickListener(View.OnClickListener {
                lifecycleScope.launch {
                    // The third editShop argument is always an empty string. The name and summary
                    // are read from the fields at the moment of the tap.
                    val response = viewModel.editShop(requireView().findViewById<EditText>(R.id.edt_name).text.toString(), shopLogo, "", requireView().findViewById<EditText>(R.id.edt_summary).text.toString(), shopFM)
                    Toast.makeText(activity, response.msg, Toast.LENGTH_LONG).show()
                }
            })
        var edtSummary : EditText= getView()!!.findViewById(R.id.edt_summary) as EditText
        edtSummary.addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun afterTextChanged(p0: Editable?) {
                var text=p0.toString()
                var len=text.length
                // Shows the current length against 48, e.g. typing "abc" shows "3/48". It only
                // counts characters and does not enforce the limit.
                getView()!!.findViewById<TextView>(R.id.tv_summary_num).setText("$len/48")
            }

        })
        var edtName : EditText= getView()!!.findViewById(R.id.edt_name) as EditText
        edtName.addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun afterTextChanged(p0: Editable?) {
                var text=p0.toString()
                var len=text.length
                // Same counter as the summary, but against 20.
                getView()!!.findViewById<TextView>(R.id.tv_name_num).setText("$len/20")
            }

        })
    }


    override fun takeSuccess(result: TResult?) {
        val image: TImage = result!!.getImage()
        // Uses the original image path, so the full-size file is uploaded.
        imagePath = image.getOriginalPath()
        output = File(imagePath)

        Log.v("photo888", "takesucess")
        // The body has no media type, and the multipart part is named "file" with the fixed
        // filename "khb.jpg" whatever the source was.
        val requestFile: RequestBody = RequestBody.create(null, output!!)
        val body: MultipartBody.Part =
            MultipartBody.Part.createFormData("file", "khb.jpg", requestFile)
        lifecycleScope.launch {
            val response = viewModel.uploadImage(body)
            Toast.makeText(activity,response.msg,Toast.LENGTH_LONG).show()
            val imageUrl=response.data?.url
            //图标
            if(takePhotoFlag==false) {
                shopLogo=imageUrl
            }else{
                shopFM=imageUrl
                val img_fengmian : ImageView = requireView().findViewById(R.id.img_fengmian)
                Glide.with(requireActivity()).load("https://www.photohost.example$imageUrl").into(img_fengmian)
            }

        }


    }



    //拍照和相册
    private fun showPhotoChoice() {
        // Every capture targets the same file under external storage, so a new photo overwrites
        // the previous one.
        val imgPath = File(Environment.getExternalStorageDirectory(), "/temp/khb.jpg");
        // Re-applies image correction on each open, before the pick starts.
        configTakePhotoOption(takePhoto!!);
        if (!imgPath.getParentFile().exists())
            imgPath.getParentFile().mkdirs();
        imageUri = Uri.fromFile(imgPath);


        // Position 0 captures into imageUri and position 1 opens the gallery. Any other position,
        // such as the cancel item, does nothing.
        AlertView.Builder()
            .setContext(activity)
            .setStyle(AlertView.Style.ActionSheet)//底部弹出样式
            .setMessage(null)
            .setCancelText("取消")
            .setDestructive("拍照", "从相册选取")
            .setOnItemClickListener(OnItemClickListener { o, position ->
                if (position == 0) { //拍照
                    if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.Q) {
                    }
                    takePhoto!!.onPickFromCapture(imageUri)
                } else if (position == 1) { //相册
                    takePhoto!!.onPickFromGallery()
                }
            }).build()
            .setCancelable(true)
            .show();
    }

    override fun takeFail(result: TResult?, msg: String?) {
        // Failure and cancel only log, so shopLogo and shopFM keep their earlier values.
        Log.v("photo888", "takeFail")
    }

    override fun takeCancel() {
        Log.v("photo888", "takeCancel")
    }

    override fun invoke(invokeParam: InvokeParam?): PermissionManager.TPermissionType {
        // Checks the permissions needed by the library method being invoked. WAIT means a request
        // is pending, so the parameter is kept for onRequestPermissionsResult to see.
        val type: PermissionManager.TPermissionType = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam!!.method);
        if (PermissionManager.TPermissionType.WAIT == type) {
            this.invokeParam = invokeParam;
        }
        return type;
    }


    /**
     * Created lazily and cached, so onCreate, showPhotoChoice and onActivityResult all share one
     * proxied instance; the handler routes calls through invoke() for the permission check.
     */
    fun getTakePhoto(): TakePhoto? {
        if (takePhoto == null) {
            takePhoto = TakePhotoInvocationHandler.of(this)
                .bind(TakePhotoImpl(this, this)) as TakePhoto;
        }
        return takePhoto;
    }

    private fun configTakePhotoOption(takePhoto: TakePhoto) {
        val builder = TakePhotoOptions.Builder();
        builder.setCorrectImage(true);
        takePhoto.setTakePhotoOptions(builder.create());
    }

    // The answer to the camera request made in invoke(): once granted, the capture that waited
    // for it goes on.
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Clearing invokeParam first means a repeated result for the same request cannot resume a
        // second capture. Only the first grant result is checked.
        if (requestCode == PermissionManager.RC_CAMERA_PERMISSION && invokeParam != null) {
            invokeParam = null
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                takePhoto!!.onPickFromCapture(imageUri)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Forwarded before super so the library can turn the camera or gallery result into
        // takeSuccess, takeFail or takeCancel.
        getTakePhoto()!!.onActivityResult(requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
    }
}
