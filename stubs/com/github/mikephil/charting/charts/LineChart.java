// Stand-in for MPAndroidChart's LineChart (com.github.PhilJay:MPAndroidChart, not served): draws each data set as straight
// lines through its entries in order, in the set's colour and line width (dp), with a dot at each entry in the set's circle
// colour, radius and hole; the entries are scaled to the view less the dots' size.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import java.util.List;

public class LineChart extends BarLineChartBase<LineData> {
    public LineChart(Context context) { super(context); }
    public LineChart(Context context, AttributeSet attrs) { super(context, attrs); }
    public LineChart(Context context, AttributeSet attrs, int defStyle) { super(context, attrs, defStyle); }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float[] b = dataBounds();
        if (b == null) return;
        float pad = dp(2f);
        for (ILineDataSet set : mData.getDataSets()) {
            pad = Math.max(pad, dp(((LineDataSet) set).getCircleRadius() + ((LineDataSet) set).getLineWidth()));
        }
        fit(b[0], b[1], b[2], b[3], pad);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        for (ILineDataSet s : mData.getDataSets()) {
            LineDataSet set = (LineDataSet) s;
            List<Entry> entries = set.getEntries();
            Path line = new Path();
            for (int i = 0; i < entries.size(); i++) {
                if (i == 0) line.moveTo(px(entries.get(i).getX()), py(entries.get(i).getY()));
                else line.lineTo(px(entries.get(i).getX()), py(entries.get(i).getY()));
            }
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(dp(set.getLineWidth()));
            paint.setColor(set.getColor(0));
            canvas.drawPath(line, paint);
            paint.setStyle(Paint.Style.FILL);
            for (int i = 0; i < entries.size(); i++) {
                float x = px(entries.get(i).getX());
                float y = py(entries.get(i).getY());
                paint.setColor(set.getCircleColor(i));
                canvas.drawCircle(x, y, dp(set.getCircleRadius()), paint);
                paint.setColor(set.getCircleHoleColor());
                canvas.drawCircle(x, y, dp(set.getCircleHoleRadius()), paint);
            }
        }
    }
}
