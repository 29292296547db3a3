/*
 * When the screen becomes active, it loads the warning settings and builds one switch per warning
 * type from them. Only after that does it load the interval and fill its spinner, so the loader
 * ends once both are shown. The radar data limit is local only: it is read and written in a
 * separate preferences file when the view is created, without any server call. The warning
 * switches and the interval each send a single change through the data provider and report
 * failures through handleError; successes do nothing. The host activity must implement Listener,
 * which the info button calls.
 */
package si.ralrorel.triglavalarm.ui.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.navigation.ContentSource;
import app.navigation.ScreenType;
import app.navigation.ToolbarTheme;

import callbacks.DataCallback;
import callbacks.SuccessCallback;

import si.ralrorel.triglavalarm.R;
import si.ralrorel.triglavalarm.data.model.user.UserNotificationIntervalOutput;
import si.ralrorel.triglavalarm.data.model.user.UserWarningSetting;
import si.ralrorel.triglavalarm.data.model.user.UserWarningSettingOutput;
import si.ralrorel.triglavalarm.data.notification.WarningTypeEnum;
import si.ralrorel.triglavalarm.ui.common.fragment.ScreenFragment;

/**
 * Settings screen: a warning notification switch per warning type, the notification interval and the
 * radar mobile data limit. Each change is saved at once.
 */
public class SettingsFragment extends ScreenFragment {

    /**
     * Intensities follow the warning type scale 1-4 (green to red). 0 turns a type off, and a type
     * switched on is notified from yellow (2) up.
     */
    private static final int INTENSITY_OFF = 0;
    private static final int INTENSITY_ON = 2;

    /**
     * Notification interval choices, in hours.
     */
    private static final int[] INTERVALS = {1, 2, 3, 6, 12, 24};

    /**
     * Radar data limit choices in MB; -1 means no limit. RadarFragment reads the limit in bytes.
     */
    private static final int[] DATA_LIMITS_MB = {-1, 5, 10, 20, 50, 100};
    /**
     * A private preferences file separate from the default preferences; this name and the key
     * below must match the ones the reader uses.
     */
    private static final String RADAR_PREFS_NAME = "RadarPrefsFile";
    private static final String MOBILE_TRAFFIC_LIMIT = "MobileTrafficLimit";

    /**
     * Cleared in onDetach, which is why the info button checks it for null.
     */
    private Listener settingsListener;

    /**
     * The three views are found in onCreateView, and the load callbacks fill them later.
     */
    private LinearLayout warningTypesContainer;
    private Spinner intervalSpinner;
    private Spinner dataLimitSpinner;

    public static SettingsFragment newInstance() {
        return new SettingsFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (getActivity() instanceof Listener) {
            settingsListener = (Listener) getActivity();
        } else {
            throw new ClassCastException("The underlying activity must implement the SettingsFragment.Listener interface!");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View v = super.onCreateView(inflater, container, savedInstanceState);
        // Inflated with attachToRoot set to true, so the call returns contentContainer itself and
        // not the layout's root; the ids below are found inside it.
        View content = inflater.inflate(R.layout.fragment_settings, contentContainer, true);

        warningTypesContainer = content.findViewById(R.id.settings_warning_types_container);
        intervalSpinner = content.findViewById(R.id.settings_notification_interval_spinner);
        dataLimitSpinner = content.findViewById(R.id.settings_radar_data_limit_spinner);
        ((TextView) content.findViewById(R.id.settings_notification_interval_title)).setText(R.string.settings_notification_interval);
        ((TextView) content.findViewById(R.id.settings_radar_data_limit_title)).setText(R.string.settings_radar_data_limit);

        content.findViewById(R.id.settings_notifications_info_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (settingsListener != null) {
                    settingsListener.onNotificationInfoRequested();
                }
            }
        });

        // The data limit is set up when the view is created, while the server settings load only
        // when the screen becomes active.
        setupDataLimit();
        return v;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        settingsListener = null;
    }

    @Override
    public ScreenType getLocation() {
        return ScreenType.SETTINGS;
    }

    @Override
    protected void onScreenActive(boolean active) {
        // Every call, whatever the value of active, selects the tab, sets the toolbar and reloads
        // the settings from the data provider.
        listener.setSelectedTab(ContentSource.Settings);
        listener.onSearchRequested(getString(R.string.settings_title), null, ToolbarTheme.DARK, false, true);
        loadSettings();
    }

    /**
     * Loads the warning settings and then the interval; the loader is hidden when both are shown.
     */
    private void loadSettings() {
        // The interval request sits inside the success path, so after a settings failure the
        // interval is not requested and onLoadingFinished is not called from here.
        app.getDataProvider().getUserWarningSettingsData(new DataCallback<UserWarningSettingOutput>() {
            @Override
            public void onSuccess(UserWarningSettingOutput output) {
                if (!isAdded()) {
                    return;
                }
                showWarningSettings(output != null ? output.getUserWarningSettingList() : null);

                app.getDataProvider().getUserNotificationInterval(new DataCallback<UserNotificationIntervalOutput>() {
                    @Override
                    public void onSuccess(UserNotificationIntervalOutput intervalOutput) {
                        if (!isAdded()) {
                            return;
                        }
                        // A null output falls back to INTERVALS[0], which is 1 hour.
                        showInterval(intervalOutput != null ? intervalOutput.getInterval() : INTERVALS[0]);
                        listener.onLoadingFinished();
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        handleError(t);
                    }
                });
            }

            @Override
            public void onFailure(Throwable t) {
                handleError(t);
            }
        });
    }

    private void showWarningSettings(List<UserWarningSetting> settings) {
        // For example, a server entry for a type at intensity 3 turns its switch on; types missing
        // from the list, or stored at 0, are off.
        HashMap<WarningTypeEnum, Integer> intensities = new HashMap<>();
        if (settings != null) {
            for (UserWarningSetting setting : settings) {
                // If a type appears twice in the list, the later intensity wins.
                intensities.put(setting.getWarningTypeEnum(), setting.getIntensity());
            }
        }

        // Rows are rebuilt from scratch on every load, so repeated activations never add duplicate
        // switches.
        warningTypesContainer.removeAllViews();
        for (final WarningTypeEnum warningType : WarningTypeEnum.values()) {
            SwitchCompat row = new SwitchCompat(getContext());
            row.setText(warningType.getDisplayKeywordId());
            Integer intensity = intensities.get(warningType);
            // setChecked runs before the listener is attached, so filling in the switches sends no
            // saves.
            row.setChecked(intensity != null && intensity > INTENSITY_OFF);
            row.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton button, boolean checked) {
                    // Switching on always sends INTENSITY_ON, so a type stored at 3 drops to 2
                    // after being switched off and on again.
                    saveWarningSetting(warningType, checked ? INTENSITY_ON : INTENSITY_OFF);
                }
            });
            warningTypesContainer.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    /**
     * A new setting object is sent, so the cached server list is only changed by the data provider.
     */
    private void saveWarningSetting(WarningTypeEnum warningType, int intensity) {
        UserWarningSetting setting = new UserWarningSetting();
        setting.setWarningTypeEnum(warningType);
        setting.setIntensity(intensity);
        HashMap<WarningTypeEnum, UserWarningSetting> changes = new HashMap<>();
        changes.put(warningType, setting);
        // The map holds only the changed type. Success needs no action because the switch already
        // shows the new state.
        app.getDataProvider().addUserWarningSettings(changes, new SuccessCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onFailure(Throwable t) {
                handleError(t);
            }
        });
    }

    private void showInterval(final int currentInterval) {
        // A new list is built on each call, so an unusual value from the server can be added
        // without changing INTERVALS.
        final List<Integer> intervals = new ArrayList<>();
        for (int interval : INTERVALS) {
            intervals.add(interval);
        }
        if (!intervals.contains(currentInterval)) {
            // For example, a stored 4 is not among the choices, so the list becomes 4, 1, 2, 3, 6,
            // 12, 24 and index 0 is selected.
            intervals.add(0, currentInterval);
        }
        List<String> labels = new ArrayList<>();
        for (Integer interval : intervals) {
            labels.add(getString(R.string.settings_notification_interval_hours, interval));
        }

        // The old listener is removed before the adapter and selection change, so filling the
        // spinner does not trigger a save through the previous listener.
        intervalSpinner.setOnItemSelectedListener(null);
        intervalSpinner.setAdapter(createAdapter(labels));
        intervalSpinner.setSelection(intervals.indexOf(currentInterval), false);
        intervalSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            // Starts at the loaded value, so the onItemSelected call the spinner makes for its
            // initial selection finds no change and sends nothing.
            private int selectedInterval = currentInterval;

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                final int interval = intervals.get(position);
                if (interval == selectedInterval) {
                    return;
                }
                selectedInterval = interval;
                // apiUserId is inherited. selectedInterval is updated before the request, so after
                // a failed save, picking the same value again sends nothing.
                app.getDataProvider().setUserNotificationInterval(apiUserId, interval, new SuccessCallback() {
                    @Override
                    public void onSuccess() {
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        handleError(t);
                    }
                });
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * The limit is stored in bytes, -1 for none, in the preferences RadarFragment reads it from.
     */
    private void setupDataLimit() {
        // Called from onCreateView, while the fragment is attached, so getContext is available.
        final SharedPreferences radarPrefs = getContext().getSharedPreferences(RADAR_PREFS_NAME, Context.MODE_PRIVATE);
        // The default of -1 matches the no-limit entry, so on first run index 0 is selected.
        long limit = radarPrefs.getLong(MOBILE_TRAFFIC_LIMIT, -1);
        List<String> labels = new ArrayList<>();
        int selected = 0;
        for (int i = 0; i < DATA_LIMITS_MB.length; i++) {
            labels.add(DATA_LIMITS_MB[i] < 0 ? getString(R.string.settings_radar_data_limit_none) : getString(R.string.settings_radar_data_limit_mb, DATA_LIMITS_MB[i]));
            // Compares in bytes. A stored 10485760 equals toBytes(10) and selects index 2. A
            // stored value that matches no entry leaves index 0, no limit.
            if (toBytes(DATA_LIMITS_MB[i]) == limit) {
                selected = i;
            }
        }

        dataLimitSpinner.setAdapter(createAdapter(labels));
        dataLimitSpinner.setSelection(selected, false);
        // There is no guard against the initial callback here, so it writes back the value that is
        // already selected.
        dataLimitSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes DATA_LIMITS_MB directly because the labels were built in
                // the same order.
                radarPrefs.edit().putLong(MOBILE_TRAFFIC_LIMIT, toBytes(DATA_LIMITS_MB[position])).apply();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    private static long toBytes(int megabytes) {
        // Multiplying by long values makes the product a long; for example, 100 MB gives 104857600
        // bytes.
        return megabytes < 0 ? -1 : megabytes * 1024L * 1024L;
    }

    private ArrayAdapter<String> createAdapter(List<String> labels) {
        // Standard Android layouts for the closed spinner and for its drop-down rows.
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_item, labels);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        return adapter;
    }

    /**
     * Implemented by the host activity; onAttach throws if it is missing.
     */
    public interface Listener {
        void onNotificationInfoRequested();
    }
}
