/*
 * Wires the view fields of CreateAccountViewPageFragment to views in its inflated layout, and
 * clears them again. bind looks up each id in source through the finder and casts it to the
 * field's type. Every lookup is required, so a missing view makes bind fail with the quoted field
 * name. unbind nulls the same nine fields, so the fragment holds no views after teardown.
 */
package hk.com.evdavan.stock.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import hk.com.evdavan.stock.R;
import hk.com.evdavan.stock.widget.NoSwipeViewPager;

public class CreateAccountViewPageFragment$$ViewBinder<T extends CreateAccountViewPageFragment> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Must run after the layout is inflated, since every view here is required.
        target.viewPager = (NoSwipeViewPager) finder.castView((View) finder.findRequiredView(source, R.id.viewpager, "field 'viewPager'"), R.id.viewpager, "field 'viewPager'");
        target.closeView = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.navigation_icon, "field 'closeView'"), R.id.navigation_icon, "field 'closeView'");
        target.callView = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.right_action, "field 'callView'"), R.id.right_action, "field 'callView'");
        target.titleView = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.txt_title, "field 'titleView'"), R.id.txt_title, "field 'titleView'");
        target.preStep = (Button) finder.castView((View) finder.findRequiredView(source, R.id.previous_step, "field 'preStep'"), R.id.previous_step, "field 'preStep'");
        target.nextStep = (Button) finder.castView((View) finder.findRequiredView(source, R.id.nex_step, "field 'nextStep'"), R.id.nex_step, "field 'nextStep'");
        // The divider is kept as a plain View, so no cast step is needed.
        target.operatorDivide = (View) finder.findRequiredView(source, R.id.pre_next_operator_divide, "field 'operatorDivide'");
        target.preNextOperator = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.pre_next_operator, "field 'preNextOperator'"), R.id.pre_next_operator, "field 'preNextOperator'");
        target.finishedOperator = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.finished_operator, "field 'finishedOperator'"), R.id.finished_operator, "field 'finishedOperator'");
    }

    @Override
    public void unbind(T target) {
        // Clears exactly the fields bind set, in the same order.
        target.viewPager = null;
        target.closeView = null;
        target.callView = null;
        target.titleView = null;
        target.preStep = null;
        target.nextStep = null;
        target.operatorDivide = null;
        target.preNextOperator = null;
        target.finishedOperator = null;
    }
}
