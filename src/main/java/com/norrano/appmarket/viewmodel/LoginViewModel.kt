/*
 * Passes each login, verification-code and password-reset call straight to the repository, which
 * returns a failed request as a response with code "-1" and the error text instead of throwing, so
 * callers check the code rather than catch exceptions. Only checkVersion keeps state, storing the
 * query and the reply it got.
 */
package com.norrano.appmarket.viewmodel

import androidx.lifecycle.ViewModel
import com.norrano.appmarket.data.LoginResponse
import com.norrano.appmarket.repository.LoginRepository
import com.norrano.laucher.data.PassWordResponse
import com.norrano.laucher.data.SendCodeResponse

/**
 * ViewModel for login, verification codes and password reset
 */
class LoginViewModel(private val repository: LoginRepository) : ViewModel() {

    /**
     * Last query requested by client
     */
    private var currentQueryValue: String? = null

    /**
     * Reply to the last update check
     */
    private lateinit var currentVersionResult: LoginResponse

    /**
     * Runs the update check and caches its reply
     */
    suspend fun checkVersion(queryString: String): LoginResponse {
        currentQueryValue = queryString
        // The query is stored but not passed on; the repository ignores its argument when building
        // the update-check request.
        currentVersionResult = repository.checkVersion("")
        return currentVersionResult
    }
    suspend fun sendCode(mobile: String,event: String): SendCodeResponse{
        return repository.sendCode(mobile,event);
    }
    suspend fun loginbycode(mobile: String,captcha: String): LoginResponse{
        return repository.loginbycode(mobile,captcha);
    }
    suspend fun resetpassword(mobile: String,captcha: String, password: String,confirmPassword: String):PassWordResponse
    {
        // The repository receives the arguments in this order and reorders them for the service
        // call.
        return repository.confirmPassword(mobile,captcha,password,confirmPassword);
    }
    suspend fun loginbyaccount(mobile: String,password: String): LoginResponse {
        return repository.loginbyAccount(mobile,password);
    }

}
