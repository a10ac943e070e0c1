/*
 * Points the API base URL at a port where nothing listens and checks that view model calls return
 * an error result instead of throwing.
 */
package com.norrano.laucher.repository

import com.norrano.appmarket.repository.LoginRepository
import com.norrano.appmarket.viewmodel.LoginViewModel
import com.norrano.laucher.repository.api.ApiService
import com.norrano.laucher.viewmodel.HomeViewModel
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.net.ServerSocket

/** When nothing answers at the server's address, every call comes back as code "-1" with the error text. */
@RunWith(RobolectricTestRunner::class)
class ServerDownTest {

    @Test
    fun callsToADownServerComeBackAsMinusOneWithTheErrorText() = runBlocking {
        // Binding port 0 yields a free port, and closing the socket leaves nothing listening
        // there, so connections are refused.
        val port = ServerSocket(0).use { it.localPort }
        // This is set before either ApiService.create() call below.
        System.setProperty("api.base.url", "http://127.0.0.1:$port")

        val home = HomeViewModel(HomeRespository(ApiService.create())).getHomePage(1, 10, 1)
        assertEquals("-1", home.code)
        assertNull(home.data)
        // Passing msg as the assertion message shows the real error text when it lacks
        // ConnectException.
        assertTrue(home.msg, home.msg.contains("ConnectException"))

        val login = LoginViewModel(LoginRepository(ApiService.create())).loginbycode("13800000000", "1234")
        assertEquals("-1", login.code)
        assertTrue(login.msg, login.msg.contains("ConnectException"))
    }
}
