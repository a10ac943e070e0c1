package com.ralnoren.khbnew.utils

import android.app.Activity

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope

import com.fenronix.khbuilib.engine.KHBConfConfig
import com.fenronix.khbuilib.engine.KHBEngine
import com.fenronix.khbuilib.ui.bean.ConfExtraData
import com.fenronix.khbuilib.ui.bean.ConfFunction
import com.norrano.laucher.repository.HomeRespository
import com.norrano.laucher.repository.api.ApiService
import com.norrano.laucher.viewmodel.HomeViewModel

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
 * Joins a meeting by its number: the meeting's config comes from the server (getConf) and goes to
 * KHBEngine the way the meeting lists start theirs, under the given nickname.
 */
object KhbManager {

    /**
     * Runs on the activity's lifecycleScope (a main scope if it has none). A number the server
     * gives no config for (data or address missing) starts nothing. uid is not part of the
     * config: the engine gets the userId the server sends.
     */
    @JvmStatic
    fun startConf(activity: Activity, nickname: String?, uid: String?, meetingNumber: String?) {
        // A MainScope is not tied to the activity, so that job runs to the end even after the
        // activity finishes.
        val scope = (activity as? LifecycleOwner)?.lifecycleScope ?: MainScope()
        scope.launch {
            val data = HomeViewModel(HomeRespository(ApiService.create())).getConf(meetingNumber).data
            // Past this check, data and its address are non-null, so they are used below without
            // null checks.
            if (data?.address.isNullOrEmpty()) return@launch
            // The engine is initialised before any config is set on it.
            KHBEngine.getInstance().init(activity)
            // Backslashes are stripped and a single trailing slash dropped from the address.
            var address = data.address.replace("\\", "")
            if (address.endsWith("/")) {
                address = address.substring(0, address.length - 1)
            }
            val confExtraData = ConfExtraData()
            confExtraData.setConfMode("freeCamera")
            KHBEngine.getInstance().setConfig(
                KHBConfConfig(
                    address,
                    data.userId ?: "", "", "",
                    (data.webUrl ?: "").replace("\\", ""),
                    true,
                    6000, "", "", data.conf_id ?: "", "", nickname ?: "", "123", "888888888",
                    false,
                    false,
                    false,
                    false,
                    false,
                    confExtraData,
                    "", "", "", 6815872
                )
            )
            val confFunction = ConfFunction()
            val functions = HashMap<String, Boolean>()
            functions["documentShare"] = true
            functions["whiteboardShare"] = true
            confFunction.setFunctions(functions)
            // Config, functions and token are all set before startConf reads them.
            KHBEngine.getInstance().setConfFunction(confFunction)
            KHBEngine.getInstance().setToken("")
            KHBEngine.getInstance().startConf(activity)
        }
    }
}
