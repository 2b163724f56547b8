/*
 * Button that measures itself as a square whose side is the smaller of the width and height sizes
 * offered by its parent.
 */
package dragonfly.guessfootballercareer.Class;

import android.content.Context;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;
import android.view.View;

public class SquareButton extends AppCompatButton {
    public SquareButton(Context context) {
        super(context);
    }

    public SquareButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width spec is passed for both dimensions; the result is then replaced by the
        // setMeasuredDimension call below.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
        int width=View.MeasureSpec.getSize(widthMeasureSpec);
        int height=View.MeasureSpec.getSize(heightMeasureSpec);
        // Sizes come from the specs, not from content: 400 wide by 300 high gives a 300 by 300
        // button.
        if(width>height) width=height;
        setMeasuredDimension(width,width);
    }
}
