/*
 * Forwards a long press on an account row to the holder's listener, with the account bound at
 * press time.
 */
package app.accounts;

import android.view.View;

import com.selvatro.pwdreminder.data.model.Account;

import app.adapter.AccountHolder;
import app.adapter.AccountHolderBase;
import app.listeners.AccountActionListener;

public final class AccountLongClickListener implements View.OnLongClickListener {
    public final AccountHolder owner;

    public AccountLongClickListener(AccountHolder owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onLongClick(View view) {
        AccountHolderBase host = owner;
        AccountActionListener listener = host.listener;
        Account account = host.account;
        // Returning true consumes the long press only when a listener exists; with none, false
        // leaves the event unhandled.
        if (listener != null) {
            listener.onAccountLongClicked(account);
            return true;
        }
        return false;
    }
}
