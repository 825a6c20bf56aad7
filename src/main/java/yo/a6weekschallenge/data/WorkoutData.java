/*
 * Holds one day's rest value and its list of reps.
 */
package yo.a6weekschallenge.data;

public class WorkoutData {
    public int rest;
    public int[] reps;

    public WorkoutData(int rest, int[] reps) {
        this.rest = rest;
        this.reps = reps;
    }
}
