package androidx.databinding;

/**
 * Stand-in for the data-binding runtime's DataBindingComponent (databinding-runtime is not served).
 * Empty: every binding adapter the project uses is static, so a component carries nothing.
 */
public interface DataBindingComponent {
}
