/*
 * Runs the dashboard screen of a B4A Android app, combining the framework's activity lifecycle
 * glue with the subs that drive gauges, warning labels and the ignition and engine buttons.
 * Android callbacks forward to processBA, which raises lowercase subs such as activity_create,
 * activity_resume and activity_pause. Creation waits until the layout has a width; then process
 * globals are built once per process and view globals once per instance, before activity_create
 * runs. Settings are read from SQLite through dbconnect, GPS and outgoing messages go through the
 * starter module, and location, orientation and device messages update the views reached through
 * mostCurrent.
 */
package com.MimeMex.fiveaces;

import android.app.Activity;
import android.os.Bundle;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.ActivityWrapper;

import b4a.example.dateutils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class main extends Activity implements B4AActivity{
	/**
	 * The instance whose views the static subs use. It is set in onCreate and onResume and cleared
	 * in onPause unless dontPause is set, so static subs running while the screen is paused can
	 * find it null.
	 */
	public static main mostCurrent;
	/**
	 * Becomes true once WaitForLayout has seen a measured layout; onCreate resets it so each new
	 * instance waits again.
	 */
	static boolean afterFirstLayout;
	/**
	 * Passed to activity_create as its first-time flag, then cleared after the first creation so
	 * the database is initialized only once per process.
	 */
	static boolean isFirst = true;
    /**
     * Guards initializeProcessGlobals so module process globals are built once per process, even
     * when the activity is recreated.
     */
    private static boolean processGlobalsRun = false;
	BALayout layout;
	public static BA processBA;
	BA activityBA;
    ActivityWrapper _activity;
    java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = true;
	public static final boolean includeTitle = false;
    /**
     * Weak reference to an instance paused without finishing, so a later onCreate can finish it
     * and avoid two live copies of this screen.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, onPause still raises activity_pause but keeps mostCurrent and does not mark
     * processBA as paused.
     */
    public static boolean dontPause;
    /**
     * Reports true if this screen or the setup screen has a current instance; each mostCurrent is
     * null only after a real pause.
     */
    public static boolean isAnyActivityVisible() {
        boolean vis = false;
vis = vis | (main.mostCurrent != null);
vis = vis | (setup.mostCurrent != null);
return vis;}
    /**
     * Lazily cached answers to whether the key subs exist, so processBA.subExists is queried once
     * per instance rather than on every key event.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
    /**
     * Per-process cache of key parts for _xorwithpackagekey; parts 0 to 2 are filled once, part 3
     * is rebuilt on every call.
     */
    private static byte[][] keyParts;
	public static String _outgoingmessage = "";
	public static mcu_input _mcu_16f877a = null;
	public static dbconnect _database = null;
	/**
	 * Tally read from the timer table by _loadsettingsfromdatabase; a stored "12.7" is parsed as a
	 * double and truncated to 12.
	 */
	public static int _mcutally = 0;
	/**
	 * Gear and drive ratios stay zero until _loadsettingsfromdatabase finds a matching gear_ratio
	 * row.
	 */
	public static double _gear1ratio = 0;
	public static double _gear2ratio = 0;
	public static double _gear3ratio = 0;
	public static double _gear4ratio = 0;
	public static double _gear5ratio = 0;
	public static double _gear6ratio = 0;
	public static double _primarydriveratio = 0;
	/**
	 * Tire dimensions from the tire table, all parsed with Double.parseDouble, so a non-numeric
	 * cell throws during activity creation.
	 */
	public static double _tirewidth = 0;
	public static double _tireprofile = 0;
	public static double _tirewheel = 0;
	public static double _tirediameter = 0;
	public static double _tirecircumference = 0;
	public static anywheresoftware.b4a.objects.Timer _averagespeedtimer = null;
	/**
	 * Reset to an empty string by _globals on each activity creation.
	 */
	public static String _pendingtext = "";
	public anywheresoftware.b4a.phone.Phone.PhoneWakeState _wakestate = null;
	public anywheresoftware.b4a.objects.LabelWrapper _lblstatus = null;
	public b4a.example.dateutils _dateutils = null;
	public anywheresoftware.b4a.objects.B4XViewWrapper.XUI _xui = null;
	public anywheresoftware.b4a.objects.drawable.BitmapDrawable _startimage = null;
	public anywheresoftware.b4a.objects.drawable.BitmapDrawable _stopimage = null;
	public anywheresoftware.b4a.objects.drawable.BitmapDrawable _engineimage = null;
	public anywheresoftware.b4a.objects.drawable.BitmapDrawable _nolimitimage = null;
	public anywheresoftware.b4a.objects.drawable.BitmapDrawable _limitimage = null;
	public anywheresoftware.b4a.objects.B4XViewWrapper _fntignition = null;
	public anywheresoftware.b4a.objects.B4XViewWrapper _fnttank = null;
	public anywheresoftware.b4a.objects.B4XViewWrapper _fntoil = null;
	public anywheresoftware.b4a.objects.B4XViewWrapper _fnttemp = null;
	public anywheresoftware.b4a.objects.B4XViewWrapper _fntbatt = null;
	public anywheresoftware.b4a.objects.B4XViewWrapper _fntchoke = null;
	public anywheresoftware.b4a.objects.B4XViewWrapper _fntbreak = null;
	public anywheresoftware.b4a.objects.B4XViewWrapper _fntabs = null;
	public anywheresoftware.b4a.objects.B4XViewWrapper _fntble = null;
	public anywheresoftware.b4a.objects.ButtonWrapper _btnignition = null;
	public anywheresoftware.b4a.objects.ButtonWrapper _btnengine = null;
	public com.MimeMex.fiveaces.xgauges _xspeedgauge = null;
	public com.MimeMex.fiveaces.xgauges _xvoltgauge = null;
	public com.MimeMex.fiveaces.xgauges _xtiltgauge = null;
	public com.MimeMex.fiveaces.xgauges _xrpmgauge = null;
	public de.donmanfred.SnakeViewwrapper _speedview = null;
	public anywheresoftware.b4a.objects.drawable.BitmapDrawable _backspeedchart = null;
	public anywheresoftware.b4a.phone.Phone.PhoneOrientation _po = null;
	public anywheresoftware.b4a.objects.ButtonWrapper _btnsetup = null;
	public anywheresoftware.b4a.phone.PhoneEvents _pe = null;
	public com.MimeMex.fiveaces.starter _starter = null;
	public com.MimeMex.fiveaces.setup _setup = null;

public static Class<?> getObject() {
		return main.class;
	}
	@Override
	public void onNewIntent(android.content.Intent intent) {
        super.onNewIntent(intent);
		// Replaces the stored intent so later getIntent calls see the newest one before hooks run.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mostCurrent = this;
		
        // The first creation in a process builds the process-wide BA and loads the sub table;
        // later creations reuse it and instead finish any stale previous instance.
        if (processBA == null) {
		    processBA = new BA(this.getApplicationContext(), null, null, "com.MimeMex.fiveaces", "com.MimeMex.fiveaces.main");
			processBA.loadHtSubs(this.getClass());
	        BALayout.setDeviceScale(getApplicationContext().getResources().getDisplayMetrics().density);
	        
        }
        else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (main).");
				p.finish();
			}
		}
        // Keeps the activity marked paused until afterFirstLayout has raised activity_create and
        // activity_resume.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
		// Window features and flags must be requested before setContentView, so these run before
		// the layout is attached.
		if (!includeTitle) {
        	getWindow().requestFeature(android.view.Window.FEATURE_NO_TITLE);
        }
        if (fullScreen) {
        	getWindow().setFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN,   
        			android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
		
        // Clears the stale activity BA so nothing uses the old instance's context until
        // afterFirstLayout publishes the new one.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // Schedules the layout wait only when the starter helper reports it may proceed now; the 5
        // ms delay lets the first measure pass happen.
        if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Polls every 5 ms until the root layout has a nonzero width, then pins the layout params to
	 * the measured size so later view loading sees fixed dimensions.
	 */
	static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout)
				return;
			// A pause between polls clears mostCurrent; the poll then stops and the next onResume
			// or onCreate takes over.
			if (mostCurrent == null)
				return;
            
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	/**
	 * Finishes creation once the size is known: builds the activity BA, raises the shell events
	 * when in shell mode, creates the globals, then raises activity_create and activity_resume.
	 * The identity checks drop the work if a newer instance became current meanwhile.
	 */
	private void afterFirstLayout() {
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "com.MimeMex.fiveaces", "com.MimeMex.fiveaces.main");
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        // Resets view id numbering so views loaded by this instance get ids from a fresh start.
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "com.MimeMex.fiveaces.main", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
        }
        // Process globals must exist before activity_create, which uses _database and
        // _averagespeedtimer; _globals, raised next, creates the view wrappers it dereferences.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (main) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// activity_create can start another activity or finish this one; if this is no longer
		// current, resume must not be raised here.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (main) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // Called by reflection so the options menu is rebuilt from items added during
        // activity_create.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
			try {
				android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	@Override
	public void addMenuItem(B4AMenuItem item) {
		// Items are collected during creation and only turned into Android menu entries in
		// onCreateOptionsMenu.
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	@Override
	public boolean onCreateOptionsMenu(android.view.Menu menu) {
		super.onCreateOptionsMenu(menu);
        try {
            // Enables the action bar home button only when the matching sub exists; reflection
            // failures are printed and ignored.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A hook returning true takes over menu creation completely.
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;
		if (menuItems == null)
			return false;
		for (B4AMenuItem bmi : menuItems) {
			android.view.MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
                mi.setIcon(bmi.drawable);
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
				try {
                    if (bmi.addToBar) {
				        android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, android.view.MenuItem.SHOW_AS_ACTION_IF_ROOM);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// The event name is lowercased because the sub names looked up through processBA are
			// lowercase; a click raises "<name>_click".
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}   
	 @Override
	 public boolean onOptionsItemSelected(android.view.MenuItem item) {
        // The home button is routed to activity_actionbarhomeclick; other items fall through to
        // the platform, since B4A items use their own click listeners.
        if (item.getItemId() == android.R.id.home) {
            processBA.raiseEvent(null, "activity_actionbarhomeclick");
            return true;
        }
        else
            return super.onOptionsItemSelected(item); 
    }
    @Override
    public boolean onPrepareOptionsMenu(android.view.Menu menu) {
        super.onPrepareOptionsMenu(menu);
        processBA.runHook("onprepareoptionsmenu", this, new Object[] {menu});
        return true;
    }
    protected void onStart() {
        super.onStart();
        processBA.runHook("onstart", this, null);
    }
    protected void onStop() {
        super.onStop();
        processBA.runHook("onstop", this, null);
    }
	
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
       // The event is raised only when the sub exists, avoiding a lookup miss on every focus
       // change.
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
	private class B4AMenuItemsClickListener implements android.view.MenuItem.OnMenuItemClickListener {
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		public boolean onMenuItemClick(android.view.MenuItem item) {
			processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
			return true;
		}
	}
	 @Override
	 public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
		// Hooks see the key first; if none consumes it and activity_keypress exists, that sub
		// decides whether the default handling runs.
		if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
			return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			// On these platform levels the back key is consumed immediately and the sub runs later
			// on the handler, so the platform never acts on back before the sub answers.
			if (keyCode == android.view.KeyEvent.KEYCODE_BACK &&
					android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR2) {
				HandleKeyDelayed hk = new HandleKeyDelayed();
				hk.kc = keyCode;
				BA.handler.post(hk);
				return true;
			}
			else {
				boolean res = new HandleKeyDelayed().runDirectly(keyCode);
				if (res)
					return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	/**
	 * Runs activity_keypress for a key code either right away or as a posted runnable.
	 */
	private class HandleKeyDelayed implements Runnable {
		int kc;
		public void run() {
			runDirectly(kc);
		}
		public boolean runDirectly(int keyCode) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
			// A null answer, meaning no boolean came back, counts as consumed, like true; only an
			// explicit false on the back key finishes the activity.
			if (res == null || res == true) {
                return true;
            }
            else if (keyCode == android.view.KeyEvent.KEYCODE_BACK) {
				finish();
				return true;
			}
            return false;
		}
		
	}
    @Override
	 public boolean onKeyUp(int keyCode, android.view.KeyEvent event) {
        if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
            return true;
		if (onKeyUpSubExist == null)
			onKeyUpSubExist = processBA.subExists("activity_keyup");
		if (onKeyUpSubExist) {
			// Same rule as key presses: a null or true result consumes the release, false lets the
			// platform handle it.
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res == true)
				return true;
		}
		return super.onKeyUp(keyCode, event);
	}
	public void onPause() {
		super.onPause();
		// A pause before afterFirstLayout ran has no _activity yet, and a pause of an instance
		// that is no longer current must not raise events for the newer one.
		if (_activity == null)
			return;
		if (this != mostCurrent)
			return; 
		anywheresoftware.b4a.Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (main) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (main) Pause event (activity is not paused). **");
        if (mostCurrent != null) {
            // The argument is whether the activity is finishing, so the sub can tell a close from
            // a move to the background.
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        }
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }
        // Only instances that stay alive are remembered, so onCreate of a replacement can finish
        // them.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}

	public void onDestroy() {
        super.onDestroy();
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    public void onResume() {
        super.onResume();
        mostCurrent = this; 
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // During creation activityBA is still null and afterFirstLayout raises activity_resume
        // itself; this branch covers later resumes only.
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
            ResumeMessage rm = new ResumeMessage(mostCurrent);
            BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
    }
    /**
     * Raises activity_resume on the handler, but only if the instance it was built for is still
     * current when it runs, so a quick pause-resume cycle does not resume the wrong instance.
     */
    private static class ResumeMessage implements Runnable {
        private final WeakReference<Activity> activity;
        public ResumeMessage(Activity activity) {
            this.activity = new WeakReference<Activity>(activity);
        }
       public void run() {
           main mc = mostCurrent;
           if (mc == null || mc != activity.get())
               return;
           processBA.setActivityPaused(false);
           BA.LogInfo("** Activity (main) Resume **");
           if (mc != mostCurrent)
               return;
		    processBA.raiseEvent(mc._activity, "activity_resume", (Object[])null);
        }
    }
	  @Override
	  protected void onActivityResult(int requestCode, int resultCode,
	      android.content.Intent data) {
          // The result goes first to the BA dispatcher for pending requests, then to hooks, which
          // get only the two codes.
          processBA.onActivityResult(requestCode, resultCode, data);
          processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	  }
	  private static void initializeGlobals() {
		 processBA.raiseEvent2(null, true, "globals", false, (Object[])null);		
	}
    public void onRequestPermissionsResult(int requestCode, 
        String[] permissions, int[] grantResults) {
        // Raises one activity_permissionresult per requested permission, pairing its name with
        // whether it was granted; the grant array is indexed in step with the names.
        for (int i = 0;i < permissions.length;i++) {
            Object[] o = new Object[] {permissions[i], grantResults[i] == android.content.pm.PackageManager.PERMISSION_GRANTED};
            processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
        }
            
    }

public anywheresoftware.b4a.keywords.Common __c = null;

/**
 * Resets the process-wide statics and creates the module objects and timer; run only through
 * initializeProcessGlobals, once per process.
 */
public static String _process_globals() throws Exception{
main._outgoingmessage = "";
main._mcu_16f877a = new com.MimeMex.fiveaces.mcu_input();
main._database = new com.MimeMex.fiveaces.dbconnect();
main._mcutally = 0;
main._gear1ratio = 0;
main._gear2ratio = 0;
main._gear3ratio = 0;
main._gear4ratio = 0;
main._gear5ratio = 0;
main._gear6ratio = 0;
main._primarydriveratio = 0;
main._tirewidth = 0;
main._tireprofile = 0;
main._tirewheel = 0;
main._tirediameter = 0;
main._tirecircumference = 0;
main._averagespeedtimer = new anywheresoftware.b4a.objects.Timer();
return "";
}
/**
 * Builds the dashboard: keeps the screen awake, opens the database on the first creation only,
 * loads the dash layout and sets starting gauge values, images, fonts, colours and sample chart
 * points. Settings load after the bitmaps because _loadsettingsfromdatabase sets button
 * backgrounds from them. Finally it asks the starter module to connect.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
mostCurrent._wakestate.KeepAlive(processBA,anywheresoftware.b4a.keywords.Common.True);
if (_firsttime) {
main._database._initialize(processBA);
 };
mostCurrent._activity.LoadLayout("dash",mostCurrent.activityBA);
mostCurrent._xspeedgauge._setgaugevalue((double)(0));
mostCurrent._xvoltgauge._setgaugevalue((double)(0));
// The tilt gauge starts at 60, the value _po_orientationchanged gives for zero pitch.
mostCurrent._xtiltgauge._setgaugevalue((double)(60));
mostCurrent._xrpmgauge._setgaugevalue((double)(0));
mostCurrent._startimage.Initialize((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"start.png").getObject()));
mostCurrent._stopimage.Initialize((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"stop.png").getObject()));
mostCurrent._engineimage.Initialize((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"engine.png").getObject()));
mostCurrent._nolimitimage.Initialize((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"nolimit.png").getObject()));
mostCurrent._limitimage.Initialize((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"limit.png").getObject()));
mostCurrent._backspeedchart.Initialize((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"backspeedchart.png").getObject()));
mostCurrent._fntignition.setFont(mostCurrent._xui.CreateFont(anywheresoftware.b4a.keywords.Common.Typeface.CreateNew(anywheresoftware.b4a.keywords.Common.Typeface.LoadFromAssets(""),(int) (0)),mostCurrent._fntignition.getTextSize()));
mostCurrent._fnttank.setFont(mostCurrent._xui.CreateFont(anywheresoftware.b4a.keywords.Common.Typeface.CreateNew(anywheresoftware.b4a.keywords.Common.Typeface.LoadFromAssets(""),(int) (0)),mostCurrent._fnttank.getTextSize()));
mostCurrent._fntoil.setFont(mostCurrent._xui.CreateFont(anywheresoftware.b4a.keywords.Common.Typeface.CreateNew(anywheresoftware.b4a.keywords.Common.Typeface.LoadFromAssets(""),(int) (0)),mostCurrent._fntoil.getTextSize()));
mostCurrent._fnttemp.setFont(mostCurrent._xui.CreateFont(anywheresoftware.b4a.keywords.Common.Typeface.CreateNew(anywheresoftware.b4a.keywords.Common.Typeface.LoadFromAssets(""),(int) (0)),mostCurrent._fnttemp.getTextSize()));
mostCurrent._fntbatt.setFont(mostCurrent._xui.CreateFont(anywheresoftware.b4a.keywords.Common.Typeface.CreateNew(anywheresoftware.b4a.keywords.Common.Typeface.LoadFromAssets(""),(int) (0)),mostCurrent._fntbatt.getTextSize()));
mostCurrent._fntchoke.setFont(mostCurrent._xui.CreateFont(anywheresoftware.b4a.keywords.Common.Typeface.CreateNew(anywheresoftware.b4a.keywords.Common.Typeface.LoadFromAssets(""),(int) (0)),mostCurrent._fntchoke.getTextSize()));
mostCurrent._fntbreak.setFont(mostCurrent._xui.CreateFont(anywheresoftware.b4a.keywords.Common.Typeface.CreateNew(anywheresoftware.b4a.keywords.Common.Typeface.LoadFromAssets(""),(int) (0)),mostCurrent._fntbreak.getTextSize()));
mostCurrent._fntabs.setFont(mostCurrent._xui.CreateFont(anywheresoftware.b4a.keywords.Common.Typeface.CreateNew(anywheresoftware.b4a.keywords.Common.Typeface.LoadFromAssets(""),(int) (0)),mostCurrent._fntabs.getTextSize()));
mostCurrent._fntble.setFont(mostCurrent._xui.CreateFont(anywheresoftware.b4a.keywords.Common.Typeface.CreateNew(anywheresoftware.b4a.keywords.Common.Typeface.LoadFromAssets(""),(int) (0)),mostCurrent._fntble.getTextSize()));
mostCurrent._fntignition.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Green);
mostCurrent._fnttank.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Gray);
mostCurrent._fntoil.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Gray);
mostCurrent._fnttemp.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Gray);
mostCurrent._fntbatt.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Gray);
mostCurrent._fntchoke.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Gray);
mostCurrent._fntbreak.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Gray);
mostCurrent._fntabs.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Gray);
mostCurrent._fntble.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Gray);
mostCurrent._fntignition.setColor(anywheresoftware.b4a.keywords.Common.Colors.Transparent);
mostCurrent._fnttank.setColor(anywheresoftware.b4a.keywords.Common.Colors.Transparent);
mostCurrent._fntoil.setColor(anywheresoftware.b4a.keywords.Common.Colors.Transparent);
mostCurrent._fnttemp.setColor(anywheresoftware.b4a.keywords.Common.Colors.Transparent);
mostCurrent._fntbatt.setColor(anywheresoftware.b4a.keywords.Common.Colors.Transparent);
mostCurrent._fntchoke.setColor(anywheresoftware.b4a.keywords.Common.Colors.Transparent);
mostCurrent._fntbreak.setColor(anywheresoftware.b4a.keywords.Common.Colors.Transparent);
mostCurrent._fntabs.setColor(anywheresoftware.b4a.keywords.Common.Colors.Transparent);
mostCurrent._fntble.setColor(anywheresoftware.b4a.keywords.Common.Colors.Transparent);
mostCurrent._fntignition.setText(BA.ObjectToCharSequence(""));
mostCurrent._fnttank.setText(BA.ObjectToCharSequence(""));
mostCurrent._fntoil.setText(BA.ObjectToCharSequence(""));
mostCurrent._fnttemp.setText(BA.ObjectToCharSequence(""));
mostCurrent._fntbatt.setText(BA.ObjectToCharSequence(""));
mostCurrent._fntchoke.setText(BA.ObjectToCharSequence(""));
mostCurrent._fntbreak.setText(BA.ObjectToCharSequence(""));
mostCurrent._fntabs.setText(BA.ObjectToCharSequence(""));
mostCurrent._fntble.setText(BA.ObjectToCharSequence(""));
mostCurrent._speedview.setStrokeColor(anywheresoftware.b4a.keywords.Common.Colors.Red);
// The chart keeps at most 10 values in the range 0 to 260; the nine seeded points are pushed out
// as _locationchanged adds real speeds.
mostCurrent._speedview.setMaximumNumberOfValues((int)(10));
mostCurrent._speedview.setMaxValue((float)(260));
mostCurrent._speedview.setMinValue((float)(0));
mostCurrent._speedview.addValue((float)(60));
mostCurrent._speedview.addValue((float)(60));
mostCurrent._speedview.addValue((float)(90));
mostCurrent._speedview.addValue((float)(65));
mostCurrent._speedview.addValue((float)(100));
mostCurrent._speedview.addValue((float)(70));
mostCurrent._speedview.addValue((float)(150));
mostCurrent._speedview.addValue((float)(240));
mostCurrent._speedview.addValue((float)(260));
// Ticks every 1000 ms once enabled; it is created disabled and switched on at the end of
// activity_resume.
main._averagespeedtimer.Initialize(processBA,"AverageSpeed",(long)(1000));
mostCurrent._pe.Initialize(processBA,"");
_loadsettingsfromdatabase();
anywheresoftware.b4a.keywords.Common.CallSubNew(processBA,(Object)(mostCurrent._starter.getObject()),"Connect");
return "";
}
/**
 * Undoes what resume started: GPS stop is queued to the starter module, orientation listening and
 * the timer stop, and the wake lock is released.
 */
public static String  _activity_pause(boolean _userclosed) throws Exception{
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,(Object)(mostCurrent._starter.getObject()),"StopGPS");
mostCurrent._po.StopListening(processBA);
main._averagespeedtimer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._wakestate.ReleaseKeepAlive();
return "";
}
public static String  _activity_permissionresult(String _permission,boolean _result) throws Exception{
// Only a granted coarse-location result starts GPS here; the resume flow handles the fine-location
// result through WaitFor.
if (_permission.equals("android.permission.ACCESS_COARSE_LOCATION") && _result) {
anywheresoftware.b4a.keywords.Common.CallSubNew(processBA,(Object)(mostCurrent._starter.getObject()),"StartGPS");
 };
return "";
}
public static void  _activity_resume() throws Exception{
ResumableSub_Activity_Resume rsub = new ResumableSub_Activity_Resume(null);
rsub.resume(processBA, null);
}
/**
 * State machine for activity_resume: each case sets the next state and breaks back to the loop,
 * and the WaitFor case returns and re-enters at state 16 when the permission event arrives.
 */
public static class ResumableSub_Activity_Resume extends BA.ResumableSub {
public ResumableSub_Activity_Resume(com.MimeMex.fiveaces.main parent) {
this.parent = parent;
}
com.MimeMex.fiveaces.main parent;
String _permission = "";
boolean _result = false;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
mostCurrent._wakestate.KeepAlive(processBA,anywheresoftware.b4a.keywords.Common.True);
if (true) break;

// Without fine location the permission is requested first, then the flow goes on to the GPS check
// either way.
case 1:
this.state = 4;
if (!starter._runtimepermissions.Check("android.permission.ACCESS_FINE_LOCATION")) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
starter._runtimepermissions.CheckAndRequest(processBA,"android.permission.ACCESS_FINE_LOCATION");
if (true) break;

case 4:
this.state = 15;
// A disabled GPS shows a toast and opens location settings, then skips straight to state 15
// without starting GPS.
if (!starter._gps.getGPSEnabled()) { 
this.state = 6;
}else {
this.state = 8;
}if (true) break;

case 6:
this.state = 15;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Please enable the GPS device."),anywheresoftware.b4a.keywords.Common.True);
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(starter._gps.getLocationSettingsIntent()));
if (true) break;

case 8:
this.state = 9;
starter._runtimepermissions.CheckAndRequest(processBA,"android.permission.ACCESS_FINE_LOCATION");
// Suspends until activity_permissionresult is raised; result then holds the permission name and
// the granted flag.
anywheresoftware.b4a.keywords.Common.WaitFor("activity_permissionresult", processBA, this, null);
this.state = 16;
return;

case 16:
this.state = 9;
_permission = (String) result[0];
_result = (Boolean) result[1];
if (true) break;

case 9:
this.state = 14;
// A refused permission skips StartGPS but still reaches state 15.
if (_result) { 
this.state = 11;
}if (true) break;

case 11:
this.state = 14;
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,(Object)(mostCurrent._starter.getObject()),"StartGPS");
if (true) break;

case 14:
this.state = 15;
if (true) break;

// Every branch ends here: orientation listening and the timer start, and the connection label is
// refreshed.
case 15:
this.state = -1;
mostCurrent._po.StartListening(processBA,"");
main._averagespeedtimer.setEnabled(anywheresoftware.b4a.keywords.Common.True);
_setstate();
if (true) break;
    }
}
}
}
public static String  _averagespeed_tick() throws Exception{
return "";
}
public static String  _btnengine_click() throws Exception{
main._outgoingmessage = "";
anywheresoftware.b4a.keywords.Common.CallSubNew2(processBA,(Object)(mostCurrent._starter.getObject()),"SendMessage",(Object)(main._outgoingmessage.getBytes("UTF8")));
mostCurrent._btnengine.setVisible(anywheresoftware.b4a.keywords.Common.False);
return "";
}
public static String  _btnignition_click() throws Exception{
// The tag holds "true" or "false" and toggles on each press; "true" becomes "false" with the start
// image and a hidden engine button, otherwise it becomes "true" with the stop image and a visible
// engine button.
if ((mostCurrent._btnignition.getTag()).equals((Object)("true"))) { 
mostCurrent._btnignition.setBackground((android.graphics.drawable.Drawable)(mostCurrent._startimage.getObject()));
main._outgoingmessage = "";
anywheresoftware.b4a.keywords.Common.CallSubNew2(processBA,(Object)(mostCurrent._starter.getObject()),"SendMessage",(Object)(main._outgoingmessage.getBytes("UTF8")));
mostCurrent._btnignition.setTag((Object)("false"));
mostCurrent._btnengine.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._fntignition.setText(BA.ObjectToCharSequence(""));
 }else {
mostCurrent._btnignition.setBackground((android.graphics.drawable.Drawable)(mostCurrent._stopimage.getObject()));
main._outgoingmessage = "";
anywheresoftware.b4a.keywords.Common.CallSubNew2(processBA,(Object)(mostCurrent._starter.getObject()),"SendMessage",(Object)(main._outgoingmessage.getBytes("UTF8")));
mostCurrent._btnignition.setTag((Object)("true"));
mostCurrent._btnengine.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._fntignition.setText(BA.ObjectToCharSequence(""));
 };
// The new tag is stored in ignition row 1 so _loadsettingsfromdatabase restores the same button
// state on the next creation.
main._database._sqldatabase.ExecNonQuery("UPDATE ignition set mode ='"+BA.ObjectToString(mostCurrent._btnignition.getTag())+"' WHERE ID = 1");
return "";
}
public static String  _btnsetup_click() throws Exception{
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._setup.getObject()));
return "";
}
/**
 * Creates fresh wrappers for each instance; raised from initializeGlobals before activity_create,
 * and LoadLayout later binds the layout's views to them.
 */
public static String  _globals() throws Exception{
mostCurrent._wakestate = new anywheresoftware.b4a.phone.Phone.PhoneWakeState();
mostCurrent._lblstatus = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._xui = new anywheresoftware.b4a.objects.B4XViewWrapper.XUI();
mostCurrent._startimage = new anywheresoftware.b4a.objects.drawable.BitmapDrawable();
mostCurrent._stopimage = new anywheresoftware.b4a.objects.drawable.BitmapDrawable();
mostCurrent._engineimage = new anywheresoftware.b4a.objects.drawable.BitmapDrawable();
mostCurrent._nolimitimage = new anywheresoftware.b4a.objects.drawable.BitmapDrawable();
mostCurrent._limitimage = new anywheresoftware.b4a.objects.drawable.BitmapDrawable();
mostCurrent._fntignition = new anywheresoftware.b4a.objects.B4XViewWrapper();
mostCurrent._fnttank = new anywheresoftware.b4a.objects.B4XViewWrapper();
mostCurrent._fntoil = new anywheresoftware.b4a.objects.B4XViewWrapper();
mostCurrent._fnttemp = new anywheresoftware.b4a.objects.B4XViewWrapper();
mostCurrent._fntbatt = new anywheresoftware.b4a.objects.B4XViewWrapper();
mostCurrent._fntchoke = new anywheresoftware.b4a.objects.B4XViewWrapper();
mostCurrent._fntbreak = new anywheresoftware.b4a.objects.B4XViewWrapper();
mostCurrent._fntabs = new anywheresoftware.b4a.objects.B4XViewWrapper();
mostCurrent._fntble = new anywheresoftware.b4a.objects.B4XViewWrapper();
main._pendingtext = "";
mostCurrent._btnignition = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._btnengine = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._xspeedgauge = new com.MimeMex.fiveaces.xgauges();
mostCurrent._xvoltgauge = new com.MimeMex.fiveaces.xgauges();
mostCurrent._xtiltgauge = new com.MimeMex.fiveaces.xgauges();
mostCurrent._xrpmgauge = new com.MimeMex.fiveaces.xgauges();
 //graph
mostCurrent._speedview = new de.donmanfred.SnakeViewwrapper();
 //background
mostCurrent._backspeedchart = new anywheresoftware.b4a.objects.drawable.BitmapDrawable();
 //get tilt accelerometer
mostCurrent._po = new anywheresoftware.b4a.phone.Phone.PhoneOrientation();
mostCurrent._btnsetup = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._pe = new anywheresoftware.b4a.phone.PhoneEvents();
return "";
}
public static String  _gpsstatus(anywheresoftware.b4a.objects.collections.List _satellites) throws Exception{
anywheresoftware.b4a.keywords.StringBuilderWrapper _sb = null;
int _i = 0;
anywheresoftware.b4a.gps.GpsSatelliteWrapper _gs = null;
_sb = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
_sb.Initialize();
_sb.Append("Satellites:").Append(anywheresoftware.b4a.keywords.Common.CRLF);
{
final int step3 = 1;
final int limit3 = (int) (_satellites.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit3 ;_i = _i + step3 ) {
_gs = new anywheresoftware.b4a.gps.GpsSatelliteWrapper();
_gs = (anywheresoftware.b4a.gps.GpsSatelliteWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.gps.GpsSatelliteWrapper(), (android.location.GpsSatellite)(_satellites.Get(_i)));
_sb.Append(anywheresoftware.b4a.keywords.Common.CRLF).Append(BA.NumberToString(_gs.getPrn()));
_sb.Append(" "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("1.2",_gs.getSnr()));
_sb.Append(" ").Append(BA.ObjectToString(_gs.getUsedInFix()));
_sb.Append(" ");
_sb.Append(" "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("1.2",_gs.getAzimuth()));
_sb.Append(" "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("1.2",_gs.getElevation()));
 }
};
return "";
}
public static String  _hg_batterychanged(int _level,int _scale,boolean _charging,anywheresoftware.b4a.objects.IntentWrapper _batteryintent) throws Exception{
return "";
}
/**
 * Reads the timer, gear_ratio, tire and ignition tables in turn. In each, only rows whose compared
 * column equals "1" update state; if several match, the last wins, and if none match, the values
 * keep their zero defaults. Each cursor is closed before the next query.
 */
public static String  _loadsettingsfromdatabase() throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _cursor1 = null;
int _row = 0;
anywheresoftware.b4a.sql.SQL.CursorWrapper _cursor2 = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _cursor3 = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _cursor4 = null;
_cursor1 = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_cursor1 = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), _database._sqldatabase.ExecQuery("SELECT * FROM timer ORDER by ID"));
{
final int step2 = 1;
final int limit2 = (int) (_cursor1.getRowCount()-1);
_row = (int) (0) ;
for (;_row <= limit2 ;_row = _row + step2 ) {
_cursor1.setPosition(_row);
if ((_cursor1.GetString("")).equals(BA.NumberToString(1))) {
_mcutally = (int)(Double.parseDouble(_cursor1.GetString("tally")));
anywheresoftware.b4a.keywords.Common.LogImpl("","Timer tally MCU : "+BA.NumberToString(_mcutally),0);
 };
 }
};
_cursor1.Close();
_cursor2 = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_cursor2 = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), _database._sqldatabase.ExecQuery("SELECT * FROM gear_ratio ORDER by ID"));
{
final int step11 = 1;
final int limit11 = (int) (_cursor2.getRowCount()-1);
_row = (int) (0) ;
for (;_row <= limit11 ;_row = _row + step11 ) {
_cursor2.setPosition(_row);
if ((_cursor2.GetString("")).equals(BA.NumberToString(1))) {
_primarydriveratio = (double)(Double.parseDouble(_cursor2.GetString("PrimaryDrive")));
_gear1ratio = (double)(Double.parseDouble(_cursor2.GetString("Gear1ST")));
_gear2ratio = (double)(Double.parseDouble(_cursor2.GetString("Gear2ND")));
_gear3ratio = (double)(Double.parseDouble(_cursor2.GetString("Gear3RD")));
_gear4ratio = (double)(Double.parseDouble(_cursor2.GetString("Gear4TH")));
_gear5ratio = (double)(Double.parseDouble(_cursor2.GetString("Gear5TH")));
_gear6ratio = (double)(Double.parseDouble(_cursor2.GetString("Gear6TH")));
 };
 }
};
_cursor2.Close();
_cursor3 = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_cursor3 = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), _database._sqldatabase.ExecQuery("SELECT * FROM tire ORDER by ID"));
{
final int step22 = 1;
final int limit22 = (int) (_cursor3.getRowCount()-1);
_row = (int) (0) ;
for (;_row <= limit22 ;_row = _row + step22 ) {
_cursor3.setPosition(_row);
if ((_cursor3.GetString("")).equals(BA.NumberToString(1))) {
_tirewidth = (double)(Double.parseDouble(_cursor3.GetString("Width")));
_tireprofile = (double)(Double.parseDouble(_cursor3.GetString("Profile")));
_tirewheel = (double)(Double.parseDouble(_cursor3.GetString("Wheel")));
_tirediameter = (double)(Double.parseDouble(_cursor3.GetString("Diameter")));
_tirecircumference = (double)(Double.parseDouble(_cursor3.GetString("Circumference")));
 };
 }
};
_cursor3.Close();
_cursor4 = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_cursor4 = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), _database._sqldatabase.ExecQuery("SELECT * FROM ignition ORDER by ID"));
{
final int step33 = 1;
final int limit33 = (int) (_cursor4.getRowCount()-1);
_row = (int) (0) ;
for (;_row <= limit33 ;_row = _row + step33 ) {
_cursor4.setPosition(_row);
if ((_cursor4.GetString("")).equals(BA.NumberToString(1))) {
mostCurrent._btnignition.setTag((Object)(_cursor4.GetString("mode")));
mostCurrent._btnengine.setTag((Object)(_cursor4.GetString("engine")));
// An ignition tag of "false" shows the start image; any other value, including "true", shows the
// stop image.
if ((mostCurrent._btnignition.getTag()).equals((Object)("false"))) {
mostCurrent._btnignition.setBackground((android.graphics.drawable.Drawable)(mostCurrent._startimage.getObject()));
 }else {
mostCurrent._btnignition.setBackground((android.graphics.drawable.Drawable)(mostCurrent._stopimage.getObject()));
 };
if ((mostCurrent._btnengine.getTag()).equals((Object)("false"))) {
mostCurrent._btnengine.setBackground((android.graphics.drawable.Drawable)(mostCurrent._engineimage.getObject()));
mostCurrent._fntignition.setText(BA.ObjectToCharSequence(""));
 }else {
mostCurrent._btnengine.setBackground((android.graphics.drawable.Drawable)(mostCurrent._engineimage.getObject()));
mostCurrent._fntignition.setText(BA.ObjectToCharSequence(""));
 };
 };
 }
};
// After the loop the engine button is hidden whatever the stored engine mode was.
mostCurrent._btnengine.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._btnengine.setBackground((android.graphics.drawable.Drawable)(mostCurrent._engineimage.getObject()));
_cursor4.Close();
return "";
}
/**
 * Converts GPS speed from m/s to rounded km/h for the speed gauge and chart; the rpm gauge gets
 * km/h times 56 divided by 1000, so 10 m/s gives 36 km/h and 2.016.
 */
public static String  _locationchanged(anywheresoftware.b4a.gps.LocationWrapper _location1) throws Exception{
mostCurrent._xspeedgauge._setgaugevalue((double)(anywheresoftware.b4a.keywords.Common.Round(_location1.getSpeed()*3.6)));
mostCurrent._xrpmgauge._setgaugevalue((double)(anywheresoftware.b4a.keywords.Common.Round(_location1.getSpeed()*3.6)*56/(double)1000));
mostCurrent._speedview.addValue((float)(anywheresoftware.b4a.keywords.Common.Round(_location1.getSpeed()*3.6)));
return "";
}
public static String  _messagefromdevice(String _message) throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("",_message,0);
// The message is matched against fourteen constants by position; even indices set a warning colour
// on one label and the following odd index returns it to gray.
switch (BA.switchObjectToInt(_message,"","","","","","","","","","","","","","")) {
case 0: {
mostCurrent._fntoil.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Red);
 break; }
case 1: {
mostCurrent._fntoil.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Gray);
 break; }
case 2: {
mostCurrent._fnttemp.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Red);
 break; }
case 3: {
mostCurrent._fnttemp.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Gray);
 break; }
case 4: {
mostCurrent._fnttank.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (255),(int) (127),(int) (80)));
 break; }
case 5: {
mostCurrent._fnttank.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Gray);
 break; }
case 6: {
mostCurrent._fntbatt.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Red);
 break; }
case 7: {
mostCurrent._fntbatt.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Gray);
 break; }
case 8: {
mostCurrent._fntchoke.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Yellow);
 break; }
case 9: {
mostCurrent._fntchoke.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Gray);
 break; }
case 10: {
mostCurrent._fntabs.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (255),(int) (127),(int) (80)));
 break; }
case 11: {
mostCurrent._fntabs.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Gray);
 break; }
case 12: {
mostCurrent._fntbreak.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Red);
 break; }
case 13: {
mostCurrent._fntbreak.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Gray);
 break; }
}
;
// When the first three characters equal the compared constant, the rest sets the volt gauge: empty
// or "0" gives 12.28, otherwise the number is divided by 100 and times 8.3, so "150" gives 12.45.
// A non-numeric rest throws.
if (_message.length() >= 3 && (_message.substring((int) (0),(int) (3))).equals("")) {
if ((_message.substring((int) (3),_message.length())).equals("") || (_message.substring((int) (3),_message.length())).equals("0")) {
mostCurrent._xvoltgauge._setgaugevalue((double)(12.28));
 }else {
mostCurrent._xvoltgauge._setgaugevalue((double)(((double)(Double.parseDouble(_message.substring((int) (3),_message.length()))/(double)100)*8.3)));
 };
 };
return "";
}
public static String  _po_orientationchanged(float _azimuth,float _pitch,float _roll) throws Exception{
// Pitch is offset by 60, so level reads 60 and a pitch of -15 reads 45.
mostCurrent._xtiltgauge._setgaugevalue((double)(60+_pitch));
return "";
}
/**
 * Runs each module's process globals in a fixed order the first time only; the flag is set before
 * the calls, so a failure, rethrown unchecked, is not retried.
 */
public static void initializeProcessGlobals() {
    if (main.processGlobalsRun == false) {
	    main.processGlobalsRun = true;
		try {
		        		dateutils._process_globals();
main._process_globals();
starter._process_globals();
setup._process_globals();
		
        } catch (Exception e) {
			throw new RuntimeException(e);
		}
    }
}
/**
 * The connection label is gray while the starter module reports a connection in progress,
 * otherwise blue.
 */
public static String  _setstate() throws Exception{
if (mostCurrent._starter._bt_connecting) { 
mostCurrent._fntble.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Gray);
 }else {
mostCurrent._fntble.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (0),(int) (130),(int) (252)));
 };
return "";
}
 //XORs the bytes in place with key parts built from the package name, version and seed, then decodes them as UTF-8.
public static String  _xorwithpackagekey(byte[] _data,int _seed) throws Exception{
// Integer division drops the remainder, so a seed of 23 adds 2 to the constant.
int _key = _seed / 8 + 285927;
if (keyParts == null) { 
keyParts = new byte[4][];
keyParts[0] = BA.packageName.getBytes("UTF8");
keyParts[1] = BA.applicationContext.getPackageManager().getPackageInfo(BA.packageName, 0).versionName.getBytes("UTF8");
if (keyParts[1].length == 0) { 
keyParts[1] = "".getBytes("UTF8");}
;
keyParts[2] = new byte[]{(byte) (BA.applicationContext.getPackageManager().getPackageInfo(BA.packageName, 0).versionCode)};
 };
// The last part is the key's four bytes, most significant first, so the result depends on the
// seed.
keyParts[3] = new byte[]{(byte) (_key >>> 24),(byte) (_key >>> 16),(byte) (_key >>> 8),(byte) (_key)};
for (int _part = 0; _part < 4; _part++) {
int _i = 0;
try {
for (;_i < _data.length ;_i++ ) {
// Each part is applied over the whole array, cycling through its bytes by index modulo length; the
// caller's array is changed in place, and applying the same parts again restores it.
_data[_i] ^= keyParts[_part][_i % keyParts[_part].length];
 }
} catch (Exception e) {
throw new RuntimeException(e);
}
 }
// Decodes the XORed bytes as UTF-8; invalid sequences become replacement characters instead of
// throwing.
return new String(_data, "UTF8");
}
}
