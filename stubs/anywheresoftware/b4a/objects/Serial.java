package anywheresoftware.b4a.objects;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import anywheresoftware.b4a.BA;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;

/**
 * Stand-in for the B4A runtime's Bluetooth Serial, written for this project (README.md, stubs/):
 * an RFCOMM serial-port socket through Android's Bluetooth API.
 */
public class Serial {
    private static final UUID SERIAL_PORT = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    private String eventName;
    private BluetoothSocket socket;

    public void Initialize(String eventName) {
        this.eventName = eventName.toLowerCase(BA.cul);
    }

    /** connects off the main thread, then raises NAME_Connected(success) on it */
    public void Connect(final BA ba, final String macAddress) {
        new Thread() {
            public void run() {
                boolean success = false;
                try {
                    BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(macAddress);
                    socket = device.createRfcommSocketToServiceRecord(SERIAL_PORT);
                    socket.connect();
                    success = true;
                } catch (Exception e) {
                    ba.lastException = e;
                }
                ba.raiseEventFromUI(Serial.this, eventName + "_connected", success);
            }
        }.start();
    }

    public InputStream getInputStream() throws IOException {
        return socket.getInputStream();
    }

    public OutputStream getOutputStream() throws IOException {
        return socket.getOutputStream();
    }

    /** discovery: raises NAME_DeviceFound(name, address) for each found device and NAME_DiscoveryFinished */
    public static class BluetoothAdmin {
        public void Initialize(final BA ba, String eventName) {
            final String name = eventName.toLowerCase(BA.cul);
            // Only found-device and discovery-finished broadcasts are heard here; B4A's
            // BluetoothAdmin also raises DiscoveryStarted and StateChanged.
            IntentFilter f = new IntentFilter(BluetoothDevice.ACTION_FOUND);
            f.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
            BA.registerReceiver(new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if (BluetoothDevice.ACTION_FOUND.equals(intent.getAction())) {
                        BluetoothDevice d = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                        ba.raiseEvent(null, name + "_devicefound", String.valueOf(d.getName()), d.getAddress());
                    } else {
                        ba.raiseEvent(null, name + "_discoveryfinished");
                    }
                }
            }, f);
        }

        public boolean StartDiscovery() {
            return BluetoothAdapter.getDefaultAdapter().startDiscovery();
        }

        public boolean CancelDiscovery() {
            return BluetoothAdapter.getDefaultAdapter().cancelDiscovery();
        }
    }
}
