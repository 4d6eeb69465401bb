/*
 * Holds a ScrollView root and the signup form's views, each passed in by the caller rather than
 * looked up, so the binding does no inflation or id search of its own. Each form field comes as an
 * input and its TextInputLayout; the six layouts line up with the six errors that
 * SignupViewModel.validateForm reports. EditorActionHandler passes the binding to
 * SignUpClickListener on the keyboard's Done.
 */
package databinding;

import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * View binding of layout signup; SignupFragment looks its views up itself and builds it.
 * The fragment's names differ from the layout's: hintText and confirmPinLayout are the confirm-PIN
 * field, submitButton and submitProgress the Google sign-up, googleButton and loadingView the
 * form's sign-up, forgotLink the way back to sign-in.
 */
public final class SignupBinding implements ViewBinding {
  private final ScrollView rootView;
  public final TextInputEditText hintText;
  public final TextInputLayout confirmPinLayout;
  public final TextInputEditText emailInput;
  public final TextInputLayout emailLayout;
  public final TextInputEditText firstNameInput;
  public final TextInputLayout firstNameLayout;
  public final LinearLayoutCompat submitButton;
  public final ProgressBar submitProgress;
  public final TextInputEditText lastNameInput;
  public final TextInputLayout lastNameLayout;
  public final TextInputEditText phoneInput;
  public final TextInputLayout phoneNumberLayout;
  public final TextInputEditText pinInput;
  public final TextInputLayout pinLayout;
  public final TextView forgotLink;
  public final MaterialButton googleButton;
  public final ProgressBar loadingView;

  /**
   * Arguments are positional and many share a type, so swapping two TextInputEditText or two
   * ProgressBar arguments still compiles but binds the wrong views; the order follows the field
   * declarations, with submitButton and submitProgress between firstNameLayout and lastNameInput.
   */
  public SignupBinding(ScrollView rootView, TextInputEditText hintText, TextInputLayout confirmPinLayout,
      TextInputEditText emailInput, TextInputLayout emailLayout, TextInputEditText firstNameInput,
      TextInputLayout firstNameLayout, LinearLayoutCompat submitButton, ProgressBar submitProgress,
      TextInputEditText lastNameInput, TextInputLayout lastNameLayout, TextInputEditText phoneInput,
      TextInputLayout phoneNumberLayout, TextInputEditText pinInput, TextInputLayout pinLayout,
      TextView forgotLink, MaterialButton googleButton, ProgressBar loadingView) {
    // Nothing is checked here: a null argument is stored as it is.
    this.rootView = rootView;
    this.hintText = hintText;
    this.confirmPinLayout = confirmPinLayout;
    this.emailInput = emailInput;
    this.emailLayout = emailLayout;
    this.firstNameInput = firstNameInput;
    this.firstNameLayout = firstNameLayout;
    this.submitButton = submitButton;
    this.submitProgress = submitProgress;
    this.lastNameInput = lastNameInput;
    this.lastNameLayout = lastNameLayout;
    this.phoneInput = phoneInput;
    this.phoneNumberLayout = phoneNumberLayout;
    this.pinInput = pinInput;
    this.pinLayout = pinLayout;
    this.forgotLink = forgotLink;
    this.googleButton = googleButton;
    this.loadingView = loadingView;
  }

  @Override
  public ScrollView getRoot() {
    return rootView;
  }
}
