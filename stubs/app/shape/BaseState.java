// Stand-in, for the unreached copies of library code only, for Material's EdgeTreatment under the name app.shape.BaseState.
package app.shape;

import com.google.android.material.shape.EdgeTreatment;

public class BaseState extends EdgeTreatment {
}
