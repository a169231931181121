/* Stand-in for the RecentlyNullable annotation of the Google Play services jars, which are not served here. */
package androidx.annotation;

public @interface RecentlyNullable {
}
