/*
 * Opens the back camera while the screen is resumed, passes every preview frame to one zxing
 * reader and closes with the first text it decodes. onResume opens and sets up the camera and
 * attaches the preview surface if surfaceCreated has already run, while surfaceCreated attaches it
 * if the camera is already open, so the two can come in either order. onPause releases the camera,
 * so each resume opens it again. The resultDelivered flag stops frames that come after a read from
 * setting a second result.
 */
package com.evvatro.terminal;

import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import androidx.activity.ComponentActivity;

import com.evvatro.terminal.databinding.ActivityFullScannerBinding;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * Camera scan screen. Each preview frame is decoded with zxing; the first barcode read is returned
 * as RESULT_OK with the text in the "SCAN_RESULT" extra. Leaving without a read (back) gives
 * RESULT_CANCELED, as does a camera that cannot be opened.
 * The optional "barcodeFormats" extra is an ArrayList of BarcodeFormat ordinals to look for; with
 * none given, every format is tried.
 */
public class BarcodeScannerActivity extends ComponentActivity implements Camera.PreviewCallback, SurfaceHolder.Callback {
    public static final String EXTRA_BARCODE_FORMATS = "barcodeFormats";
    public static final String EXTRA_SCAN_RESULT = "SCAN_RESULT";

    /**
     * One reader serves every frame: its hints are set once in onCreate, and decode resets it
     * after each attempt.
     */
    private final MultiFormatReader reader = new MultiFormatReader();
    private SurfaceHolder surfaceHolder;
    private Camera camera;
    /**
     * The preview size comes from the camera parameters in onResume and gives the size of each
     * NV21 frame; its luminance plane is the first width * height bytes.
     */
    private int previewWidth;
    private int previewHeight;
    /**
     * Set on the first read. Preview callbacks can still arrive before finish takes effect, and
     * this flag keeps them from decoding or setting the result again.
     */
    private boolean resultDelivered;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityFullScannerBinding binding = ActivityFullScannerBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.toolbar.setTitle(getTitle());

        SurfaceView preview = new SurfaceView(this);
        preview.getHolder().addCallback(this);
        binding.contentFrame.addView(preview);

        reader.setHints(getDecodeHints(getIntent()));
        // Set before anything else, so every way out other than a read reports canceled without
        // further code.
        setResult(RESULT_CANCELED);
    }

    private static Map<DecodeHintType, Object> getDecodeHints(Intent intent) {
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        // TRY_HARDER is always on, spending more time per frame for more reads.
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        ArrayList<Integer> ordinals = intent.getIntegerArrayListExtra(EXTRA_BARCODE_FORMATS);
        if (ordinals != null) {
            BarcodeFormat[] all = BarcodeFormat.values();
            List<BarcodeFormat> formats = new ArrayList<>();
            for (Integer ordinal : ordinals) {
                // Null or out-of-range ordinals are dropped without error; for example [0, 999]
                // keeps only the format at index 0.
                if (ordinal != null && ordinal >= 0 && ordinal < all.length) {
                    formats.add(all[ordinal]);
                }
            }
            // If no given ordinal was valid, POSSIBLE_FORMATS is left out and every format is
            // tried, the same as with no extra at all.
            if (!formats.isEmpty()) {
                hints.put(DecodeHintType.POSSIBLE_FORMATS, formats);
            }
        }
        return hints;
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            camera = Camera.open();
        } catch (RuntimeException e) {
            camera = null;
        }
        if (camera == null) {
            finish();
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        List<String> focusModes = parameters.getSupportedFocusModes();
        // Continuous focus is used only when the camera lists it; otherwise the camera keeps its
        // own focus mode.
        if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            camera.setParameters(parameters);
        }
        Camera.Size size = parameters.getPreviewSize();
        previewWidth = size.width;
        previewHeight = size.height;
        camera.setDisplayOrientation(getDisplayOrientation());
        camera.setPreviewCallback(this);
        // When the surface does not exist yet, surfaceCreated attaches it later.
        if (surfaceHolder != null) {
            setPreviewDisplay();
        }
        camera.startPreview();
    }

    /**
     * Turns the preview upright for the screen's rotation, for a back camera mounted at 90 degrees.
     */
    private int getDisplayOrientation() {
        int rotation = getWindowManager().getDefaultDisplay().getRotation();
        int degrees = rotation == Surface.ROTATION_90 ? 90
                : rotation == Surface.ROTATION_180 ? 180
                : rotation == Surface.ROTATION_270 ? 270 : 0;
        // Rotation 0 (portrait) gives 90, ROTATION_90 gives 0, and ROTATION_270 gives (90 - 270 +
        // 360) % 360 = 180.
        return (90 - degrees + 360) % 360;
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (camera != null) {
            // The callback is cleared before stopping and releasing, so no frame is delivered for
            // a released camera.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            // Cleared so that surfaceCreated and a later onPause leave the released camera alone.
            camera = null;
        }
    }

    private void setPreviewDisplay() {
        try {
            camera.setPreviewDisplay(surfaceHolder);
        } catch (IOException e) {
            // A failure to attach is only printed, and the activity stays open.
            e.printStackTrace();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceHolder = holder;
        if (camera != null) {
            setPreviewDisplay();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {}

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Without a holder, the next onResume skips setPreviewDisplay until a new surface is
        // created.
        surfaceHolder = null;
    }

    /**
     * Decodes one NV21 frame, as the sensor gives it and, failing that, turned a quarter, so a 1D
     * barcode held level on a portrait screen is read too.
     */
    @Override
    public void onPreviewFrame(byte[] data, Camera frameCamera) {
        // A frame shorter than the luminance plane cannot be read as a width x height image, so it
        // is skipped.
        if (resultDelivered || data == null || data.length < previewWidth * previewHeight) {
            return;
        }
        Result result = decode(data, previewWidth, previewHeight);
        if (result == null) {
            // The turned plane has its sides swapped, so height is passed as the width and width
            // as the height.
            result = decode(rotateLuminance(data, previewWidth, previewHeight), previewHeight, previewWidth);
        }
        if (result != null) {
            resultDelivered = true;
            setResult(RESULT_OK, new Intent().putExtra(EXTRA_SCAN_RESULT, result.getText()));
            finish();
        }
    }

    private Result decode(byte[] luminance, int width, int height) {
        // The whole frame is the area to decode, with no crop, and it is not mirrored (false).
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(luminance, width, height, 0, 0, width, height, false);
        try {
            return reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (ReaderException e) {
            return null;
        } finally {
            // Reset runs in finally so that state kept by decodeWithState does not carry over into
            // the next frame, whether the read worked or not.
            reader.reset();
        }
    }

    /**
     * The luminance (Y) plane of a frame turned 90 degrees clockwise.
     */
    private static byte[] rotateLuminance(byte[] data, int width, int height) {
        byte[] rotated = new byte[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Pixel (x, y) moves to row x, column height - 1 - y of a frame height wide. For a
                // 4 x 2 frame, (0, 0) goes to index 1 and (3, 1) to index 6. Only the Y plane is
                // copied; the chroma bytes after it are ignored.
                rotated[x * height + height - 1 - y] = data[y * width + x];
            }
        }
        return rotated;
    }
}
