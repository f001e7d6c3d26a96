// Stand-in for per.wsj.library.AndRatingBar, written from this app's use: a rating bar view in
// its layouts that the code only looks up. The framework RatingBar does the work.
package per.wsj.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RatingBar;

public class AndRatingBar extends RatingBar {

    public AndRatingBar(Context context) {
        super(context);
    }

    public AndRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
