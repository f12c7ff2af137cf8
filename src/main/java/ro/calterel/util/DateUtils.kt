/*
 * Date helpers for the schedule screens: they build day lists, compare calendar days and format
 * epoch values. Most methods create a Calendar in the default time zone. Methods taking a Long as
 * a date expect seconds and multiply by 1000. The exception is isSameDay, whose Long is already in
 * milliseconds. Formatters live in the companion and are shared by all instances.
 */
package ro.calterel.util

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class DateUtils {

    /**
     * Returns one Date per calendar day from firstDay to lastDay, each keeping firstDay's time of
     * day. If firstDay is not before lastDay, the list holds firstDay alone. For example, with
     * firstDay at 1 Jan 10:00 and lastDay at 3 Jan 08:00, the loop adds 1 and 2 Jan and stops at 3
     * Jan 10:00. The final check then adds 3 Jan.
     */
    fun getScheduledDays(firstDay: Calendar, lastDay: Calendar): ArrayList<Date> {
        val days = ArrayList<Date>()
        val currentDay = Calendar.getInstance()
        currentDay.time = firstDay.time

        while (currentDay.time.before(lastDay.time)) {
            days.add(currentDay.time)
            currentDay.add(Calendar.DATE, 1)
        }
        // The loop stops once lastDay is reached, so this adds the final day, unless lastDay ends
        // later in the day than firstDay began and the loop has added it already.
        if (days.isEmpty() || currentDay[Calendar.DAY_OF_YEAR] == lastDay[Calendar.DAY_OF_YEAR]) days.add(currentDay.time)

        return days
    }

    fun getDayName(day: Date) : String {
        return DAY_FORMAT.format(day)
    }

    /**
     * Both sides are compared by year and day of year in the default time zone, so the time within
     * the day is ignored.
     */
    fun isSameDay(day: Date, dayInMillis: Long) : Boolean {
        val currentTime = Calendar.getInstance()
        currentTime.time = Date(dayInMillis)

        val scheduledDay = Calendar.getInstance()
        scheduledDay.time = day

        return scheduledDay[Calendar.YEAR] == currentTime[Calendar.YEAR] && scheduledDay[Calendar.DAY_OF_YEAR] == currentTime[Calendar.DAY_OF_YEAR]
    }

    fun getHour(timeInSeconds: Long): String {
        // The time zone is set on the shared formatter at each call, so hours always come out in
        // Paris time, while the other formatters use the device zone.
        HOUR_FORMAT.timeZone = TimeZone.getTimeZone("Europe/Paris")
        return HOUR_FORMAT.format(timeInSeconds * 1000)
    }

    fun getDateAndTime(date: Long): CharSequence? = DATE_TIME_FORMAT.format(date * 1000)

    fun getDate(date: Long): String = DATE_FORMAT.format(date * 1000)

    fun getCalendarDate(date: Long): Calendar {
        val calendarDate = Calendar.getInstance()
        calendarDate.timeInMillis = date * 1000
        return calendarDate
    }

    fun getCurrentTimeInMillis() : Long {
        val currentTime = Calendar.getInstance()
        return currentTime.timeInMillis
    }

    /**
     * Compares by calendar day only, so any moment of today returns false here and in isPastDay.
     */
    fun isFutureDay(date: Date) : Boolean {
        val requestedDate = Calendar.getInstance()
        requestedDate.time = date

        val currentDate = Calendar.getInstance()

        return (requestedDate[Calendar.YEAR] > currentDate[Calendar.YEAR] || requestedDate[Calendar.YEAR] == currentDate[Calendar.YEAR] && requestedDate[Calendar.DAY_OF_YEAR] > currentDate[Calendar.DAY_OF_YEAR])
    }

    fun isPastDay(date: Date) : Boolean {
        val requestedDate = Calendar.getInstance()
        requestedDate.time = date

        val currentDate = Calendar.getInstance()

        return (requestedDate[Calendar.YEAR] < currentDate[Calendar.YEAR] || requestedDate[Calendar.YEAR] == currentDate[Calendar.YEAR] && requestedDate[Calendar.DAY_OF_YEAR] < currentDate[Calendar.DAY_OF_YEAR]
                )
    }

    companion object {
        private const val ONE_HOUR = 3600000
        private val DAY_FORMAT = SimpleDateFormat("EEE", Locale("Ro"))
        private val HOUR_FORMAT = SimpleDateFormat("HH:mm", Locale.FRANCE)
        private val DATE_TIME_FORMAT = SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.FRANCE)
        private val DATE_FORMAT = SimpleDateFormat("dd/MM/yyyy", Locale.FRANCE)
    }
}
