/*
 * Runs as the app's starter Android service, owning the process-wide Bluetooth serial link and GPS
 * and relaying their events to the main module. A broadcast receiver starts the service with the
 * received intent attached; onCreate builds the shared BA once per process, runs main's process
 * globals and registers this class's handler methods, then raises service_create, which
 * initializes the serial, Bluetooth admin and GPS objects. Connecting runs _connect, then
 * _admin_devicefound on a matching name, then _bluetooth_connected, which rebuilds the text
 * stream. Incoming text, stream end, GPS status and location go to main through CallSubNew,
 * reached via mostCurrent, so onCreate must have run first.
 */
package com.MimeMex.fiveaces;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ServiceHelper;

public class starter extends  android.app.Service{
	/**
	 * Forwards any intent it receives into the starter service, packed as the b4a_internal_intent
	 * extra; a null intent starts the service without that extra.
	 */
	public static class starter_BR extends android.content.BroadcastReceiver {

        @Override
        public void onReceive(android.content.Context context, android.content.Intent intent) {
            BA.LogInfo("** Receiver (starter) OnReceive **");
            android.content.Intent in = new android.content.Intent(context, starter.class);
            if (intent != null)
                in.putExtra("b4a_internal_intent", intent);
            ServiceHelper.StarterHelper.startServiceFromReceiver(context, in, true, BA.class);
        }

    }
    /**
     * Set in onCreate; every static handler below reaches main through it, so they need the
     * service to have been created.
     */
    static starter mostCurrent;
	public static BA processBA;
    public static Class<?> getObject() {
		return starter.class;
	}
    private ServiceHelper _service;
    @Override
	public void onCreate() {
        super.onCreate();
        mostCurrent = this;
        // processBA is static, so this setup runs once per process even if Android creates the
        // service again; later creations only attach the new instance.
        if (processBA == null) {
		    processBA = new BA(this, null, null, "com.MimeMex.fiveaces", "com.MimeMex.fiveaces.starter");
            if (BA.isShellModeRuntimeCheck(processBA)) {
                  processBA.raiseEvent2(null, true, "SHELL", false);
		    }
            try {
                // Main's process globals are initialized by reflection on the package's main
                // class; any failure is rethrown unchecked, which aborts creation.
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            
            // Fills htSubs with this class's handler methods, which handleStart consults to find
            // service_start.
            processBA.loadHtSubs(this.getClass());
            ServiceHelper.init();
        }
        _service = new ServiceHelper(this);
        processBA.service = this;
        
        if (BA.isShellModeRuntimeCheck(processBA)) {
			processBA.raiseEvent2(null, true, "CREATE", true, "com.MimeMex.fiveaces.starter", processBA, _service, anywheresoftware.b4a.keywords.Common.Density);
		}
        processBA.setActivityPaused(false);
        BA.LogInfo("*** Service (starter) Create ***");
        processBA.raiseEvent(null, "service_create");
        processBA.runHook("oncreate", this, null);
        ServiceHelper.StarterHelper.runWaitForLayouts();
    }
		@Override
	public void onStart(android.content.Intent intent, int startId) {
		onStartCommand(intent, 0, 0);
    }
    @Override
    public int onStartCommand(final android.content.Intent intent, int flags, int startId) {
    	// When StarterHelper.onStartCommand returns false, the start is queued until layouts are
    	// ready; the queued task raises service_create itself before handling the start, then
    	// clears the wait.
    	if (!ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
            public void run() {
                handleStart(intent);
            }}))
			ServiceHelper.StarterHelper.addWaitForLayout (new Runnable() {
				public void run() {
                    processBA.setActivityPaused(false);
                    BA.LogInfo("** Service (starter) Create **");
                    processBA.raiseEvent(null, "service_create");
					handleStart(intent);
                    ServiceHelper.StarterHelper.removeWaitForLayout();
				}
			});
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
		// START_NOT_STICKY: Android does not recreate the service after killing it unless a new
		// start request arrives.
		return android.app.Service.START_NOT_STICKY;
    }
    @Override
    public void onTaskRemoved(android.content.Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        processBA.raiseEvent(null, "service_taskremoved");
        
    }
    private void handleStart(android.content.Intent intent) {
    	BA.LogInfo("** Service (starter) Start **");
    	// With no service_start handler nothing is raised; a handler that takes parameters gets
    	// the start intent wrapped, otherwise it is called with no arguments.
    	java.lang.reflect.Method startEvent = processBA.htSubs.get("service_start");
    	if (startEvent != null) {
    		if (startEvent.getParameterTypes().length > 0) {
    			anywheresoftware.b4a.objects.IntentWrapper iw = ServiceHelper.StarterHelper.handleStartIntent(intent, _service, processBA);
    			processBA.raiseEvent(null, "service_start", iw);
    		}
    		else {
    			processBA.raiseEvent(null, "service_start");
    		}
    	}
    }
	@Override
	public void onDestroy() {
        // Only logs; the service_destroy handler is not raised here.
        super.onDestroy();
        BA.LogInfo("** Service (starter) Destroy (ignored)**");
    }
    @Override
    public android.os.IBinder onBind(android.content.Intent intent) {
        return null;
    }
public anywheresoftware.b4a.keywords.Common __c = null;
public static anywheresoftware.b4a.objects.Serial _serial = null;
public static com.MimeMex.fiveaces.asyncstreamstext _asyncstreams = null;
public static anywheresoftware.b4a.objects.Serial.BluetoothAdmin _admin = null;
public static boolean _connectflag = false;
public static boolean _bt_connecting = false;
public static anywheresoftware.b4a.objects.RuntimePermissions _runtimepermissions = null;
public static anywheresoftware.b4a.gps.GPS _gps = null;
public static boolean _gpsstarted = false;
public b4a.example.dateutils _dateutils = null;
public com.MimeMex.fiveaces.main _main = null;
public com.MimeMex.fiveaces.setup _setup = null;
public static String  _admin_devicefound(String _name,String _macaddress) throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("","Device found: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_name)),0);
// Connects only to a device whose name equals TENET exactly; discovery is cancelled before
// connecting, and the outcome arrives in _bluetooth_connected.
if (_name.equals("TENET")) { 
anywheresoftware.b4a.keywords.Common.LogImpl("","Trying to connect...",0);
_admin.CancelDiscovery();
_serial.Connect(processBA,_macaddress);
 };
return "";
}
public static String  _admin_discoveryfinished() throws Exception{
_bt_connecting = anywheresoftware.b4a.keywords.Common.False;
return "";
}
public static boolean  _application_error(anywheresoftware.b4a.objects.B4AException _error,String _stacktrace) throws Exception{
return anywheresoftware.b4a.keywords.Common.True;
}
public static String  _ast_newtext(String _data) throws Exception{
// Passes each text received from the device to main's MessageFromDevice.
anywheresoftware.b4a.keywords.Common.CallSubNew2(processBA,(Object)(starter.mostCurrent._main.getObject()),"MessageFromDevice",(Object)(_data));
return "";
}
public static String  _ast_terminated() throws Exception{
_bt_connecting = anywheresoftware.b4a.keywords.Common.True;
anywheresoftware.b4a.keywords.Common.CallSubNew(processBA,(Object)(starter.mostCurrent._main.getObject()),"SetState");
return "";
}
/**
 * On success the text stream is rebuilt over the serial input and output streams and main's
 * _mcu_16f877a is initialized; on failure only the last exception is logged. Either way the
 * connecting flag is cleared and main's SetState runs.
 */
public static String  _bluetooth_connected(boolean _success) throws Exception{
if (_success) { 
// re-create the text stream over the new connection
if (_asyncstreams.IsInitialized()) { 
_asyncstreams._close();
 };
_asyncstreams._initialize(processBA,getObject(),"",(anywheresoftware.b4a.objects.streams.File.InputStreamWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.streams.File.InputStreamWrapper(), (java.io.InputStream)(_serial.getInputStream()))),(anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper(), (java.io.OutputStream)(_serial.getOutputStream()))));
anywheresoftware.b4a.keywords.Common.LogImpl("","BT_Connected",0);
starter.mostCurrent._main._mcu_16f877a._initialize(processBA);
 }else {
anywheresoftware.b4a.keywords.Common.LogImpl("",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(processBA)),0);
 };
_bt_connecting = anywheresoftware.b4a.keywords.Common.False;
anywheresoftware.b4a.keywords.Common.CallSubNew(processBA,(Object)(starter.mostCurrent._main.getObject()),"SetState");
return "";
}
/**
 * Starts a discovery whose results arrive in _admin_devicefound and _admin_discoveryfinished;
 * SetState is called right away so main can show the connecting flag.
 */
public static String  _connect() throws Exception{
_admin.StartDiscovery();
_bt_connecting = anywheresoftware.b4a.keywords.Common.True;
anywheresoftware.b4a.keywords.Common.CallSubNew(processBA,(Object)(starter.mostCurrent._main.getObject()),"SetState");
return "";
}
public static String  _gps_gpsstatus(anywheresoftware.b4a.objects.collections.List _glist) throws Exception{
anywheresoftware.b4a.keywords.Common.CallSubNew2(processBA,(Object)(starter.mostCurrent._main.getObject()),"GpsStatus",(Object)(_glist));
return "";
}
public static String  _gps_locationchanged(anywheresoftware.b4a.gps.LocationWrapper _location1) throws Exception{
anywheresoftware.b4a.keywords.Common.CallSubNew2(processBA,(Object)(starter.mostCurrent._main.getObject()),"LocationChanged",(Object)(_location1));
return "";
}
public static String  _process_globals() throws Exception{
_serial = new anywheresoftware.b4a.objects.Serial();
_admin = new anywheresoftware.b4a.objects.Serial.BluetoothAdmin();
_asyncstreams = new com.MimeMex.fiveaces.asyncstreamstext();
_connectflag = anywheresoftware.b4a.keywords.Common.False;
_bt_connecting = anywheresoftware.b4a.keywords.Common.False;
_runtimepermissions = new anywheresoftware.b4a.objects.RuntimePermissions();
_gps = new anywheresoftware.b4a.gps.GPS();
_gpsstarted = anywheresoftware.b4a.keywords.Common.False;
return "";
}
/**
 * Writes through the stream built in _bluetooth_connected, so a successful connection must come
 * first.
 */
public static String  _sendmessage(byte[] _msgtosend) throws Exception{
_asyncstreams._astreams.Write(_msgtosend);
return "";
}
/**
 * Writes a zero-length array; _sendemptybuffer does the same.
 */
public static String  _sendemptymessage() throws Exception{
byte[] _message = null;
_message = new byte[(int) (0)];
_asyncstreams._astreams.Write(_message);
return "";
}
public static String  _sendemptybuffer() throws Exception{
byte[] _message = null;
_message = new byte[(int) (0)];
_asyncstreams._astreams.Write(_message);
return "";
}
/**
 * The event prefixes GPS, bluetooth and admin match the handler names in this class, such as
 * _gps_locationchanged, _bluetooth_connected and _admin_devicefound, which is how their events
 * reach these methods.
 */
public static String  _service_create() throws Exception{
_gps.Initialize("GPS");
_serial.Initialize("bluetooth");
_admin.Initialize(processBA,"admin");
return "";
}
public static String  _service_destroy() throws Exception{
_stopgps();
return "";
}
public static String  _service_start(anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("",_startingintent.ExtrasToString(),0);
// Only logs whether the start intent's action is the Bluetooth ACL-connected broadcast; no
// connection state changes here.
if (_startingintent.getAction().equals("android.bluetooth.device.action.ACL_CONNECTED")) { 
anywheresoftware.b4a.keywords.Common.LogImpl("","bluetooth is connected",0);
 }else {
anywheresoftware.b4a.keywords.Common.LogImpl("","bluetooth not connected",0);
 };
return "";
}
public static String  _startgps() throws Exception{
// The _gpsstarted flag keeps repeated calls from starting GPS twice; zero minimum time and
// distance ask for every update the provider gives.
if (_gpsstarted==anywheresoftware.b4a.keywords.Common.False) { 
_gps.Start(processBA,0,(float) (0));
_gpsstarted = anywheresoftware.b4a.keywords.Common.True;
 };
return "";
}
public static String  _stopgps() throws Exception{
// Stops only if started, so calling it twice or before _startgps does nothing.
if (_gpsstarted) { 
_gps.Stop();
_gpsstarted = anywheresoftware.b4a.keywords.Common.False;
 };
return "";
}
}
