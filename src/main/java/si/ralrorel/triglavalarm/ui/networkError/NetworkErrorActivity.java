/*
 * Shows the network-error screen and keeps asking for the cache reload date until any response
 * arrives, then restarts the app at the splash screen. One Runnable on the handler drives the
 * polling: onResume posts it, a failure posts it again five seconds later while the activity is
 * resumed, and onPause or a response removes it. The fragment's retry callback runs a check at
 * once. The navigated flag allows only one navigation even when several requests are in flight.
 */
package si.ralrorel.triglavalarm.ui.networkError;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import butterknife.ButterKnife;

import retrofit2.Callback;

import retrofit2.Call;

import retrofit2.Response;

import si.ralrorel.triglavalarm.R;
import si.ralrorel.triglavalarm.data.model.codes.DataValidity;
import si.ralrorel.triglavalarm.ui.BaseActivity;
import si.ralrorel.triglavalarm.ui.splashScreen.SplashScreenActivity;

public class NetworkErrorActivity extends BaseActivity implements NetworkErrorFragment.NetworkErrorListener {

    private boolean navigated = false;

    private Handler handler = new Handler();

    private boolean resumed = false;

    @Override
    public void onRetry() {
        // Drops any pending delayed check first, so a retry does not leave a second timer running.
        handler.removeCallbacks(reconnectCheck);
        handler.post(reconnectCheck);
    }

    // polls the server until it responds, then restarts the app from the splash screen
    private Runnable reconnectCheck = new Runnable() {
        @Override
        public void run() {

            app.getServices().cacheService.cacheReloadDate().enqueue(new Callback<DataValidity>() {
                @Override
                public void onResponse(Call<DataValidity> call, Response<DataValidity> response) {

                    // Retrofit calls onResponse for any HTTP reply, including error codes, so any
                    // answer from the server counts as being back online.
                    handler.removeCallbacks(reconnectCheck);

                    // Requests started by retry and by polling can overlap, so only the first
                    // response starts the splash screen.
                    if(!navigated) {
                        navigated = true;

                        Intent i = new Intent(getApplicationContext(), SplashScreenActivity.class);
                        startActivity(i);
                        finish();
                    }
                }

                @Override
                public void onFailure(Call<DataValidity> call, Throwable t) {
                    // Network failure retries after five seconds, but only while resumed;
                    // onResume starts polling again.
                    if(resumed) {
                        handler.removeCallbacks(reconnectCheck);
                        handler.postDelayed(reconnectCheck, 5_000);
                    }
                }
            });
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_network_error);
        ButterKnife.bind(this);

        navigated = false;

        getSupportFragmentManager().beginTransaction().replace(R.id.main_content_frame, NetworkErrorFragment.newInstance()).commit();
    }

    @Override
    protected void onPause() {
        super.onPause();
        resumed = false;
        // Stops queued checks while paused; a request already sent can still complete, but its
        // failure will not reschedule.
        handler.removeCallbacks(reconnectCheck);
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
        handler.post(reconnectCheck);
    }
}
