// Stand-in, for the unreached copies of library code only, for firebase-encoders' EncodingException under the name descriptor.EncoderException (the real one is final, so this is a RuntimeException of its own).
package descriptor;

public class EncoderException extends RuntimeException {
    public EncoderException(String message) {
        super(message);
    }
}
