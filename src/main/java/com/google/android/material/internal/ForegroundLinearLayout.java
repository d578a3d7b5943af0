/*
 * Paints an optional Drawable over the layout's children, reading its gravity, drawable and
 * padding flag from XML attributes in the constructor. A layout or size change sets boundsChanged,
 * and the next draw() recomputes the drawable's bounds from the view size, padding and gravity
 * before painting it after the children. setForeground points the drawable's callback at this
 * view, so state, hotspot and jump changes can be forwarded to it and verifyDrawable accepts its
 * invalidations.
 */
package com.google.android.material.internal;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.google.android.material.R.styleable;

public class ForegroundLinearLayout extends LinearLayoutCompat {

    /**
     * Scratch rectangles reused by draw() for the container area and the gravity-placed result, so
     * no Rect is allocated per frame.
     */
    private final Rect selfBounds;
    private final Rect overlayBounds;
    private int foregroundGravity;
    /**
     * When true the foreground spans the whole view; when false draw() insets it by the padding.
     */
    protected boolean foregroundInsidePadding;
    private Drawable foreground;

    /**
     * Set by onLayout and onSizeChanged and cleared by draw() once it recomputes bounds; until
     * then the drawable keeps its old bounds.
     */
    boolean boundsChanged;

    public ForegroundLinearLayout(Context context) {
        this(context, null);
    }

    public ForegroundLinearLayout(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public ForegroundLinearLayout(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        selfBounds = new Rect();
        overlayBounds = new Rect();
        foregroundGravity = Gravity.FILL;
        foregroundInsidePadding = true;
        boundsChanged = false;
        TypedArray typedArray = ThemeEnforcement.obtainStyledAttributes(context, attributeSet, styleable.ForegroundLinearLayout, defStyleAttr, 0);
        // Gravity is read before the drawable so that setForeground sees the XML value; absent
        // attributes keep FILL and true.
        foregroundGravity = typedArray.getInt(styleable.ForegroundLinearLayout_android_foregroundGravity, foregroundGravity);
        Drawable drawable = typedArray.getDrawable(styleable.ForegroundLinearLayout_android_foreground);
        if (drawable != null)
            setForeground(drawable);
        foregroundInsidePadding = typedArray.getBoolean(styleable.ForegroundLinearLayout_foregroundInsidePadding, true);
        typedArray.recycle();
    }

    /**
     * Children are drawn first by super.draw, so the foreground lands on top. For a 200x100 view
     * with 10px padding on every side and foregroundInsidePadding false, the container is
     * (10,10,190,90), and with FILL gravity Gravity.apply gives the drawable exactly that rect.
     */
    public void draw(Canvas canvas) {
        super.draw(canvas);
        if (foreground != null) {
            Drawable drawable = foreground;
            if (boundsChanged) {
                boundsChanged = false;
                Rect rect = selfBounds;
                Rect overlayRect = overlayBounds;
                int w = getRight() - getLeft();
                int h = getBottom() - getTop();
                if (foregroundInsidePadding)
                    rect.set(0, 0, w, h);
                else
                    rect.set(getPaddingLeft(), getPaddingTop(), w - getPaddingRight(), h - getPaddingBottom());
                Gravity.apply(foregroundGravity, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), rect, overlayRect);
                drawable.setBounds(overlayRect);
            }
            drawable.draw(canvas);
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void drawableHotspotChanged(float x, float y) {
        super.drawableHotspotChanged(x, y);
        if (foreground != null)
            foreground.setHotspot(x, y);
    }

    protected void drawableStateChanged() {
        super.drawableStateChanged();
        if (foreground != null && foreground.isStateful())
            foreground.setState(getDrawableState());
    }

    public Drawable getForeground() {
        return foreground;
    }

    public int getForegroundGravity() {
        return foregroundGravity;
    }

    public void jumpDrawablesToCurrentState() {
        super.jumpDrawablesToCurrentState();
        if (foreground != null)
            foreground.jumpToCurrentState();
    }

    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The OR keeps an earlier pending recompute alive when this pass reports no change, while
        // a change forces one.
        boundsChanged = changed | boundsChanged;
    }

    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        boundsChanged = true;
    }

    /**
     * Passing the same drawable does nothing. A replaced drawable loses its callback and scheduled
     * runnables, so it can no longer invalidate this view. A non-null drawable turns willNotDraw
     * off, because otherwise draw() would be skipped, and it receives the current drawable state;
     * null turns willNotDraw back on.
     */
    public void setForeground(Drawable drawable) {
        if (foreground != drawable) {
            if (foreground != null) {
                foreground.setCallback(null);
                unscheduleDrawable(foreground);
            }
            foreground = drawable;
            if (drawable != null) {
                setWillNotDraw(false);
                drawable.setCallback(this);
                if (drawable.isStateful())
                    drawable.setState(getDrawableState());
                if (foregroundGravity == Gravity.FILL) {
                    Rect rect = new Rect();
                    drawable.getPadding(rect);
                }
            } else {
                setWillNotDraw(true);
            }
            requestLayout();
            invalidate();
        }
    }

    /**
     * Only a changed value is stored, and after the defaults are OR-ed in it can differ from the
     * argument. draw() still recomputes bounds only after boundsChanged has been set.
     */
    public void setForegroundGravity(int gravity) {
        if (foregroundGravity != gravity) {
            // Default to start / top when no horizontal / vertical gravity is given
            if ((gravity & Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK) == 0)
                gravity |= Gravity.START;
            if ((gravity & Gravity.VERTICAL_GRAVITY_MASK) == 0)
                gravity |= Gravity.TOP;
            foregroundGravity = gravity;
            if (foregroundGravity == Gravity.FILL) {
                Rect rect = null;
                if (foreground != null) {
                    rect = new Rect();
                    foreground.getPadding(rect);
                }
            }
            requestLayout();
        }
    }

    /**
     * Accepting the foreground lets its invalidateSelf and scheduled animations reach this view.
     */
    protected boolean verifyDrawable(Drawable drawable) {
        return super.verifyDrawable(drawable) || drawable == foreground;
    }

}
