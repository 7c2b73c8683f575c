/*
 * Constant state for a shape drawable. It holds the shape spec, tints, scale, translation, alpha
 * and paint style that ShapeDrawable instances are built from, and it can be copied from another
 * state.
 */
package app.shape;

import android.content.res.ColorStateList;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import overlay.ScrollBehavior;

public class ShapeDrawableState extends Drawable.ConstantState {

    public ShapeSpec shape;

    public ScrollBehavior extras;

    public float radius;
    public ColorStateList tint = null;
    public ColorStateList backgroundTint = null;
    public ColorStateList strokeTint = null;
    public PorterDuff.Mode tintMode = PorterDuff.Mode.SRC_IN;
    public Rect padding = null;
    public int alpha = 255;
    public int sizeMode = 0;
    public float scaleX = 1.0f;
    public float scaleY = 1.0f;
    public float translationX = 0.0f;
    public float translationY = 0.0f;
    public int type = 0;
    public Paint.Style style = Paint.Style.FILL_AND_STROKE;

    /**
     * Copies every field from orig. Only padding gets a new Rect, so a later change to one state's
     * padding does not reach the other. The shape, extras and colour lists stay shared references.
     */
    public ShapeDrawableState(ShapeDrawableState orig) {
        shape = orig.shape;
        extras = orig.extras;
        radius = orig.radius;
        tint = orig.tint;
        backgroundTint = orig.backgroundTint;
        tintMode = orig.tintMode;
        strokeTint = orig.strokeTint;
        alpha = orig.alpha;
        sizeMode = orig.sizeMode;
        scaleX = orig.scaleX;
        scaleY = orig.scaleY;
        translationX = orig.translationX;
        translationY = orig.translationY;
        type = orig.type;
        style = orig.style;

        if (orig.padding != null) {
            padding = new Rect(orig.padding);
        }
    }

    /**
     * All other fields keep their declared defaults: alpha 255, scale 1, radius 0, no tints,
     * SRC_IN mode and FILL_AND_STROKE style.
     */
    public ShapeDrawableState(ShapeSpec shapeSpec) {
        shape = shapeSpec;
        extras = null;
    }

    @Override
    public Drawable newDrawable() {
        // Each drawable made from this state shares it and starts with needsRebuild set to true.
        ShapeDrawable shapeDrawable = new ShapeDrawable(this);
        shapeDrawable.needsRebuild = true;
        return shapeDrawable;
    }

    @Override
    public final int getChangingConfigurations() {
        return 0;
    }
}
