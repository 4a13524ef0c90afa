/*
 * Recolours the classic pull-to-refresh header's title and last-update texts to one colour
 * resource; the arrow is left as the library draws it.
 */
package hk.com.evdavan.stock.widget;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import in.srain.cube.views.ptr.PtrClassicDefaultHeader;

/**
 * Pull-to-refresh header: the library's classic header (arrow, state text, last update time) with
 * its texts in the app's theme colour.
 */
public class RefreshHeaderView extends PtrClassicDefaultHeader {

    public RefreshHeaderView(Context context) {
        super(context);
    }

    public void setHeadThemeColor(int colorRes) {
        // colorRes must be a colour resource id, resolved against the header's context; an id that
        // names no colour makes getColor throw.
        int color = ContextCompat.getColor(getContext(), colorRes);
        ((TextView) findViewById(in.srain.cube.views.ptr.R.id.ptr_classic_header_rotate_view_header_title)).setTextColor(color);
        ((TextView) findViewById(in.srain.cube.views.ptr.R.id.ptr_classic_header_rotate_view_header_last_update)).setTextColor(color);
    }
}
