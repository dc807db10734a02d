/*
 * Opens an SQLite database file in internal storage and keeps the connection, plus the app's
 * installed version code, in instance fields. _initialize first sets up the runtime context, which
 * runs _class_globals to create unopened SQL and package-manager wrappers. It then calls
 * _opendatabase only when the connection is not yet open. _opendatabase copies the bundled
 * database out of the assets when needed and opens it. _logtablenames reads table names from
 * sqlite_master and writes them to the log.
 */
package com.MimeMex.fiveaces;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

import java.lang.reflect.Method;
import java.util.HashMap;

public class dbconnect extends B4AClass.ImplB4AClass implements BA.SubDelegator{
private static HashMap<String, Method> htSubs;
public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.sql.SQL _sqldatabase = null;
public anywheresoftware.b4a.phone.PackageManagerWrapper _packagemanager = null;
public int _versioncode = 0;
public b4a.example.dateutils _dateutils = null;
public com.MimeMex.fiveaces.main _main = null;
public com.MimeMex.fiveaces.starter _starter = null;
public com.MimeMex.fiveaces.setup _setup = null;
private void innerInitialize(BA ba) throws Exception {
if (this.ba == null) {
// The context is created once per instance, while htSubs is static: the first instance scans the
// class by reflection and later instances reuse that map.
this.ba = new BA(ba, this, htSubs, "com.MimeMex.fiveaces.dbconnect");
if (htSubs == null) {
this.ba.loadHtSubs(getClass());
htSubs = this.ba.htSubs;
}
}
// in shell mode the globals sub is invoked by reflection, otherwise raised as an event
if (BA.isShellModeRuntimeCheck(this.ba)) {
getClass().getMethod("_class_globals", dbconnect.class).invoke(this, new Object[]{null});
} else {
this.ba.raiseEvent2(null, true, "class_globals", false);
}
}
public String  _class_globals() throws Exception{
// These wrappers must exist before _opendatabase runs, which _initialize ensures by calling
// innerInitialize first.
_sqldatabase = new anywheresoftware.b4a.sql.SQL();
_packagemanager = new anywheresoftware.b4a.phone.PackageManagerWrapper();
_versioncode = 0;
return "";
}
public String  _opendatabase() throws Exception{
// copy the bundled database out of the assets on first run
if (__c.File.Exists(__c.File.getDirInternal(),"tenet_data.db")==__c.False) { 
// Because the copy only happens when the file is absent, later runs keep the writable internal
// copy and any changes made to it.
__c.File.Copy(__c.File.getDirAssets(),"tenet_data.db",__c.File.getDirInternal(),"tenet_data.db");
 }
_sqldatabase.Initialize(__c.File.getDirInternal(),"tenet_data.db",__c.True);
// The version code is looked up for this app's own package name.
_versioncode = _packagemanager.GetVersionCode("com.MimeMex.fiveaces");
_logmessage("dbSQL.IsInitialized");
return "";
}
public String  _initialize(anywheresoftware.b4a.BA ba) throws Exception{
innerInitialize(ba);
// This guard keeps an already open connection from being reopened.
if (__c.Not(_sqldatabase.IsInitialized())) { 
_opendatabase();
 }
return "";
}
public String  _logtablenames() throws Exception{
anywheresoftware.b4a.sql.SQL.ResultSetWrapper _rs = null;
_rs = new anywheresoftware.b4a.sql.SQL.ResultSetWrapper();
// Rows come back sorted by name, and column 0 holds that name.
_rs = (anywheresoftware.b4a.sql.SQL.ResultSetWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.ResultSetWrapper(), _sqldatabase.ExecQuery("Select name FROM sqlite_master WHERE Type='table' ORDER BY name"));
while (_rs.NextRow()) {
final String _tablename = _rs.GetString2((int) (0));
__c.LogImpl("37274502","   Table: "+_tablename,0);
 }
_rs.Close();
return "";
}
public String  _logmessage(String _m) throws Exception{
__c.LogImpl("37208961",_m,0);
return "";
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
// The sender is recorded, but every sub name is reported as not found.
return BA.SubDelegator.SubNotFound;
}
}
