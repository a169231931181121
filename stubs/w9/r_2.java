/* Stand-in for the measurement SDK's event listener (Google Play services are not served here): told of each recorded event. */
package w9;

import android.os.Bundle;

public interface r_2 {
    void onEvent(String origin, String name, Bundle params, long timestampMillis);
}
