/*
 * Home screen that adds nothing to HomeOneActivity's behaviour.
 */
package yo.a6weekschallenge;

import android.os.Bundle;

public class HomeActivity extends HomeOneActivity  {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

}
