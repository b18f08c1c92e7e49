/*
 * Shared drawable state holding tint, stroke, padding, alpha, scale, translation, level, style and
 * shape settings for a ShapeDrawable. newDrawable builds a ShapeDrawable over this state and marks
 * it dirty. The copy constructor lets a drawable take its own state, which starts from another's
 * values.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.google.android.material.elevation.ElevationOverlayProvider;
import com.google.android.material.shape.ShapeAppearanceModel;

public class ShapeState extends Drawable.ConstantState {

    public ColorStateList tint;
    public ColorStateList backgroundTint;
    public ColorStateList strokeTint;
    public PorterDuff.Mode tintMode;
    public Rect padding;
    public int alpha;
    public float scaleX, scaleY, translationX, translationY;
    public int level;
    public int shapeType;
    public Paint.Style style;
    public ShapeAppearanceModel shape;

    public ElevationOverlayProvider gradient;

    public float strokeWidth;


    /**
     * Starts from defaults: no tints or padding, SRC_IN tint mode, full alpha of 255, unit scale,
     * no translation and FILL_AND_STROKE style. strokeWidth stays at 0.
     */
    public ShapeState(ShapeAppearanceModel shape) {
        this.tint = null;
        this.backgroundTint = null;
        this.strokeTint = null;
        this.tintMode = PorterDuff.Mode.SRC_IN;
        this.padding = null;
        this.scaleX = 1f;
        this.scaleY = 1f;
        this.alpha = 255;
        this.translationX = 0;
        this.translationY = 0;
        this.level = 0;
        this.shapeType = 0;
        this.style = Paint.Style.FILL_AND_STROKE;
        this.shape = shape;
        this.gradient = null;
    }

    /**
     * Sets the same defaults, then overwrites each field from other. Shape, gradient and color
     * lists are shared by reference.
     */
    public ShapeState(ShapeState other) {
        this.tint = null;
        this.backgroundTint = null;
        this.strokeTint = null;
        this.tintMode = PorterDuff.Mode.SRC_IN;
        this.padding = null;
        this.scaleX = 1f;
        this.scaleY = 1f;
        this.alpha = 255;
        this.translationX = 0;
        this.translationY = 0;
        this.level = 0;
        this.shapeType = 0;
        this.style = Paint.Style.FILL_AND_STROKE;
        this.shape = other.shape;
        this.gradient = other.gradient;
        this.strokeWidth = other.strokeWidth;
        this.tint = other.tint;
        this.backgroundTint = other.backgroundTint;
        this.tintMode = other.tintMode;
        this.strokeTint = other.strokeTint;
        this.alpha = other.alpha;
        this.scaleX = other.scaleX;
        this.shapeType = other.shapeType;
        this.scaleY = other.scaleY;
        this.translationX = other.translationX;
        this.translationY = other.translationY;
        this.level = other.level;
        this.style = other.style;

        // Padding is the only field given a fresh Rect, so changing one state's padding does not
        // alter the other's. A null padding stays null.
        if (other.padding != null) {
            this.padding = new Rect(other.padding);
        }
    }

    @Override
    public final int getChangingConfigurations() {
        // Reports no configuration changes that would require a new drawable.
        return 0;
    }

    @Override
    public Drawable newDrawable() {
        final ShapeDrawable drawable = new ShapeDrawable(this);
        drawable.dirty = true;
        return drawable;
    }
}
