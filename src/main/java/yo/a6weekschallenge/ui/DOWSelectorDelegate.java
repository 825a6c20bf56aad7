/*
 * Callbacks for a DOWSelector tap that selects or deselects a day index.
 */
package yo.a6weekschallenge.ui;

public interface DOWSelectorDelegate {
    void onDaySelect(DOWSelector caller, int day);
    void onDayDeselect(DOWSelector caller, int day);
}
