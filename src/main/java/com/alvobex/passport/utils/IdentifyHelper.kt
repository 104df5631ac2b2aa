/*
 * Keeps a per-day count for each number in the "gsp" preferences store and uses it to decide
 * whether a dialog is due. Each key is the hash of the formatted date joined with the number, so
 * every day starts with a new count. saveTimes adds one to today's count and deletes yesterday's
 * key, and isNeedCspDialog compares today's count with the stored "xpage_times" value.
 */
package com.alvobex.passport.utils

import component.toolkit.utils.DateUtils
import component.toolkit.utils.SPUtils

object IdentifyHelper {

    fun isNeedCspDialog(num: String?): Boolean {
        if (num != null) {
            val currentTimes = SPUtils.getInstance("gsp").getInt(currentTimeKey(num), 0)
            val xPageTimes = SPUtils.getInstance("gsp").getInt("xpage_times", 0)
            // If neither key has been stored, both reads return 0, and 0 >= 0 returns true before
            // the first save.
            if (currentTimes >= xPageTimes) {
                return true
            }
        }
        return false
    }

    private fun currentTimeKey(num: String): String {
        val currentDate = DateUtils.getDateFormatStr(System.currentTimeMillis())
        return (currentDate + num).hashCode().toString()
    }

    private fun lastDateTimeKey(num: String): String {
        // 86,400,000 ms, which moves the timestamp back one day so the key for the previous date
        // can be built.
        val day = 1000 * 60 * 60 * 24
        val currentDate = DateUtils.getDateFormatStr(System.currentTimeMillis() - day)
        return (currentDate + num).hashCode().toString()
    }


    fun saveTimes(num: String?) {
        if (num != null) {
            val lastTimes = SPUtils.getInstance("gsp").getInt(currentTimeKey(num), 0)
            SPUtils.getInstance("gsp").putInt(currentTimeKey(num), lastTimes + 1)
            SPUtils.getInstance("gsp").remove(lastDateTimeKey(num))
        }
    }
}
