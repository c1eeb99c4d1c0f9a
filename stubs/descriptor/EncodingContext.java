// Stand-in, for the unreached copies of library code only, for firebase-encoders' ObjectEncoderContext under the name descriptor.EncodingContext.
package descriptor;

import com.google.firebase.encoders.ObjectEncoderContext;

public interface EncodingContext extends ObjectEncoderContext {
}
