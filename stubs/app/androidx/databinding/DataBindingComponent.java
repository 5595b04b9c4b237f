// Replacement for the androidx.databinding runtime (databinding-runtime is not served by any registry):
// the component passed through to bindings; the app defines no binding adapters, so it has no members.
package androidx.databinding;

public interface DataBindingComponent {
}
