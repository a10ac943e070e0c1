// Stand-in for TakePhoto (com.jph.takephoto, not served by any registry): camera and gallery
// intents, and the picked file's path back to TakeResultListener.
package com.jph.takephoto.app;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.TResult;
import com.jph.takephoto.model.TakePhotoOptions;

public interface TakePhoto {

    /** Opens the camera (ACTION_IMAGE_CAPTURE) writing to outPutUri. */
    void onPickFromCapture(Uri outPutUri);

    /** Opens the gallery (ACTION_PICK, image/*). */
    void onPickFromGallery();

    void setTakePhotoOptions(TakePhotoOptions options);

    void onEnableCompress(CompressConfig config, boolean showCompressDialog);

    void onCreate(Bundle savedInstanceState);

    void onSaveInstanceState(Bundle outState);

    /** The host's onActivityResult hands each result here; the listener hears the outcome. */
    void onActivityResult(int requestCode, int resultCode, Intent data);

    interface TakeResultListener {
        void takeSuccess(TResult result);

        void takeFail(TResult result, String msg);

        void takeCancel();
    }
}
