/*
 * Wraps an AsyncStreams on an input and an output stream and splits the bytes it delivers into
 * lines. astreams_newdata feeds each byte into the pending buffer; at a line end it decodes the
 * buffer as UTF-8 and posts <prefix>_NewText to the target with CallSubDelayed2. An error logs the
 * last exception and then follows the end of the stream, posting <prefix>_Terminated. initialize
 * must run before any data arrives, since it sets the target and prefix and starts the streams.
 */
package com.MimeMex.fiveaces;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * Turns a stream's bytes into lines of UTF-8 text: CR, LF or CR LF ends a line, and a part line
 * waits for its end. Raises <prefix>_NewText(line) on the target for each line, and
 * <prefix>_Terminated when the stream ends.
 */
public class asyncstreamstext extends B4AClass.ImplB4AClass implements BA.SubDelegator{
private static HashMap<String, Method> htSubs;
public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.randomaccessfile.AsyncStreams _astreams = null;
public Object _mtarget = null;
public String _meventprefix = "";
public java.io.ByteArrayOutputStream _pending = null;
public boolean _lastwascr = false;
public b4a.example.dateutils _dateutils = null;
public com.MimeMex.fiveaces.main _main = null;
public com.MimeMex.fiveaces.starter _starter = null;
public com.MimeMex.fiveaces.setup _setup = null;
private void innerInitialize(BA ba) throws Exception {
if (this.ba == null) {
// The BA is created once per instance; htSubs, the sub lookup table, is loaded by the first
// instance and shared by all later ones.
this.ba = new BA(ba, this, htSubs, "com.MimeMex.fiveaces.asyncstreamstext");
if (htSubs == null) {
this.ba.loadHtSubs(getClass());
htSubs = this.ba.htSubs;
}
}
this.ba.raiseEvent2(null, true, "class_globals", false);
}
public String  _class_globals() throws Exception{
_astreams = new anywheresoftware.b4a.randomaccessfile.AsyncStreams();
_mtarget = null;
_meventprefix = "";
_pending = new java.io.ByteArrayOutputStream();
_lastwascr = false;
return "";
}
public String  _initialize(anywheresoftware.b4a.BA ba,Object _target,String _eventprefix,anywheresoftware.b4a.objects.streams.File.InputStreamWrapper _in,anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper _out) throws Exception{
innerInitialize(ba);
_mtarget = _target;
_meventprefix = _eventprefix;
// "astreams" is the event prefix, so data, errors and the end of the stream arrive in
// astreams_newdata, astreams_error and astreams_terminated.
_astreams.Initialize(this.ba,_in.getObject(),_out.getObject(),"astreams");
return "";
}
public String  _astreams_newdata(byte[] _buffer) throws Exception{
for (byte _b : _buffer) {
// Example: the bytes 'a', 13, 10, 'b' give one line "a". The CR ends it, and the LF right after it
// is skipped because lastwascr is true, while 'b' waits in pending. A lone LF also ends a line,
// and an empty line is posted as an empty string.
if (_b == 13 || (_b == 10 && !_lastwascr)) {
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(ba,_mtarget,_meventprefix+"_NewText",(Object)(_pending.toString("UTF8")));
_pending.reset();
 }else if (_b != 10) {
_pending.write(_b);
 };
// Kept across calls, so a CR at the end of one buffer and an LF at the start of the next still
// count as one line end.
_lastwascr = _b == 13;
 }
return "";
}
public String  _astreams_error() throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(ba)),0);
_astreams_terminated();
return "";
}
public String  _astreams_terminated() throws Exception{
anywheresoftware.b4a.keywords.Common.CallSubDelayed(ba,_mtarget,_meventprefix+"_Terminated");
return "";
}
public String  _close() throws Exception{
_astreams.Close();
return "";
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
