/*
 * Builds a numeric keypad in code with three rows: 0–3, then 4–6 plus a delete image key, then 7–9
 * plus a confirm text key. Each key carries an integer tag, which is either a digit's ASCII code
 * or a negative function code. The digit codes can be shuffled so that digits land on different
 * keys. A finished tap passes the tag to the registered OnKeyboardActionListener. The constructors
 * run a fixed sequence in init: build the rows, wrap them in the root layout, assign tags, then
 * walk the view tree to style keys and attach touch handlers. Callers reach the root view through
 * getView and toggle it with show and hide.
 */
package com.jalvirex.android.base.keyboard;

import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jalvirex.adf.tools.Utilities;
import com.jalvirex.android.app_engine.utils.RandomUtils;
import com.jalvirex.android.app_engine.utils.ScreenUtils;
import com.jalvirex.android.base.views.RoundedCornerImageView;
import com.jalvirex.android.base.views.RoundedCornerTextView;

/*
 * 可随机的数字键盘实现类.
 *
 */
public class RandomDigitalKeyboard extends Keyboard implements View.OnClickListener {
    /**
     * Stays null until setOnKeyboardActionListener is called; onClick drops every key press while
     * it is null.
     */
    private OnKeyboardActionListener mActionListener;
    /*
     * 数字0 ... 9对应的ASCII码值.
     */
    private int[] mASCIITagValue = new int[]{48, 49, 50, 51, 52, 53, 54, 55, 56, 57};
    /*
     * 使用随机布局标志(默认不使用)
     */
    private boolean mIsRandom = false;
    /*
     * App运行上下文
     */
    private Context mContext;
    /*
     * 数字键盘主布局
     */
    private LinearLayout mNumberLayout;
    /*
     * 数字键盘第一行布局
     */
    private LinearLayout mNumLine1Layout;
    /*
     * 数字键盘第二行布局
     */
    private LinearLayout mNumLine2Layout;
    /*
     * 数字键盘第三行布局
     */
    private LinearLayout mNumLine3Layout;
    /*
     * 数字0键key
     * 数字1键key
     * 数字2键key
     * 数字3键key
     * 数字4键key
     * 数字5键key
     * 数字6键key
     * 数字7键key
     * 数字8键key
     * 数字9键key
     */
    private RoundedCornerTextView digitKey0, digitKey1, digitKey2, digitKey3, digitKey4;
    private RoundedCornerTextView digitKey5, digitKey6, digitKey7, digitKey8, digitKey9;
    /*
     * 删除键key
     */
    private RoundedCornerImageView mDelete;
    /*
     * 确认键key
     */
    private RoundedCornerTextView mConfirm;

    /*
     * 不使用随机布局的构造方法
     */
    public RandomDigitalKeyboard(Context context) {
        // The context must be set before init, because every view and every dp conversion in init
        // uses it.
        this.mContext = context;
        this.init();
    }

    /*
     * 使用随机布局标志的构造方法
     */
    public RandomDigitalKeyboard(Context context, boolean isRandom) {
        // mIsRandom must be assigned before init runs, since init reads it once to decide whether
        // to shuffle; changing it later has no effect on the keys.
        this.mContext = context;
        this.mIsRandom = isRandom;
        this.init();
    }

    /**
     * 公共初始化方法.
     */
    private void init() {
        // The rows must exist before layout() adds them to the root, and before
        // initDefaultTagValue sets tags on the key views they create.
        createLine1Layout();
        createLine2Layout();
        createLine3Layout();
        this.layout();
        if (mIsRandom) {
            // The shuffle happens before the tags are assigned, so each physical key takes
            // whatever code now sits at its index. For example, if index 0 now holds 55, the key
            // in the top-left position shows and sends '7'.
            RandomUtils.shuffle(mASCIITagValue);
        }
        // Tags must be set before setListenersAndOthers runs, because that pass reads every text
        // key's tag to choose its label and colours. A text key with no tag would fail there.
        this.initDefaultTagValue();
        // 设置监听器及其他属性
        this.setListenersAndOthers(mNumberLayout);
    }

    /*
     * 数字键盘主布局控件.
     */
    private void layout() {
        // Fixed height of 250dp; the three rows share it equally through the weighted params
        // below.
        this.mNumberLayout = new LinearLayout(mContext);
        this.mNumberLayout.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, (int) ScreenUtils.dpToPx(mContext, 250F)));
        this.mNumberLayout.setOrientation(LinearLayout.VERTICAL);
        this.mNumberLayout.setBackgroundColor(sColorKeyboardBg);
        this.mNumberLayout.setPadding(2, 2, 2, 2);
        // 控件布局参数
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, 0);
        // With a height of 0 and weight 1, each row gets one third of the space left after the 2px
        // padding. The same params object is passed to all three addView calls, so changing it
        // affects every row.
        layoutParams.weight = 1;
        // 主布局中添加子布局元素
        this.mNumberLayout.addView(mNumLine1Layout, layoutParams);
        this.mNumberLayout.addView(mNumLine2Layout, layoutParams);
        this.mNumberLayout.addView(mNumLine3Layout, layoutParams);
    }

    /*
     * 数字键盘控件初始化，默认或随机数字0~9.
     */
    private void initDefaultTagValue() {
        // The digitKeyN fields name key positions, not the digits shown. The label and the code
        // sent both come from mASCIITagValue[N], which holds 48 + N only when no shuffle was done.
        digitKey0.setTag(mASCIITagValue[0]);
        digitKey1.setTag(mASCIITagValue[1]);
        digitKey2.setTag(mASCIITagValue[2]);
        digitKey3.setTag(mASCIITagValue[3]);
        digitKey4.setTag(mASCIITagValue[4]);
        digitKey5.setTag(mASCIITagValue[5]);
        digitKey6.setTag(mASCIITagValue[6]);
        digitKey7.setTag(mASCIITagValue[7]);
        digitKey8.setTag(mASCIITagValue[8]);
        digitKey9.setTag(mASCIITagValue[9]);
        // Negative tags mark function keys: setListenersAndOthers gives -3 the confirm label, and
        // setKeyBackgroundAndFontColor picks the function-key background for any tag below zero.
        mConfirm.setTag(-3);
        mDelete.setTag(-5);
    }

    /**
     * 设置键盘控件的事件监听器及样式属性.
     */
    private void setListenersAndOthers(ViewGroup parent) {
        // 子控件的处理:
        for (int j = 0; j < parent.getChildCount(); j++) {
            // The pass recurses through nested ViewGroups, so calling it on the root styles every
            // key in all three rows.
            View component = parent.getChildAt(j);
            if (component instanceof ViewGroup) {
                this.setListenersAndOthers((ViewGroup) component);
            } else if (component instanceof RoundedCornerTextView) {
                // 带圆角、内容居中的文本控件
                final RoundedCornerTextView textView = (RoundedCornerTextView) component;
                textView.setGravity(Gravity.CENTER);
                textView.setTextSize(20F);
                textView.setTextColor(sColorDefaultFont); // 设置字体默认颜色
                // Also sets the unpressed colours, so keys show their resting look before any
                // touch.
                textView.setCornerRadius(dp2Px(1)); // 设置默认的圆角大小
                this.setKeyBackgroundAndFontColor(textView, false);
                // 触摸事件监听器
                textView.setLongClickable(true);
                // The listener returns true for every event, which consumes the whole gesture.
                // Pressing recolours the key, moving leaves it unchanged, and any other action
                // restores the resting colours. Only ACTION_UP sends the key, so a cancelled
                // gesture restores colours without sending anything.
                textView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        // 处理背景颜色的变化效果
                        if (event.getAction() == MotionEvent.ACTION_DOWN) {
                            setKeyBackgroundAndFontColor((RoundedCornerTextView) v, true);
                        } else if (MotionEvent.ACTION_MOVE != event.getAction()) {
                            setKeyBackgroundAndFontColor((RoundedCornerTextView) v, false);
                        }
                        // 处理事件
                        if (MotionEvent.ACTION_UP == event.getAction()) {
                            RandomDigitalKeyboard.this.onClick(v);
                        }
                        return true;
                    }
                });
                // 处理控件文本显示内容
                int keyCode = Integer.valueOf(textView.getTag().toString());
                if (keyCode > 0) {
                    // A digit code is cast to its character, so 52 is shown as "4". Negative codes
                    // fall through to the next branch.
                    textView.setText(String.valueOf((char) keyCode));
                } else if (-3 == keyCode) {
                    // Only the confirm key (-3) gets this escaped text as its label; other
                    // negative tags on text keys would stay blank.
                    textView.setText("\u5b8c\u6210");
                }
            } else if (component instanceof RoundedCornerImageView) {
                // 图片控件，通常功能键
                this.initImageKey((RoundedCornerImageView) component);
            }
        }
    }

    /**
     * 初始化图片类型功能键.
     */
    private void initImageKey(final RoundedCornerImageView imageView) {
        // Every image key gets the delete icon, and in this layout mDelete is the only image key.
        imageView.setImageResource(Utilities.getResourceID(mContext, "drawable", sResNameDeleteBig));
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RandomDigitalKeyboard.this.onClick(v);
            }
        });
        // 设置控件样式属性
        imageView.setCornerRadius(dp2Px(1));
        imageView.setRoundedCornerBgColor(sColorDefaultFuncKeyBg);
        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        // 事件监听器
        imageView.setLongClickable(true);
        // This mirrors the text-key handler. On press it switches to the selected background and
        // the white icon; on release or cancel it restores the default icon and background; on
        // ACTION_UP it sends the key.
        imageView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // 处理背景的变化效果
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    imageView.setRoundedCornerBgColor(sColorSelectedKeyBg); // 背景效果
                    imageView.setImageResource(Utilities.getResourceID(mContext,
                            "drawable", "btn_keyboard_delete_big_white")); // 图片变化
                } else if (MotionEvent.ACTION_MOVE != event.getAction()) {
                    imageView.setImageResource(Utilities.getResourceID(mContext,
                            "drawable", sResNameDeleteBig)); // 图片变化
                    imageView.setRoundedCornerBgColor(sColorDefaultFuncKeyBg); // 背景效果
                }
                // 处理事件
                if (MotionEvent.ACTION_UP == event.getAction()) {
                    RandomDigitalKeyboard.this.onClick(v);
                }
                return true;
            }
        });
    }

    /**
     * 设置字符键点击时的背景色和字体颜色.
     */
    private void setKeyBackgroundAndFontColor(RoundedCornerTextView pressedTextView,
            boolean pressed) {
        // This unboxing cast needs an Integer tag; a null tag would throw here.
        int keyCode = (Integer) pressedTextView.getTag();
        // 处理背景
        if (pressed) {
            // 按下时的颜色
            pressedTextView.setRoundedCornerBgColor(sColorSelectedKeyBg);
            pressedTextView.setTextColor(sColorSelectedFont);
        } else {
            // 默认状态下的颜色
            if (keyCode < 0) {
                // 删除、确认功能键
                pressedTextView.setRoundedCornerBgColor(sColorDefaultFuncKeyBg);
            } else {
                pressedTextView.setRoundedCornerBgColor(sColorDefaultKeyBg);
            }
            // 默认字体颜色
            pressedTextView.setTextColor(sColorDefaultFont);
        }
    }

    /*
     * 数字键盘第一行布局控件.
     */
    private void createLine1Layout() {
        this.mNumLine1Layout = new LinearLayout(mContext);
        this.mNumLine1Layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        this.mNumLine1Layout.setOrientation(LinearLayout.HORIZONTAL);
        // Rows 1 and 2 get 2dp of bottom padding to leave a gap above the next row; row 3 has
        // none, so there is no gap below the last row.
        this.mNumLine1Layout.setPadding(0, 0, 0, dp2Px(2));
        // 数字键布局设置
        LinearLayout.LayoutParams layoutParams0 = new LinearLayout.LayoutParams(0,
                LinearLayout.LayoutParams.MATCH_PARENT);
        layoutParams0.weight = 1;
        LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(0,
                LinearLayout.LayoutParams.MATCH_PARENT);
        layoutParams1.weight = 1;
        // Only the first key in each row has no left margin, so 2dp gaps appear between keys but
        // not at the row's left edge. Each key gets weight 1, so the four keys share the row width
        // equally.
        layoutParams1.leftMargin = dp2Px(2);
        // 数字键控件初始化
        this.digitKey1 = new RoundedCornerTextView(mContext);
        this.digitKey2 = new RoundedCornerTextView(mContext);
        this.digitKey3 = new RoundedCornerTextView(mContext);
        this.digitKey0 = new RoundedCornerTextView(mContext);
        // 设置布局参数
        this.digitKey0.setLayoutParams(layoutParams0);
        this.digitKey1.setLayoutParams(layoutParams1);
        // digitKey1, digitKey2 and digitKey3 share a single params object, so changing it
        // afterwards changes all three.
        this.digitKey2.setLayoutParams(layoutParams1);
        this.digitKey3.setLayoutParams(layoutParams1);
        // 添加到第一行布局中
        this.mNumLine1Layout.addView(this.digitKey0);
        this.mNumLine1Layout.addView(this.digitKey1);
        this.mNumLine1Layout.addView(this.digitKey2);
        this.mNumLine1Layout.addView(this.digitKey3);
    }

    /*
     * 数字键盘第二行布局控件.
     */
    private void createLine2Layout() {
        this.mNumLine2Layout = new LinearLayout(mContext);
        this.mNumLine2Layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        this.mNumLine2Layout.setOrientation(LinearLayout.HORIZONTAL);
        this.mNumLine2Layout.setPadding(0, 0, 0, dp2Px(2));
        // 数字键布局设置
        LinearLayout.LayoutParams layoutParams0 = new LinearLayout.LayoutParams(0,
                LinearLayout.LayoutParams.MATCH_PARENT);
        layoutParams0.weight = 1;
        LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(0,
                LinearLayout.LayoutParams.MATCH_PARENT);
        layoutParams1.weight = 1;
        layoutParams1.leftMargin = dp2Px(2);
        // 数字键控件初始化
        this.digitKey4 = new RoundedCornerTextView(mContext);
        this.digitKey5 = new RoundedCornerTextView(mContext);
        this.digitKey6 = new RoundedCornerTextView(mContext);
        this.mDelete = new RoundedCornerImageView(mContext);
        // 设置布局参数
        this.digitKey4.setLayoutParams(layoutParams0);
        this.digitKey5.setLayoutParams(layoutParams1);
        this.digitKey6.setLayoutParams(layoutParams1);
        // The delete key uses the same weighted params as the digits beside it, so it is as wide
        // as a digit key.
        this.mDelete.setLayoutParams(layoutParams1);
        // 添加到第二行布局中
        this.mNumLine2Layout.addView(this.digitKey4);
        this.mNumLine2Layout.addView(this.digitKey5);
        this.mNumLine2Layout.addView(this.digitKey6);
        this.mNumLine2Layout.addView(this.mDelete);
    }

    /*
     * 数字键盘第三行布局控件.
     */
    private void createLine3Layout() {
        this.mNumLine3Layout = new LinearLayout(mContext);
        this.mNumLine3Layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        this.mNumLine3Layout.setOrientation(LinearLayout.HORIZONTAL);
        // 数字键布局设置
        LinearLayout.LayoutParams layoutParams0 = new LinearLayout.LayoutParams(0,
                LinearLayout.LayoutParams.MATCH_PARENT);
        layoutParams0.weight = 1;
        LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(0,
                LinearLayout.LayoutParams.MATCH_PARENT);
        layoutParams1.weight = 1;
        layoutParams1.leftMargin = dp2Px(2);
        // 控件初始化
        this.digitKey7 = new RoundedCornerTextView(mContext);
        this.digitKey8 = new RoundedCornerTextView(mContext);
        this.digitKey9 = new RoundedCornerTextView(mContext);
        this.mConfirm = new RoundedCornerTextView(mContext);
        // 设置布局参数
        this.digitKey7.setLayoutParams(layoutParams0);
        this.digitKey8.setLayoutParams(layoutParams1);
        this.digitKey9.setLayoutParams(layoutParams1);
        // The confirm key takes the last slot of the bottom row, below delete.
        this.mConfirm.setLayoutParams(layoutParams1);
        // 设置字体加粗
        this.mConfirm.getPaint().setFakeBoldText(true);
        // 添加
        this.mNumLine3Layout.addView(this.digitKey7);
        this.mNumLine3Layout.addView(this.digitKey8);
        this.mNumLine3Layout.addView(this.digitKey9);
        this.mNumLine3Layout.addView(this.mConfirm);
    }

    /*
     * 像素值转换.
     */
    private int dp2Px(int dipValue) {
        // ScreenUtils returns a float, and this cast drops the fraction, so small dp values can
        // round down by up to one pixel.
        return (int) ScreenUtils.dpToPx(mContext, dipValue);
    }

    /**
     * 设置键盘动作事件的侦听器.
     */
    public void setOnKeyboardActionListener(OnKeyboardActionListener listener) {
        // Passing null turns off key delivery, because onClick checks for a listener.
        this.mActionListener = listener;
    }

    /*
     * 键盘展现.
     */
    public void show() {
        // Only the root layout's visibility changes; the tags and the current digit order stay as
        // they were built.
        this.mNumberLayout.setVisibility(View.VISIBLE);
    }

    /*
     * 键盘隐藏.
     */
    public void hide() {
        // GONE hides the keyboard and releases its 250dp of space in the parent layout.
        this.mNumberLayout.setVisibility(View.GONE);
    }

    /*
     * 键盘控件获取.
     */
    protected View getView() {
        // Callers must add this root view to their own hierarchy; the class never attaches it
        // anywhere.
        return this.mNumberLayout;
    }

    /**
     * 按键事件处理.
     */
    @Override
    public void onClick(View button) {
        // The tag sent is the ASCII code 48–57 for a digit, -3 for confirm, or -5 for delete.
        // Views without a tag are ignored.
        if (button.getTag() != null && this.mActionListener != null) {
            this.mActionListener.onKey((Integer) button.getTag());
        }
    }
}
