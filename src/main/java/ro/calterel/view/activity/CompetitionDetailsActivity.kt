/*
 * Shows one activity that arrives as an ActivityData extra. onCreate reads it, sets the title and
 * logs a content view. onStart then fills in the location, a period line and an HTML detail view
 * from it. Tapping the location finishes the screen with RESULT_OK and the location id, so the
 * caller can react to it; the up button finishes without setting a result.
 */
package ro.calterel.view.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.view.MenuItem
import android.webkit.WebView
import android.widget.TextView
import javax.inject.Inject
import ro.calterel.R
import ro.calterel.dependencies.Injector
import ro.calterel.repository.model.ActivityData
import ro.calterel.util.DateUtils
import ro.calterel.util.LogContentViewUtils
import ro.calterel.util.hide
import ro.calterel.view.fragment.ActivitiesFragment

class CompetitionDetailsActivity : AppCompatActivity() {

    companion object {
        /**
         * Intent extra key under which finishActivityWithLocationResult returns the location id to
         * the caller.
         */
        const val LOCATION_ID_BUNDLE_KEY = "cda.locationId.key"
    }

    @Inject
    lateinit var dateUtils: DateUtils

    @Inject
    lateinit var logger: LogContentViewUtils

    /**
     * Set only in onCreate from the intent extra; onStart and finishActivityWithLocationResult
     * both read it.
     */
    private lateinit var activityData: ActivityData

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Injector.get().inject(this)
        setContentView(R.layout.competitions_details_activity)

        setSupportActionBar(findViewById(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // onStart reads activityData, so the screen closes here when the activity data extra is
        // missing; finishing in onCreate skips onStart.
        when {
            intent.hasExtra(ActivitiesFragment.ACTIVITY_DATA) -> {
                activityData = intent.extras[ActivitiesFragment.ACTIVITY_DATA] as ActivityData
                title = activityData.name
                logger.logContentView(LogContentViewUtils.ACTIVITY_DETAILS_CONTENT_VIEW, activityData.activityId)
            }
            else -> finish()
        }
    }

    override fun onStart() {
        super.onStart()
        findViewById<TextView>(R.id.activityLocation).text = activityData.location.name
        // Built from up to three parts, each added only when its value is above zero: the start
        // hour, then " - " and the end hour, then three spaces and the date. With start and end
        // set and day 0 the text is getHour(start) + " - " + getHour(end); with only end set it
        // begins with " - ".
        var activityPeriod = ""

        if (activityData.start > 0) activityPeriod = dateUtils.getHour(activityData.start)
        if (activityData.end > 0) activityPeriod += " - " + dateUtils.getHour(activityData.end)
        if (activityData.day > 0) activityPeriod += "   " + dateUtils.getDate(activityData.day)

        // A daily schedule text replaces the computed period
        if (!activityData.daily.isNullOrEmpty()) activityPeriod = activityData.daily.toString()

        // An empty period hides the view instead of leaving a blank line.
        if (activityPeriod.isNotEmpty()) {
            findViewById<TextView>(R.id.activityPeriod).text = activityPeriod
        } else {
            findViewById<TextView>(R.id.activityPeriod).hide()
        }

        // Passes no base URL and no history URL, so the detail string is rendered as plain UTF-8
        // HTML.
        findViewById<WebView>(R.id.activityDetailsWebView).loadDataWithBaseURL(null, activityData.detail, "text/html", "UTF-8", null)

        // The listener is set again on each onStart and replaces the previous one.
        findViewById<TextView>(R.id.activityLocation).setOnClickListener {
            finishActivityWithLocationResult()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean = when {
        item.itemId == android.R.id.home -> {
            finish()
            true
        }
        else -> super.onOptionsItemSelected(item)
    }

    private fun finishActivityWithLocationResult() {
        val data = Intent()
        data.putExtra(LOCATION_ID_BUNDLE_KEY, activityData.location.locationId)
        setResult(Activity.RESULT_OK, data)
        finish()
    }
}
