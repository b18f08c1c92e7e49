package unnamed;

import com.google.android.material.shape.MaterialShapeDrawable;

/**
 * Material's MaterialShapeDrawable made from a ShapeState: the library's constructor from its own
 * state class is protected, so the drawable is built from the state's shape model; dirty stands for
 * the library's private pathDirty.
 */
public class ShapeDrawable extends MaterialShapeDrawable {
    public boolean dirty;

    public ShapeDrawable(ShapeState state) {
        super(state.shape);
    }
}
