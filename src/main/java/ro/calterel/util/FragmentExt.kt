package ro.calterel.util

import android.content.Context
import android.support.v4.app.DialogFragment
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v7.app.AppCompatActivity
import android.widget.Toast

/**
 * Puts the fragment in the container under the tag, so getFragmentByTag finds it after a recreate.
 */
fun AppCompatActivity.replaceFragment(containerId: Int, fragment: Fragment, addToBackStack: Boolean, tag: String) {
    val transaction = supportFragmentManager.beginTransaction().replace(containerId, fragment, tag)
    if (addToBackStack) {
        transaction.addToBackStack(tag)
    }
    transaction.commit()
}

fun AppCompatActivity.getFragmentByTag(tag: String): Fragment? = supportFragmentManager.findFragmentByTag(tag)

fun AppCompatActivity.showDialogFragment(dialog: DialogFragment) = showDialogFragment(supportFragmentManager, dialog)

/**
 * A dialog that is already shown stays as it is, so a repeated show does nothing.
 */
fun showDialogFragment(fragment: Fragment, dialog: DialogFragment) = showDialogFragment(fragment.childFragmentManager, dialog)

private fun showDialogFragment(fragmentManager: FragmentManager, dialog: DialogFragment) {
    if (!dialog.isAdded) {
        dialog.show(fragmentManager, dialog.javaClass.simpleName)
    }
}

fun Context.showToast(message: String) = Toast.makeText(this, message, Toast.LENGTH_SHORT).show()

fun Fragment.showToast(message: String) = context?.showToast(message)
