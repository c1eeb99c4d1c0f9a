// Stand-in, for the Providers of the place editor that nothing calls any more only, for Kotlin's
// Lambda under its shrunk name z8.i_2.
package z8;

public abstract class i_2 extends kotlin.jvm.internal.Lambda {
    public i_2(int arity) {
        super(arity);
    }
}
