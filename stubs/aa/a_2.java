// Stand-in, for the Providers of the place editor that nothing calls any more only, for Koin's
// Qualifier under its shrunk name aa.a_2.
package aa;

public interface a_2 extends org.koin.core.qualifier.Qualifier {
}
