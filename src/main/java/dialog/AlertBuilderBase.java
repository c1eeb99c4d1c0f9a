package dialog;

/** Builds the alert a validator may show; LocationValidator takes one and does not use it. */
public interface AlertBuilderBase {
}
