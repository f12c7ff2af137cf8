/*
 * Calls ScheduleUtils, DateUtils, UserPreferences and LocationConverter directly, without any
 * screen. The helpers build Location and ScheduleObject values in which only the tested fields
 * vary, along with Calendar and Date values at fixed millisecond offsets or shifted from today, so
 * each assertion checks one rule with chosen numbers.
 */
package ro.calterel

import android.preference.PreferenceManager
import java.util.Calendar
import java.util.Date
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import ro.calterel.repository.converter.LocationConverter
import ro.calterel.repository.model.Location
import ro.calterel.repository.model.ScheduleObject
import ro.calterel.util.DateUtils
import ro.calterel.util.ScheduleUtils
import ro.calterel.util.UserPreferences

/**
 * The rules the screens rest on: schedule grouping, day arithmetic, preference defaults and the
 * location column converter.
 */
@RunWith(RobolectricTestRunner::class)
class UtilsTest {

    private val dateUtils = DateUtils()
    private val scheduleUtils = ScheduleUtils(dateUtils)

    /**
     * Only the id, order and name vary; every other field is fixed.
     */
    private fun location(id: Int, order: Int, name: String = "L$id") =
            Location(1, 0.0, 0.0, 1, "Stage", null, null, name, null, null, order, id)

    /**
     * day is the start of the day in seconds, passed as a string.
     */
    private fun item(id: Int, location: Location, daySeconds: Long) =
            ScheduleObject(1, location, day = daySeconds.toString(), name = "S$id", scheduleId = id)

    private fun calendar(millis: Long) = Calendar.getInstance().apply { timeInMillis = millis }

    private fun shifted(field: Int, amount: Int, dayOfYear: Int? = null) = Calendar.getInstance().apply {
        add(field, amount)
        // A negative dayOfYear selects the last day of the shifted year, 365 or 366 as given by
        // getActualMaximum.
        dayOfYear?.let { set(Calendar.DAY_OF_YEAR, if (it < 0) getActualMaximum(Calendar.DAY_OF_YEAR) else it) }
    }.time

    @Test
    fun scheduleIsGroupedByDayAndLocation() {
        // 18 and 19 December 2026, noon UTC, in seconds.
        val day1 = 1797595200L
        // DAY / 1000 is 86400, one day in seconds.
        val day2 = day1 + DAY / 1000
        val stage = location(3, 2)
        val items = listOf(item(1, stage, day1), item(2, location(1, 1), day2), item(3, location(3, 2, "Renamed"), day1),
                item(4, location(2, 1), day1), item(5, location(1, 1), day2 + 31 * DAY / 1000))

        // Items 1, 3 and 4 are on day1 and keep their order from the list.
        assertEquals(listOf(1, 3, 4), scheduleUtils.getDailySchedule(Date(day1 * 1000), items).map { it.scheduleId })
        // 19 January is not 19 December.
        assertEquals(listOf(2), scheduleUtils.getDailySchedule(Date(day2 * 1000), items).map { it.scheduleId })

        // One entry per location id, the first seen, sorted by order.
        assertEquals(listOf(1, 2, 3), scheduleUtils.getAllLocations(items).map { it.locationId })
        // Item 1's L3 is kept, not item 3's Renamed.
        assertEquals("L3", scheduleUtils.getAllLocations(items).last().name)

        // Matching uses the location id alone, whatever the day or the name.
        assertEquals(listOf(1, 3), scheduleUtils.getEventsByLocation(3, items).map { it.scheduleId })
        assertTrue(scheduleUtils.getEventsByLocation(9, items).isEmpty())
    }

    @Test
    fun scheduledDaysRunFromTheFirstToTheLastDayInclusive() {
        val first = 1797595200000L
        // Each day keeps the first day's time of day: first, first + DAY and first + 2 * DAY.
        val days = dateUtils.getScheduledDays(calendar(first), calendar(first + 2 * DAY))
        assertEquals(listOf(first, first + DAY, first + 2 * DAY), days.map { it.time })
        // The last day counts even when it ends earlier in the day than the first began.
        assertEquals(3, dateUtils.getScheduledDays(calendar(first), calendar(first + 2 * DAY - HOUR)).size)
        // An hour past two days still gives three days, not four.
        assertEquals(3, dateUtils.getScheduledDays(calendar(first), calendar(first + 2 * DAY + HOUR)).size)
        // Equal start and end give a single day.
        assertEquals(listOf(first), dateUtils.getScheduledDays(calendar(first), calendar(first)).map { it.time })
    }

    @Test
    fun pastAndFutureDaysCompareTheYearFirst() {
        val today = Date()
        // Today is neither past nor future.
        assertFalse(dateUtils.isPastDay(today))
        assertFalse(dateUtils.isFutureDay(today))
        val tomorrow = shifted(Calendar.DATE, 1)
        assertTrue(dateUtils.isFutureDay(tomorrow))
        assertFalse(dateUtils.isPastDay(tomorrow))
        val yesterday = shifted(Calendar.DATE, -1)
        assertTrue(dateUtils.isPastDay(yesterday))
        assertFalse(dateUtils.isFutureDay(yesterday))

        // Early next year is in the future and late last year in the past, whatever today's day.
        val nextJanuary = shifted(Calendar.YEAR, 1, dayOfYear = 1)
        // Day 1 of next year has a lower day of year than today, yet it is in the future, so the
        // year is compared first.
        assertTrue(dateUtils.isFutureDay(nextJanuary))
        assertFalse(dateUtils.isPastDay(nextJanuary))
        val lastDecember = shifted(Calendar.YEAR, -1, dayOfYear = -1)
        // The last day of last year has a day of year no lower than today's, yet it is in the
        // past.
        assertTrue(dateUtils.isPastDay(lastDecember))
        assertFalse(dateUtils.isFutureDay(lastDecember))
    }

    @Test
    fun hoursAreShownInParisTime() {
        // Winter (UTC+1) and summer (UTC+2).
        assertEquals("01:00", dateUtils.getHour(0))
        // Hours come out as zero-padded HH:mm, as in 01:00 and 02:30.
        assertEquals("02:30", dateUtils.getHour(1782865800))
    }

    @Test
    fun preferencesDefaultToNoEventFirstRunSubscribedAndTheFirstTab() {
        val preferences = UserPreferences(PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()))
        // With fresh preferences, no current event reads as 0L.
        assertEquals(0L, preferences.getCurrentEvent())
        assertTrue(preferences.isAppFirstRun())
        // Subscription defaults to true for an event id that was never stored, such as "5".
        assertTrue(preferences.isUserSubscribedToEvent("5"))
        assertEquals(0, preferences.notificationsTab)
    }

    @Test
    fun locationConverterKeepsNullsAsNullAndJsonNull() {
        val converter = LocationConverter()
        assertNull(converter.toLocation(null))
        // A null location is written as the JSON text null rather than as a null value.
        assertEquals("null", converter.toString(null))
        // Reading that text back gives null again.
        assertNull(converter.toLocation(converter.toString(null)))
    }

    companion object {
        /**
         * One hour and one day in milliseconds; DAY is 86,400,000.
         */
        const val HOUR = 3600000L
        const val DAY = 24 * HOUR
    }
}
