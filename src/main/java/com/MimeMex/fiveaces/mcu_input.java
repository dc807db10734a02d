/*
 * Periodically sends a single "?" message to the starter service's SendMessage sub. _initialize
 * sets up the runtime context, which creates the timer through _class_globals, and then starts the
 * timer. The poll period is read from _main._mcutally, so that value must be set before
 * _initialize is called. Each tick stores "?" in _pendingmessage and passes its UTF-8 bytes to the
 * starter.
 */
package com.MimeMex.fiveaces;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

import java.lang.reflect.Method;
import java.util.HashMap;

public class mcu_input extends B4AClass.ImplB4AClass implements BA.SubDelegator{
private static HashMap<String, Method> htSubs;
public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.objects.Timer _timer = null;
public String _pendingmessage = "";
public b4a.example.dateutils _dateutils = null;
public com.MimeMex.fiveaces.main _main = null;
public com.MimeMex.fiveaces.starter _starter = null;
public com.MimeMex.fiveaces.setup _setup = null;
private void innerInitialize(BA ba) throws Exception {
if (this.ba == null) {
this.ba = new BA(ba, this, htSubs, "com.MimeMex.fiveaces.mcu_input");
if (htSubs == null) {
this.ba.loadHtSubs(getClass());
htSubs = this.ba.htSubs;
}
}
// in shell mode the globals sub is invoked by reflection, otherwise raised as an event
if (BA.isShellModeRuntimeCheck(this.ba)) {
getClass().getMethod("_class_globals", mcu_input.class).invoke(this, new Object[]{null});
} else {
this.ba.raiseEvent2(null, true, "class_globals", false);
}
}
public String  _class_globals() throws Exception{
_timer = new anywheresoftware.b4a.objects.Timer();
_pendingmessage = "";
return "";
}
public String  _initialize(anywheresoftware.b4a.BA ba) throws Exception{
innerInitialize(ba);
// poll interval is configured in seconds
_timer.Initialize(this.ba,"TimerMCU",_main._mcutally*1000);
// Ticks start only once the timer is enabled here.
_timer.setEnabled(__c.True);
return "";
}
public String  _timermcu_tick() throws Exception{
_pendingmessage = "?";
// The starter receives a one-element byte array, since "?" encodes to one byte in UTF-8.
__c.CallSubNew2(ba,(Object)(_starter.getObject()),"SendMessage",(Object)(_pendingmessage.getBytes("UTF8")));
return "";
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
