// Stand-in, for the unreached copies of library code only, for firebase-encoders' ObjectEncoder as R8 shrank it, under the name descriptor.Encoder: the context untyped.
package descriptor;

public interface Encoder {
    void encode(Object data, Object context);
}
