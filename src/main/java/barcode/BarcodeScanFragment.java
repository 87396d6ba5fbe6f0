// Stand-in for the camera barcode scanner: the camera is a device and no scanning library is in the
// build, so the code is typed in and handed to the listener as a scan would hand it.
package barcode;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.dalveno.gazi.R;

/**
 * Reads one barcode: a field to type the code in and a button that hands it to the listener and
 * closes the scanner.
 */
public class BarcodeScanFragment extends Fragment {

    /** Told the code that was read. */
    public interface Listener {
        void onBarcodeScanned(String barcode);
    }

    private Listener listener;

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(getContext());
        EditText code = new EditText(getContext());
        code.setHint(R.string.label_serial);
        Button done = new Button(getContext());
        done.setText(android.R.string.ok);
        done.setOnClickListener(v -> {
            if (listener != null) listener.onBarcodeScanned(code.getText().toString());
            getParentFragmentManager().beginTransaction().remove(this).commit();
        });
        layout.addView(code, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        layout.addView(done);
        return layout;
    }
}
