/*
 * Acts as a mediation network extras object whose values are looked up by string label in a
 * private map.
 */
package ads.legacy;

import androidx.annotation.RecentlyNonNull;
import androidx.annotation.RecentlyNullable;

import com.google.ads.mediation.NetworkExtras;

import java.util.HashMap;

@Deprecated
public final class ExtrasHolder implements NetworkExtras {

    private final HashMap<String, Object> extras = new HashMap<>();

    @RecentlyNullable
    public Object getExtra(@RecentlyNonNull String label) {
        // An absent label gives null.
        return this.extras.get(label);
    }
}
