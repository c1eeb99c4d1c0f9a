// Stands in for firebase-encoders-proto's ProtobufValueEncoderContext (package-private; R8 name r6.i_2): a encoded, b skipDefault, c field.
package r6;

public final class i_2 {
    public boolean a;
    public boolean b;
    public o6.d_2 c;
    public final o6.f_2 d;

    public i_2(o6.f_2 objectContext) {
        this.d = objectContext;
    }
}
