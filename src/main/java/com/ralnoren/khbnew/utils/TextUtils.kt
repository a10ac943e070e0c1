package com.ralnoren.khbnew.utils

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * Text checks and the app's date-time texts ("yyyy-MM-dd HH:mm").
 */
object TextUtils {
    private const val DATE_TIME = "yyyy-MM-dd HH:mm"

    fun isEmpty(text: CharSequence?): Boolean = text == null || text.isEmpty()

    /**
     * Locale.US keeps the digits ASCII on any device. A new formatter is made per call because
     * SimpleDateFormat is not thread-safe.
     */
    fun getStringTime(calendar: Calendar): String = SimpleDateFormat(DATE_TIME, Locale.US).format(calendar.time)

    /** The inverse of getStringTime; text it can't read gives the current time. */
    fun normalParseTime(time: String?): Calendar {
        val calendar = Calendar.getInstance()
        // A null time throws at !! inside runCatching, and so also gives the current time.
        val date = runCatching { SimpleDateFormat(DATE_TIME, Locale.US).parse(time!!) }.getOrNull()
        if (date != null) calendar.time = date
        return calendar
    }

    /** Minutes from start to stop. */
    fun compareTime(start: String?, stop: String?): Long =
        (normalParseTime(stop).timeInMillis - normalParseTime(start).timeInMillis) / 60000

    /** Minutes as hours and minutes, e.g. 90 -> "1小时30分钟". */
    fun getHM(minutes: Long): String = "${minutes / 60}小时${minutes % 60}分钟"

    /**
     * 24-hour clock, e.g. "14:05".
     */
    fun getTime(calendar: Calendar): String = SimpleDateFormat("HH:mm", Locale.US).format(calendar.time)
}
