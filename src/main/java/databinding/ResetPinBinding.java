/*
 * Binds the reset_pin layout's root LinearLayout and its title, email field and layout, submit
 * button and link text, each found by id once when inflate builds the binding.
 */
package databinding;

import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.selvatro.pwdreminder.R;

/**
 * View binding of layout reset_pin.
 */
public final class ResetPinBinding implements ViewBinding {
  private final LinearLayout rootView;
  public final TextInputEditText emailInput;
  public final TextInputLayout emailInputLayout;
  public final TextView linkText;
  public final MaterialButton submitButton;
  public final TextView titleText;

  /**
   * Only inflate calls this private constructor; an id absent from the layout leaves its field
   * null.
   */
  private ResetPinBinding(LinearLayout rootView) {
    this.rootView = rootView;
    emailInput = rootView.findViewById(R.id.emailInput);
    emailInputLayout = rootView.findViewById(R.id.emailInputLayout);
    linkText = rootView.findViewById(R.id.linkText);
    submitButton = rootView.findViewById(R.id.submitButton);
    titleText = rootView.findViewById(R.id.titleText);
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ResetPinBinding inflate(LayoutInflater inflater) {
    // No parent is passed, so inflate returns the layout root itself and the cast requires it to
    // be a LinearLayout.
    return new ResetPinBinding((LinearLayout) inflater.inflate(R.layout.reset_pin, null, false));
  }
}
