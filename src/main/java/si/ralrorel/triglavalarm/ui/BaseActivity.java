/*
 * Base activity for the app's screens: it sets the shared activity_base layout, keeps a typed
 * handle to the App instance, and records stopped and destroyed state from the lifecycle callbacks
 * so callers can query it, with its own destroyed flag standing in on platforms before API 17.
 */
package si.ralrorel.triglavalarm.ui;

import android.os.Build;
import android.os.Bundle;

import androidx.annotation.CallSuper;
import androidx.appcompat.app.AppCompatActivity;

import si.ralrorel.triglavalarm.App;
import si.ralrorel.triglavalarm.R;

public abstract class BaseActivity extends AppCompatActivity {

    protected App app;
    /**
     * Both flags start true, so an activity that has not yet reached onCreate reports itself as
     * stopped and destroyed.
     */
    private boolean destroyed = true;
    private boolean stopped = true;

    public boolean isStopped() {
        return stopped;
    }

    @Override
    public boolean isDestroyed() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return destroyed;
        }

        return super.isDestroyed();
    }

    @CallSuper
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        destroyed = false;
        stopped = false;

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base);

        // Initialize application instance.
        this.app = (App) this.getApplication();
    }

    @CallSuper
    @Override
    protected void onDestroy() {
        destroyed = true;
        super.onDestroy();
    }

    @Override
    @CallSuper
    protected void onStart() {
        stopped = false;
        super.onStart();
    }

    @Override
    protected void onStop() {
        stopped = true;
        super.onStop();
    }
}
