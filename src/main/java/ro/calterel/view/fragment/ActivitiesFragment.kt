/*
 * Shows the activities loaded from the database through ActivitiesViewModel, with an empty-state
 * text, a loading indicator and swipe-to-refresh. onCreate injects the dependencies, and only
 * after that does onViewCreated build an empty adapter and start the first load. Tapping an
 * activity opens CompetitionDetailsActivity and waits for a result. When that result carries a
 * location id, the id is passed to the host activity, which must implement LocationNavigation.
 */
package ro.calterel.view.fragment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import javax.inject.Inject
import ro.calterel.R
import ro.calterel.dependencies.Injector
import ro.calterel.repository.model.ActivityData
import ro.calterel.util.DateUtils
import ro.calterel.util.LogContentViewUtils
import ro.calterel.util.defaultSchedulers
import ro.calterel.util.hide
import ro.calterel.util.show
import ro.calterel.view.activity.CompetitionDetailsActivity
import ro.calterel.view.adapter.ActivitiesAdapter
import ro.calterel.view.fragment.base.RxFragment
import ro.calterel.viewmodel.ActivitiesViewModel

class ActivitiesFragment : RxFragment() {

    @Inject
    lateinit var logger : LogContentViewUtils

    @Inject
    lateinit var viewModel : ActivitiesViewModel

    @Inject
    lateinit var dateUtils : DateUtils

    lateinit var activitiesAdapter : ActivitiesAdapter
    lateinit var locationNavigator : LocationNavigation
    lateinit var activities : List<ActivityData>

    override fun onAttach(context: Context?) {
        super.onAttach(context)
        // Throws ClassCastException if the host activity does not implement LocationNavigation.
        locationNavigator = context as LocationNavigation

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when {
            requestCode == ACTIVITY_DETAILS_LOCATION_REQUEST_CODE && resultCode == Activity.RESULT_OK && data != null -> {
                // If the result has no location id, the default of -1 is passed on unchanged.
                locationNavigator.navigateToMapAtLocation(data.getIntExtra(CompetitionDetailsActivity.LOCATION_ID_BUNDLE_KEY, -1))
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Fills the lateinit @Inject fields; logger is used two lines below, so injection has to
        // happen first.
        Injector.get().inject(this)
        activity?.title = getString(R.string.activities)
        logger.logContentView(LogContentViewUtils.ACTIVITIES_CONTENT_VIEW)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.activities_fragment,container,false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter must exist before the load callback calls updateActivities on it, so it is
        // created here with an empty list.
        setupAdapter(listOf())
        showLoading()
        refreshAdapter()
        // Each pull runs the same database load again, and both load callbacks reset isRefreshing.
        view.findViewById<SwipeRefreshLayout>(R.id.swipeToRefresh).setOnRefreshListener {
            refreshAdapter()
            showLoading()
        }
    }

    fun refreshAdapter() = loadActivitiesFromDB()

    /**
     * On error the list is treated as empty. The loading and refresh indicators are cleared either
     * way.
     */
    private fun loadActivitiesFromDB() {
        subscribe(viewModel.getActivitiesFromDB()
                .defaultSchedulers()
                .subscribe ({
                    // activities is lateinit and is assigned only here, so reading it before the
                    // first successful load throws UninitializedPropertyAccessException.
                    activities = it
                    activitiesAdapter.updateActivities(activities)
                    showActivities(activities)
                    dismissLoading()
                    getView()!!.findViewById<SwipeRefreshLayout>(R.id.swipeToRefresh).isRefreshing = false
                }
                ,{
                    showActivities(listOf())
                    dismissLoading()
                    getView()!!.findViewById<SwipeRefreshLayout>(R.id.swipeToRefresh).isRefreshing = false
                }))
    }

    private fun showActivities(activitiesListData: List<ActivityData>) {
        // Exactly one of the two views is visible at a time: the empty-state text for an empty
        // list, otherwise the RecyclerView.
        if (activitiesListData.isEmpty()) {
            getView()!!.findViewById<TextView>(R.id.noActivitiesTextView).show()
            getView()!!.findViewById<RecyclerView>(R.id.activitiesList).hide()
        } else {
            getView()!!.findViewById<TextView>(R.id.noActivitiesTextView).hide()
            getView()!!.findViewById<RecyclerView>(R.id.activitiesList).show()
        }
    }

    private fun setupAdapter(activitiesListData: List<ActivityData>) {
        activitiesAdapter = ActivitiesAdapter(this.context, dateUtils, activitiesListData)
        getView()!!.findViewById<RecyclerView>(R.id.activitiesList).adapter = activitiesAdapter
        // The details screen is started under ACTIVITY_DETAILS_LOCATION_REQUEST_CODE, and
        // onActivityResult checks that code before navigating to the map.
        activitiesAdapter.onClick = { activityData ->
            val intent = Intent(context, CompetitionDetailsActivity::class.java)
            intent.putExtra(ACTIVITY_DATA, activityData)
            startActivityForResult(intent, ACTIVITY_DETAILS_LOCATION_REQUEST_CODE)
        }
    }

    override fun onStop() {
        super.onStop()
        viewModel.onStop()
    }

    companion object {
        /**
         * Public key under which the tapped ActivityData is put into the intent extras.
         */
        const val ACTIVITY_DATA = "activityData"
        private const val ACTIVITY_DETAILS_LOCATION_REQUEST_CODE = 654
    }



}
