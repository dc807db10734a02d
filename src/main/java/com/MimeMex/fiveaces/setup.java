/*
 * An activity for the setup screen. onCreate installs a full-screen BALayout and waits, through
 * WaitForLayout, until the layout has a size. afterFirstLayout then builds the activity's BA, runs
 * globals and raises activity_create, which loads the setup layout and fills the edit texts from
 * main's static settings. On pause, activity_pause reads each field back through fieldvalue,
 * stores the results in main's statics and writes them to the row with ID 1 of the tire,
 * gear_ratio and timer tables in main's database. mostCurrent is the instance that receives
 * events: onCreate and onResume set it, onPause clears it, and events of any other instance are
 * ignored.
 */
package com.MimeMex.fiveaces;

import android.app.Activity;
import android.os.Bundle;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.ActivityWrapper;

import java.lang.ref.WeakReference;

/**
 * The setup screen: shows the tyre, gear ratio and timer settings, and saves them to the database
 * and main's globals when the screen is left.
 */
public class setup extends Activity implements B4AActivity{
	/**
	 * The instance events go to; null while paused.
	 */
	public static setup mostCurrent;
	/**
	 * Set once WaitForLayout has run afterFirstLayout, so any later queued runs stop at once.
	 */
	static boolean afterFirstLayout;
	/**
	 * True only for the first create in the process; Host.newProcess sets it back to true.
	 */
	static boolean isFirst = true;
	BALayout layout;
	/**
	 * The process-wide BA, created by the first onCreate and kept from then on.
	 */
	public static BA processBA;
	BA activityBA;
    ActivityWrapper _activity;
	public static final boolean fullScreen = true;
	public static final boolean includeTitle = false;
	public anywheresoftware.b4a.objects.EditTextWrapper _edtwidth = null;
	public anywheresoftware.b4a.objects.EditTextWrapper _edtprofile = null;
	public anywheresoftware.b4a.objects.EditTextWrapper _edtwheel = null;
	public anywheresoftware.b4a.objects.EditTextWrapper _edtdiameter = null;
	public anywheresoftware.b4a.objects.EditTextWrapper _edtcircumference = null;
	public anywheresoftware.b4a.objects.EditTextWrapper _edtprimarydrive = null;
	public anywheresoftware.b4a.objects.EditTextWrapper _edtgear1st = null;
	public anywheresoftware.b4a.objects.EditTextWrapper _edtgear2nd = null;
	public anywheresoftware.b4a.objects.EditTextWrapper _edtgear3rd = null;
	public anywheresoftware.b4a.objects.EditTextWrapper _edtgear4th = null;
	public anywheresoftware.b4a.objects.EditTextWrapper _edtgear5th = null;
	public anywheresoftware.b4a.objects.EditTextWrapper _edtgear6th = null;
	public anywheresoftware.b4a.objects.EditTextWrapper _edttime = null;
	public b4a.example.dateutils _dateutils = null;
	public com.MimeMex.fiveaces.main _main = null;
	public com.MimeMex.fiveaces.starter _starter = null;

public static Class<?> getObject() {
		return setup.class;
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mostCurrent = this;
        if (processBA == null) {
		    processBA = new BA(this.getApplicationContext(), null, null, "com.MimeMex.fiveaces", "com.MimeMex.fiveaces.setup");
			processBA.loadHtSubs(this.getClass());
        }
        // Events are held as paused until afterFirstLayout has raised activity_create.
        processBA.setActivityPaused(true);
		if (!includeTitle) {
        	getWindow().requestFeature(android.view.Window.FEATURE_NO_TITLE);
        }
        if (fullScreen) {
        	getWindow().setFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN,
        			android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        // No activity BA exists until the layout has been measured.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		// Reset for every new instance so that its own WaitForLayout runs through.
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // The wait is posted after 5 ms only when startFromActivity returns true; wl is also
        // handed to it.
        if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);
	}
	static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout)
				return;
			if (mostCurrent == null)
				return;
			// A width of 0 means the layout isn't measured yet, so the check repeats every 5 ms
			// until it is.
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			// Pins the layout params to the measured size, so the layout keeps that size
			// afterwards.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	private void afterFirstLayout() {
        // A newer instance may have become mostCurrent while the wait was pending; the old one
        // then does nothing.
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "com.MimeMex.fiveaces", "com.MimeMex.fiveaces.setup");
        processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
        _activity = new ActivityWrapper(activityBA, "activity");
        // main's process globals must exist before activity_create reads main's settings.
        main.initializeProcessGlobals();
        processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
        BA.LogInfo("** Activity (setup) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// If another instance took over during activity_create, events stay paused.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
	}
	@Override
	public void addMenuItem(B4AMenuItem item) {
	}
	@Override
	public void onPause() {
		super.onPause();
		// Nothing is reported if the activity never got through afterFirstLayout or is no longer
		// current.
		if (_activity == null || this != mostCurrent)
			return;
        BA.LogInfo("** Activity (setup) Pause, UserClosed = " + isFinishing() + " **");
        // activity_pause runs before mostCurrent is cleared because it reads the edit texts
        // through mostCurrent.
        processBA.raiseEvent2(_activity, true, "activity_pause", false, isFinishing());
        processBA.setActivityPaused(true);
        mostCurrent = null;
	}
	@Override
	public void onResume() {
		super.onResume();
		mostCurrent = this;
	}

public static String _process_globals() throws Exception{
return "";
}
public static String  _globals() throws Exception{
// New, unbound wrappers; LoadLayout in activity_create makes them refer to the layout's views.
mostCurrent._edtwidth = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._edtprofile = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._edtwheel = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._edtdiameter = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._edtcircumference = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._edtprimarydrive = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._edtgear1st = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._edtgear2nd = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._edtgear3rd = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._edtgear4th = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._edtgear5th = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._edtgear6th = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._edttime = new anywheresoftware.b4a.objects.EditTextWrapper();
return "";
}
public static String  _activity_create(boolean _firsttime) throws Exception{
mostCurrent._activity.LoadLayout("setup",mostCurrent.activityBA);
// Numbers are shown with BA.NumberToString, so a gear ratio of 2.583 appears as "2.583" and a
// tally of 2 as "2".
mostCurrent._edtwidth.setText(BA.ObjectToCharSequence(BA.NumberToString(main._tirewidth)));
mostCurrent._edtprofile.setText(BA.ObjectToCharSequence(BA.NumberToString(main._tireprofile)));
mostCurrent._edtwheel.setText(BA.ObjectToCharSequence(BA.NumberToString(main._tirewheel)));
mostCurrent._edtdiameter.setText(BA.ObjectToCharSequence(BA.NumberToString(main._tirediameter)));
mostCurrent._edtcircumference.setText(BA.ObjectToCharSequence(BA.NumberToString(main._tirecircumference)));
mostCurrent._edtprimarydrive.setText(BA.ObjectToCharSequence(BA.NumberToString(main._primarydriveratio)));
mostCurrent._edtgear1st.setText(BA.ObjectToCharSequence(BA.NumberToString(main._gear1ratio)));
mostCurrent._edtgear2nd.setText(BA.ObjectToCharSequence(BA.NumberToString(main._gear2ratio)));
mostCurrent._edtgear3rd.setText(BA.ObjectToCharSequence(BA.NumberToString(main._gear3ratio)));
mostCurrent._edtgear4th.setText(BA.ObjectToCharSequence(BA.NumberToString(main._gear4ratio)));
mostCurrent._edtgear5th.setText(BA.ObjectToCharSequence(BA.NumberToString(main._gear5ratio)));
mostCurrent._edtgear6th.setText(BA.ObjectToCharSequence(BA.NumberToString(main._gear6ratio)));
mostCurrent._edttime.setText(BA.ObjectToCharSequence(BA.NumberToString(main._mcutally)));
return "";
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
// Saves on every pause, whether or not the user closed the screen; userclosed isn't read.
main._tirewidth = _fieldvalue(mostCurrent._edtwidth,main._tirewidth);
main._tireprofile = _fieldvalue(mostCurrent._edtprofile,main._tireprofile);
main._tirewheel = _fieldvalue(mostCurrent._edtwheel,main._tirewheel);
main._tirediameter = _fieldvalue(mostCurrent._edtdiameter,main._tirediameter);
main._tirecircumference = _fieldvalue(mostCurrent._edtcircumference,main._tirecircumference);
main._primarydriveratio = _fieldvalue(mostCurrent._edtprimarydrive,main._primarydriveratio);
main._gear1ratio = _fieldvalue(mostCurrent._edtgear1st,main._gear1ratio);
main._gear2ratio = _fieldvalue(mostCurrent._edtgear2nd,main._gear2ratio);
main._gear3ratio = _fieldvalue(mostCurrent._edtgear3rd,main._gear3ratio);
main._gear4ratio = _fieldvalue(mostCurrent._edtgear4th,main._gear4ratio);
main._gear5ratio = _fieldvalue(mostCurrent._edtgear5th,main._gear5ratio);
main._gear6ratio = _fieldvalue(mostCurrent._edtgear6th,main._gear6ratio);
main._mcutally = (int) (_fieldvalue(mostCurrent._edttime,main._mcutally));
// Each table holds one row with ID 1; every column is rewritten with the current value, changed or
// not.
main._database._sqldatabase.ExecNonQuery2("UPDATE tire SET Width = ?, Profile = ?, Wheel = ?, Diameter = ?, Circumference = ? WHERE ID = 1",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(main._tirewidth),(Object)(main._tireprofile),(Object)(main._tirewheel),(Object)(main._tirediameter),(Object)(main._tirecircumference)}));
main._database._sqldatabase.ExecNonQuery2("UPDATE gear_ratio SET PrimaryDrive = ?, Gear1ST = ?, Gear2ND = ?, Gear3RD = ?, Gear4TH = ?, Gear5TH = ?, Gear6TH = ? WHERE ID = 1",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(main._primarydriveratio),(Object)(main._gear1ratio),(Object)(main._gear2ratio),(Object)(main._gear3ratio),(Object)(main._gear4ratio),(Object)(main._gear5ratio),(Object)(main._gear6ratio)}));
main._database._sqldatabase.ExecNonQuery2("UPDATE timer SET tally = ? WHERE ID = 1",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(main._mcutally)}));
return "";
}
 //a field left empty or holding no number keeps the stored value
public static double  _fieldvalue(anywheresoftware.b4a.objects.EditTextWrapper _field,double _stored) throws Exception{
// IsNumber decides: an empty field or "x" fails it and the stored value comes back, e.g. a profile
// cleared to "" stays 55, while "190" gives 190.0.
if (anywheresoftware.b4a.keywords.Common.IsNumber(_field.getText())) {
return (double)(Double.parseDouble(_field.getText()));
 };
return _stored;
}
}
