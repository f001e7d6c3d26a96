// Stand-in for Android-PickerView's OptionsPickerView (com.bigkoo.pickerview.view), written from
// this app's calls: a dialog with up to three linked columns (e.g. province, its cities, a city's
// areas) and 取消/确定 buttons. 确定 closes it and gives the three chosen indexes to the listener.
// An option's text is its getPickerViewText() when it is an IPickerViewData, else toString().
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.contrarywind.interfaces.IPickerViewData;

import java.util.Collections;
import java.util.List;

/**
 * The columns here are the framework NumberPicker, whose look, scrolling and sizing are the
 * platform's, unlike the library's OptionsPickerView, which draws its own wheel views.
 */
public class OptionsPickerView<T> {

    private final Dialog dialog;
    private final NumberPicker column1;
    private final NumberPicker column2;
    private final NumberPicker column3;
    private List<T> options1 = Collections.emptyList();
    private List<List<T>> options2;
    private List<List<List<T>>> options3;

    public OptionsPickerView(Context context, OnOptionsSelectListener listener) {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xFFFFFFFF);

        LinearLayout bar = new LinearLayout(context);
        TextView cancel = button(context, "取消");
        TextView confirm = button(context, "确定");
        View gap = new View(context);
        bar.addView(cancel);
        bar.addView(gap, new LinearLayout.LayoutParams(0, 1, 1f));
        bar.addView(confirm);
        root.addView(bar);

        LinearLayout columns = new LinearLayout(context);
        column1 = column(context, columns);
        column2 = column(context, columns);
        column3 = column(context, columns);
        root.addView(columns);
        dialog.setContentView(root);

        column1.setOnValueChangedListener((p, oldVal, newVal) -> {
            fillColumn2();
            fillColumn3();
        });
        column2.setOnValueChangedListener((p, oldVal, newVal) -> fillColumn3());
        cancel.setOnClickListener(v -> dialog.dismiss());
        confirm.setOnClickListener(v -> {
            dialog.dismiss();
            if (listener != null) {
                listener.onOptionsSelect(column1.getValue(), column2.getValue(), column3.getValue(), v);
            }
        });
    }

    private static TextView button(Context context, String text) {
        TextView b = new TextView(context);
        b.setText(text);
        b.setPadding(40, 30, 40, 30);
        return b;
    }

    private static NumberPicker column(Context context, LinearLayout columns) {
        NumberPicker picker = new NumberPicker(context);
        picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        picker.setWrapSelectorWheel(false);
        columns.addView(picker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        return picker;
    }

    /** The lists line up by index: options2.get(i) belongs to options1 item i, and so on. */
    public void setPicker(List<T> options1, List<List<T>> options2, List<List<List<T>>> options3) {
        this.options1 = options1 == null ? Collections.<T>emptyList() : options1;
        this.options2 = options2;
        this.options3 = options3;
        fill(column1, this.options1);
        fillColumn2();
        fillColumn3();
    }

    public void show() {
        dialog.show();
    }

    private void fillColumn2() {
        fill(column2, pick(options2, column1.getValue()));
    }

    private void fillColumn3() {
        List<List<T>> cities = pick(options3, column1.getValue());
        fill(column3, pick(cities, column2.getValue()));
    }

    private static <E> List<E> pick(List<List<E>> lists, int index) {
        if (lists == null || index >= lists.size() || lists.get(index) == null) {
            return Collections.emptyList();
        }
        return lists.get(index);
    }

    private static void fill(NumberPicker picker, List<?> items) {
        picker.setVisibility(items.isEmpty() ? View.GONE : View.VISIBLE);
        String[] texts = new String[Math.max(1, items.size())];
        texts[0] = "";
        for (int i = 0; i < items.size(); i++) {
            Object item = items.get(i);
            texts[i] = item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText()
                    : String.valueOf(item);
        }
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(texts.length - 1);
        picker.setDisplayedValues(texts);
        picker.setValue(0);
    }
}
