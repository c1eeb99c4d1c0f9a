package app.bottombar;

import com.google.android.material.shape.EdgeTreatment;

/**
 * Mutable float fields; each is 0 until assigned.
 */
public class ShapeState extends EdgeTreatment implements Cloneable {
    public float cornerSize;
    public float edgeSize;
    public float paddingEnd;
    public float paddingStart;
    public float offsetX;
    public float offsetY;
}
