/*
 * Callback that takes the full warning list, an optional selected entry that may be null, and the
 * openListOnHide flag, which is passed through as given.
 */
package warnings;

import androidx.annotation.Nullable;

import java.util.List;

import si.ralrorel.triglavalarm.data.model.warning.WarningDetails;

/**
 * Opens the warning dialog for a list of warnings, with one of them selected.
 */
public interface WarningsListener {
    void onWarningsSelected(List<WarningDetails> warningDetails, @Nullable WarningDetails selected, boolean openListOnHide);
}
