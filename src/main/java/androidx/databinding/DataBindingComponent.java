package androidx.databinding;

/**
 * The app's binding-adapter holder type; its layouts use no binding adapters, so it declares none.
 */
public interface DataBindingComponent {
}
