/*
 * Checks AccountViewModel's form validation with no server or screen: the test wires a
 * PreferenceStore over the "pwd_rem" preferences and an ApiService built on localhost into the
 * repositories and the view model. Each test calls validate with an Account and reads the state it
 * leaves in formStateLiveData.
 */
package com.selvatro.pwdreminder.accounts

import api.ApiService
import app.accounts2.AccountViewModel
import app.prefs.PreferenceStore
import app.repository.AccountMaintenanceRepository
import app.repository.AuthAccountRepository
import com.selvatro.pwdreminder.R
import com.selvatro.pwdreminder.data.model.Account
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import retrofit2.Retrofit

@RunWith(RobolectricTestRunner::class)
class AccountFormRulesTest {
    private val context = RuntimeEnvironment.getApplication()
    private val store = PreferenceStore(context.getSharedPreferences("pwd_rem", 0), context)
    /**
     * Retrofit will not build without a base URL, so one is given even though validation is all
     * these tests exercise.
     */
    private val api = Retrofit.Builder().baseUrl("http://localhost/").build().create(ApiService::class.java)
    private val repository = AccountMaintenanceRepository(store, api)
    private val viewModel = AccountViewModel(store, store, AuthAccountRepository(store, api), store, repository, repository)

    /**
     * The !! fails the test if validate has left no state behind.
     */
    private val state get() = viewModel.formStateLiveData.value!!

    @Test
    fun everyBlankFieldGetsItsErrorAtOnce() {
        // Name is whitespace only, username is empty and password is null, and all three count as
        // empty, so one call sets every error at once.
        viewModel.validate(Account(null, " ", "", null))
        assertEquals(R.string.err_account_name_empty, state.getAccountNameError())
        assertEquals(R.string.err_username_empty, state.getUsernameOrEmailError())
        assertEquals(R.string.err_password_empty, state.getPasswordError())
        assertFalse(state.isDataValid())
    }

    @Test
    fun theFormIsValidOnlyWhileEveryFieldIsFilled() {
        viewModel.validate(Account(null, "Mail", "ann", "pw"))
        assertTrue(state.isDataValid())
        assertNull(state.getAccountNameError())
        assertNull(state.getUsernameOrEmailError())
        assertNull(state.getPasswordError())

        // Emptying only the password makes the form invalid and sets just that field's error,
        // while the other errors stay null.
        viewModel.validate(Account(null, "Mail", "ann", ""))
        assertFalse(state.isDataValid())
        assertEquals(R.string.err_password_empty, state.getPasswordError())
        assertNull(state.getAccountNameError())
    }
}
