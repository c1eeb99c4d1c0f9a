package app.device;

public class ValueHolder<T> {

    public final T value;
    /**
     * Starts false. Only this flag changes after construction.
     */
    public boolean flag;


    public ValueHolder(T value) {
        this.value = value;
    }

    /** The value the first time it is asked for, then null: an event is handled once. */
    public T getContentIfNotHandled() {
        if (flag) {
            return null;
        }
        flag = true;
        return value;
    }
}
