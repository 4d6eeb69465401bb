package accounts

import app.list.ItemListAdapter
import app.listeners.AccountActionListener
import com.selvatro.pwdreminder.data.model.Account

/**
 * The home screen's account list.
 */
class AccountAdapter(listener: AccountActionListener<Account>) : ItemListAdapter<Account>(listener)
