// Stand-in, for the unreached copies of library code only, for play-services-tasks' Task under the name app.async.Task.
package app.async;

public abstract class Task<T> extends com.google.android.gms.tasks.Task<T> {
}
