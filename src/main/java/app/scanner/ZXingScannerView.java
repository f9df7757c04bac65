/*
 * Reads barcodes from camera preview frames with a ZXing MultiFormatReader. startScanning stores a
 * result handler and resumes the preview. Each frame arrives in onPreviewFrame, which crops it to
 * the framing rectangle and makes up to two reader attempts. On a hit it posts the result to the
 * main thread; otherwise it asks the camera for one more frame. The reader's hints come from the
 * formats list and are rebuilt whenever setFormats is called.
 */
package app.scanner;

import android.content.Context;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import binarizing.LuminanceBinarizer;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import resources.BarcodeView;
import resources.DisplayHelper;

public class ZXingScannerView extends BarcodeView {
    
    /**
     * Rebuilt by setupReader, with the current format list passed as the POSSIBLE_FORMATS hint.
     */
    private MultiFormatReader reader;
    /**
     * Null means every entry of SUPPORTED_FORMATS is allowed.
     */
    private List formats;
    /**
     * While null, frames are ignored. The main-thread runnable clears it when a result is
     * delivered.
     */
    private ResultHandler resultHandler;

    /**
     * Builds a luminance source limited to the framing rectangle of the preview.
     * Returns null when there is no framing rectangle or the source cannot be built.
     */
    public PlanarYUVLuminanceSource createLuminanceSource(byte[] data, int width, int height) {
        // Without a framing rectangle no source is built, and onPreviewFrame skips reading this
        // frame.
        Rect rect = getFramingRectInPreview(width, height);
        if (rect == null) {
            return null;
        }

        // Go ahead and assume it's YUV rather than die.
        PlanarYUVLuminanceSource source = null;
        try {
            // Only the rectangle's pixels are passed on; for example, a 200x200 rect at (100,50)
            // limits reading to that area. The final false means no horizontal flip. Any exception
            // here, such as a rectangle that does not fit the frame, leaves source null.
            source = new PlanarYUVLuminanceSource(data, width, height, rect.left, rect.top, rect.width(),
                    rect.height(), false);
        } catch (Exception e) {  }

        return source;
    }

    /**
     * Default list used when setFormats was never called or was given null; setupReader reads it
     * through getFormats.
     */
    public static final List SUPPORTED_FORMATS = new ArrayList<>();
    static {
        SUPPORTED_FORMATS.add(BarcodeFormat.AZTEC);
        SUPPORTED_FORMATS.add(BarcodeFormat.CODABAR);
        SUPPORTED_FORMATS.add(BarcodeFormat.CODE_39);
        SUPPORTED_FORMATS.add(BarcodeFormat.CODE_93);
        SUPPORTED_FORMATS.add(BarcodeFormat.CODE_128);
        SUPPORTED_FORMATS.add(BarcodeFormat.DATA_MATRIX);
        SUPPORTED_FORMATS.add(BarcodeFormat.EAN_8);
        SUPPORTED_FORMATS.add(BarcodeFormat.EAN_13);
        SUPPORTED_FORMATS.add(BarcodeFormat.ITF);
        SUPPORTED_FORMATS.add(BarcodeFormat.MAXICODE);
        SUPPORTED_FORMATS.add(BarcodeFormat.PDF_417);
        SUPPORTED_FORMATS.add(BarcodeFormat.QR_CODE);
        SUPPORTED_FORMATS.add(BarcodeFormat.RSS_14);
        SUPPORTED_FORMATS.add(BarcodeFormat.RSS_EXPANDED);
        SUPPORTED_FORMATS.add(BarcodeFormat.UPC_A);
        SUPPORTED_FORMATS.add(BarcodeFormat.UPC_E);
        SUPPORTED_FORMATS.add(BarcodeFormat.UPC_EAN_EXTENSION);
    }

    public ZXingScannerView(Context context) {
        super(context);
        // Builds the reader here so it already exists when the first preview frame arrives.
        setupReader();
    }

    private void setupReader() {
        // Only the format restriction is set, so the reader's other hints keep their defaults.
        Map hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, getFormats());

        reader = new MultiFormatReader();
        reader.setHints(hints);
    }

    public Collection<BarcodeFormat> getFormats() {
        if(formats == null) {
            return SUPPORTED_FORMATS;
        }
        return formats;
    }

    public void startScanning(ResultHandler resultHandler) {
        // The handler is stored before the preview resumes, so the first frame already has a
        // handler to report to.
        this.resultHandler = resultHandler;
        super.resumeCameraPreview();
    }


    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // With no handler the frame is dropped, and no further one-shot callback is requested from
        // here.
        if (resultHandler == null) {
            return;
        }

        try {
            // Frame size comes from the camera's current preview size, not from the length of the
            // data array.
            Camera.Size size = camera.getParameters().getPreviewSize();
            int width = size.width;
            int height = size.height;

            // When getScreenOrientation reports 1, the frame is rotated before reading. For
            // rotation counts 1 or 3, width and height are swapped first, e.g. 1920x1080 becomes
            // 1080x1920, so the crop is computed on the swapped size.
            if (DisplayHelper.getScreenOrientation(getContext()) == 1) {
                int rotationCount = getRotationCount();
                if (rotationCount == 1 || rotationCount == 3) {
                    int tmp = width;
                    width = height;
                    height = tmp;
                }
                data = rotateFrame(data, camera);
            }

            LuminanceSource source = createLuminanceSource(data, width, height);

            Result rawResult = null;
            if (source != null) {
                // Wraps the cropped source in a LuminanceBinarizer for the first attempt.
                BinaryBitmap bitmap = new BinaryBitmap(new LuminanceBinarizer(source));
                try {
                    // A ReaderException, NullPointerException or ArrayIndexOutOfBoundsException
                    // from this call counts as no result and leaves rawResult null.
                    rawResult = reader.d(bitmap);
                } catch (ReaderException re) {
                    // continue
                } catch (NullPointerException npe) {
                    // continue
                } catch (ArrayIndexOutOfBoundsException aoe) {

                } finally {
                    // Reset runs after every attempt, success or failure, so no reader state
                    // carries into the next attempt or frame.
                    reader.reset();
                }

                if (rawResult == null) {
                    // A second attempt, on the source returned by e(), runs only when the first
                    // gave nothing. Here only NotFoundException is caught; unchecked exceptions
                    // reach the outer catch.
                    LuminanceSource invertedSource = source.e();
                    BinaryBitmap invertedBitmap = new BinaryBitmap(new LuminanceBinarizer(invertedSource));
                    try {
                        rawResult = reader.d(invertedBitmap);
                    } catch (NotFoundException e) {
                        // continue
                    } finally {
                        reader.reset();
                    }
                }
            }

            if (rawResult != null) {
                // Copied into a final local so the anonymous Runnable can capture it.
                final Result finalRawResult = rawResult;

                // Posting to the main looper makes handleResult run on the main thread.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // The handler is read and cleared before the preview stops, so any later
                        // posted result finds null and is dropped.
                        ResultHandler tmpResultHandler = resultHandler;
                        resultHandler = null;

                        ZXingScannerView.this.stopCameraPreview();
                        if (tmpResultHandler != null) {
                            tmpResultHandler.handleResult(finalRawResult);
                        }
                    }
                });
            } else {
                // Asks for exactly one more frame, so frames are read one at a time until a result
                // is found.
                camera.setOneShotPreviewCallback(this);
            }
        } catch (RuntimeException e) {
            // Runtime failures are logged, and this path requests no further frame.
            Log.e("ZXingScannerView", e.toString(), e);
        }
    }

    public void setFormats(List<BarcodeFormat> formats) {
        // Rebuilding the reader makes the new list apply to later frames; passing null restores
        // SUPPORTED_FORMATS.
        this.formats = formats;
        setupReader();
    }

    public void setResultHandler(ResultHandler resultHandler) {
        // Unlike startScanning, this does not resume the camera preview.
        this.resultHandler = resultHandler;
    }

    public interface ResultHandler {
        /**
         * Receives the result on the main thread, after the preview has been stopped.
         */
        void handleResult(Result result);
    }
}
