/*
 * animateText restarts a Runnable that reposts itself on a Handler bound to the thread that
 * created the view; each run shows a longer prefix of the text. setCharacterDelay changes the
 * interval, which defaults to 150 ms.
 */
package dragonfly.guessfootballercareer.Class;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * TextView that types its text: one more character shows every character delay.
 */
public class Typewriter extends AppCompatTextView {
    CharSequence mText;
    int mIndex;
    long mDelay = 150;
    Handler mHandler = new Handler();

    public Typewriter(Context context) {
        super(context);
    }

    public Typewriter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private Runnable characterAdder = new Runnable() {
        @Override
        public void run() {
            // Shows mIndex characters, then advances. For "ABC" the runs show "", "A", "AB" and
            // "ABC", the last at 600 ms with the default delay; mIndex is then 4 and nothing more
            // is posted.
            setText(mText.subSequence(0, mIndex++));
            if (mIndex <= mText.length())
                mHandler.postDelayed(characterAdder, mDelay);
        }
    };

    public void animateText(CharSequence text) {
        mText = text;
        mIndex = 0;
        setText("");
        // Drops a pending step of an earlier text so that two animations never interleave.
        mHandler.removeCallbacks(characterAdder);
        mHandler.postDelayed(characterAdder, mDelay);
    }

    public void setCharacterDelay(long millis) {
        mDelay = millis;
    }
}
