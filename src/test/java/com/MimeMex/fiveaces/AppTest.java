/*
 * Base class for the app's Robolectric tests. log() collects the messages logged under B4A,
 * startConnected starts the app and waits for the Bluetooth link, and Catch registers a Wait For
 * on an event.
 */
package com.MimeMex.fiveaces;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/** What the tests share: the app's log, a start connected to the MCU, and a catch for one event. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    static List<String> log() {
        List<String> l = new ArrayList<>();
        for (ShadowLog.LogItem i : ShadowLog.getLogsForTag("B4A"))
            l.add(i.msg);
        return l;
    }

    /** starts the app and connects it to the MCU */
    static main startConnected() throws Exception {
        main m = Host.start();
        Host.announce("TENET");
        // The link is up once starter's async streams are initialized, which happens off the main
        // thread, so until polls for it.
        Host.until(() -> starter._asyncstreams.IsInitialized());
        return m;
    }

    /** the arguments of the next raise of an event on a BA, caught by a Wait For */
    static class Catch extends BA.ResumableSub {
        Object[] args;

        Catch(String event, BA ba) {
            // Registered at construction, so a Catch must exist before the event is raised; args
            // stays null until the event fires.
            Common.WaitFor(event, ba, this, null);
        }

        @Override
        public void resume(BA ba, Object[] result) {
            args = result;
        }
    }
}
