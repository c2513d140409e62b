package androidx.databinding;

/**
 * Stand-in for the interface that the data binding compiler generates into each app: it has one
 * getter per class of instance binding adapters, and this app has none, so it is empty.
 */
public interface DataBindingComponent {
}
