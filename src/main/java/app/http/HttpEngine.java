package app.http;

/** The settings the ApiClient's HTTP calls are made with; LogSettings is the one the app has. */
public interface HttpEngine {
}
