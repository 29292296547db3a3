/*
 * Shows a dialog built from the about-warning layout. Its close button is bound through
 * ButterKnife in onViewCreated and dismisses the dialog.
 */
package si.ralrorel.triglavalarm.ui.warnings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.ButterKnife;
import butterknife.OnClick;

import si.ralrorel.triglavalarm.R;

public class AboutWarningDialogFragment extends DialogFragment {

    public static AboutWarningDialogFragment newInstance() {
        return new AboutWarningDialogFragment();
    }

    @OnClick(R.id.button_close)
    protected void close() {
        // Allowing state loss lets the dialog close even after the host's state was saved, where a
        // plain dismiss would throw.
        dismissAllowingStateLoss();
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
        @Nullable ViewGroup container,
        @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_about_warning, container);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Runs once the view exists; this call is what connects the close button to close().
        ButterKnife.bind(this, view);
    }
}
