/*
 * Shows a centered dialog, a second independent dialog, or a bottom popup built from a layout
 * resource, and returns the inflated view so callers can find and wire up its children. Each show
 * method keeps its window in a static field, and the matching dismiss method later closes it.
 * Dismiss calls must therefore come after their show call, and showing again replaces the stored
 * reference, so only the latest window of each kind can be dismissed. The popup dims the whole
 * activity while it is open and restores full opacity when it closes.
 */
package com.ralravan.ming.base.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.ralravan.ming.base.R;

public class AlertUtil {
   private static AlertDialog alertDialog;
   private static AlertDialog alertDialog1;
   private static PopupWindow popupWindow;

    /**
     * 居中对话框
     * @param context
     * @param layout
     * @return
     */
    public static View alertWindow(Context context, int layout) {

        alertDialog=new AlertDialog.Builder(context,R.style.mydialog).create();
        View view = View.inflate(context, layout,null);
        alertDialog.setView(view);
        alertDialog.show();
        // The width is set after show(), once the dialog window exists; getDimension converts
        // dp_310 to pixels, and the height wraps the content.
        alertDialog.getWindow().setLayout ((int) context.getResources().getDimension(R.dimen.dp_310), ViewGroup.LayoutParams.WRAP_CONTENT);
        return view;
    }

    public static View alertWindow1(Context context, int layout) {

        alertDialog1=new AlertDialog.Builder(context,R.style.mydialog).create();
        View view = View.inflate(context, layout,null);
        alertDialog1.setView(view);
        alertDialog1.show();
        // Unlike alertWindow, no size is set here, so the window keeps whatever size the mydialog
        // style gives it.
        return view;
    }

    public static void dismissAlert() {
        alertDialog.dismiss();
    }

    public static void dismissAlert1() {
        alertDialog1.dismiss();
    }

    /**
     * PopupWindow
     *
     * @param activity
     * @param context
     * @param anchorLayout
     * @param layout
     * @return
     */
    public static View popupWindow(Activity activity, Context context, int anchorLayout, int layout) {
        View anchor = View.inflate(context, anchorLayout, null);
        View content = View.inflate(context, layout, null);
        popupWindow = new PopupWindow(content, ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置PopupWindow是否能响应点击事件
        popupWindow.setTouchable(true);
        //设置PopupWindow是否能获取焦点
        popupWindow.setFocusable(true);
        //设置PopupWindow是否能响应外部点击事件
        popupWindow.setOutsideTouchable(true);
        //设置PopupWindow的背景
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.showAtLocation(anchor,Gravity.BOTTOM, 0, 0);
        // The dimming is undone only by the dismiss listener below, so every way the popup closes
        // restores full opacity.
        backgroundAlpha(activity,0.5f);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss () {
                backgroundAlpha(activity,1f);
            }
        });
        return content;
    }

    public static void dismissPopupWindow() {
        popupWindow.dismiss();
    }

    /**
     * 设置屏幕透明度
     *
     * @param alpha
     */
    public static void backgroundAlpha(Activity activity, float alpha) {
        // The alpha applies to the activity's entire window: 0.5f dims it to half and 1f makes it
        // fully opaque again.
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha;
        activity.getWindow().setAttributes(lp);

    }
}
