package anywheresoftware.b4a.randomaccessfile;

import anywheresoftware.b4a.BA;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;

/**
 * Stand-in for the B4A runtime's AsyncStreams, written for this project (README.md, stubs/): reads
 * in the background and raises NAME_NewData(bytes) on the main thread, NAME_Terminated at the
 * stream's end and NAME_Error when it fails.
 */
public class AsyncStreams {
    private InputStream in;
    private OutputStream out;
    private Thread reader;

    public void Initialize(final BA ba, final InputStream in, OutputStream out, String eventName) {
        this.in = in;
        this.out = out;
        final String name = eventName.toLowerCase(BA.cul);
        reader = new Thread() {
            public void run() {
                byte[] buffer = new byte[1024];
                try {
                    int n;
                    while ((n = in.read(buffer)) >= 0)
                        ba.raiseEventFromUI(AsyncStreams.this, name + "_newdata", (Object) Arrays.copyOf(buffer, n));
                    ba.raiseEventFromUI(AsyncStreams.this, name + "_terminated");
                } catch (IOException e) {
                    if (reader != null) {
                        ba.lastException = e;
                        ba.raiseEventFromUI(AsyncStreams.this, name + "_error");
                    }
                }
            }
        };
        reader.setDaemon(true);
        reader.start();
    }

    public boolean IsInitialized() {
        return reader != null;
    }

    /**
     * Writes at once on the caller's thread and throws on failure; B4A's AsyncStreams queues the
     * bytes for a background writer and raises NAME_Error instead.
     */
    public boolean Write(byte[] data) throws IOException {
        out.write(data);
        out.flush();
        return true;
    }

    /** closes both streams; the reader then stops without an event */
    public void Close() throws IOException {
        reader = null;
        in.close();
        out.close();
    }
}
