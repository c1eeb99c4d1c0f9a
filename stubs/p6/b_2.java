// Stands in for firebase-encoders' EncoderConfig as R8 shrank it (p6.b_2): registerEncoder (a) for object encoders only.
package p6;

public interface b_2 {
    b_2 a(Class cls, o6.e_2 encoder);
}
