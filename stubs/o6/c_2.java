// Stand-in, for the unreached copies of library code only, for firebase-encoders' EncodingException under its shrunk name o6.c_2 (the real one is final, so this is a RuntimeException of its own).
package o6;

public class c_2 extends RuntimeException {
    public c_2(String message) {
        super(message);
    }
}
