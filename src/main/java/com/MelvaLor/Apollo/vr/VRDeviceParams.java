/*
 * Holds the optical and geometry settings of a VR viewer and turns them into one text string for
 * the renderer. Setters return this so calls can be chained. toString writes each value as
 * key=value, joins entries with "&" and array elements with ",", in the same layout as the two
 * preset constants. The field defaults equal the values in DEVICE_PARAMS_STANDARD, so an untouched
 * instance serializes to the same keys and numbers as that preset.
 */
package com.MelvaLor.Apollo.vr;

import androidx.annotation.NonNull;

import com.MelvaLor.Apollo.annotations.Keep;

@Keep
public class VRDeviceParams {
    /**
     * Ready-made strings in the toString format; vertical_alignment=0 is the ordinal of BOTTOM.
     */
    public static final String DEVICE_PARAMS_STANDARD = "screen_to_lens_distance=0.0368&inter_lens_distance=0.062&vertical_alignment=0&tray_to_lens_distance=0.035&distortion_coefficients=0.2626,0.2679&left_eye_field_of_view_angles=50.0,50.0,50.0,50.0";
    public static final String DEVICE_PARAMS_WHITE_BOX = "screen_to_lens_distance=0.043&inter_lens_distance=0.06&vertical_alignment=0&tray_to_lens_distance=0.0425&distortion_coefficients=0.2526,0.2579&left_eye_field_of_view_angles=50.0,50.0,50.0,50.0";

    /**
     * Separators used by toString: "&" between entries, "=" between key and value, "," between
     * array elements.
     */
    private static final String DEVICE_PARAMS_ITEM_SPLIT = "&";
    private static final String DEVICE_PARAMS_KV_SPLIT = "=";
    private static final String DEVICE_PARAMS_ARRAY_SPLIT = ",";

    private static final String DEVICE_PARAMS_KEY_SCREEN_TO_LENS_DISTANCE = "screen_to_lens_distance";
    private static final String DEVICE_PARAMS_KEY_INTER_LENS_DISTANCE = "inter_lens_distance";
    private static final String DEVICE_PARAMS_KEY_VERTICAL_ALIGNMENT = "vertical_alignment";
    private static final String DEVICE_PARAMS_KEY_TRAY_TO_LENS_DISTANCE = "tray_to_lens_distance";
    private static final String DEVICE_PARAMS_KEY_DISTORTION_COEFFICIENTS = "distortion_coefficients";
    private static final String DEVICE_PARAMS_KEY_LEFT_EYE_FIELD_OF_VIEW_ANGLES = "left_eye_field_of_view_angles";

    /**
     * Defaults match DEVICE_PARAMS_STANDARD field by field, for example 0.0368 for the
     * screen-to-lens distance and four 50.0 angles.
     */
    private float mScreenToLensDistance = 0.0368f;
    private float mInterLensDistance = 0.062f;
    private VerticalAlignmentType mVerticalAlignment = VerticalAlignmentType.BOTTOM;
    private float mTrayToLensDistance = 0.035f;
    /**
     * The array setters store the caller's array and getDistortionCoefficients returns the stored
     * one, so writes to either array change what toString emits.
     */
    private float[] mDistortionCoefficients = new float[]{0.2626f, 0.2679f};
    private float[] mLeftEyeFieldOfViewAngles = new float[]{50f, 50f, 50f, 50f};

    public VRDeviceParams setScreenToLensDistance(float distance) {
        mScreenToLensDistance = distance;
        return this;
    }

    public float getScreenToLensDistance() {
        return mScreenToLensDistance;
    }

    public VRDeviceParams setInterLensDistance(float distance) {
        mInterLensDistance = distance;
        return this;
    }

    public float getInterLensDistance() {
        return mInterLensDistance;
    }

    public VRDeviceParams setVerticalAlignment(VerticalAlignmentType type) {
        mVerticalAlignment = type;
        return this;
    }

    public VRDeviceParams setTrayToLensDistance(float distance) {
        mTrayToLensDistance = distance;
        return this;
    }

    public float getTrayToLensDistance() {
        return mTrayToLensDistance;
    }

    public VRDeviceParams setDistortionCoefficients(float[] coefficients) {
        mDistortionCoefficients = coefficients;
        return this;
    }

    public float[] getDistortionCoefficients() {
        return mDistortionCoefficients;
    }

    public VRDeviceParams setLeftEyeFieldOfViewAngles(float[] angles) {
        mLeftEyeFieldOfViewAngles = angles;
        return this;
    }

    /**
     * Serialized by ordinal, so BOTTOM is 0, CENTER 1 and TOP 2; reordering the constants changes
     * the numbers written.
     */
    public enum VerticalAlignmentType {
        BOTTOM, // default
        CENTER,
        TOP
    }

    @NonNull
    @Override
    public String toString() {
        // The order of these calls fixes the order of entries in the output string.
        StringBuilder sb = new StringBuilder();
        appendFloat(sb, DEVICE_PARAMS_KEY_SCREEN_TO_LENS_DISTANCE, mScreenToLensDistance);
        appendFloat(sb, DEVICE_PARAMS_KEY_INTER_LENS_DISTANCE, mInterLensDistance);
        appendInt(sb, DEVICE_PARAMS_KEY_VERTICAL_ALIGNMENT, mVerticalAlignment.ordinal());
        appendFloat(sb, DEVICE_PARAMS_KEY_TRAY_TO_LENS_DISTANCE, mTrayToLensDistance);
        // Every call except the last appends a trailing "&". The final array passes false so the
        // string ends with its last number, as in
        // ...&left_eye_field_of_view_angles=50.0,50.0,50.0,50.0.
        appendFloatArray(sb, DEVICE_PARAMS_KEY_DISTORTION_COEFFICIENTS, mDistortionCoefficients, true);
        appendFloatArray(sb, DEVICE_PARAMS_KEY_LEFT_EYE_FIELD_OF_VIEW_ANGLES, mLeftEyeFieldOfViewAngles, false);
        return sb.toString();
    }

    private static void appendInt(StringBuilder sb, String key, int value) {
        sb.append(key).append(DEVICE_PARAMS_KV_SPLIT);
        sb.append(value).append(DEVICE_PARAMS_ITEM_SPLIT);
    }

    private static void appendFloat(StringBuilder sb, String key, float value) {
        sb.append(key).append(DEVICE_PARAMS_KV_SPLIT);
        sb.append(value).append(DEVICE_PARAMS_ITEM_SPLIT);
    }

    /**
     * Writes key= and then the elements. An empty array leaves nothing after "=", and a null array
     * throws NullPointerException at values.length.
     */
    private static void appendFloatArray(StringBuilder sb, String key, float[] values, boolean continueToSplit) {
        sb.append(key).append(DEVICE_PARAMS_KV_SPLIT);
        for (int i = 0; i < values.length; i++) {
            sb.append(values[i]);
            // The comma goes only between elements: {0.2626f, 0.2679f} becomes 0.2626,0.2679.
            if (i < values.length - 1)
                sb.append(DEVICE_PARAMS_ARRAY_SPLIT);
        }
        if (continueToSplit)
            sb.append(DEVICE_PARAMS_ITEM_SPLIT);
    }

}
