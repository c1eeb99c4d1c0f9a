// Stand-in, for the unreached copies of library code only, for play-services-tasks' OnCompleteListener under the name app.async.OnCompleteListener, taking app.async.Task.
package app.async;

public interface OnCompleteListener<T> {
    void onComplete(Task<T> task);
}
