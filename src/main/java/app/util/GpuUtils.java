/*
 * Classifies a GPU renderer string as low-performance by normalizing it and checking it against a
 * fixed set of model substrings. A null renderer is never low-performance.
 */
package app.util;

import logging.Logger;

public class GpuUtils {
    public static boolean isLowPerformance(String renderer) {
        Logger.log("GpuUtils", "isLowPerformance():" + renderer);
        if (renderer != null) {
            // Lowercasing and dropping hyphens turns "Mali-400 MP" into "mali400 mp", so it
            // matches "mali400". Because matching is by substring, a longer name that contains a
            // listed one also matches.
            renderer = renderer.toLowerCase().replace("-", "");
            if (renderer.contains("mali55"))
                return true;
            if (renderer.contains("mali200"))
                return true;
            if (renderer.contains("mali300"))
                return true;
            if (renderer.contains("mali400"))
                return true;
            if (renderer.contains("adreno306"))
                return true;
            if (renderer.contains("adreno405"))
                return true;
        }
        return false;
    }
}
