/*
 * Joins the Android, network, view-model and persistence modules into one application-wide graph,
 * whose @Singleton providers live as long as this component. App builds it once and hands it to
 * Injector, and screens pull it from there to fill their fields.
 */
package ro.calterel.dependencies

import dagger.Component

import javax.inject.Singleton

import ro.calterel.util.UserPreferences
import ro.calterel.view.activity.CompetitionDetailsActivity
import ro.calterel.view.activity.MainActivity
import ro.calterel.view.activity.NotificationDetailsActivity
import ro.calterel.view.activity.SplashScreen
import ro.calterel.view.fragment.ActivitiesFragment
import ro.calterel.view.fragment.DailyScheduleFragment
import ro.calterel.view.fragment.MapFragment
import ro.calterel.view.fragment.NotificationsFragment
import ro.calterel.view.fragment.NotificationsTabFragment
import ro.calterel.view.fragment.ScheduleFragment

@Singleton
@Component(modules = arrayOf(AndroidModule::class, NetworkModule::class, ViewModelModule::class, PersistenceModule::class))
interface DIComponent {

    fun inject(target: ActivitiesFragment)

    fun inject(target: DailyScheduleFragment)

    fun inject(target: MapFragment)

    fun inject(target: NotificationsFragment)

    fun inject(target: NotificationsTabFragment)

    fun inject(target: ScheduleFragment)

    //activities
    fun inject(target: CompetitionDetailsActivity)

    fun inject(target: MainActivity)

    fun inject(target: NotificationDetailsActivity)

    fun inject(target: SplashScreen)

    //utils
    fun inject(target: UserPreferences)

}
