package qrcode;

import androidx.lifecycle.ViewModel;

/** The QR code screen's view model; the screen keeps its codes itself and asks it for nothing yet. */
public class QrCodeViewModel extends ViewModel {
}
