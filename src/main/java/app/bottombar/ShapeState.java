/*
 * Adds six float shape values, all 0 by default, to BaseState and declares the type Cloneable.
 */
package app.bottombar;

import app.shape.BaseState;

public class ShapeState extends BaseState implements Cloneable {
    public float cornerSize;
    public float edgeSize;
    public float paddingEnd;
    public float paddingStart;
    public float offsetX;
    public float offsetY;
}
