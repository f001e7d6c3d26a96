/*
 * Shows a centered privacy-agreement dialog with a tappable orange policy link and two buttons,
 * one to disagree and one to agree. All three actions report through the optional ProtoCallback.
 * If no callback is set, the disagree button only dismisses the dialog and the other taps do
 * nothing.
 */
package com.example.appdouyan

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView

import com.yunma.base.customView.source.baseDialog.BaseCenterDialogFragment

class AgreementDialog : BaseCenterDialogFragment() {
    interface ProtoCallback {
        fun onAgree()
        fun onDisagree()
        fun Agreement()
    }

    var callback: ProtoCallback? = null
    override fun getLayoutId(): Int {
        return R.layout.layout_dialog_agreement
    }

    override fun initView() {
        requireView().findViewById<TextView>(R.id.text2).text = "你可通过阅读完整版《斗燕隐私政策》了解全部的条款内容。"
        // The link span covers characters 9 up to but not including 19, starting at the 《 mark.
        // Both spans use these fixed offsets, so any change to the text means recounting them.
        var string = SpannableString("你可通过阅读完整版《斗燕隐私政策》了解全部的条款内容。")
        string.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                callback?.Agreement()
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                // 去掉下划线
                ds.isUnderlineText = false
            }
        }, 9, 19, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        // 设置字体颜色
        string.setSpan(ForegroundColorSpan(Color.parseColor("#FF7A18")), 9, 19, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // A transparent highlight stops the link from flashing a colored box when it is tapped.
        requireView().findViewById<TextView>(R.id.text2).highlightColor = Color.parseColor("#00FFFFFF")
        requireView().findViewById<TextView>(R.id.text2).text = string
        // Without LinkMovementMethod, the ClickableSpan never receives taps.
        requireView().findViewById<TextView>(R.id.text2).movementMethod = LinkMovementMethod.getInstance()
        requireView().findViewById<TextView>(
            R.id.bty
        ).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                callback?.onDisagree()
                dismiss()
            }
        })
        requireView().findViewById<TextView>(
            R.id.ty
        ).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Agreeing does not dismiss the dialog, so the callback owner must close it.
                callback?.onAgree()
            }
        })
    }

    fun onAgreementDialogCallback(callback: ProtoCallback) {
        this.callback = callback
    }
}
