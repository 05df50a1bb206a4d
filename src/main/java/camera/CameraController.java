/*
 * Declares the capture, visibility, reset, text and positioning operations of a camera controller.
 * A nested static helper calls updateBabyCameraPosition after replacing the arguments its bit mask
 * selects with null.
 */
package camera;

public interface CameraController {
    void startCapture();
    void stopCapture();

    void reset();
    void hide();

    void setVisible(boolean visible);
    void setEnabled(boolean enabled);

    void updateBabyCameraPosition(Float left, Float top, Float scale);
    void setLabel(String label);
    void setTitle(String title);

    public static abstract class CameraControllerDefaults {
        /**
         * Bit 1 nulls left, bit 2 nulls top and bit 4 nulls scale. For example, mask 5 passes
         * null, top, null. A non-null marker throws before any call is made.
         */
        public static void updateBabyCameraPosition(CameraController cameraController, Float left, Float top, Float scale, int mask, Object marker) {
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: updateBabyCameraPosition");
            }
            Float leftValue = (mask & 1) != 0 ? null : left;
            Float topValue = (mask & 2) != 0 ? null : top;
            Float scaleValue = (mask & 4) != 0 ? null : scale;
            cameraController.updateBabyCameraPosition(leftValue, topValue, scaleValue);
        }
    }
}
