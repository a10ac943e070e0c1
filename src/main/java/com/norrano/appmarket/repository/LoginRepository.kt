package com.norrano.appmarket.repository

import com.norrano.appmarket.data.LoginResponse
import com.norrano.laucher.data.PassWordResponse
import com.norrano.laucher.data.SendCodeResponse
import com.norrano.laucher.repository.api.ApiService

/**
 * Repository module for handling data operations. This class is responsible for pulling data from
 * the [ApiService]. Failed requests are turned into responses carrying the error text and code "-1".
 */
class LoginRepository(private val service: ApiService) {

    /**
     * Runs the update check through the [ApiService]. The [query] argument is not sent.
     * @return a [LoginResponse] holding either the result of the network request or,
     *         for a failed request, the cause of the failure.
     */
    suspend fun checkVersion(query: String): LoginResponse {
        // Any exception from the call, network or parsing alike, is caught here, so callers never
        // see a throw and must check the response code instead.
        return try {
            service.checkVersionForLogin("137", "com.example.client","Android")
        } catch (exception: Exception) {
            // The code "-1" marks a local failure; the first field is null, so readers of it must
            // handle a missing value.
            LoginResponse(null,exception.toString(),"-1")
        }

    }
    suspend fun sendCode(mobile: String,event: String): SendCodeResponse {
        return try {
            service.sendCode(mobile,event,"Android")
        } catch (exception: Exception) {
            SendCodeResponse(null,exception.toString(),"-1")
        }

    }
    suspend fun loginbycode(mobile: String,captcha: String): LoginResponse {
        return try {
            // The event is always sent as "login", unlike sendCode, which passes the caller's
            // event through.
            service.login(mobile,"login",captcha)
        } catch (exception: Exception) {
            LoginResponse(null,exception.toString(),"-1")
        }

    }
    suspend fun loginbyAccount(mobile: String, password: String): LoginResponse{
        return try {
            service.loginUseAccount(mobile,password)
        }catch (exception: Exception) {
            LoginResponse(null,exception.toString(),"-1")
        }
    }

    suspend fun confirmPassword(mobile: String,captcha: String, password: String,confirmPassword: String): PassWordResponse
    {
        return try {
            // Arguments are reordered for the service: password and confirmation come before the
            // captcha.
            service.resetpassword(mobile,password,confirmPassword,captcha)
        }catch (exception: Exception) {
            PassWordResponse(null,exception.toString(),"-1")
        }
    }

}
