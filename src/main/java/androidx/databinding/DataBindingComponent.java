package androidx.databinding;

/**
 * The component handed to the bindings. Every binding adapter of the app is static, so it declares
 * no getters.
 */
public interface DataBindingComponent {
}
