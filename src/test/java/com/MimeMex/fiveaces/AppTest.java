package com.MimeMex.fiveaces;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothSocket;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/** What the tests share: the app's log, a Bluetooth device announced to it, and a catch for one event. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    static final String MCU = "00:11:22:33:44:55";

    static List<String> log() {
        List<String> l = new ArrayList<>();
        for (ShadowLog.LogItem i : ShadowLog.getLogsForTag("B4A"))
            l.add(i.msg);
        return l;
    }

    static ShadowBluetoothSocket socket() throws Exception {
        BluetoothSocket s = ShadowBluetoothDevice.newInstance(MCU).createRfcommSocketToServiceRecord(null);
        return shadowOf(s);
    }

    /** a found device of that name, as the Bluetooth adapter reports it */
    static void announce(String name) throws Exception {
        BluetoothDevice d = ShadowBluetoothDevice.newInstance(MCU);
        shadowOf(d).setName(name);
        Host.app().sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, d));
        Host.run();
    }

    /** starts the app and connects it to the MCU */
    static main startConnected() throws Exception {
        main m = Host.start();
        announce("TENET");
        Host.until(() -> starter._asyncstreams.IsInitialized());
        return m;
    }

    /** the arguments of the next raise of an event on a BA, caught by a Wait For */
    static class Catch extends BA.ResumableSub {
        Object[] args;

        Catch(String event, BA ba) {
            Common.WaitFor(event, ba, this, null);
        }

        @Override
        public void resume(BA ba, Object[] result) {
            args = result;
        }
    }
}
