/*
 * Unrelated static helpers: one builds a key from a risk question's answer, one pulls a view up by
 * the status bar height, and one advances a Step only from Eight onward.
 */
package hk.com.evdavan.stock.analytics;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import hk.com.evdavan.stock.data.model.QuestionRiskCollection;
import hk.com.evdavan.stock.data.model.Step;
import hk.com.evdavan.stock.util.ViewInflater;

import java.util.ArrayList;
import java.util.List;

public class StockUtils {

    public static String riskKey(QuestionRiskCollection.QuestionRisk question) {
        List<String> parts = new ArrayList<>( );
        parts.add(question.getQueId());
        parts.add(question.getAnsId());
        parts.add(question.getMark());
        // The question id, answer id and mark are joined with underscores, so "3", "12" and "5"
        // give "3_12_5".
        return TextUtils.join("_", parts);
    }

    public static void setStatusBarOffset(Context context, View view) {
        if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ) {
            int statusBarHeight = ViewInflater.getStatusBarHeight(context);
            // This cast requires the view's layout params to be FrameLayout params; any other kind
            // throws ClassCastException.
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams( );
            // The negative top margin pulls the view up under the status bar by its full height,
            // and the other three margins are reset to 0.
            params.setMargins(0, -statusBarHeight, 0, 0);
            view.setLayoutParams(params);
        }
    }

    public static Step nextStep(Step step) {
        // Any step before Eight comes back unchanged; only Eight and later steps advance through
        // next().
        if( step.ordinal() < Step.Eight.ordinal() )   return step;
        return step.next( );
    }

}
