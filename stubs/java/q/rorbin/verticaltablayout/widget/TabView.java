// Stand-in for VerticalTabLayout's TabView (q.rorbin.verticaltablayout.widget): the base of one
// tab in the list, which knows whether it is the selected one.
package q.rorbin.verticaltablayout.widget;

import android.content.Context;
import android.widget.Checkable;
import android.widget.FrameLayout;

public abstract class TabView extends FrameLayout implements Checkable, ITabView {

    private boolean checked;

    public TabView(Context context) {
        super(context);
    }

    @Override
    public void setChecked(boolean checked) {
        this.checked = checked;
        onCheckedChanged(checked);
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }

    /** Lets a tab show whether it is selected. */
    protected abstract void onCheckedChanged(boolean checked);
}
