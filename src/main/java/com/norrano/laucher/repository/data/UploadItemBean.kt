package com.norrano.laucher.repository.data

/**
 * One uploaded image tile: url is the server's relative path of the file.
 */
class UploadItemBean {
    var url: String? = null
    /**
     * flag is 0 and url is null until set.
     */
    var flag: Int = 0
}
