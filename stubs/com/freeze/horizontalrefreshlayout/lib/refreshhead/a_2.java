// Stand-in for the horizontal refresh layout's refresh header under its shortened name (no
// registry serves the library): a view showing the given image, which HorizontalRefreshLayout
// shows at the pulled edge while it refreshes.
package com.freeze.horizontalrefreshlayout.lib.refreshhead;

import android.content.Context;
import android.widget.ImageView;

public class a_2 extends ImageView {

    public a_2(Context context, int imageRes) {
        super(context);
        setImageResource(imageRes);
        setScaleType(ScaleType.CENTER_CROP);
    }
}
