// Stands in for play-services-base's ApiKey (not served): the key of an API's client.
package app.task;

/**
 * No fields, so keys are equal only when identical; play-services' ApiKey compares API and
 * options.
 */
public final class ApiKey<T> {
}
