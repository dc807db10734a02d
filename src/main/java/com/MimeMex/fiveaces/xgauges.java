/*
 * A B4A custom view class that draws a dial. designercreateview reads MinValue and MaxValue from
 * the designer's properties, starts the value at the minimum and adds a Dial that fills the base
 * panel. setgaugevalue stores a new value and invalidates the Dial, whose onDraw reads value,
 * minvalue and maxvalue from the enclosing instance. designercreateview must run before
 * setgaugevalue, since dial is null until then.
 */
package com.MimeMex.fiveaces;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * A dial gauge custom view: an arc over its range, a needle at the value and the value as a number.
 * The range comes from the designer properties MinValue and MaxValue.
 */
public class xgauges extends B4AClass.ImplB4AClass implements BA.SubDelegator{
private static HashMap<String, Method> htSubs;
public anywheresoftware.b4a.keywords.Common __c = null;
public Object _mcallback = null;
public String _meventname = "";
public anywheresoftware.b4a.objects.B4XViewWrapper _mbase = null;
/**
 * The defaults of 0 and 100 from class_globals apply until designercreateview reads the
 * properties.
 */
public double _minvalue = 0;
public double _maxvalue = 0;
public double _value = 0;
public Dial _dial = null;
public b4a.example.dateutils _dateutils = null;
public com.MimeMex.fiveaces.main _main = null;
public com.MimeMex.fiveaces.starter _starter = null;
public com.MimeMex.fiveaces.setup _setup = null;
private void innerInitialize(BA ba) throws Exception {
if (this.ba == null) {
this.ba = new BA(ba, this, htSubs, "com.MimeMex.fiveaces.xgauges");
if (htSubs == null) {
this.ba.loadHtSubs(getClass());
htSubs = this.ba.htSubs;
}
}
this.ba.raiseEvent2(null, true, "class_globals", false);
}
public String  _class_globals() throws Exception{
_mbase = new anywheresoftware.b4a.objects.B4XViewWrapper();
_minvalue = 0;
_maxvalue = 100;
_value = 0;
return "";
}
public String  _initialize(anywheresoftware.b4a.BA ba,Object _callback,String _eventname) throws Exception{
innerInitialize(ba);
_mcallback = _callback;
_meventname = _eventname;
return "";
}
public String  _designercreateview(Object _base,anywheresoftware.b4a.objects.LabelWrapper _lbl,anywheresoftware.b4a.objects.collections.Map _props) throws Exception{
_mbase = (anywheresoftware.b4a.objects.B4XViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), _base);
// The properties hold strings; a missing one defaults to "0" or "100", and a value that isn't a
// number makes parseDouble throw NumberFormatException.
_minvalue = Double.parseDouble(BA.ObjectToString(_props.GetDefault("MinValue",(Object)("0"))));
_maxvalue = Double.parseDouble(BA.ObjectToString(_props.GetDefault("MaxValue",(Object)("100"))));
_value = _minvalue;
_dial = new Dial(((View) _base).getContext());
((ViewGroup) _base).addView(_dial, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
return "";
}
public String  _setgaugevalue(double _v) throws Exception{
_value = _v;
_dial.invalidate();
return "";
}
/** draws the dial: a 270 degree arc over the range, the needle at the value (held to the range) and the value */
public class Dial extends View {
final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
public Dial(Context context) {
super(context);
}
@Override
protected void onDraw(Canvas canvas) {
// r leaves room for the 6 px stroke; e.g. a 200 x 160 view gives size 160, centre 100,80 and r 74.
float size = Math.min(getWidth(), getHeight()), cx = getWidth() / 2f, cy = getHeight() / 2f, r = size / 2f - 6;
paint.setStyle(Paint.Style.STROKE);
paint.setStrokeWidth(6);
paint.setColor(Color.DKGRAY);
// Android angles run clockwise from 3 o'clock, so the arc starts at 135 degrees, lower left, and
// sweeps 270 degrees to 45, lower right, leaving a gap at the bottom.
canvas.drawArc(new RectF(cx - r, cy - r, cx + r, cy + r), 135, 270, false, paint);
// The fraction is held to 0..1, so values outside the range pin the needle to an end; e.g. 25 on
// 0..100 gives 0.25 and an angle of 135 + 67.5 = 202.5 degrees.
double fraction = Math.max(0, Math.min(1, (_value - _minvalue) / (_maxvalue - _minvalue)));
double angle = Math.toRadians(135 + 270 * fraction);
paint.setColor(Color.RED);
// The needle reaches 85% of the radius.
canvas.drawLine(cx, cy, cx + (float) (Math.cos(angle) * r * 0.85), cy + (float) (Math.sin(angle) * r * 0.85), paint);
paint.setStyle(Paint.Style.FILL);
paint.setColor(Color.WHITE);
paint.setTextAlign(Paint.Align.CENTER);
paint.setTextSize(size / 6);
// The text is a sixth of size high and sits a third of size below the centre, inside the gap.
canvas.drawText(BA.NumberToString(_value), cx, cy + size / 3, paint);
}
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
