/*
 * Holds the HttpEngine it was built with, exposed as its only, final field.
 */
package app.log;

import app.http.HttpEngine;

/** Client of the app's web API, built once at start over the HttpEngine of the core module. */
public final class ApiClient {
    public final HttpEngine engine;

    public ApiClient(HttpEngine engine) {
        this.engine = engine;
    }
}
