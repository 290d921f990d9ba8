// Stand-in for androidx.databinding.DataBindingComponent, the interface the data-binding compiler generates into
// each app (no annotation processor runs in this build). The app declares no instance binding adapters, so it is empty.
package androidx.databinding;

public interface DataBindingComponent {
}
