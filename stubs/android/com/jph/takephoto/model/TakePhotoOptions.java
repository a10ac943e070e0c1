// Stand-in for TakePhoto (com.jph.takephoto, not served by any registry): camera and gallery
// intents, and the picked file's path back to TakeResultListener.
package com.jph.takephoto.model;

/** Taken and not used: see TakePhotoImpl.setTakePhotoOptions. */
public class TakePhotoOptions {

    public static class Builder {
        public Builder setCorrectImage(boolean correctImage) {
            return this;
        }

        public TakePhotoOptions create() {
            return new TakePhotoOptions();
        }
    }
}
