/*
 * Builds a vertical Android widget with a title line above five side-by-side scrolling columns of
 * radio buttons for year, month, day, hour and minute. The one-argument constructor fills five
 * string fields from the current Calendar time, then calls init, which builds the title from those
 * fields and fills the columns. Each column is a RadioGroup whose id is one of the RADIO_
 * constants. One shared listener uses that id to pick which field takes the tapped button's tag,
 * then rewrites the title, so buildDateTimeString always shows the latest selection.
 */
package com.jalvirex.adf.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.jalvirex.adf.tools.Utilities;

import java.util.Calendar;
import java.util.Date;

/**
 * 时间选择控件
 */
public class DateTimePicker extends LinearLayout 
{
    /**
     * The five RADIO_ values serve both as view ids of the column groups and as case labels in the
     * listener's switch, so they must stay distinct constant expressions.
     */
    private final int RADIO_YEAR = 0x79B010;

    private final int RADIO_MONTH = 0x79B011;

    private final int RADIO_DAY = 0x79B012;

    private final int RADIO_HOUR = 0x79B013;

    private final int RADIO_MINUTE = 0x79B014;

    /**
     * Created in init; the listener writes new text into it after every selection.
     */
    private TextView calTitle = null;

    /**
     * 年
     */
    private String year = "";

    /**
     * 月
     */
    private String month = "";

    /**
     * 日
     */
    private String day = "";

    /**
     * 小时
     */
    private String hour = "";

    /**
     * 分钟
     */
    private String minute = "";

    public DateTimePicker(Context context)
    {
        super(context);
        setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,
                LayoutParams.MATCH_PARENT));
        setOrientation(LinearLayout.VERTICAL);
        // No button starts checked, so these values stay in the fields until the user taps a
        // column.
        Calendar calendar = Calendar.getInstance();
        year = "" + calendar.get(Calendar.YEAR);
        // Calendar.MONTH counts from zero, hence the +1; January gives 0 and is stored as
        // lpad("1", 2, '0'). All fields go through the same lpad call as the button tags, so both
        // share one form.
        month = Utilities.lpad("" + (calendar.get(Calendar.MONTH) + 1), 2, '0');
        day = Utilities.lpad("" + calendar.get(Calendar.DATE), 2, '0');
        // HOUR_OF_DAY runs 0 to 23, matching the hour column's range.
        hour = Utilities.lpad("" + calendar.get(Calendar.HOUR_OF_DAY), 2, '0');
        minute = Utilities.lpad("" + calendar.get(Calendar.MINUTE), 2, '0');
        init();
    }

    public DateTimePicker(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public String buildDateTimeString()
    {
        // Gives year, dash, month, dash, day, four spaces, then hour, colon, minute.
        return year + "-" + month + "-" + day + "    " + hour + ":" + minute;
    }

    /**
     * 初始化日期和时间
     */

    private void init()
    {

        // Fixed title height of 40 pixels across the full width.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, 40);
        calTitle = new TextView(getContext());
        calTitle.setLayoutParams(layoutParams);
        calTitle.setTextColor(Color.WHITE);
        new Date();
        calTitle.setText(buildDateTimeString());
        calTitle.setTextSize(20);
        calTitle.setGravity(Gravity.CENTER_HORIZONTAL);

        // 年月日时分布局
        LinearLayout layout = new LinearLayout(getContext());
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        layoutParams2.setMargins(0, 0, 0, 0);
        layout.setLayoutParams(layoutParams2);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setPadding(5, 0, 5, 0);
        layout.setBackgroundDrawable(getDrawable());

        // Columns are added left to right in field order; the year list spans getFullYear() - 90
        // to getFullYear() + 100 inclusive, which is 191 buttons.
        layout.addView(builderView(getItemList(Utilities.getFullYear() - 90, Utilities.getFullYear() + 100,
                " 年", RADIO_YEAR)));
        layout.addView(builderView(getItemList(1, 12, " 月", RADIO_MONTH)));
        layout.addView(builderView(getItemList(1, 31, " 日", RADIO_DAY)));
        layout.addView(builderView(getItemList(0, 23, "", RADIO_HOUR)));
        layout.addView(builderView(getItemList(0, 59, "", RADIO_MINUTE)));

        addView(calTitle);
        addView(layout);

    }

    // 日期，时间选择的ScrollView
    private ScrollView builderView(View view)
    {
        // WRAP_CONTENT width with weight 1 lets the five columns split leftover width equally; the
        // fixed 260-pixel height makes longer lists scroll.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, 260, 1);
        ScrollView scrollView = new ScrollView(getContext());
        scrollView.setLayoutParams(layoutParams);
        scrollView.setVerticalScrollBarEnabled(false);
        scrollView.addView(view);
        scrollView.setPadding(2, 0, 2, 0);
        return scrollView;
    }

    /**
     * Creates one button per integer from start to end inclusive; getItemList(1, 12, " 月",
     * RADIO_MONTH) yields 12 buttons, and a start above end yields an empty group.
     */
    private LinearLayout getItemList(int start, int end, String end_str, int id)
    {
        RadioGroup group = new RadioGroup(getContext());
        // The listener reads this id to know which field to update.
        group.setId(id);
        LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        group.setLayoutParams(layoutParams3);
        group.setOrientation(LinearLayout.VERTICAL);
        group.setBackgroundColor(Color.rgb(219, 211, 222));
        // Every column shares this single listener instance.
        group.setOnCheckedChangeListener(onCheckedChangeListener);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, 35);
        // The loop advances the start parameter itself as its counter.
        for (; start <= end; start++)
        {
            RadioButton button = new RadioButton(getContext());
            button.setLayoutParams(layoutParams);
            button.setGravity(Gravity.CENTER);
            button.setTextSize(16);
            // The tag holds the bare padded number; only the text carries the suffix, and the
            // listener reads the tag, so the suffix never reaches the fields.
            button.setTag(Utilities.lpad(start + "", 2, '0'));
            button.setText(Utilities.lpad(start + "", 2, '0') + end_str);
            // A transparent button drawable hides the radio circle, leaving just the centred text.
            button.setButtonDrawable(android.R.color.transparent);
            button.setPadding(0, 0, 0, 0);
            group.addView(button);
        }
        return group;
    }

    private Drawable getDrawable()
    {
        // Top-to-bottom gradient, dark, then light, then dark, behind the columns.
        return new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                new int[] { Color.rgb(131, 140, 139),
                        Color.rgb(242, 234, 246), Color.rgb(131, 140, 139) });
    }

    private RadioGroup.OnCheckedChangeListener onCheckedChangeListener = new RadioGroup.OnCheckedChangeListener()
    {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId)
        {
            switch (group.getId())
            {
                case RADIO_YEAR:
                    // findViewById on the group locates the tapped button by the checked id.
                    year = (String) ((RadioButton) group
                            .findViewById(checkedId)).getTag();
                    break;
                case RADIO_MONTH:
                    month = (String) ((RadioButton) group
                            .findViewById(checkedId)).getTag();
                    break;
                case RADIO_DAY:
                    day = (String) ((RadioButton) group.findViewById(checkedId))
                            .getTag();
                    break;
                case RADIO_HOUR:
                    hour = (String) ((RadioButton) group
                            .findViewById(checkedId)).getTag();
                    break;
                case RADIO_MINUTE:
                    minute = (String) ((RadioButton) group
                            .findViewById(checkedId)).getTag();
                    break;
            }
            // Runs after the switch for every change, refreshing the title from all five fields.
            calTitle.setText(buildDateTimeString());
        }
    };
}
