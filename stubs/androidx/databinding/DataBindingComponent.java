// Stands in for the data-binding runtime (androidx.databinding:databinding-runtime), which the
// registry does not serve. The real build generates this interface with one getter per binding
// adapter class that has instance methods; this app's adapters are all static, so it has none.
package androidx.databinding;

/**
 * Carries instance binding adapters into the bindings that DataBindingUtil creates. Passed along
 * unchanged to every binding and included binding.
 */
public interface DataBindingComponent {
}
