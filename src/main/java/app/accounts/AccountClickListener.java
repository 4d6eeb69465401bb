/*
 * Routes a click on an account row to the holder's AccountActionListener, picking the callback by
 * the action type fixed at construction. The holder's position, item, account and listener are
 * read at click time, so whatever the holder currently has bound is used.
 */
package app.accounts;

import android.view.View;

import com.selvatro.pwdreminder.data.model.Account;

import app.adapter.AccountHolder;
import app.adapter.AccountHolderBase;
import app.listeners.AccountActionListener;

public final class AccountClickListener implements View.OnClickListener {
    public final AccountHolder owner;
    public final int actionType;

    public AccountClickListener(AccountHolder owner, int actionType) {
        this.owner = owner;
        this.actionType = actionType;
    }

    @Override
    public final void onClick(View view) {
        AccountHolderBase host = owner;
        // Type 3 reports a row click with item and position, and type 2 an action click with only
        // the account. Any other type, or a null listener, does nothing.
        switch (actionType) {
            case 3 -> {
                Integer position = host.position;
                AccountActionListener listener = host.listener;
                Account account = host.account;
                if (listener != null) {
                    listener.onAccountClicked(view, host.item, position, account);
                }
            }
            case 2 -> {
                AccountActionListener listener = host.listener;
                Account account = host.account;
                if (listener != null) {
                    listener.onAccountActionClicked(view, account);
                }
            }
        }
    }
}
