/*
 * Gets an image from the user: tapping the header row opens an action sheet offering the camera or
 * the gallery. On API 23 and up, the camera path checks the CAMERA permission. If it is missing,
 * the code requests it with code 11 and carries on in onRequestPermissionsResult. takePhoto
 * creates an empty jpg named by the current time, stores it in output and starts the camera with
 * code 1. The gallery path starts an image picker with code 2, and onActivityResult decodes either
 * result into a Bitmap, from the output file for code 1 or from the returned Uri for code 2.
 */
package com.norrano.laucher.repository.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.ralnoren.khbnew.R;
import com.ralnoren.khbnew.base.BaseActivity;
import com.ralnoren.khbnew.widget.AlertView.AlertView;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class ActivitySetUserInfo extends BaseActivity {

    private LinearLayout llHeader;
    /**
     * Target file of the current camera capture. takePhoto sets it before the camera starts, and
     * onActivityResult reads it back for request code 1, so it must survive between those two
     * calls.
     */
    private File output;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_userinfo);
        initView();
        // A screen recreated while the camera app was open reads the photo from the same file.
        if (savedInstanceState != null && savedInstanceState.getString("output") != null) {
            output = new File(savedInstanceState.getString("output"));
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the path is saved. A null output means no capture has started, so the key is left
        // out, and onCreate then has nothing to restore.
        if (output != null) outState.putString("output", output.getPath());
    }

    private void initView() {
        llHeader = findViewById(com.ralnoren.khbxyb.R.id.ll_header_user_info);
        llHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPhotoChoice();
            }
        });
    }

    private void showPhotoChoice() {
        // The listener receives the item index: 0 is the first destructive item (camera), 1 is the
        // second (gallery), and any other position falls to default and does nothing.
        new AlertView.Builder().setContext(mContext)
                .setStyle(AlertView.Style.ActionSheet)
                .setMessage(null)
                .setCancelText("取消")
                .setDestructive("拍照", "从相册选取")
                .setOnItemClickListener((o, position) -> {
                    switch (position) {
                        case 0:
                            // 申请 相机 权限 之后拍照
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                int hasCameraPermission = ContextCompat.checkSelfPermission(mContext,
                                        Manifest.permission.CAMERA);

                                // 有权限则调起相机拍照。如果没有权限则转为权限申请
                                if (hasCameraPermission != PackageManager.PERMISSION_GRANTED) {
                                    // 没有权限则申请权限
                                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA},
                                            11);
                                } else {
                                    takePhoto();
                                }
                            } else {
                                // Below API 23 takePhoto runs directly, and any exception from
                                // launching the camera is shown as a long toast with its message.
                                try {
                                    takePhoto();
                                } catch (Exception e) {
                                    Toast.makeText(getApplication(), "打开相机出错"+e.getMessage(), Toast.LENGTH_LONG).show();
                                }
                            }
                            break;
                        case 1:
                            choosePhoto();
                            break;
                        default:
                            break;
                    }
                })
                .build()
                .setCancelable(true)
                .show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 11) {
            // Only the camera request (code 11) is handled. grantResults is empty when the request
            // is interrupted, so its length is checked before the single CAMERA entry is read.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                takePhoto();
            } else {
                Toast.makeText(mContext, "需要相机权限", Toast.LENGTH_SHORT).show();
            }
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The camera writes the photo into output instead of returning it in data, so the result
        // is read from that file's Uri.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                try {
                    List<Bitmap> bitmaps = new ArrayList<>();
                    Uri orgUri = Uri.fromFile(output);
                    InputStream in = getContentResolver().openInputStream(orgUri);
                    // decodeStream returns null rather than throwing when the bytes are not a
                    // decodable image. A missing file or an unreadable stream throws instead and
                    // ends in the toast below.
                    Bitmap bitmap = BitmapFactory.decodeStream(in);
                    in.close();
                    bitmaps.add(bitmap);
                } catch (Exception e) {
                    Toast.makeText(mContext, e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        } else if (requestCode == 2) {
            if (resultCode == RESULT_OK) {
                try {
                    List<Bitmap> bitmaps = new ArrayList<>();
                    // For the gallery pick, the chosen image's Uri comes back in data.getData()
                    // and is opened through the content resolver.
                    Uri orgUri = data.getData();

                    InputStream in = getContentResolver().openInputStream(orgUri);
                    Bitmap bitmap = BitmapFactory.decodeStream(in);
                    in.close();
                    bitmaps.add(bitmap);

                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(mContext, e.getMessage() + e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }


    void takePhoto() {
        // 根据文件地址创建文件
        File file = new File(Environment.getExternalStorageDirectory(), "photofile");
        if (!file.exists()) {
            file.mkdir();
        }
        // The name is the clock value in milliseconds, so a value of 123456789 gives
        // 123456789.jpg. output is replaced before the camera starts, so a later result refers to
        // this newest file.
        output = new File(file, System.currentTimeMillis() + ".jpg");
        try {
            // A file with the same name is deleted and recreated empty. Errors here are only
            // logged, and the camera is still started.
            if (output.exists()) {
                output.delete();
            }
            output.createNewFile();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 将File对象转换为Uri并启动照相程序
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //通过FileProvider创建一个content类型的Uri
            Uri uri = FileProvider.getUriForFile(mContext, "com.ralnoren.khbxyb.fileprovider", output);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        } else {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(output));
        }
        // Request code 1 routes the result to the camera branch of onActivityResult.
        startActivityForResult(intent, 1);  //启动照相
    }

    void choosePhoto() {
        // 激活系统图库，选择一张图片
        Intent intent = new Intent(Intent.ACTION_PICK);
        // 开启一个带有返回值的Activity，请求码为2
        intent.setType("image/*");
        // This routes the result to the gallery branch of onActivityResult.
        startActivityForResult(intent, 2);
    }
}
