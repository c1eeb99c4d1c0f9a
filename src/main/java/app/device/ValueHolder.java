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
}
