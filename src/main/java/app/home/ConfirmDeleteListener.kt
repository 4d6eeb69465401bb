package app.home

import android.content.DialogInterface
import app.reminder.DeleteAccountRequest
import com.selvatro.pwdreminder.ui.home.HomeFragment

/**
 * "Yes" in the delete dialog: deletes the account on the server; the list reloads on the result.
 */
class ConfirmDeleteListener(val fragment: HomeFragment, val accountId: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        fragment.viewModel.deleteAccount(DeleteAccountRequest(accountId))
        dialog.dismiss()
    }
}
