/*
 * Tests the password reset across three screens. The phone screen refuses an empty phone and an
 * unregistered number, then sends a code and passes the phone on. The code screen spreads the code
 * over four boxes with focus moving forward and back, and passes the captcha and phone to the last
 * screen. The last screen refuses a wrong captcha, toggles password visibility and stores the new
 * password on the server. A second test checks the 60-second resend countdown and that it stops
 * when its screen is destroyed.
 */
package com.norrano.laucher.activity

import android.content.Intent
import android.text.InputType
import android.view.KeyEvent
import android.widget.EditText
import android.widget.TextView
import com.ralnoren.khbnew.R
import com.ralnoren.khbnew.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** Password reset: phone → SMS code in four boxes → new password. */
@RunWith(RobolectricTestRunner::class)
class ForgetPasswordTest : UserScreensBase() {
    /**
     * The registered phone of user 1001, whose stored password is checked at the end.
     */
    private val mobile = "13800000001"

    @Test
    fun phoneThenCodeBoxesThenNewPasswordResetsIt() {
        val first = start<ForgetPasswordFirst>()
        first.click(R.id.btn_Login)
        // An empty phone is refused at once, without a request, so no wait is needed.
        assertEquals("请输入手机号", toast())
        first.type(R.id.et_phone, "13900000000")
        first.click(R.id.btn_Login)
        waitFor { toast() == "手机号未注册" }
        // An unknown number must not lead to the code screen.
        assertNull(first.next())
        first.type(R.id.et_phone, mobile)
        first.click(R.id.btn_Login)
        waitFor { toast() == "验证码已发送" }
        assertTrue(first.isFinishing)
        // The real code is read from the stub under this phone and the "resetpwd" purpose.
        val code = server.smsCode(mobile, "resetpwd")!!

        val second = start<ForgetPasswordSecond>(first.next())
        assertEquals("+86 $mobile", second.findViewById<TextView>(R.id.tv_phone).text.toString())
        val box = listOf(R.id.et_num1, R.id.et_num2, R.id.et_num3, R.id.et_num4).map { second.findViewById<EditText>(it) }
        box[0].setText("9")
        // A digit in box 1 disables that box and moves focus to box 2.
        assertTrue(box[1].isEnabled && box[1].isFocused && !box[0].isEnabled)
        // Delete in an empty box 2 goes back to box 1, clears it and disables box 2.
        for (action in listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP)) box[1].dispatchKeyEvent(KeyEvent(action, KeyEvent.KEYCODE_DEL))
        assertTrue(box[0].isEnabled && box[0].isFocused && box[0].text.isEmpty() && !box[1].isEnabled)
        box[0].setText("9")
        // A key typed into box 2 fills it and moves focus to box 3.
        for (action in listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP)) box[1].dispatchKeyEvent(KeyEvent(action, KeyEvent.KEYCODE_5))
        assertTrue(box[1].text.toString() == "5" && box[2].isFocused)
        // Filling all four boxes with the real code moves on to the last screen.
        code.forEachIndexed { i, c -> box[i].setText(c.toString()) }
        val toThird = second.next()!!
        assertEquals(code to mobile, toThird.getStringExtra("captcha") to toThird.getStringExtra("phone"))
        assertTrue(second.isFinishing)

        // The wrong captcha always differs from the real one: "1111" when the code is "0000", and
        // "0000" otherwise.
        val refused = start<ForgetPasswordThird>(Intent(toThird).putExtra("captcha", if (code == "0000") "1111" else "0000"))
        refused.type(R.id.et_password_2, "newpass")
        refused.click(R.id.btn_Login)
        waitFor { toast() == "验证码错误" }
        assertFalse(refused.isFinishing)

        val third = start<ForgetPasswordThird>(toThird)
        third.click(R.id.btn_Login)
        assertEquals("请输入密码", toast())
        val password = third.findViewById<EditText>(R.id.et_password_2)
        third.click(R.id.op_password)
        // The first toggle shows the password as plain text, and the second hides it again.
        assertEquals(InputType.TYPE_CLASS_TEXT, password.inputType)
        third.click(R.id.op_password)
        assertEquals(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD, password.inputType)
        third.type(R.id.et_password_2, "newpass")
        third.click(R.id.btn_Login)
        waitFor { third.isFinishing }
        assertEquals("密码已重置", toast())
        // The stub stores the new password for user 1001.
        assertEquals("newpass", server.user("1001")["password"])
    }

    @Test
    fun codeScreenCountsDownSixtySecondsAndStopsWhenItGoes() {
        val intent = Intent().putExtra("phone", mobile)
        val shown = start<ForgetPasswordSecond>(intent).findViewById<TextView>(R.id.tv_num)
        // A second screen is kept as a controller so that its lifecycle can be ended partway.
        val goneScreen = Robolectric.buildActivity(ForgetPasswordSecond::class.java, intent).setup()
        val gone = goneScreen.get().findViewById<TextView>(R.id.tv_num)
        idle(1000)
        assertTrue(shown.text.endsWith("秒后重新发送") && !shown.isEnabled)
        // Destroyed 1 second in, well before the 60-second countdown ends.
        goneScreen.pause().stop().destroy()
        idle(60000)
        assertEquals("重新获取验证码!", shown.text.toString())
        assertTrue(shown.isEnabled)
        // The destroyed screen's label stays at the countdown text, so its timer stopped with the
        // screen.
        assertTrue(gone.text.endsWith("秒后重新发送") && !gone.isEnabled)
    }
}
