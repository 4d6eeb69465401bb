/*
 * Drives the add and edit account dialog inside the running app against the stub server. Each test
 * seeds Ann, launches MainActivity and signs in, then opens the dialog from the home screen's add
 * button or from a row menu's edit item through pick. The dialog is found as a DialogFragment
 * among the nav host's child fragments, so dialog() returning null shows it was dismissed. Every
 * save is checked twice: as rows in the home list, and on the server, which holds the username and
 * password encrypted with AesCrypto.
 */
package com.selvatro.pwdreminder.home

import android.app.Dialog
import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.core.AesCrypto
import com.google.android.material.textfield.TextInputLayout
import com.selvatro.pwdreminder.AppTest
import com.selvatro.pwdreminder.R
import com.selvatro.pwdreminder.misc.toolbarShown
import com.selvatro.pwdreminder.ui.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowToast

class AccountDialogTest : AppTest() {

    /**
     * Gives the Dialog of the first DialogFragment hosted by the nav host, or null when none is
     * showing.
     */
    private fun MainActivity.dialog(): Dialog? =
        (supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment)
            .childFragmentManager.fragments.filterIsInstance<DialogFragment>().firstOrNull()?.dialog

    /**
     * Looks the view up in the dialog's own window, whose views are not in the activity's view
     * tree that AppTest's type searches.
     */
    private fun Dialog.type(id: Int, text: String) {
        findViewById<TextView>(id).text = text
        idle()
    }

    /**
     * Reads one TextView's text from each row attached to the RecyclerView, in child order.
     */
    private fun MainActivity.rowTexts(id: Int) = findViewById<RecyclerView>(R.id.recyclerView).let { list ->
        (0 until list.childCount).map { list.getChildAt(it).text(id) }
    }

    /** Signs Ann in and opens the empty account dialog. */
    private fun openAddDialog(): Pair<MainActivity, Dialog> {
        server.addUser("Ann", "Lee", "ann@example.com", "555", "1234", null)
        val activity = launch()
        activity.signIn("ann@example.com", "1234")
        activity.click(R.id.addButton)
        return activity to activity.dialog()!!
    }

    @Test
    fun addOpensAnEmptyFormThatSavesTheAccountEncrypted() {
        val (activity, dialog) = openAddDialog()
        val save = dialog.findViewById<View>(R.id.addButton)
        assertEquals("", dialog.findViewById<TextView>(R.id.accountNameEditText).text.toString())
        // All fields start blank, so save starts disabled.
        assertFalse(save.isEnabled)

        dialog.type(R.id.accountNameEditText, "Mail")
        dialog.type(R.id.usernameEditText, "ann.mail")
        // Typing in one field validates the whole form, so the untouched password field already
        // shows its error.
        assertEquals("Enter the password", dialog.findViewById<TextInputLayout>(R.id.passwordLayout).error)
        assertFalse(save.isEnabled)
        dialog.type(R.id.passwordEditText, "s3cret")
        assertNull(dialog.findViewById<TextInputLayout>(R.id.passwordLayout).error)
        assertTrue(save.isEnabled)
        // Emptying the name again disables save and restores its error: validity is worked out
        // afresh on each change.
        dialog.type(R.id.accountNameEditText, "")
        assertFalse(save.isEnabled)
        assertEquals(activity.getString(R.string.err_account_name_empty), dialog.findViewById<TextInputLayout>(R.id.accountNameLayout).error)
        dialog.type(R.id.accountNameEditText, "Mail")

        save.performClick()
        // The add call and the list reload go to the real stub server, so the test polls until the
        // dialog is gone and the new row is shown.
        waitUntil { activity.dialog() == null && activity.rowTexts(R.id.accountNameText) == listOf("Mail") }
        assertEquals(listOf("ann.mail"), activity.rowTexts(R.id.usernameText))
        assertFalse(activity.toolbarShown())
        // Ann is the only user seeded, read here by id 1; the server keeps encrypted strings, and
        // decrypting them must give back what was typed.
        val stored = server.accounts(1).single()
        assertEquals("ann.mail", AesCrypto.decrypt(stored.usernameOrEmail()))
        assertEquals("s3cret", AesCrypto.decrypt(stored.password()))
    }

    @Test
    fun aFailedSaveKeepsTheDialogOpenWithTheServersMessage() {
        val (activity, dialog) = openAddDialog()
        dialog.type(R.id.accountNameEditText, "Mail")
        dialog.type(R.id.usernameEditText, "ann.mail")
        dialog.type(R.id.passwordEditText, "s3cret")
        // The session names a user the server does not know: add-account answers 404.
        activity.getSharedPreferences("pwd_rem", Context.MODE_PRIVATE).edit().putString("user_id", "9").commit()

        dialog.findViewById<View>(R.id.addButton).performClick()
        // The toast shows the server's own message for the unknown user 9.
        waitUntil { ShadowToast.getTextOfLatestToast() == "User not found" }
        // The very same dialog is still showing and its progress bar is hidden again, so a failed
        // save neither closes nor rebuilds it.
        assertSame(dialog, activity.dialog())
        assertEquals(View.GONE, dialog.findViewById<View>(R.id.addOrUpdateAccountProgressBar).visibility)
        assertTrue(server.accounts(1).isEmpty())
    }

    @Test
    fun editOpensTheDecryptedAccountWithItsNameLockedAndSavesTheChange() {
        val ann = server.addUser("Ann", "Lee", "ann@example.com", "555", "1234", null)
        // Credentials are seeded already encrypted, the form in which the app reads them from the
        // server.
        server.addAccount(ann, "Mail", AesCrypto.encrypt("ann.mail"), AesCrypto.encrypt("old"))
        val activity = launch()
        activity.signIn("ann@example.com", "1234")

        pick(activity, 0, R.id.menu_edit)
        val dialog = activity.dialog()!!
        val name = dialog.findViewById<TextView>(R.id.accountNameEditText)
        assertEquals("Mail", name.text.toString())
        // In edit mode the name field is disabled, and the saved account keeps the name "Mail".
        assertFalse(name.isEnabled)
        assertEquals("ann.mail", dialog.findViewById<TextView>(R.id.usernameEditText).text.toString())
        assertEquals("old", dialog.findViewById<TextView>(R.id.passwordEditText).text.toString())

        dialog.type(R.id.usernameEditText, "ann.new")
        dialog.type(R.id.passwordEditText, "new")
        dialog.findViewById<View>(R.id.addButton).performClick()
        // Waits until the edited username reaches the home list after the save.
        waitUntil { activity.dialog() == null && activity.rowTexts(R.id.usernameText) == listOf("ann.new") }
        val stored = server.accounts(ann).single()
        assertEquals("Mail", stored.accountName())
        assertEquals("new", AesCrypto.decrypt(stored.password()))
    }
}
