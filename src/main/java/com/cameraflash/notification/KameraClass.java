package com.cameraflash.notification;

import android.hardware.Camera;
import android.util.Log;

/**
 * Holds the camera whose flash LedServis blinks. The camera is opened once and kept until
 * oslobodiKameru.
 */
public class KameraClass {
    private static Camera kamera;

    /**
     * Opens the camera when it is not open yet. Returns null when there is none or it is in use.
     */
    public static Camera getCamera() {
        if (kamera == null) {
            try {
                kamera = Camera.open();
            } catch (RuntimeException ex) {
                Log.e("kamera", "camera not available: " + ex.getMessage());
            }
        }
        return kamera;
    }

    public static void upaliBlic() {
        postaviBlic(Camera.Parameters.FLASH_MODE_TORCH);
    }

    public static void ugasiBlic() {
        postaviBlic(Camera.Parameters.FLASH_MODE_OFF);
    }

    private static void postaviBlic(String mod) {
        Camera camera = getCamera();
        if (camera == null) {
            return;
        }
        Camera.Parameters parametri = camera.getParameters();
        parametri.setFlashMode(mod);
        camera.setParameters(parametri);
        if (Camera.Parameters.FLASH_MODE_TORCH.equals(mod)) {
            camera.startPreview();
        } else {
            camera.stopPreview();
        }
    }

    public static void oslobodiKameru() {
        if (kamera != null) {
            kamera.release();
            kamera = null;
        }
    }
}
