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
    /** The camera hands the scanner view in [root] one preview frame showing [text] as a QR code in its viewfinder (as the
     *  decoder sees the frame, turned with the display); false while there is no scanner view or viewfinder yet. */
    fun show(root: View, text: String): Boolean {
        val scanner = find(root, app.scanner.ZXingScannerView::class.java) ?: return false
        val camera = Camera.open(0)
        val size = camera.parameters.previewSize
        val count = runCatching { scanner.rotationCount }.getOrNull() ?: return false // no preview yet
        val turns = if (me.dm7.barcodescanner.core.DisplayUtils.getScreenOrientation(scanner.context) == 1) count % 2 else 0
        val rect = (if (turns == 1) scanner.getFramingRectInPreview(size.height, size.width) else scanner.getFramingRectInPreview(size.width, size.height)) ?: return false
        val qr = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, rect.width(), rect.height())
        val data = ByteArray(size.width * size.height * 3 / 2) { if (it < size.width * size.height) -1 else -128 }
        for (y in 0 until size.height) for (x in 0 until size.width) {
            // where the decoder sees this pixel: turned a quarter clockwise when the display is
            val (px, py) = if (turns == 1) size.height - y - 1 to x else x to y
            if (px - rect.left in 0 until qr.width && py - rect.top in 0 until qr.height && qr.get(px - rect.left, py - rect.top)) data[y * size.width + x] = 16
        }
        scanner.onPreviewFrame(data, camera)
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

    /** The camera's barcode detector (Play services' native part does not run here) hands the scanner page [code] as the one code it sees. */
    fun detect(page: Any, code: String) {
        fun <T> of(o: Any, type: Class<T>): T = generateSequence<Class<*>>(o.javaClass) { it.superclass }.flatMap { it.declaredFields.asSequence() }
            .first { type.isAssignableFrom(it.type) }.apply { isAccessible = true }.get(o) as T
        val source = of(page, com.google.android.gms.vision.CameraSource::class.java)
        val loop = of(source, Class.forName("com.google.android.gms.vision.CameraSource\$zzb"))
        val detector = of(loop!!, com.google.android.gms.vision.Detector::class.java)
        val barcode = com.google.android.gms.vision.barcode.Barcode().apply { rawValue = code; displayValue = code }
        @Suppress("UNCHECKED_CAST")
        (of(detector, com.google.android.gms.vision.Detector.Processor::class.java) as com.google.android.gms.vision.Detector.Processor<Any>)
            .receiveDetections(com.google.android.gms.vision.Detector.Detections(android.util.SparseArray<Any>().apply { put(0, barcode) }, com.google.android.gms.vision.Frame.Metadata(), true))
    }

    fun camera() = org.robolectric.shadows.ShadowCamera.addCameraInfo(0, Camera.CameraInfo())
}
