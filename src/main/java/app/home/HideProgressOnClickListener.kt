/*
 * Dialog button handler that hides the home progress bar and then closes the dialog.
 */
package app.home

import android.content.DialogInterface
import com.selvatro.pwdreminder.ui.home.HomeFragment
import app.util2.hide

class HideProgressOnClickListener(val fragment: HomeFragment) :
    DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        // This throws if the fragment's binding is already null.
        fragment.binding!!.progressBar.hide()
        dialog.dismiss()
    }
}
