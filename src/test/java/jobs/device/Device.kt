// Shared helpers of the device and link job tests: the camera's preview frame of a QR code, dialogs shown, started activities.
package jobs.device

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.hardware.Camera
import android.view.View
import android.view.ViewGroup
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

object Device {
    /** A 640x480 NV21 preview frame (the camera's default size) showing [text] as a QR code in its middle. */
    fun frame(text: String, w: Int = 640, h: Int = 480): ByteArray {
        val qr = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200)
        val data = ByteArray(w * h * 3 / 2) { if (it < w * h) -1 else -128 }
        for (y in 0 until qr.height) for (x in 0 until qr.width)
            if (qr.get(x, y)) data[(y + (h - qr.height) / 2) * w + x + (w - qr.width) / 2] = 16
        return data
    }

    /** The camera hands the scanner view in [root] one preview frame showing [text]; false without a scanner view. */
    fun show(root: View, text: String): Boolean {
        val scanner = find(root, app.scanner.ZXingScannerView::class.java) ?: return false
        scanner.onPreviewFrame(frame(text), Camera.open(0))
        return true
    }

    fun <T> find(v: View, c: Class<T>): T? = if (c.isInstance(v)) c.cast(v)
        else if (v is ViewGroup) (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it), c) } else null

    /** Waits until [a] shows [text], tapping "Try again" as a customer would when a first load failed. */
    fun shows(a: Activity, text: String): Boolean {
        val retry = a.getString(com.yumasoft.ypos.sushiwhite.customer.R.string.try_again)
        return start.StartApp.waitFor {
            val shown = start.StartApp.texts(a.window.decorView)
            if (retry in shown) start.StartApp.tap(a.window.decorView, retry)
            shown.any { text in it }
        }
    }

    fun dialog(): Dialog? = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }

    /** The activities [a] started since the last call, in order. */
    fun started(a: Activity): List<Intent> = generateSequence { shadowOf(a).nextStartedActivity }.toList()

    fun camera() = org.robolectric.shadows.ShadowCamera.addCameraInfo(0, Camera.CameraInfo())
}
