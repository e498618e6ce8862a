package androidx.databinding;

/**
 * The app's binding adapters are all static, so its component carries no members.
 */
public interface DataBindingComponent {
}
