/*
 * A row of four buttons that act as a single choice. Tapping one turns all buttons back to the
 * normal color, paints the tapped one in the selected color and reports that button's value to the
 * listener. Binding must happen before bindPositionClicks, because the click wiring reads
 * btnPositionList.
 */
package hk.com.evdavan.stock.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.BindColor;
import butterknife.ButterKnife;

import com.annimon.stream.Stream;

import hk.com.evdavan.stock.R;

import java.util.List;

public class PositionSelectorView extends LinearLayout {

    @BindColor(R.color.grey_dark)           int normalColor;
    @BindColor(R.color.yellow)              int selectedColor;

    @Bind({R.id.btn_position_quarter, R.id.btn_position_one_third,
            R.id.btn_position_half, R.id.btn_position_full})    List<TextView> btnPositionList;

    /**
     * Indexed by the button's place in the list: the first button reports 4, the second 3, the
     * third 2 and the fourth 1.
     */
    private static final int[] positionValues = {4, 3, 2, 1};
    private PositionSelectedListener listener;

    public void setOnPositionSelectedListener(PositionSelectedListener listener) {
        this.listener = listener;
    }

    public PositionSelectorView(Context context) {
        super(context);
    }

    public PositionSelectorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PositionSelectorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        ButterKnife.bind(this, this);

        bindPositionClicks();
    }

    final void setNormalColor(TextView textView) {
        textView.setTextColor(normalColor);
    }

    public void resetAllPositions() {
        // Runs an action made for this view on each button, in list order.
        Stream.of(btnPositionList).forEach(PositionSelectorActionListener.create(this));
    }

    private void bindPositionClicks() {
        for (int i = 0; i < btnPositionList.size(); i++) {
            TextView tv = btnPositionList.get(i);
            // Each listener captures its button and index i, and onPositionClicked uses that index
            // to pick the value.
            tv.setOnClickListener(PositionSelectorClickListener.create(this, tv, i));
        }
    }

    final void onPositionClicked(TextView tv, int i, View v) {
        // Resetting first leaves only the tapped button highlighted.
        resetAllPositions();

        tv.setTextColor(selectedColor);

        if (listener != null) {
            listener.onPositionSelected(positionValues[i]);
        }
    }

    /* Public Interface */

    public interface PositionSelectedListener {

        void onPositionSelected(int position);
    }

}
