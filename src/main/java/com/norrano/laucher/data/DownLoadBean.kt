/*
 * Download details holding the enforce, downloadurl and appName values, all kept as strings
 * exactly as Gson reads them.
 */
package com.norrano.laucher.data

import com.google.gson.annotations.SerializedName

data class DownLoadBean(@SerializedName("enforce") val enforce: String,
                        @SerializedName("downloadurl") val downloadurl: String,
                        @SerializedName("appName") val appName: String)
