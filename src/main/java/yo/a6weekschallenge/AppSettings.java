/*
 * Compile-time app switches; both boolean flags evaluate to false whatever BuildConfig.DEBUG is,
 * because each is ANDed with false.
 */
package yo.a6weekschallenge;

public class AppSettings {

	public static final boolean isDemoVersion = BuildConfig.DEBUG && false;

	public static final boolean showAdsAfterWorkout = BuildConfig.DEBUG && false;

	public static final int singleExerciseID = 2;
}
