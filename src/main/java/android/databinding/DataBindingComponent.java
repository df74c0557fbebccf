package android.databinding;

/**
 * Stands in for the interface the data binding compiler generates for this app. It would list a
 * getter for each class holding instance binding adapters; the app's only adapter,
 * DataBindingAdapters.setCheckedLayout, is static, so there is none.
 */
public interface DataBindingComponent {
}
