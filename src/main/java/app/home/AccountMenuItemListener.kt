/*
 * Handles clicks on one account's popup menu. It copies the decrypted username or password to the
 * clipboard with a toast, opens the account detail screen, or asks for confirmation before
 * deleting. Decryption happens only at click time. The delete path shows the fragment's progress
 * bar first and leaves hiding it to the missing-id branch or to the dialog's listeners.
 */
package app.home

import android.view.MenuItem
import android.widget.PopupMenu
import androidx.appcompat.app.AlertDialog
import androidx.navigation.fragment.findNavController
import app.util2.copyToClipboard
import app.util2.hide
import app.util2.navigate
import app.util2.show
import app.util2.showToast
import app.core.AesCrypto
import com.selvatro.pwdreminder.R
import com.selvatro.pwdreminder.data.model.Account
import com.selvatro.pwdreminder.ui.home.HomeFragment

class AccountMenuItemListener(
    val account: Account,
    val fragment: HomeFragment,
    menu: PopupMenu?
) : PopupMenu.OnMenuItemClickListener {
    override fun onMenuItemClick(item: MenuItem?): Boolean {
        when (item?.itemId) {
            R.id.menu_copy_username -> {
                // A null field does nothing: there is no decryption, clipboard write or toast.
                account.usernameOrEmail?.let {
                    val plain = AesCrypto.decrypt(it)
                    copyToClipboard(fragment.requireContext(), plain)
                    fragment.requireContext().showToast(fragment.getString(R.string.copy_field))
                }
            }

            R.id.menu_copy_password -> {
                account.password?.let {
                    val plain = AesCrypto.decrypt(it)
                    copyToClipboard(fragment.requireContext(), plain)
                    fragment.requireContext().showToast(fragment.getString(R.string.copy_field))
                }
            }

            R.id.menu_edit -> {
                // The whole account is passed to the detail destination, so editing starts from
                // the data held by this row.
                fragment.findNavController()
                    .navigate(
                        ActionAccountDetail(
                            account
                        )
                    )
            }

            R.id.menu_delete -> {
                // The progress bar is shown before the id check. It is hidden again here when the
                // id is missing, or by the dialog's "No" button or its cancel.
                fragment.binding!!.progressBar.show()
                val id = account.accountId ?: run {
                    fragment.binding!!.progressBar.hide()
                    fragment.requireContext().showToast(fragment.getString(R.string.id_missing))
                    // Returning here stops the dialog from being built for an account that has no
                    // id to send.
                    return true
                }

                AlertDialog.Builder(fragment.requireContext())
                    .setTitle("Delete Account")
                    .setMessage("Are you sure you want to delete this entry?")
                    .setPositiveButton("Yes", ConfirmDeleteListener(fragment, id))
                    .setNegativeButton("No", HideProgressOnClickListener(fragment))
                    .setOnCancelListener { fragment.binding!!.progressBar.hide() }
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .create().show()
            }
        }
        // Every click counts as handled, including an unknown id or a null item.
        return true
    }
}
