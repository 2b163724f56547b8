/*
 * Image view that measures itself as a square, taking the smaller of the two sizes the normal
 * image measurement chose.
 */
package dragonfly.guessfootballercareer.Class;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

public class Icon extends AppCompatImageView {
    public Icon(Context context) {
        super(context);
    }

    public Icon(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public Icon(Context context, AttributeSet attrs, int defStyle) {super(context,attrs,defStyle);}
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        int height= getMeasuredHeight();
        // Both sides take the smaller measured side, so 300 by 200 becomes 200 by 200.
        if(width>height) setMeasuredDimension(height,height);
        else setMeasuredDimension(width,width);
    }
}
