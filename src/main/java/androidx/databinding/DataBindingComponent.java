package androidx.databinding;

/**
 * The component that binding adapters are taken from; generated in a normal build, empty here
 * because the app declares no instance binding adapters.
 */
public interface DataBindingComponent {
}
