/*
 * Binds the fragment_home layout's root FrameLayout and its add button, empty text, progress bar
 * and recycler view, looked up by id once when inflate builds it.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.selvatro.pwdreminder.R;

/**
 * View binding of layout fragment_home.
 */
public final class FragmentHomeBinding implements ViewBinding {
  private final FrameLayout rootView;
  public final MaterialButton addButton;
  public final TextView emptyText;
  public final ProgressBar progressBar;
  public final RecyclerView recyclerView;

  private FragmentHomeBinding(FrameLayout rootView) {
    this.rootView = rootView;
    addButton = rootView.findViewById(R.id.addButton);
    emptyText = rootView.findViewById(R.id.emptyText);
    progressBar = rootView.findViewById(R.id.progressBar);
    recyclerView = rootView.findViewById(R.id.recyclerView);
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static FragmentHomeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_home, parent, attachToParent);
    // With attachToParent true, inflate returns the parent, so the new root is taken as the
    // parent's last child: a parent that held two views gets the root at index 2, which
    // getChildCount() - 1 gives; otherwise the returned view is the root itself.
    return new FragmentHomeBinding((FrameLayout) (attachToParent ? parent.getChildAt(parent.getChildCount() - 1) : root));
  }
}
