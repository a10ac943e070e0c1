// Stand-in for TakePhoto (com.jph.takephoto, not served by any registry): camera and gallery
// intents, and the picked file's path back to TakeResultListener.
package com.jph.takephoto.model;

public class TImage {

    private final String originalPath;

    private TImage(String originalPath) {
        this.originalPath = originalPath;
    }

    public static TImage of(String originalPath) {
        return new TImage(originalPath);
    }

    /** The captured or picked image file's path. */
    public String getOriginalPath() {
        return originalPath;
    }
}
