package app.home

import android.os.Bundle
import androidx.navigation.NavDirections
import com.selvatro.pwdreminder.R
import com.selvatro.pwdreminder.data.model.Account

/**
 * Home's action to the account dialog, for the given account (null adds a new one).
 */
class ActionAccountDetail(val account: Account?) : NavDirections {
    override fun getActionId(): Int = R.id.action_account_detail

    override fun getArguments(): Bundle = Bundle().apply { putParcelable("account", account) }
}
