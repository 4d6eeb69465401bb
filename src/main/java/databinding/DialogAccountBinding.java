/*
 * Holds the dialog_account layout's root LinearLayout and its inputs, button and progress bar,
 * looked up once by id when inflate builds the binding; callers read the public fields instead of
 * searching the view tree again.
 */
package databinding;

import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.selvatro.pwdreminder.R;

/**
 * View binding of layout dialog_account.
 */
public final class DialogAccountBinding implements ViewBinding {
  private final LinearLayout rootView;
  public final TextInputEditText accountNameEditText;
  public final TextInputLayout accountNameLayout;
  public final MaterialButton addButton;
  public final ProgressBar addOrUpdateAccountProgressBar;
  public final TextInputEditText passwordEditText;
  public final TextInputLayout passwordLayout;
  public final TextInputEditText usernameEditText;
  public final TextInputLayout usernameOrEmailLayout;

  /**
   * Private, so inflate is the only way to get an instance; a view whose id is missing from the
   * layout leaves its field null.
   */
  private DialogAccountBinding(LinearLayout rootView) {
    this.rootView = rootView;
    accountNameEditText = rootView.findViewById(R.id.accountNameEditText);
    accountNameLayout = rootView.findViewById(R.id.accountNameLayout);
    addButton = rootView.findViewById(R.id.addButton);
    addOrUpdateAccountProgressBar = rootView.findViewById(R.id.addOrUpdateAccountProgressBar);
    passwordEditText = rootView.findViewById(R.id.passwordEditText);
    passwordLayout = rootView.findViewById(R.id.passwordLayout);
    usernameEditText = rootView.findViewById(R.id.usernameEditText);
    usernameOrEmailLayout = rootView.findViewById(R.id.usernameOrEmailLayout);
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static DialogAccountBinding inflate(LayoutInflater inflater) {
    // With no parent, inflate returns the layout's own root, so the cast needs that root to be a
    // LinearLayout, and no parent supplies its layout params until a caller adds it to a
    // container.
    return new DialogAccountBinding((LinearLayout) inflater.inflate(R.layout.dialog_account, null, false));
  }
}
