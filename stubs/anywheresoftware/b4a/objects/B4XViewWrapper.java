package anywheresoftware.b4a.objects;

import android.graphics.Typeface;
import android.widget.TextView;

import anywheresoftware.b4a.AbsObjectWrapper;

/** Stand-in for the B4A runtime's B4XView and XUI, written for this project (README.md, stubs/). */
public class B4XViewWrapper extends AbsObjectWrapper<Object> {
    private TextView text() {
        return (TextView) getObject();
    }

    public void setText(CharSequence text) {
        text().setText(text);
    }

    public void setTextColor(int color) {
        text().setTextColor(color);
    }

    /** the text size in scaled points */
    public float getTextSize() {
        return text().getTextSize() / text().getResources().getDisplayMetrics().scaledDensity;
    }

    public void setFont(B4XFont font) {
        text().setTypeface(font.typeface);
        text().setTextSize(font.size);
    }

    public void setColor(int color) {
        ((android.view.View) getObject()).setBackgroundColor(color);
    }

    public static class B4XFont {
        public Typeface typeface;
        public float size;
    }

    public static class XUI {
        public B4XFont CreateFont(Typeface typeface, float size) {
            B4XFont f = new B4XFont();
            f.typeface = typeface;
            f.size = size;
            return f;
        }
    }
}
