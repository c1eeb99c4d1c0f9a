// Stand-in, for the unreached copies of library code only, for Koin's Qualifier under the name app.identity.Qualifier.
package app.identity;

public interface Qualifier extends org.koin.core.qualifier.Qualifier {
}
