/*
 * Runs LoginViewModel and HomeViewModel against a stub server started for each test instance. The
 * server exposes values a client never sees, such as sent SMS codes, so the tests can use them.
 * Properties initialise top to bottom, so the server is up before either view model is built.
 */
package com.norrano.laucher.repository

import com.norrano.appmarket.repository.LoginRepository
import com.norrano.appmarket.viewmodel.LoginViewModel
import com.norrano.laucher.repository.api.ApiService
import com.norrano.laucher.viewmodel.HomeViewModel
import com.ralnoren.khbnew.startServer
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The view models against the server stand-in: codes, paging and writes that later reads show. */
@RunWith(RobolectricTestRunner::class)
class ServerTest {
    private val server = startServer()
    private val login = LoginViewModel(LoginRepository(ApiService.create()))
    private val home = HomeViewModel(HomeRespository(ApiService.create()))

    @After
    fun stop() = server.stop()

    @Test
    fun codeLoginTakesOnlyTheCodeTheServerSent() = runBlocking {
        val mobile = "13800000001"
        assertEquals("200", login.sendCode(mobile, "login").code)
        val code = server.smsCode(mobile, "login")
        // This picks a code that is sure to differ from the real one: "1111" if the real code is
        // "0000", otherwise "0000".
        val wrong = if (code == "0000") "1111" else "0000"
        assertNotEquals("200", login.loginbycode(mobile, wrong).code)
        val user = login.loginbycode(mobile, code)
        assertEquals("200", user.code)
        // The mobile number belongs to the seeded user with id 1001.
        assertEquals("1001", user.data?.id)
    }

    @Test
    fun passwordResetChangesThePasswordAccountLoginChecks() = runBlocking {
        val mobile = "13800000001"
        login.sendCode(mobile, "resetpwd")
        val reset = login.resetpassword(mobile, server.smsCode(mobile, "resetpwd"), "newpass", "newpass")
        assertEquals(reset.msg, "200", reset.code)
        // After the reset, the old password "123456" is refused.
        assertNotEquals("200", login.loginbyaccount(mobile, "123456").code)
        assertEquals("200", login.loginbyaccount(mobile, "newpass").code)
    }

    @Test
    fun listsPageAndWritesShowInLaterReads() = runBlocking {
        val first = home.getJVBList(1, 10, 1).data!!
        val second = home.getJVBList(2, 10, 1).data!!
        assertEquals(10, first.rows.size)
        // The second page holds the rest of the total, so this holds only while the total is
        // between 10 and 20.
        assertEquals(first.total - 10, second.rows.size)
        assertTrue(first.rows.map { it.id }.intersect(second.rows.map { it.id }).isEmpty())

        assertEquals("200", home.addMember("13900000099", "新会员").code)
        // The page size of 50 makes sure the new member falls on the first page read.
        assertTrue(home.getUserList(1, 50).data!!.rows.any { it.mobile == "13900000099" })
    }
}
