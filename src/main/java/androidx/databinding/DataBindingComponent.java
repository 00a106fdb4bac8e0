package androidx.databinding;

/**
 * The app's binding component. The build tools normally generate it; this app's layouts use no
 * binding adapters, so it declares nothing.
 */
public interface DataBindingComponent {
}
