// Stand-in for williamchart 2.4+'s com.db.chart.tooltip.Tooltip: the served williamchart 2.2 has the
// same class as com.db.chart.view.Tooltip, so this is that class under the package the app imports.
package com.db.chart.tooltip;

import android.content.Context;

/**
 * williamchart 2.2's tooltip (setVerticalAlignment, setDimensions, setEnterAnimation,
 * setExitAnimation; {@code Tooltip.Alignment} is inherited), usable with ChartView.setTooltips.
 */
public class Tooltip extends com.db.chart.view.Tooltip {

    /** Inflates {@code layoutId} and shows the value in its TextView {@code valueId}. */
    public Tooltip(Context context, int layoutId, int valueId) {
        super(context, layoutId, valueId);
    }
}
