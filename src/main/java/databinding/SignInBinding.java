/*
 * Binds the sign_in layout's root ScrollView and its buttons, email and password fields, progress
 * bar, image and version text, each found by id once when inflate builds the binding.
 * StateObserver writes the field errors and the Sign in button's enabled state through these
 * fields, and EditorActionListener hands the binding on to SignInClickListener.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.selvatro.pwdreminder.R;

/**
 * View binding of layout sign_in.
 */
public final class SignInBinding implements ViewBinding {
  private final ScrollView rootView;
  public final MaterialButton btnBiometric;
  public final ImageView btnContinueImage;
  public final ProgressBar btnContinueProgressbar;
  public final MaterialButton btnFacebook;
  public final MaterialButton btnGoogle;
  public final MaterialButton btnSignIn;
  public final MaterialButton btnSignUp;
  public final TextInputEditText textInputEmail;
  public final TextInputEditText textInputPassword;
  public final TextView tvVersion;

  /**
   * Only inflate builds an instance; an id missing from the layout leaves its field null.
   */
  private SignInBinding(ScrollView rootView) {
    this.rootView = rootView;
    btnBiometric = rootView.findViewById(R.id.btnBiometric);
    btnContinueImage = rootView.findViewById(R.id.btnContinueImage);
    btnContinueProgressbar = rootView.findViewById(R.id.btnContinueProgressbar);
    btnFacebook = rootView.findViewById(R.id.btnFacebook);
    btnGoogle = rootView.findViewById(R.id.btnGoogle);
    btnSignIn = rootView.findViewById(R.id.btnSignIn);
    btnSignUp = rootView.findViewById(R.id.btnSignUp);
    textInputEmail = rootView.findViewById(R.id.textInputEmail);
    textInputPassword = rootView.findViewById(R.id.textInputPassword);
    tvVersion = rootView.findViewById(R.id.tvVersion);
  }

  @Override
  public ScrollView getRoot() {
    return rootView;
  }

  public static SignInBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.sign_in, parent, attachToParent);
    // An attached inflate returns the parent, so the root is the parent's newest, last child;
    // unattached, the returned view is the root and must be a ScrollView.
    return new SignInBinding((ScrollView) (attachToParent ? parent.getChildAt(parent.getChildCount() - 1) : root));
  }
}
