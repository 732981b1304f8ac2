/*
 * Lists the bonded Bluetooth devices and hands the tapped device's address, or a skip flag, to the
 * next step. onCreate wires the clicks once, while onResume rebuilds the list each time the screen
 * comes back. devices and the displayed names are filled in the same order, so a list position
 * maps straight to a device.
 */
package com.elnolor.activity;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.elnolor.CollectionReportActivity;
import com.elnolor.CustomerInvoiceActivity;
import com.elnolor.R;

import java.util.ArrayList;
import java.util.List;

// Picks the receipt printer among the paired Bluetooth devices, then opens the statement
// (extra isFromInvoice) or the collection report with the caller's extras; started for a result,
// it returns the choice instead.
public class BluetoothActivity extends AppCompatActivity {

    ListView lvPairedDevices;
    Button btnSkip;
    ImageView backButton;
    BluetoothAdapter bluetoothAdapter;
    /**
     * Filled in onResume in step with the adapter's names; the item click indexes it by list
     * position.
     */
    List<BluetoothDevice> devices = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bluetooth);
        lvPairedDevices = findViewById(R.id.lvPairedDevices);
        btnSkip = findViewById(R.id.btnSkip);
        backButton = findViewById(R.id.backbutton);

        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // With no adapter the list stays empty and only Skip or back lead on.
        if (bluetoothAdapter == null) {
            Toast.makeText(this, "Bluetooth is not supported", Toast.LENGTH_SHORT).show();
        } else if (!bluetoothAdapter.isEnabled()) {
            // Only asks the user to enable Bluetooth; no result is awaited, and onResume fills the
            // list when the screen shows again after the prompt.
            startActivity(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE));
        }

        backButton.setOnClickListener(v -> finish());
        btnSkip.setOnClickListener(v -> next(null));
        lvPairedDevices.setOnItemClickListener((parent, view, position, id) -> next(devices.get(position)));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Cleared first so repeated resumes do not duplicate entries.
        devices.clear();
        List<String> names = new ArrayList<>();
        if (bluetoothAdapter != null && bluetoothAdapter.isEnabled()) {
            for (BluetoothDevice device : bluetoothAdapter.getBondedDevices()) {
                devices.add(device);
                names.add(device.getName() + "\n" + device.getAddress());
            }
        }
        lvPairedDevices.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
    }

    private void next(BluetoothDevice device) {
        Intent intent;
        // getCallingActivity is non-null only when this screen was started for a result.
        if (getCallingActivity() != null) {
            intent = new Intent();
        } else if (getIntent().getBooleanExtra("isFromInvoice", false)) {
            intent = new Intent(this, CustomerInvoiceActivity.class);
        } else {
            intent = new Intent(this, CollectionReportActivity.class);
        }
        // The incoming extras are copied before the connection extras are added, so the caller's
        // invoice or report data reaches the next screen.
        if (getIntent().getExtras() != null) intent.putExtras(getIntent().getExtras());
        if (device != null) {
            intent.putExtra("Connection", "BlueTooth");
            intent.putExtra("address", device.getAddress());
        }
        // Example: Skip passes null, so the next screen gets isConnectionSkip true and no address;
        // tapping a device gives false plus Connection and address.
        intent.putExtra("isConnectionSkip", device == null);

        if (getCallingActivity() != null) setResult(RESULT_OK, intent);
        else startActivity(intent);
        finish();
    }
}
