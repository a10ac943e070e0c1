/*
 * Checks that two controls on ActivityMyShop start the class management screen and the class
 * creation screen. The opened lambda clicks a view, takes the next recorded intent and returns its
 * class name.
 */
package com.norrano.laucher.activity

import android.view.View
import com.ralnoren.khbnew.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ActivityMyShopTest {
    @Test
    fun rowsOpenClassManagementAndCreateClass() {
        val a = Robolectric.buildActivity(ActivityMyShop::class.java).setup().get()
        // Each call removes the intent it reads, so the two checks cannot see each other's intent.
        val opened = { id: Int -> a.findViewById<View>(id).performClick(); shadowOf(a).nextStartedActivity.component!!.className }
        assertEquals(JvBManageClassesActivity::class.java.name, opened(R.id.ll_3))
        assertEquals(ActivityCreateShopClass::class.java.name, opened(R.id.btn_search))
    }
}
