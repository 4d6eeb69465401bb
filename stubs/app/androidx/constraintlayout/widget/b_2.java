// Stand-in for constraintlayout's ConstraintHelper under its shrunk name: the real helper, with a, b, o for its ids, count and views and g for init.
package androidx.constraintlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public abstract class b_2 extends ConstraintHelper {

    public int[] a;
    public int b;
    public View[] o;

    public b_2(Context context) {
        super(context);
    }

    // g is init under its shrunk name, so the constructor's init call reaches subclasses through g.
    @Override
    protected void init(AttributeSet attrs) {
        g(attrs);
    }

    public void g(AttributeSet attrs) {
        super.init(attrs);
        a = mIds;
        b = mCount;
    }
}
