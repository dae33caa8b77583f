/*
 * Builds one 4×5 colour matrix from the cosine and sine of the angle and wraps it in a filter. The
 * alpha row passes alpha through unchanged, and no row adds an offset.
 */
package application.master.coffeemugphotoframe.com.Utilities;

import android.graphics.ColorFilter;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;

public class HueColorFilters {

    /**
     * A filter that turns every colour round the colour wheel by the given degrees while keeping
     * its luminance. 0 leaves colours as they are; 120 turns red into green.
     */
    public static ColorFilter hueFilter(int degrees) {
        double angle = Math.toRadians(degrees);
        float cos = (float) Math.cos(angle);
        float sin = (float) Math.sin(angle);
        // These luminance weights sum to 1, so every row below also sums to 1 for any angle, and
        // greys come out unchanged.
        float lumR = 0.213f;
        float lumG = 0.715f;
        float lumB = 0.072f;
        // At 120 degrees (cos −0.5, sin about 0.866), pure red (1, 0, 0) comes out about (−0.37,
        // 0.44, −0.36). Green dominates, and the negative channels clamp to 0.
        ColorMatrix matrix = new ColorMatrix(new float[]{
                lumR + cos * (1 - lumR) - sin * lumR, lumG - cos * lumG - sin * lumG, lumB - cos * lumB + sin * (1 - lumB), 0, 0,
                lumR - cos * lumR + sin * 0.143f, lumG + cos * (1 - lumG) + sin * 0.140f, lumB - cos * lumB - sin * 0.283f, 0, 0,
                lumR - cos * lumR - sin * (1 - lumR), lumG - cos * lumG + sin * lumG, lumB + cos * (1 - lumB) + sin * lumB, 0, 0,
                0, 0, 0, 1, 0
        });
        return new ColorMatrixColorFilter(matrix);
    }
}
