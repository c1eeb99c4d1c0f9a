/*
 * Wrapper for a nullable value; because T is covariant, the single Empty object fits any Optional
 * type.
 */
package app.utils

/** A value that may be missing: Optional(v) or Optional.Empty. */
open class Optional<out T>(val value: T?) {
    object Empty : Optional<Nothing>(null)
}
