/*
 * Robolectric tests of what the app sets up on start: the starter service, the wake lock, the
 * database file and the values read from it, and the dashboard's gauges, indicators and buttons.
 * They also check the positions the designer scripts give to views on main and on setup. Every
 * test begins with Host.start(). Some then click the setup button and call Host.run() so that the
 * setup activity is current.
 */
package com.MimeMex.fiveaces;

import static org.junit.Assert.*;

import android.bluetooth.BluetoothAdapter;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.widget.TextView;

import anywheresoftware.b4a.objects.ViewWrapper;

import org.junit.Test;
import org.robolectric.shadows.ShadowPowerManager;

import java.io.File;

public class StartTest extends AppTest {
    @Test
    public void startOpensTheDashboard() throws Exception {
        main m = Host.start();
        assertNotNull(starter.processBA);
        assertTrue(log().contains("*** Service (starter) Create ***"));
        // Start must hold a wake lock and must have written tenet_data.db to the app's files
        // folder.
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
        assertTrue(new File(Host.app().getFilesDir(), "tenet_data.db").exists());
        // All gauges start at zero except tilt, which starts at 60.
        assertEquals(0, m._xspeedgauge._value, 0);
        assertEquals(0, m._xvoltgauge._value, 0);
        assertEquals(60, m._xtiltgauge._value, 0);
        assertEquals(0, m._xrpmgauge._value, 0);
        // The speed dial spans 260, and the chart holds 9 values before any fix.
        assertEquals(260, m._xspeedgauge._maxvalue, 0);
        assertEquals(9, m._speedview.getObject().values.size());
        assertEquals(Color.GREEN, ((TextView) m._fntignition.getObject()).getCurrentTextColor());
        assertEquals(Color.GRAY, ((TextView) m._fntoil.getObject()).getCurrentTextColor());
        // The tally and the gear and tire values read at start; the test below shows that the
        // tally comes from the timer table.
        assertEquals(2, main._mcutally);
        assertEquals(2.583, main._gear1ratio, 0);
        assertEquals(0.964, main._gear6ratio, 0);
        assertEquals(180, main._tirewidth, 0);
        assertEquals(1978.6, main._tirecircumference, 0);
        // The ignition and engine buttons both start with tag "false". Ignition shows the start
        // image as a bitmap background, and the engine button is hidden, since 0 is View.VISIBLE.
        assertEquals("false", m._btnignition.getTag());
        assertSame(m._startimage.getObject(), m._btnignition.getObject().getBackground());
        assertTrue(m._btnignition.getObject().getBackground() instanceof BitmapDrawable);
        assertEquals("false", m._btnengine.getTag());
        assertFalse(m._btnengine.getObject().getVisibility() == 0);
        // Bluetooth discovery is already running after start.
        assertTrue(BluetoothAdapter.getDefaultAdapter().isDiscovering());
        // SetState: grey while the connection is being made
        assertEquals(Color.GRAY, ((TextView) m._fntble.getObject()).getCurrentTextColor());
    }

    @Test
    public void processGlobalsRunOnce() throws Exception {
        main m = Host.start();
        // Keeps the database object so it can be compared after setup opens; the same instance
        // afterwards shows that main's process globals did not run a second time.
        dbconnect database = main._database;
        m._btnsetup.getObject().performClick();
        Host.run();
        assertNotNull(setup.mostCurrent);
        assertSame(database, main._database);
    }

    @Test
    public void theDatabaseIsCopiedOnTheFirstRunOnly() throws Exception {
        Host.start();
        // The tally is 2 after the first start. Writing 7 and starting again must read 7, so the
        // second start kept the existing file rather than copying it over again.
        main._database._sqldatabase.ExecNonQuery("UPDATE timer SET tally = 7 WHERE ID = 1");
        Host.start();
        assertEquals(7, main._mcutally);
    }

    @Test
    public void logTableNamesLogsEachTableInOrder() throws Exception {
        Host.start();
        main._database._logtablenames();
        // android_metadata is the table Android adds to its SQLite databases; the five lines
        // starting from it must list the tables in name order.
        int from = log().indexOf("   Table: android_metadata");
        assertEquals(java.util.Arrays.asList("   Table: android_metadata", "   Table: gear_ratio", "   Table: ignition",
                "   Table: timer", "   Table: tire"), log().subList(from, from + 5));
    }

    @Test
    public void designerScriptsPlaceTheViewsAfterAutoScale() throws Exception {
        main m = Host.start();
        // View positions are in pixels, so dip converts designer units; each comparison with a
        // delta of 1 allows for rounding.
        float dip = Host.app().getResources().getDisplayMetrics().density;
        ViewWrapper<?> ignition = m._btnignition;
        assertEquals(800, m.layout.getChildAt(0).getWidth());
        // The ignition button's right edge sits 20 dip inside the 800 width and its bottom 20 dip
        // above 480, which gives 780 and 460 at density 1.
        assertEquals((int) (800 - 20 * dip), ignition.getLeft() + ignition.getWidth(), 1);
        assertEquals((int) (480 - 20 * dip), ignition.getTop() + ignition.getHeight(), 1);
        // AutoScale on 800 x 480 dip: 1 + 0.3 * (1280 / 800 - 1) = 1.18
        assertEquals((int) (200 * 1.18 * dip), m._xspeedgauge._dial.getWidth());
        m._btnsetup.getObject().performClick();
        Host.run();
        setup s = setup.mostCurrent;
        // On setup, the width field sits 80 dip from the top and the profile field directly below
        // it. First gear shares the width row, and time shares the primary drive row.
        assertEquals(s._edtwidth.getTop(), (int) (80 * dip), 1);
        assertEquals(s._edtprofile.getTop(), s._edtwidth.getTop() + s._edtwidth.getHeight());
        assertEquals(s._edtgear1st.getTop(), s._edtwidth.getTop());
        assertEquals(s._edttime.getTop(), s._edtprimarydrive.getTop());
    }
}
