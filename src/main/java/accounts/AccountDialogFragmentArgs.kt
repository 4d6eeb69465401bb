package accounts

import android.os.Bundle
import androidx.navigation.NavArgs
import com.selvatro.pwdreminder.data.model.Account

/**
 * The account dialog's navigation argument: the account to edit, or null to add one.
 */
class AccountDialogFragmentArgs(val account: Account?) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): AccountDialogFragmentArgs {
            bundle.classLoader = AccountDialogFragmentArgs::class.java.classLoader
            return AccountDialogFragmentArgs(bundle.getParcelable("account"))
        }
    }
}
