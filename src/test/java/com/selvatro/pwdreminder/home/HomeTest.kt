/*
 * Tests the home screen's account list after sign-in: listing, the empty state, a server error,
 * delete confirmation, copying to the clipboard, revealing a password and a settings link. The
 * top-level helpers row, text and pick are shared with AccountDialogTest; pick opens a row's popup
 * menu and calls its item listener through Robolectric's shadow. seedAnn stores each account with
 * credentials built from its name, so expected texts such as "Mail.user" and "Mail.pass" follow
 * from the names passed in.
 */
package com.selvatro.pwdreminder.home

import android.content.ClipboardManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.navigation.Navigation
import androidx.recyclerview.widget.RecyclerView
import app.core.AesCrypto
import com.selvatro.pwdreminder.AppTest
import com.selvatro.pwdreminder.R
import com.selvatro.pwdreminder.ui.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowPopupMenu
import org.robolectric.shadows.ShadowToast

/**
 * Gives the row view attached at index in the home list.
 */
internal fun MainActivity.row(index: Int): View = findViewById<RecyclerView>(R.id.recyclerView).getChildAt(index)

internal fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

/** Opens the row's menu and picks [item] in it. */
internal fun AppTest.pick(activity: MainActivity, index: Int, item: Int) {
    // The row's menu button opens a PopupMenu, which Robolectric records as the latest one.
    activity.row(index).findViewById<View>(R.id.menuButton).performClick()
    idle()
    val popup = ShadowPopupMenu.getLatestPopupMenu()
    // Hands the chosen item to the popup's click listener, as a tap on it would, without drawing
    // the popup.
    shadowOf(popup).onMenuItemClickListener.onMenuItemClick(popup.menu.findItem(item))
    idle()
}

class HomeTest : AppTest() {

    /**
     * Account "Mail" gets username "Mail.user" and password "Mail.pass", both encrypted; Ann's id
     * is returned for reading her accounts back from the server.
     */
    private fun seedAnn(vararg accounts: String): Int {
        val ann = server.addUser("Ann", "Lee", "ann@example.com", "555", "1234", null)
        accounts.forEach { server.addAccount(ann, it, AesCrypto.encrypt("$it.user"), AesCrypto.encrypt("$it.pass")) }
        return ann
    }

    /**
     * Text of the primary clip's first item; the !! fails the test if nothing was copied.
     */
    private fun clipboard(activity: MainActivity) =
        (activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!.getItemAt(0).text.toString()

    @Test
    fun signedInUserSeesTheirAccounts() {
        seedAnn("Mail", "Bank")
        val activity = launch()
        activity.signIn("ann@example.com", "1234")

        assertEquals(2, activity.findViewById<RecyclerView>(R.id.recyclerView).adapter!!.itemCount)
        // Bank, seeded second, shows as row 1.
        val row = activity.row(1)
        assertEquals("Bank", row.text(R.id.accountNameText))
        assertEquals("Bank.user", row.text(R.id.usernameText))
        // The password column shows eight U+2022 bullets, not the decrypted password.
        assertEquals("\u2022".repeat(8), row.text(R.id.passwordText))
        assertEquals(View.GONE, activity.findViewById<View>(R.id.emptyText).visibility)
    }

    @Test
    fun noAccountsShowsTheEmptyTextAndAServerErrorItsToast() {
        seedAnn()
        val activity = launch()
        activity.signIn("ann@example.com", "1234")
        // With no accounts the empty text is shown and the list is hidden.
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.emptyText).visibility)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.recyclerView).visibility)

        // The session names a user the server no longer knows: get-all-account answers 404.
        activity.getSharedPreferences("pwd_rem", Context.MODE_PRIVATE).edit().putString("user_id", "9").commit()
        // Setting accountsUpdated makes home load the accounts again, now for user 9.
        activity.sessionPreference.accountsUpdated.value = true
        waitUntil { ShadowToast.getTextOfLatestToast() == "User not found" }
        // The failed load leaves the empty text showing.
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.emptyText).visibility)
    }

    @Test
    fun deleteAsksAndYesDeletesWhileNoKeeps() {
        val ann = seedAnn("Mail")
        val activity = launch()
        activity.signIn("ann@example.com", "1234")
        val progress = activity.findViewById<View>(R.id.progressBar)

        pick(activity, 0, R.id.menu_delete)
        // The progress bar shows while the confirmation dialog is open, and No hides it and keeps
        // the account.
        assertEquals(View.VISIBLE, progress.visibility)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        idle()
        assertEquals(View.GONE, progress.visibility)
        assertEquals(1, server.accounts(ann).size)

        // Back on the dialog cancels it, which hides the progress too.
        pick(activity, 0, R.id.menu_delete)
        ShadowDialog.getLatestDialog().onBackPressed()
        idle()
        assertEquals(View.GONE, progress.visibility)

        pick(activity, 0, R.id.menu_delete)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Yes deletes and home reloads: a second get-all-account request, after the one from
        // sign-in, and a hidden progress bar mark the end.
        waitUntil { server.requests().count { it == "get-all-account" } >= 2 && progress.visibility == View.GONE }
        assertTrue(server.accounts(ann).isEmpty())
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.emptyText).visibility)
    }

    @Test
    fun copiesDecryptedCredentialsAndTapTogglesThePassword() {
        seedAnn("Mail", "Bank")
        val activity = launch()
        activity.signIn("ann@example.com", "1234")

        pick(activity, 0, R.id.menu_copy_username)
        assertEquals("Mail.user", clipboard(activity))
        assertEquals("Copied to the clipboard", ShadowToast.getTextOfLatestToast())
        pick(activity, 0, R.id.menu_copy_password)
        assertEquals("Mail.pass", clipboard(activity))

        // A long press copies username and password together, joined by a newline.
        activity.row(0).performLongClick()
        idle()
        assertEquals("Mail.user\nMail.pass", clipboard(activity))
        assertEquals("Username and password copied", ShadowToast.getTextOfLatestToast())

        // A tap reveals that row's decrypted password while other rows keep their bullets; a
        // second tap hides it again.
        activity.row(0).performClick()
        idle()
        assertEquals("Mail.pass", activity.row(0).text(R.id.passwordText))
        assertEquals("\u2022".repeat(8), activity.row(1).text(R.id.passwordText))
        activity.row(0).performClick()
        idle()
        assertEquals("\u2022".repeat(8), activity.row(0).text(R.id.passwordText))
    }

    @Test
    fun aSettingsLinkOpensSettingsAfterSignIn() {
        seedAnn()
        // Signs in by hand rather than with signIn, whose default wait is for home's list; the
        // link's page=settings carries the app on from home to Settings.
        val activity = launch(Intent(Intent.ACTION_VIEW, Uri.parse("https://pwdreminder.example/open?page=settings")))
        activity.type(R.id.textInputEmail, "ann@example.com")
        activity.type(R.id.textInputPassword, "1234")
        activity.click(R.id.btnSignIn)
        val nav = Navigation.findNavController(activity, R.id.nav_host_fragment)
        waitUntil { nav.currentDestination?.id == R.id.settingsFragment }
    }
}
