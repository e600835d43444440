/*
 * Stand-in for the interface the data-binding compiler generates into each app (the compiler is
 * not part of this build): the app declares no binding adapters, so it is empty.
 */
package androidx.databinding;

public interface DataBindingComponent {
}
