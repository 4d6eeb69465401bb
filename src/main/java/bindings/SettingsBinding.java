/*
 * View binding for the settings screen: it inflates the layout and looks up its two views once.
 */
package bindings;

import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.selvatro.pwdreminder.R;

/**
 * View binding of layout settings.
 */
public final class SettingsBinding implements ViewBinding {
  private final LinearLayout rootView;
  public final SwitchMaterial switchView;
  public final TextView versionText;

  /**
   * Private, so inflate is the only way to build one, and always with a LinearLayout root.
   */
  private SettingsBinding(LinearLayout rootView) {
    this.rootView = rootView;
    switchView = rootView.findViewById(R.id.switchView);
    versionText = rootView.findViewById(R.id.versionText);
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static SettingsBinding inflate(LayoutInflater inflater) {
    // A null parent leaves the root unattached and without layout params derived from a parent.
    return new SettingsBinding((LinearLayout) inflater.inflate(R.layout.settings, null, false));
  }
}
