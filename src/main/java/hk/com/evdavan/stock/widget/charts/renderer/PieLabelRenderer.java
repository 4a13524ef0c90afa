/*
 * Replaces how a pie chart draws its values. Each call rebuilds four corner anchors from the
 * chart's measured size. It then walks every entry of every data set and places each one at the
 * middle of its slice, on a circle inside the pie. With both slice text and values on, it draws
 * the value and the x label at that point. With only text on, it draws just the label. With only
 * values on, it draws the value at a corner anchor, joined to the slice by a two-segment leader
 * line.
 */
package hk.com.evdavan.stock.widget.charts.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.util.Pair;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.renderer.PieChartRenderer;
import com.github.mikephil.charting.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class PieLabelRenderer extends PieChartRenderer {

  /**
   * Corner anchors in slice order, refilled on every drawValues call.
   */
  private ArrayList<Pair<Float, Float>> labelPoints = new ArrayList<>();

  public PieLabelRenderer(PieChart chart) {
    super(chart, chart.getAnimator(), chart.getViewPortHandler());
  }

  @Override
  public void drawValues(Canvas c) {
    // Refreshed on every pass so the anchors follow the current view size.
    addLabelPoints(labelPoints);

    PointF center = mChart.getCenterCircleBox();

    // get whole the radius
    float r = mChart.getRadius();
    float rotationAngle = mChart.getRotationAngle();
    float[] drawAngles = mChart.getDrawAngles();
    float[] absoluteAngles = mChart.getAbsoluteAngles();
    float phaseX = mAnimator.getPhaseX();
    float phaseY = mAnimator.getPhaseY();
    float roundedRadius;
    // With a hole, roundedRadius is half the ring's width: r=100 and a 50 percent hole give
    // (100-50)/2=25 and a label radius of 75, the middle of the ring. Without a hole the radius
    // becomes 0.64r.
    if (mChart.isDrawHoleEnabled()) {
      float holeRadiusPercent = mChart.getHoleRadius();
      roundedRadius = (r - (r / 100.f) * holeRadiusPercent) / 2.f;
    } else {
      roundedRadius = r / 10.f * 3.6f;
    }

    r -= roundedRadius;

    PieData data = mChart.getData();
    List<PieDataSet> dataSets = data.getDataSets();

    boolean drawXVals = mChart.isDrawSliceTextEnabled();
    // Counts across the entries of all data sets, matching the flat drawAngles and absoluteAngles
    // arrays.
    int cnt = 0;

    for (int i = 0; i < dataSets.size(); i++) {
      PieDataSet dataSet = dataSets.get(i);
      boolean drawYVals = dataSet.isDrawValuesEnabled();

      if (!drawYVals && !drawXVals)
        continue;

      applyValueTextStyle(dataSet);

      float lineHeight = Utils.calcTextHeight(mValuePaint, "Q")
          + Utils.convertDpToPixel(4f);

      List<Entry> entries = dataSet.getYVals();
      ValueFormatter formatter = dataSet.getValueFormatter();

      // Entries revealed so far by the animation: 10 entries at phaseX 0.35 give ceil(3.5)=4.
      int maxEntry = Math.min((int) Math.ceil(entries.size() * phaseX), entries.size());

      for (int j = 0; j < maxEntry; j++) {

        float offset = drawAngles[cnt];
        Entry entry = entries.get(j);

        Path path = new Path();

        float labelLineRadius = r;

        // offset needed to center the text in the slice
        float angle = (absoluteAngles[cnt] + rotationAngle - offset / 2.f) * phaseY;

        // absoluteAngles holds each slice's end angle, so subtracting half its span gives the
        // middle. A slice from 90 to 180 degrees lands at 135 plus the rotation, scaled by phaseY.
        float x = (float) (labelLineRadius * Math.cos(Math.toRadians(angle)) + center.x);
        float y = (float) (labelLineRadius * Math.sin(Math.toRadians(angle)) + center.y);

        // With percent values on, an entry of 25 out of a total of 200 is shown as 12.5.
        float value = mChart.isUsePercentValuesEnabled() ? entry.getVal()
            / data.getYValueSum() * 100.f : entry.getVal();

        if (drawXVals && drawYVals) {
          drawValue(
              c,
              formatter,
              value,
              entry,
              0,
              x,
              y
          );

          // The x label is guarded because there may be fewer labels than entries; it sits one
          // line height below the value.
          if (j < data.getXValCount()) {
            c.drawText(data.getXVals().get(j),
                x,
                y + lineHeight,
                mValuePaint
            );
          }
        } else if (drawXVals) {
          // When drawn alone, the label is lowered by half a line instead.
          if (j < data.getXValCount()) {
            c.drawText(data.getXVals().get(j),
                x,
                y + lineHeight / 2f,
                mValuePaint
            );
          }
        } else if (drawYVals && j < labelPoints.size()) {
          mValuePaint.setColor(dataSet.getColor(j));
          mValuePaint.setStyle(Paint.Style.STROKE);

          // Only four label points exist, so slices past the fourth get no value label; slice j
          // uses corner j.
          float labelX = labelPoints.get(j).first;
          float labelY = labelPoints.get(j).second;
          // The leader line runs horizontally from the anchor to halfway toward the slice point,
          // then straight to that point.
          path.moveTo(labelX, labelY);
          path.lineTo((x + labelX) / 2f, labelY);
          path.lineTo(x, y);
          c.drawPath(path, mValuePaint);

          // The value text sits 10 px to the left of and above the anchor.
          drawValue(
              c,
              formatter,
              value,
              entry,
              0,
              labelX - 10,
              labelY - 10
          );
        }

        cnt++;
      }
    }
  }

  /**
   * Anchors sit at one fifth and four fifths of the width and at one tenth and nine tenths of the
   * height. They are added top-right, bottom-right, bottom-left, top-left, so slice 0 goes top
   * right: a 500 by 400 view puts it at (400, 40).
   */
  private void addLabelPoints(ArrayList<Pair<Float, Float>> labelPoints) {
    labelPoints.clear();

    float h = mChart.getMeasuredHeight();
    float w = mChart.getMeasuredWidth();

    Pair p1 = new Pair(w / 5, h / 10);
    Pair p2 = new Pair(w / 5 * 4, h / 10);
    Pair p3 = new Pair(w / 5 * 4, h / 10 * 9);
    Pair p4 = new Pair(w / 5, h / 10 * 9);
    labelPoints.add(p2);
    labelPoints.add(p3);
    labelPoints.add(p4);
    labelPoints.add(p1);
  }

}
