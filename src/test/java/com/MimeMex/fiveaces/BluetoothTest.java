/*
 * Exercises the app's Bluetooth path through Host. It covers discovery, finding and connecting to
 * the device named TENET, a failed connect, the periodic poll written to the device, sending, the
 * splitting of incoming text into lines, and the handling of a device message. Each test starts a
 * fresh process with Host.start and reaches the device's side of the link through Host.socket.
 */
package com.MimeMex.fiveaces;

import static org.junit.Assert.*;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.widget.TextView;

import anywheresoftware.b4a.keywords.Common;

import org.junit.Test;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothSocket;

import java.io.IOException;
import java.io.InputStream;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

public class BluetoothTest extends AppTest {
    /**
     * Reads only what is available now, so an empty string means nothing has been written yet.
     */
    static String read(InputStream in) throws IOException {
        byte[] b = new byte[in.available()];
        in.read(b);
        return new String(b, "UTF-8");
    }

    @Test
    public void theMcuIsFoundAndConnected() throws Exception {
        Host.start();
        assertTrue(starter._bt_connecting);
        Host.announce("TENET");
        assertFalse(BluetoothAdapter.getDefaultAdapter().isDiscovering());
        Host.until(() -> log().contains("BT_Connected"));
        assertTrue(starter._asyncstreams.IsInitialized());
        // The poll timer is switched on once the link is up.
        assertTrue(main._mcu_16f877a._timer.getEnabled());
        assertFalse(starter._bt_connecting);
    }

    @Test
    public void anotherDeviceIsOnlyLogged() throws Exception {
        Host.start();
        Host.announce("OTHER");
        assertTrue(log().contains("Device found: OTHER"));
        assertFalse(log().contains("Trying to connect..."));
        assertTrue(BluetoothAdapter.getDefaultAdapter().isDiscovering());
        // Discovery ending without a match must clear bt_connecting.
        Host.app().sendBroadcast(new Intent(BluetoothAdapter.ACTION_DISCOVERY_FINISHED));
        Host.run();
        assertFalse(starter._bt_connecting);
    }

    @Test
    public void aFailedConnectionLogsTheException() throws Exception {
        Host.start();
        // Closing this socket before announce makes the app's connect fail with an IOException.
        ShadowBluetoothDevice.newInstance(Host.MCU).createRfcommSocketToServiceRecord(null).close();
        Host.announce("TENET");
        Host.until(() -> !starter._bt_connecting);
        assertTrue(log().contains("java.io.IOException: socket closed"));
        assertFalse(starter._asyncstreams.IsInitialized());
    }

    @Test
    public void theMcuIsPolledEveryTally() throws Exception {
        startConnected();
        InputStream sink = Host.socket().getOutputStreamSink();
        // With a tally of 2, the first poll, one "?" byte, is due at 2000 ms: nothing is there at
        // 1900 ms, one byte arrives after 100 ms more, and exactly one more after another 2 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertEquals("", read(sink));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals("?", read(sink));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("?", read(sink));
    }

    @Test
    public void sendingWritesThroughTheLink() throws Exception {
        startConnected();
        starter._sendmessage("AB".getBytes("UTF8"));
        starter._sendemptymessage();
        starter._sendemptybuffer();
        // The empty message and the empty buffer add no bytes, so only "AB" reaches the device.
        assertEquals("AB", read(Host.socket().getOutputStreamSink()));
    }

    @Test
    public void linesArriveUnderTheGivenEmptyPrefix() throws Exception {
        startConnected();
        ShadowBluetoothSocket s = Host.socket();
        // The app's line reader is given an empty prefix, so the event is _NewText, raised on
        // starter's processBA.
        Catch line = new Catch("_NewText", starter.processBA);
        s.getInputStreamFeeder().write("spee".getBytes("UTF8"));
        s.getInputStreamFeeder().flush();
        // The four bytes "spee" wait in pending without a line end, so no event has fired yet.
        Host.until(() -> starter._asyncstreams._pending.size() == 4);
        assertNull(line.args);
        // The CR LF ends "speed 42" as one line, and "next" stays pending.
        s.getInputStreamFeeder().write("d 42\r\nnext".getBytes("UTF8"));
        s.getInputStreamFeeder().flush();
        Host.until(() -> line.args != null);
        assertArrayEquals(new Object[]{"speed 42"}, line.args);
        assertFalse(log().contains("speed 42"));
        Catch end = new Catch("_Terminated", starter.processBA);
        // Closing the feeder ends the stream, which posts _Terminated.
        s.getInputStreamFeeder().close();
        Host.until(() -> end.args != null);
        assertFalse(starter._bt_connecting);
    }

    @Test
    public void messageFromDeviceLogsAndColoursTheOilLabel() throws Exception {
        main m = Host.start();
        TextView oil = (TextView) m._fntoil.getObject();
        // Calls main's MessageFromDevice sub directly: "OK 123" is logged, keeps the oil label
        // grey and leaves the volt gauge at 0, while an empty message turns the label red.
        Common.CallSubNew2(starter.processBA, main.getObject(), "MessageFromDevice", "OK 123");
        assertTrue(log().contains("OK 123"));
        assertEquals(Color.GRAY, oil.getCurrentTextColor());
        assertEquals(0, m._xvoltgauge._value, 0);
        Common.CallSubNew2(starter.processBA, main.getObject(), "MessageFromDevice", "");
        assertEquals(Color.RED, oil.getCurrentTextColor());
    }
}
