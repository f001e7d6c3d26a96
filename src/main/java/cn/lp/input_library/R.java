package cn.lp.input_library;

public final class R {

    private R() {
    }

    public static final class attr {
        public static final int borderRadius = 2130968670;
        public static final int circleColor = 2130968736;
        public static final int circleRadius = 2130968738;
        public static final int conceal = 2130968768;
        public static final int count = 2130968795;
        public static final int employFillColor = 2130968828;
        public static final int employLColor = 2130968829;
        public static final int employLineWidth = 2130968830;
        public static final int fillColor = 2130968862;
        public static final int focusFillColor = 2130968866;
        public static final int focusLColor = 2130968867;
        public static final int focusLineWidth = 2130968868;
        public static final int height = 2130968891;
        public static final int intervalWidth = 2130968929;
        public static final int isContinuous = 2130968933;
        public static final int isContinuousChar = 2130968934;
        public static final int isContinuousRepeatChar = 2130968935;
        public static final int isInvokingKeyboard = 2130968937;
        public static final int isShuffleKeyValue = 2130968943;
        public static final int keyBgroundColor = 2130968959;
        public static final int keyDeleteDrawable = 2130968960;
        public static final int keyEmptyValue = 2130968961;
        public static final int keyXmlLayout = 2130968962;
        public static final int lineColor = 2130969042;
        public static final int lineWidth = 2130969046;
        public static final int replaceDrawable = 2130969189;
        public static final int replaceString = 2130969190;
        public static final int textColor = 2130969382;
        public static final int textSize = 2130969388;
        public static final int width = 2130969464;

        private attr() {
        }
    }

    public static final class string {
        public static final int app_name = 2131755167;

        private string() {
        }
    }

    public static final class styleable {
        public static final int BorderPWEditText_borderRadius = 0;
        public static final int BorderPWEditText_circleColor = 1;
        public static final int BorderPWEditText_circleRadius = 2;
        public static final int BorderPWEditText_conceal = 3;
        public static final int BorderPWEditText_count = 4;
        public static final int BorderPWEditText_employFillColor = 5;
        public static final int BorderPWEditText_employLColor = 6;
        public static final int BorderPWEditText_employLineWidth = 7;
        public static final int BorderPWEditText_fillColor = 8;
        public static final int BorderPWEditText_focusFillColor = 9;
        public static final int BorderPWEditText_focusLColor = 10;
        public static final int BorderPWEditText_focusLineWidth = 11;
        public static final int BorderPWEditText_height = 12;
        public static final int BorderPWEditText_intervalWidth = 13;
        public static final int BorderPWEditText_isContinuous = 14;
        public static final int BorderPWEditText_isContinuousChar = 15;
        public static final int BorderPWEditText_isContinuousRepeatChar = 16;
        public static final int BorderPWEditText_isInvokingKeyboard = 17;
        public static final int BorderPWEditText_lineColor = 18;
        public static final int BorderPWEditText_lineWidth = 19;
        public static final int BorderPWEditText_replaceDrawable = 20;
        public static final int BorderPWEditText_replaceString = 21;
        public static final int BorderPWEditText_textColor = 22;
        public static final int BorderPWEditText_textSize = 23;
        public static final int BorderPWEditText_width = 24;
        public static final int NumberKeyboardView_isShuffleKeyValue = 0;
        public static final int NumberKeyboardView_keyBgroundColor = 1;
        public static final int NumberKeyboardView_keyDeleteDrawable = 2;
        public static final int NumberKeyboardView_keyEmptyValue = 3;
        public static final int NumberKeyboardView_keyXmlLayout = 4;
        public static final int[] BorderPWEditText = {R.attr.borderRadius, R.attr.circleColor, R.attr.circleRadius, R.attr.conceal, R.attr.count, R.attr.employFillColor, R.attr.employLColor, R.attr.employLineWidth, R.attr.fillColor, R.attr.focusFillColor, R.attr.focusLColor, R.attr.focusLineWidth, R.attr.height, R.attr.intervalWidth, R.attr.isContinuous, R.attr.isContinuousChar, R.attr.isContinuousRepeatChar, R.attr.isInvokingKeyboard, R.attr.lineColor, R.attr.lineWidth, R.attr.replaceDrawable, R.attr.replaceString, R.attr.textColor, R.attr.textSize, R.attr.width};
        public static final int[] NumberKeyboardView = {R.attr.isShuffleKeyValue, R.attr.keyBgroundColor, R.attr.keyDeleteDrawable, R.attr.keyEmptyValue, R.attr.keyXmlLayout};

        private styleable() {
        }
    }

    public static final class drawable {
        public static final int icon_xinghao = 2131231193;

        private drawable() {
        }
    }

    public static final class xml {
        public static final int keyboard_number_password = 2131951619;

        private xml() {
        }
    }

    public static final class mipmap {
        public static final int icon_delete_mine = 2131623938;

        private mipmap() {
        }
    }
}
