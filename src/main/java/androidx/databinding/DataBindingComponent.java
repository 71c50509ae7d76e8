package androidx.databinding;

/**
 * The data binding compiler writes this interface for an app; this app has no binding adapters
 * that need a component, so it stays empty.
 */
public interface DataBindingComponent {
}
