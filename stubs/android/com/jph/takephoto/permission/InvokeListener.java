// Stand-in for TakePhoto (com.jph.takephoto, not served by any registry): camera and gallery
// intents, and the picked file's path back to TakeResultListener.
package com.jph.takephoto.permission;

import com.jph.takephoto.model.InvokeParam;

public interface InvokeListener {
    /** Asked before each TakePhoto call; WAIT skips the call. */
    PermissionManager.TPermissionType invoke(InvokeParam invokeParam);
}
