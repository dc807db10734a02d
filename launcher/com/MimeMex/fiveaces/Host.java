/*
 * Drives the app inside Robolectric the way the system would. start() resets process state, builds
 * the main activity and hands over to run(). run() idles the main looper and builds every service
 * and activity the app has asked the shadow application to start, until none is pending. The
 * static activities list is the back stack, with the last element on top, and services maps each
 * service class to its controller so that a second start reuses it; newProcess clears both.
 * announce, back and until each end by letting the looper run, so callers see the app's reaction
 * to the event.
 */
package com.MimeMex.fiveaces;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothSocket;
import org.robolectric.shadows.ShadowSensor;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.function.BooleanSupplier;

/**
 * The host's part of Android under Robolectric: it starts the app as the launcher does, then
 * creates each service and activity the app starts, and idles the main looper.
 */
public final class Host {
    /** the classes whose statics a new process starts without */
    private static final Class<?>[] PROCESS = {main.class, starter.class, setup.class, anywheresoftware.b4a.BA.class,
            anywheresoftware.b4a.objects.ServiceHelper.class, anywheresoftware.b4a.phone.Phone.PhoneWakeState.class};
    /** the address of the MCU's Bluetooth device */
    public static final String MCU = "00:11:22:33:44:55";
    /**
     * The back stack of built activities: the last element is the top one, which back() removes
     * and which run() pauses and stops before it pushes a new one.
     */
    public static final ArrayList<ActivityController<? extends Activity>> activities = new ArrayList<>();
    /**
     * One controller per service class, so a repeated startService only delivers a new start
     * command to the existing instance instead of creating a second one.
     */
    public static final HashMap<Class<?>, ServiceController<?>> services = new HashMap<>();

    /** a new process: the app's statics and the receivers it registered are gone, its files stay */
    public static void newProcess() throws Exception {
        // For every non-final static field, booleans are set to false except isFirst, which goes
        // back to true, and object fields are set to null; numeric primitives keep their values
        // and final fields are skipped.
        for (Class<?> c : PROCESS) {
            for (Field f : c.getDeclaredFields()) {
                int m = f.getModifiers();
                if (!Modifier.isStatic(m) || Modifier.isFinal(m))
                    continue;
                // Needed before set() can write private or package fields.
                f.setAccessible(true);
                if (f.getType() == boolean.class)
                    f.set(null, f.getName().equals("isFirst"));
                else if (!f.getType().isPrimitive())
                    f.set(null, null);
            }
        }
        // The old controllers belong to the dead process; clearing them means the next activity
        // isn't paused against a stale one and each service is created afresh.
        activities.clear();
        services.clear();
        // Every registered receiver except starter's starter_BR is dropped, so only the starter's
        // receiver survives into the new process.
        for (ShadowApplication.Wrapper w : shadowOf(app()).getRegisteredReceivers()) {
            if (!(w.broadcastReceiver instanceof starter.starter_BR))
                app().unregisterReceiver(w.broadcastReceiver);
        }
        // the device's orientation sensor
        SensorManager sm = (SensorManager) app().getSystemService(Context.SENSOR_SERVICE);
        // Added only when absent, so repeated starts in one test don't add the sensor again.
        if (sm.getDefaultSensor(Sensor.TYPE_ORIENTATION) == null)
            shadowOf(sm).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION));
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** the launcher's start of the main activity */
    public static main start() throws Exception {
        newProcess();
        // setup() takes the activity through create, start and resume; run() then handles whatever
        // those callbacks queued.
        activities.add(Robolectric.buildActivity(main.class).setup());
        run();
        // Returns main's static mostCurrent as it stands once the queues are drained.
        return main.mostCurrent;
    }

    /** idles the main looper and starts what the app asked for, until nothing is left */
    public static void run() throws Exception {
        ShadowApplication sa = shadowOf(app());
        while (true) {
            // Idling first lets posted runnables, such as the layout wait, run and issue their
            // startService or startActivity calls before the queues are read.
            shadowOf(Looper.getMainLooper()).idle();
            // Each intent is taken off its queue once, and only one intent is handled per pass; a
            // waiting service is handled before a waiting activity.
            Intent s = sa.getNextStartedService();
            Intent a = sa.getNextStartedActivity();
            if (s != null) {
                // A known service class gets another onStartCommand with the new intent; an
                // unknown one is built, created and started, so each service is created only once
                // per process.
                Class<?> c = Class.forName(s.getComponent().getClassName());
                if (services.containsKey(c))
                    services.get(c).withIntent(s).startCommand(0, 0);
                else
                    services.put(c, Robolectric.buildService(c.asSubclass(android.app.Service.class), s).create().startCommand(0, 0));
            } else if (a != null) {
                // An intent without a component targets a system screen; it is only logged under
                // the Host tag, which Start prints, and the loop goes on.
                if (a.getComponent() == null) {
                    android.util.Log.i("Host", "system activity: " + a.getAction());
                    continue;
                }
                // The previous top is paused and stopped before the new one is set up, as when
                // Android covers an activity.
                if (!activities.isEmpty())
                    activities.get(activities.size() - 1).pause().stop();
                activities.add(Robolectric.buildActivity(Class.forName(a.getComponent().getClassName()).asSubclass(Activity.class), a).setup());
            } else {
                // Nothing was queued after idling, so the app is quiet.
                return;
            }
        }
    }

    /** a found Bluetooth device of that name at the MCU's address, as the adapter reports it */
    public static void announce(String name) throws Exception {
        // The name set here is what the app's discovery receiver reads from the device.
        BluetoothDevice d = ShadowBluetoothDevice.newInstance(MCU);
        shadowOf(d).setName(name);
        // ACTION_FOUND carrying EXTRA_DEVICE is the broadcast a discovering adapter sends; run()
        // then lets the app react to it.
        app().sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, d));
        run();
    }

    /** the socket to the MCU's device, whose pipes are the device's side of the link */
    public static ShadowBluetoothSocket socket() throws Exception {
        // Built from the same MCU address the app's device has, so the caller reads and writes the
        // device's end of the app's link.
        return shadowOf(ShadowBluetoothDevice.newInstance(MCU).createRfcommSocketToServiceRecord(null));
    }

    /** the back key: the top activity closes and the one below it comes back */
    public static void back() throws Exception {
        // The top controller is removed first so that get(size - 1) below refers to the activity
        // underneath; with only one activity on the stack that get throws.
        ActivityController<? extends Activity> top = activities.remove(activities.size() - 1);
        // finish() before pause() makes isFinishing() true in onPause, which setup logs as
        // UserClosed.
        top.get().finish();
        top.pause();
        // Follows Android's order: the top is paused, the one below restarts and resumes, and only
        // then is the top stopped and destroyed.
        activities.get(activities.size() - 1).restart().resume();
        top.stop().destroy();
        run();
    }

    /** lets time pass on the main looper until the condition holds (threads may still be at work) */
    public static void until(BooleanSupplier condition) throws Exception {
        // Waits at most 500 rounds of a 10 ms sleep plus 10 ms of looper time, about 5 s of each.
        // The sleep lets background threads such as the stream reader progress, and idleFor runs
        // the timers and delayed posts that fall due.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        if (!condition.getAsBoolean())
            throw new AssertionError("condition not met");
    }
}
