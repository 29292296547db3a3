/*
 * Runs the app's startup screen. After a connectivity check and an update check, it may check
 * Google Play Services, then starts two network requests in parallel: one registers the user with
 * the push token, the other loads the code lists. Each request sets its own flag on success and
 * calls openMainWhenReady, which opens MainActivity once both flags are true, forwarding this
 * intent's extras. A launcher shortcut action is first turned into an EXTRA_SHORTCUT extra so it
 * travels with those extras. An IOException from either request opens NetworkErrorActivity; any
 * other failure shows a retry text, and tapping it runs init again.
 */
package si.ralrorel.triglavalarm.ui.splashScreen;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.update.AppUpdateChecker;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import java.io.IOException;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Map;

import app.navigation.ContentSource;

import retrofit2.Call;
import retrofit2.Callback;

import retrofit2.Response;

import si.ralrorel.triglavalarm.R;
import si.ralrorel.triglavalarm.data.DataProvider;
import si.ralrorel.triglavalarm.data.api.UserServiceUtils;
import si.ralrorel.triglavalarm.data.model.user.CreateUserOutput;
import si.ralrorel.triglavalarm.service.RalrorelFmsListenerService;
import si.ralrorel.triglavalarm.ui.BaseActivity;
import si.ralrorel.triglavalarm.ui.MainActivity;
import si.ralrorel.triglavalarm.ui.networkError.NetworkErrorActivity;
import si.ralrorel.triglavalarm.data.utils.ReusableConsts;

public class SplashScreenActivity extends BaseActivity implements AppUpdateChecker.UpdateListener {

    @BindView(R.id.loading_progress_bar)
    ProgressBar loadingProgressBar;

    @BindView(R.id.loading_retry_text)
    TextView retryTextView;

    @BindView(R.id.loading_text)
    TextView loadingTextView;

    private Unbinder unbinder;

    /**
     * Completion flags for the two parallel requests. Both start false and are only ever set to
     * true, so on a retry a request that already succeeded still counts.
     */
    private boolean userRegistered = false;
    private boolean dataLoaded = false;


    /**
     * Shared failure path for both requests. An IOException, which Retrofit reports for network
     * failures, opens the network error screen; any other error swaps the spinner for the retry
     * text.
     */
    private void handleLoadError(Throwable ex) {
        if (ex instanceof IOException) {
            showNetworkError();
        } else {
            showLoading(false);
        }
    }

    /**
     * The NEW_TASK flag lets the viewer start outside this activity's task; the update dialog's
     * positive button uses this.
     */
    private void openUrl(String url) {
        final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    private void init() {

        showLoading(true);

        // With no push token, null or empty, the Play Services check is skipped and loading starts
        // right away.
        if (RalrorelFmsListenerService.getPushToken(this) == null || RalrorelFmsListenerService
            .getPushToken(this).isEmpty()) {

            loadInitialData();

        } else {

            final GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.getInstance();
            final int resultCode = googleApiAvailability.isGooglePlayServicesAvailable(this);

            if (resultCode != ConnectionResult.SUCCESS) {

                // An error the user cannot fix still lets loading go ahead. loadInitialData begins
                // with showLoading(true), so the retry text set just before is replaced at once.
                if (!googleApiAvailability.isUserResolvableError(resultCode)) {

                    showLoading(false);
                    loadInitialData();

                } else {

                    final Dialog googlePlayServicesErrorDialog = googleApiAvailability
                        .getErrorDialog(this, resultCode, 9000);

                    // Loading starts once the dialog closes, whether or not the user resolved the
                    // problem.
                    googlePlayServicesErrorDialog.setOnDismissListener(dialogInterface -> {
                        final int googlePlayServicesAvailability =
                            googleApiAvailability.isGooglePlayServicesAvailable(SplashScreenActivity.this);

                        if (googlePlayServicesAvailability != ConnectionResult.SUCCESS) {
                            showLoading(false);
                        }
                        loadInitialData();
                    });

                    googlePlayServicesErrorDialog.show();
                }
            } else {
                loadInitialData();
            }
        }
    }

    /**
     * Starts both requests without waiting for either, and they may finish in any order because
     * each completion goes through openMainWhenReady. On a first run the stored user id is the
     * empty default, and the push token may be null or empty when init took the no-token path.
     */
    private void loadInitialData() {

        showLoading(true);

        final String apiUserId =
            app.getPreferences()
                .getString(ReusableConsts.API_USER_ID_KEY, "");

        final String pushDeviceId =
            RalrorelFmsListenerService.getPushToken(this);

        UserServiceUtils.registerUser(app.getServices().userService,
            pushDeviceId, apiUserId)
            .enqueue(new Callback<CreateUserOutput>() {
                @Override
                public void onFailure(Call<CreateUserOutput> call, Throwable t) {
                    handleLoadError(t);
                }

                @Override
                public void onResponse(Call<CreateUserOutput> call, Response<CreateUserOutput> response) {

                    // Any response counts as registered, even one without a body; only a body
                    // updates the stored user id.
                    userRegistered = true;

                    if (response != null && response.body() != null) {

                        app.getPreferences().edit().putString(ReusableConsts.API_USER_ID_KEY,
                            response.body().getUserId()).apply();

                        // The id handed to the data provider is read back from preferences, so it
                        // is the value stored just above.
                        app.getDataProvider().setUserId(app.getPreferences()
                            .getString(ReusableConsts.API_USER_ID_KEY, ""));

                        Log.d("SplashScreenActivity",
                            MessageFormat.format("User id: {0}\nDevice push notification id: {1}",
                                response.body().getUserId(), pushDeviceId));
                    }

                    openMainWhenReady();
                }
            });

        app.getDataProvider().initialLoadCodesData(new DataProvider.FetchDataResultListener() {

            @Override
            public void onDataReceived() {
                dataLoaded = true;
                openMainWhenReady();
            }

            @Override
            public void onReceiveFailed(Throwable t) {
                handleLoadError(t);
            }
        });
    }

    private void showNetworkError() {
        if (isFinishing()) return; // registration and the code lists both fail: open the error screen once
        startActivity(new Intent(getApplicationContext(), NetworkErrorActivity.class));
        finish();
    }

    /**
     * Both completions call this, and only the second one gets past the check. For example, if
     * registration answers first, the flags are true and false and nothing happens; when the code
     * lists arrive both are true and the main screen opens.
     */
    private void openMainWhenReady() {

        if (userRegistered && dataLoaded) {

            final Intent mainIntent =
                new Intent(getApplicationContext(), MainActivity.class);

            // repeat given intent for main screen
            final Bundle intentExtras = getIntent().getExtras();

            // These extras include EXTRA_SHORTCUT when onCreate added one for a launcher shortcut.
            if (intentExtras != null) {
                mainIntent.putExtras(intentExtras);
            }

            // CLEAR_TASK with NEW_TASK makes MainActivity the root of a fresh task, so Back does
            // not return to the splash screen.
            mainIntent
                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK |
                    Intent.FLAG_ACTIVITY_NEW_TASK);

            startActivity(mainIntent);

            finish();
        }
    }

    private void showLoading(boolean show) {
        if (show) {
            retryTextView.setVisibility(View.GONE);
            loadingTextView.setVisibility(View.VISIBLE);
            loadingProgressBar.setVisibility(View.VISIBLE);
        } else {
            retryTextView.setVisibility(View.VISIBLE);
            loadingTextView.setVisibility(View.GONE);
            loadingProgressBar.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_splash_screen);

        // Must run before any use of the bound views below, such as the retry listener or
        // showLoading.
        unbinder = ButterKnife.bind(this);

        ShortcutAction action = ShortcutAction.NONE;

        // fromAction maps a null action to NONE through NONE's null key, and any unknown action to
        // NONE as well; the catch keeps startup going if it throws anyway.
        try {
            action = ShortcutAction.fromAction(getIntent().getAction());
        } catch (IllegalArgumentException | NullPointerException ignore) {
            // noop
        }

        // The extra goes onto this activity's own intent so that openMainWhenReady forwards it.
        // NONE matches no case and leaves the intent unchanged.
        switch (action) {
            case RADAR:
                getIntent().putExtra("EXTRA_SHORTCUT", ContentSource.Radar.getCode());
                break;
            case WARNINGS:
                getIntent()
                    .putExtra("EXTRA_SHORTCUT", ContentSource.GeneralWarnings.getCode());
                break;
            case CAMS:
                getIntent().putExtra("EXTRA_SHORTCUT", ContentSource.Webcams.getCode());
                break;
            case SKI:
                getIntent()
                    .putExtra("EXTRA_SHORTCUT", ContentSource.VelmeRa.getCode());
                break;
            case MOUNTS:
                getIntent()
                    .putExtra("EXTRA_SHORTCUT", ContentSource.Mountains.getCode());
                break;
        }

        retryTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                init();
            }
        });

        final ConnectivityManager cm =
            (ConnectivityManager) getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        // getActiveNetworkInfo returns null when there is no active network, which the check below
        // treats as offline.
        final NetworkInfo activeNetwork = cm.getActiveNetworkInfo();

        final boolean connected = activeNetwork != null &&
            activeNetwork.isConnectedOrConnecting();

        // An offline start goes straight to the error screen, with no update check and no request.
        if (!connected) {

            showNetworkError();

        } else {

            final AppUpdateChecker appUpdateChecker =
                AppUpdateChecker.builder(this)
                    .setListener(this).buildAndCheck();

            // When the checker reports itself dismissed, onCreate starts no loading.
            if (!appUpdateChecker.isDismissed()) {
                init();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onUpdateAvailable(final String url, String newVersion) {

        new AlertDialog.Builder(this)
            .setTitle(R.string.firebase_remote_config_new_version_available)
            .setMessage(newVersion)
            .setPositiveButton(R.string.firebase_remote_config_update, new
                DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        openUrl(url);
                    }
                })
            .setNegativeButton(R.string.firebase_remote_config_no_thanks, new
                DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                })
            .setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    finish();
                }
            })
            .show();
    }

    /**
     * Maps launcher shortcut action strings to constants; NONE stands for no shortcut.
     */
    private enum ShortcutAction {

        NONE(null),
        RADAR("intent.action.RADAR"),
        WARNINGS("intent.action.WARNINGS"),
        CAMS("intent.action.CAMS"),
        SKI("intent.action.SKI"),
        MOUNTS("intent.action.MOUNTS");

        final String action;

        /**
         * Filled in the static block below. Enum constants are created before this field, so
         * values() is already usable here. NONE is stored under a null key, which HashMap allows.
         */
        static Map<String, ShortcutAction> actionsByName = new HashMap<>(values().length);

        static {
            for (ShortcutAction action : values()) {
                actionsByName.put(action.getAction(), action);
            }
        }

        ShortcutAction(String action) {
            this.action = action;
        }

        String getAction() {
            return action;
        }

        /**
         * For example, "intent.action.SKI" yields SKI, while an action not in the table yields
         * NONE.
         */
        static ShortcutAction fromAction(String action) {
            final ShortcutAction shortcutAction = actionsByName.get(action);
            return shortcutAction == null ? NONE : shortcutAction;
        }
    }
}
