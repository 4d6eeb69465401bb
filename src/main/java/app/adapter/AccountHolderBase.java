/*
 * Base binding for the account row. The view fields come from the subclass constructor, and the
 * variables come from its setVariable.
 */
package app.adapter;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.selvatro.pwdreminder.data.model.Account;

import app.listeners.AccountActionListener;

/**
 * Binding of layout list_item: one account row. [item] is the row's password text.
 */
public abstract class AccountHolderBase extends ViewDataBinding {
  public final TextView accountName;
  public final TextView username;
  public final TextView item;
  public final ImageButton menuButton;

  /**
   * Set through the subclass's setVariable; each stays null until it is set.
   */
  public AccountActionListener listener;
  public Account account;
  public Integer position;

  /**
   * localFieldCount goes to ViewDataBinding, which sizes its observable-field tracking by it.
   */
  protected AccountHolderBase(Object component, View root, int localFieldCount, TextView accountName,
      TextView username, TextView item, ImageButton menuButton) {
    super(component, root, localFieldCount);
    this.accountName = accountName;
    this.username = username;
    this.item = item;
    this.menuButton = menuButton;
  }
}
