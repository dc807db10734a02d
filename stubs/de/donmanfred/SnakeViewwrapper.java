package de.donmanfred;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.collections.Map;

import java.util.ArrayList;

/**
 * Stand-in for the SnakeView chart library, written for this project (README.md, stubs/): a view
 * that draws the last N values it was given as a line between its minimum and maximum value.
 */
public class SnakeViewwrapper extends AbsObjectWrapper<SnakeViewwrapper.SnakeView> {
    public static class SnakeView extends View {
        public final ArrayList<Float> values = new ArrayList<Float>();
        int maximumNumberOfValues = 10;
        float minValue = 0, maxValue = 100;
        final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        public SnakeView(Context context) {
            super(context);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(3);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float step = getWidth() / (float) Math.max(1, maximumNumberOfValues - 1);
            for (int i = 1; i < values.size(); i++)
                canvas.drawLine((i - 1) * step, y(values.get(i - 1)), i * step, y(values.get(i)), paint);
        }

        private float y(float value) {
            return getHeight() * (1 - (value - minValue) / (maxValue - minValue));
        }
    }

    public void Initialize(BA ba, String eventName) {
        setObject(new SnakeView(BA.applicationContext));
    }

    /** the chart fills its designer base */
    public void DesignerCreateView(Object base, LabelWrapper lbl, Map props) {
        ((ViewGroup) base).addView(getObject(), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setStrokeColor(int color) {
        getObject().paint.setColor(color);
        getObject().invalidate();
    }

    public void setMaximumNumberOfValues(int n) {
        getObject().maximumNumberOfValues = n;
    }

    public void setMinValue(float v) {
        getObject().minValue = v;
    }

    public void setMaxValue(float v) {
        getObject().maxValue = v;
    }

    /** adds a value, dropping the oldest past the maximum number of values */
    public void addValue(float v) {
        ArrayList<Float> values = getObject().values;
        values.add(v);
        while (values.size() > getObject().maximumNumberOfValues)
            values.remove(0);
        getObject().invalidate();
    }
}
