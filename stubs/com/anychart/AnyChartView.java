// Stand-in for AnyChart Android, which no registry serves: keeps the chart data and shows it as plain text.
package com.anychart;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.anychart.core.Chart;

public class AnyChartView extends FrameLayout {
    private final TextView text;

    public AnyChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        text = new TextView(context);
        addView(text);
    }

    public void setProgressBar(View progressBar) {
        progressBar.setVisibility(View.GONE);
    }

    public void setChart(Chart chart) {
        text.setText(chart.toString());
    }
}
