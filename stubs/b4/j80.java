// Stands in for kotlinx.coroutines.internal.Symbol (internal; R8-merged here under b4.j80): a named marker compared by reference.
package b4;

public final class j80 {
    public final String symbol;

    public j80(String symbol, int kind) {
        this.symbol = symbol;
    }

    @Override
    public String toString() {
        return '<' + symbol + '>';
    }
}
