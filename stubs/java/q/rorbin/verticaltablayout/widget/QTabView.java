// Stand-in for VerticalTabLayout's QTabView (q.rorbin.verticaltablayout.widget): a text tab. The
// selected tab is white with dark text, the others light grey with grey text.
package q.rorbin.verticaltablayout.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

public class QTabView extends TabView {

    private final TextView title;

    public QTabView(Context context) {
        super(context);
        title = new TextView(context);
        title.setGravity(Gravity.CENTER);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
                context.getResources().getDisplayMetrics());
        title.setPadding(pad / 2, pad, pad / 2, pad);
        addView(title, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        onCheckedChanged(false);
    }

    /**
     * Only the title's content is used; the library's QTabView also applies TabTitle's text
     * colours and size, which this stub fixes instead.
     */
    @Override
    public QTabView setTitle(TabTitle tabTitle) {
        title.setText(tabTitle.getContent());
        return this;
    }

    @Override
    protected void onCheckedChanged(boolean checked) {
        setBackgroundColor(checked ? Color.WHITE : Color.rgb(0xF2, 0xF2, 0xF2));
        title.setTextColor(checked ? Color.rgb(0x33, 0x33, 0x33) : Color.rgb(0x99, 0x99, 0x99));
    }
}
