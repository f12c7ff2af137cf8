package ro.calterel.dependencies

/**
 * Simple class to use static access to DIComponent
 *
 *
 * This is still easier than always passing the
 * DIComponent to any activity and fragment it
 * needs to be used in.
 */
object Injector {

    private lateinit var diComponent: DIComponent

    fun init(di: DIComponent) {
        Injector.diComponent = di
    }

    fun get(): DIComponent {
        return diComponent
    }
}
