/*
 * Checks main's dashboard buttons and the setup screen. It covers ignition toggling and its
 * storage in the ignition table, the engine button, the tap that fails without a link, saving
 * settings through setup, and the Bluetooth label colour. Values read after a second Host.start
 * come from the database, since newProcess clears statics but keeps files.
 */
package com.MimeMex.fiveaces;

import static org.junit.Assert.*;

import android.graphics.Color;
import android.widget.TextView;


import org.junit.Test;

public class DashboardTest extends AppTest {
    /**
     * The stored mode of row 1, read as text.
     */
    static String ignitionMode() {
        android.database.Cursor c = main._database._sqldatabase.ExecQuery("SELECT mode FROM ignition WHERE ID = 1");
        c.moveToFirst();
        return c.getString(0);
    }

    @Test
    public void ignitionTapsSwitchAndAreStored() throws Exception {
        main m = startConnected();
        // Each tap flips the tag between the strings "true" and "false", swaps the background
        // image, and shows or hides the engine button.
        m._btnignition.getObject().performClick();
        assertEquals("true", m._btnignition.getTag());
        assertSame(m._stopimage.getObject(), m._btnignition.getObject().getBackground());
        assertTrue(m._btnengine.getObject().getVisibility() == 0);
        assertEquals("true", ignitionMode());
        m._btnignition.getObject().performClick();
        assertEquals("false", m._btnignition.getTag());
        assertSame(m._startimage.getObject(), m._btnignition.getObject().getBackground());
        assertFalse(m._btnengine.getObject().getVisibility() == 0);
        assertEquals("false", ignitionMode());
        // Left on before the restart; the new process must restore "true" from the database.
        m._btnignition.getObject().performClick();
        m = startConnected();
        assertEquals("true", m._btnignition.getTag());
        assertSame(m._stopimage.getObject(), m._btnignition.getObject().getBackground());
    }

    @Test
    public void withNoLinkTheTapFailsInSendMessage() throws Exception {
        main m = Host.start();
        try {
            // Without startConnected there is no link, so the tap's send throws; its innermost
            // cause must be a NullPointerException raised in _sendmessage itself.
            m._btnignition.getObject().performClick();
            fail();
        } catch (RuntimeException e) {
            Throwable t = e;
            while (t.getCause() != null)
                t = t.getCause();
            assertTrue(t instanceof NullPointerException);
            assertEquals("_sendmessage", t.getStackTrace()[0].getMethodName());
        }
    }

    @Test
    public void engineTapHidesTheButton() throws Exception {
        main m = startConnected();
        m._btnignition.getObject().performClick();
        m._btnengine.getObject().performClick();
        assertFalse(m._btnengine.getObject().getVisibility() == 0);
    }

    @Test
    public void setupShowsAndSavesTheSettings() throws Exception {
        main m = Host.start();
        m._btnsetup.getObject().performClick();
        // The click queued setup's start; run builds it.
        Host.run();
        setup s = setup.mostCurrent;
        assertEquals("180", s._edtwidth.getText());
        assertEquals("2.583", s._edtgear1st.getText());
        assertEquals("2", s._edttime.getText());
        s._edtwidth.setText("190");
        // Empty and non-numeric fields keep their old values: the profile stays 55 and the tally
        // stays 2.
        s._edtprofile.setText("");
        s._edtgear6th.setText("0.9");
        s._edttime.setText("x");
        // Going back pauses setup, which saves to main's statics and to the database.
        Host.back();
        assertEquals(190, main._tirewidth, 0);
        assertEquals(55, main._tireprofile, 0);
        assertEquals(2, main._mcutally);
        // The new process must read the saved values back from the database; gear 5 was left alone
        // and keeps 1.083.
        Host.start();
        assertEquals(190, main._tirewidth, 0);
        assertEquals(55, main._tireprofile, 0);
        assertEquals(0.9, main._gear6ratio, 0);
        assertEquals(1.083, main._gear5ratio, 0);
        assertEquals(2, main._mcutally);
    }

    @Test
    public void setStateColoursTheBluetoothLabel() throws Exception {
        main m = Host.start();
        TextView ble = (TextView) m._fntble.getObject();
        assertEquals(Color.GRAY, ble.getCurrentTextColor());
        Host.announce("TENET");
        Host.until(() -> !starter._bt_connecting);
        // After a successful connect the label turns rgb(0, 130, 252).
        assertEquals(Color.rgb(0, 130, 252), ble.getCurrentTextColor());
    }
}
