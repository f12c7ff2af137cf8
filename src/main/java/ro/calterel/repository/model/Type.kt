/*
 * Holds an id and an optional name, plus a selection flag that starts checked.
 */
package ro.calterel.repository.model

data class Type(
        val id : Int,
        val name : String? = "",
        var isChecked: Boolean = true
)
