/*
 * A constraint helper that reads two boolean flags from its XML attributes and keeps a progress
 * value. Setting progress looks up each referenced id as a view in the parent ConstraintLayout and
 * stores the views in referencedViews.
 */
package app.layout;

import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.res.Styleables;

public final class MotionGroup extends androidx.constraintlayout.widget.b_2 implements MotionContainer.TransitionListener {

    public boolean animateOnLoad;
    public boolean wrapContent;

    public View[] referencedViews;
    public float progress;

    @Override
    public final void g(AttributeSet attrs) {
        super.g(attrs);
        if (attrs != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, Styleables.MOTION_GROUP);
            int indexCount = typedArray.getIndexCount();
            for (int i = 0; i < indexCount; i++) {
                int index = typedArray.getIndex(i);
                // Attribute index 1 sets animateOnLoad and index 0 sets wrapContent. Each read
                // falls back to the field's current value, and other indices are ignored.
                if (index == 1) {
                    animateOnLoad = typedArray.getBoolean(index, animateOnLoad);
                } else if (index == 0) {
                    wrapContent = typedArray.getBoolean(index, wrapContent);
                }
            }
            // The TypedArray goes back to the shared pool here and must not be read after this
            // line.
            typedArray.recycle();
        }
    }

    public float getProgress() {
        return progress;
    }

    public void setProgress(float progress) {
        this.progress = progress;
        int i1;
        // When b is above zero, the parent is cast to ConstraintLayout, so the cast throws if the
        // helper sits in any other parent.
        if (this.b > 0) {
            ConstraintLayout constraintLayout = (ConstraintLayout) getParent();
            // The array o is reallocated only when it is absent or its length differs from b, so
            // repeated progress updates reuse it.
            if (this.o == null || this.o.length != this.b) {
                this.o = new View[this.b];
            }
            // Resolve the referenced ids to the parent's child views
            for (i1 = 0; i1 < this.b; i1++) {
                int i = this.a[i1];
                View view = constraintLayout.getViewById(i);
                this.o[i1] = view;
            }
            this.referencedViews = this.o;

            for (i1 = 0; i1 < this.b; ++i1) {
                View view = this.referencedViews[i1];
            }
        } else {
            ViewGroup group = (ViewGroup) getParent();
            i1 = group.getChildCount();
            for (int i = 0; i < i1; i++) {
                View view = group.getChildAt(i);
                if (view instanceof MotionGroup) {
                }
            }
        }
    }

    protected MotionGroup() {
        super(null);
    }
}
