package androidx.databinding;

/**
 * The binding component type ViewDataBinding's signatures name. The app declares no binding
 * adapters, so it has no methods.
 */
public interface DataBindingComponent {
}
