/*
 * LinearLayout that makes itself square, taking the smaller of the width and height sizes its
 * parent offers as its side.
 */
package dragonfly.guessfootballercareer.Class;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class SquareLinear extends LinearLayout {
    public SquareLinear(Context context) {
        super(context);
    }

    public SquareLinear(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SquareLinear(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Children are measured against the width spec in both directions before the layout's own
        // size is overridden below.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
        int width=View.MeasureSpec.getSize(widthMeasureSpec);
        int height=View.MeasureSpec.getSize(heightMeasureSpec);
        // Only the size of each spec is used, not its mode: a 500 by 320 offer yields a 320 by 320
        // layout.
        if(width>height) width=height;
        setMeasuredDimension(width,width);
    }
}
