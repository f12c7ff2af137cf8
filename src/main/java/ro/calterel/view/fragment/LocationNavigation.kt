/*
 * Contract for asking a host to show the map at a location given by an Int id.
 */
package ro.calterel.view.fragment

interface LocationNavigation {
  fun navigateToMapAtLocation(locationId: Int)
}
