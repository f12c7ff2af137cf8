/*
 * Starts the application by building the dependency graph, publishing it through Injector and
 * starting crash reporting. getResources lazily caches either the plain resources or, on API 26
 * only, a wrapping subclass.
 */
package ro.calterel

import android.app.Application
import android.content.res.Resources
import android.os.Build

import com.crashlytics.android.Crashlytics

import io.fabric.sdk.android.Fabric

import ro.calterel.dependencies.AndroidModule
import ro.calterel.dependencies.DaggerDIComponent
import ro.calterel.dependencies.Injector

class App : Application() {

    private var appResources: Resources? = null

    override fun onCreate() {
        super.onCreate()
        val diComponent = DaggerDIComponent.builder().androidModule(AndroidModule(this)).build()
        // Must come before any Injector.get() call, since that reads a lateinit field and throws
        // if it was never set.
        Injector.init(diComponent)
        //Fabric for crash reporting
        val crashlyticsKit = Crashlytics()
        Fabric.with(this, crashlyticsKit)
    }

    override fun getResources(): Resources {
        if (appResources == null) {
            // This is an exact match: API 25 and API 27 both get the unwrapped resources.
            appResources = if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
                ResourcesForSupportFirebaseNotificationsOnAndroid8(super.getResources())
            } else {
                super.getResources()
            }
        }
        return appResources!!
    }
}
