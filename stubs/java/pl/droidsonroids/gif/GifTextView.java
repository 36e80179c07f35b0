// Stand-in for android-gif-drawable (pl.droidsonroids.gif.GifTextView): a TextView that shows GIF
// drawables; with GifDrawable standing in, a plain TextView.
package pl.droidsonroids.gif;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class GifTextView extends TextView {
    public GifTextView(Context context) {
        super(context);
    }

    public GifTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
