/*
 * Runs the whole app as one JUnit method. It grants location, starts the app through Host,
 * announces the device named TENET, then waits until the app has written something to the device's
 * side of the socket. It then prints the B4A and Host log lines, the first byte the device
 * received and the view tree of main's layout. print walks that tree recursively and uses gauge to
 * add each dial's value.
 */
package com.MimeMex.fiveaces;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README.md): runs the app under Robolectric as Android would, announces the
 * MCU's Bluetooth device, lets the poller run, and prints the app's log and the dashboard's views.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() throws Exception {
        // Granted before start, since Bluetooth discovery on Android needs the location
        // permission.
        shadowOf(Host.app()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        main m = Host.start();
        Host.announce("TENET");
        java.io.InputStream sink = Host.socket().getOutputStreamSink();
        // The wait ends once the poll timer has fired and sink.available() turns positive. The
        // IOException is wrapped because a BooleanSupplier can't throw checked exceptions.
        Host.until(() -> {
            try {
                return sink.available() > 0;
            } catch (java.io.IOException e) {
                throw new RuntimeException(e);
            }
        });
        for (ShadowLog.LogItem i : ShadowLog.getLogs()) {
            if (i.tag.equals("B4A") || i.tag.equals("Host"))
                System.out.println(i.tag + ": " + i.msg);
        }
        // read() returns one byte as an int; the cast prints it as a character.
        System.out.println("MCU received: " + (char) sink.read());
        System.out.println("Dashboard:");
        print(m.layout, "  ");
    }

    private static void print(View v, String indent) {
        // Views without an id print as "(no id)"; others print their resource entry name.
        String name = v.getId() == View.NO_ID ? "(no id)" : v.getResources().getResourceEntryName(v.getId());
        // Each line shows name, class, left,top and width x height, e.g. "  (no id) BALayout [0,0
        // 320x470]".
        StringBuilder line = new StringBuilder(indent + name + " " + v.getClass().getSimpleName() + " ["
                + v.getLeft() + "," + v.getTop() + " " + v.getWidth() + "x" + v.getHeight() + "]");
        if (v.getVisibility() != View.VISIBLE)
            line.append(" hidden");
        if (v instanceof TextView)
            line.append(" text=\"").append(((TextView) v).getText()).append("\" color=#")
                    .append(Integer.toHexString(((TextView) v).getCurrentTextColor()));
        if (v.getTag() != null)
            line.append(" tag=").append(v.getTag());
        // A Dial holds no value of its own; gauge() finds the xgauges object that owns it.
        if (v instanceof xgauges.Dial)
            line.append(" value=").append(gauge((xgauges.Dial) v));
        if (v instanceof de.donmanfred.SnakeViewwrapper.SnakeView)
            line.append(" values=").append(((de.donmanfred.SnakeViewwrapper.SnakeView) v).values);
        System.out.println(line);
        if (v instanceof ViewGroup) {
            // Each level of children is indented two more spaces.
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
                print(((ViewGroup) v).getChildAt(i), indent + "  ");
        }
    }

    /**
     * Compares by identity against the dial of each of main's four gauges; NaN means the dial
     * belongs to none of them.
     */
    private static double gauge(xgauges.Dial d) {
        for (xgauges g : new xgauges[]{main.mostCurrent._xspeedgauge, main.mostCurrent._xrpmgauge,
                main.mostCurrent._xvoltgauge, main.mostCurrent._xtiltgauge}) {
            if (g._dial == d)
                return g._value;
        }
        return Double.NaN;
    }
}
