package com.example.homemodel.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import java.util.ArrayList;

/**
 * Scroll view of the goods-detail page. While it scrolls it reports how far the header has faded
 * in over the image pager, and which section (tab) the scroll position is in; setPosition scrolls
 * to a section.
 */
public class IdeaScrollView extends ScrollView {
    private IdeaViewPager viewPager;
    private int offset;
    private ArrayList<Integer> arrayDistance = new ArrayList<>();
    private int selectedIndex = 0;
    private OnScrollChangedColorListener onScrollChangedColorListener;
    private OnSelectedIndicateChangedListener onSelectedIndicateChangedListener;

    public IdeaScrollView(Context context) {
        super(context);
    }

    public IdeaScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IdeaScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The header fades in while the page scrolls over the pager's height less offset (the part of
     * the pager the header covers).
     */
    public void setViewPager(IdeaViewPager viewPager, int offset) {
        this.viewPager = viewPager;
        this.offset = offset;
    }

    /**
     * Scroll offsets of the sections, one per tab, in tab order.
     */
    public void setArrayDistance(ArrayList<Integer> arrayDistance) {
        this.arrayDistance = arrayDistance;
    }

    /**
     * Scrolls so that the section of this tab index sits under the header.
     */
    public void setPosition(int position) {
        smoothScrollTo(0, arrayDistance.get(position));
    }

    public void setOnScrollChangedColorListener(OnScrollChangedColorListener listener) {
        this.onScrollChangedColorListener = listener;
    }

    public void setOnSelectedIndicateChangedListener(OnSelectedIndicateChangedListener listener) {
        this.onSelectedIndicateChangedListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (viewPager != null && onScrollChangedColorListener != null) {
            int range = viewPager.getMeasuredHeight() - offset;
            float percentage = range > 0 ? Math.max(0f, Math.min(1f, (float) t / range)) : 1f;
            // The first half of the fade and the second half are also reported on their own,
            // each as 0..1.
            if (percentage < 0.5f) {
                onScrollChangedColorListener.onChangedFirstColor(percentage * 2);
            } else {
                onScrollChangedColorListener.onChangedSecondColor((percentage - 0.5f) * 2);
            }
            onScrollChangedColorListener.onChanged(percentage);
        }
        // The selected section is the last one whose offset has been scrolled past.
        int index = 0;
        for (int i = 0; i < arrayDistance.size(); i++) {
            if (t >= arrayDistance.get(i)) {
                index = i;
            }
        }
        if (index != selectedIndex) {
            selectedIndex = index;
            if (onSelectedIndicateChangedListener != null) {
                onSelectedIndicateChangedListener.onSelectedChanged(index);
            }
        }
    }

    public interface OnScrollChangedColorListener {
        void onChangedFirstColor(float percentage);

        void onChangedSecondColor(float percentage);

        void onChanged(float percentage);
    }

    public interface OnSelectedIndicateChangedListener {
        void onSelectedChanged(int newSelectedIndex);
    }
}
