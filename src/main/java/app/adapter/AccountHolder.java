/*
 * Data binding of one account row. Setting any variable marks the row dirty and requests a rebind.
 * executeBindings then fills the texts from the account and attaches listeners that are created
 * once per holder.
 */
package app.adapter;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.selvatro.pwdreminder.BR;
import com.selvatro.pwdreminder.R;
import com.selvatro.pwdreminder.data.model.Account;

import app.accounts.AccountClickListener;
import app.accounts.AccountLongClickListener;
import app.listeners.AccountActionListener;
import app.util2.ExtensionsKt;

/**
 * Binds an account row: its name and username, the password masked unless shown, and the row's
 * clicks (3: the row, 2: its menu button) and long click.
 */
public final class AccountHolder extends AccountHolderBase {
  /**
   * Shown in place of a hidden password; its fixed length does not reveal the real password's
   * length.
   */
  private static final String MASK = "\u2022\u2022\u2022\u2022\u2022\u2022\u2022\u2022";

  private final View.OnClickListener rowClick = new AccountClickListener(this, 3);
  private final View.OnClickListener menuClick = new AccountClickListener(this, 2);
  private final View.OnLongClickListener rowLongClick = new AccountLongClickListener(this);
  private boolean dirty;

  /**
   * Passes 0 local fields because the row observes no observable fields. Invalidating right away
   * makes the first frame bind.
   */
  public AccountHolder(DataBindingComponent component, View root) {
    super(component, root, 0, root.findViewById(R.id.accountNameText), root.findViewById(R.id.usernameText),
        root.findViewById(R.id.passwordText), (ImageButton) root.findViewById(R.id.menuButton));
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      dirty = true;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      return dirty;
    }
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Returning false for an unknown id tells the binding framework that this layout has no such
    // variable.
    switch (variableId) {
      case BR.binder:
        listener = (AccountActionListener) variable;
        break;
      case BR.item:
        account = (Account) variable;
        break;
      case BR.position:
        position = (Integer) variable;
        break;
      default:
        return false;
    }
    invalidateAll();
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    // Cleared before binding, so a variable set during the bind marks the row dirty again and it
    // rebinds.
    synchronized (this) {
      dirty = false;
    }
    // With no account, the texts keep whatever an earlier bind left. This decrypt is the lenient
    // overload: null or undecryptable text gives null, which shows as empty.
    if (account != null) {
      accountName.setText(account.getAccountName());
      username.setText(ExtensionsKt.decrypt(account.getUsernameOrEmail()));
      item.setText(account.isPasswordVisible() ? ExtensionsKt.decrypt(account.getPassword()) : MASK);
    }
    getRoot().setOnClickListener(rowClick);
    getRoot().setOnLongClickListener(rowLongClick);
    menuButton.setOnClickListener(menuClick);
  }
}
