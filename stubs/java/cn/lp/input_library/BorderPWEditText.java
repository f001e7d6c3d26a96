// Stand-in for the input_library's BorderPWEditText (cn.lp.input_library), written from this
// app's calls: a payment-password field drawn as 6 boxes with a dot per typed digit. When the
// 6th digit is typed it hands the text to InputOverListener.InputOver; pressing the keyboard's
// done key before that gives InputHint a prompt instead.
package cn.lp.input_library;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

public class BorderPWEditText extends EditText {

    public interface InputOverListener {
        /** The whole password, once all boxes are filled. */
        void InputOver(String text);

        /** A prompt to show when the input is not complete. */
        void InputHint(String text);
    }

    private static final int COUNT = 6;

    private final Paint border = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dot = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF box = new RectF();
    private InputOverListener mInputOverListener;

    public BorderPWEditText(Context context) {
        this(context, null);
    }

    public BorderPWEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(COUNT)});
        setImeOptions(EditorInfo.IME_ACTION_DONE);
        setCursorVisible(false);
        setBackground(null);
        border.setStyle(Paint.Style.STROKE);
        border.setStrokeWidth(2f);
        border.setColor(Color.rgb(0xCC, 0xCC, 0xCC));
        dot.setColor(Color.BLACK);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() == COUNT && mInputOverListener != null) {
                    mInputOverListener.InputOver(s.toString());
                }
            }
        });
        setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE && length() < COUNT && mInputOverListener != null) {
                mInputOverListener.InputHint("请输入" + COUNT + "位密码");
                return true;
            }
            return false;
        });
    }

    public void setmInputOverListener(InputOverListener listener) {
        mInputOverListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = (float) getWidth() / COUNT;
        float h = getHeight();
        for (int i = 0; i < COUNT; i++) {
            box.set(i * w + 1, 1, (i + 1) * w - 1, h - 1);
            canvas.drawRect(box, border);
            if (i < length()) {
                canvas.drawCircle(box.centerX(), box.centerY(), Math.min(w, h) / 8f, dot);
            }
        }
    }
}
