/*
 * Shows a dialog with a title, a description and a close button. The texts travel through the
 * fragment's arguments and are read in onCreate. They are then set on the views bound in
 * onCreateView, and the bindings are released again in onDestroyView.
 */
package si.ralrorel.triglavalarm.ui.common.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import si.ralrorel.triglavalarm.R;

public class InfoDialogFragment extends DialogFragment {

    @BindView(R.id.title_text_view)
    TextView titleTextView;

    @BindView(R.id.description_text_view)
    TextView descriptionTextView;

    @BindView(R.id.close_dialog_button)
    ImageButton closeDialogButton;

    private Unbinder unbinder;

    String title;
    String content;

    /**
     * Storing the texts as arguments lets them be restored when the system recreates the dialog.
     */
    public static InfoDialogFragment newInstance(String title, String content) {
        InfoDialogFragment fragment = new InfoDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("content", content);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments both texts stay null; a missing key reads as an empty string.
        if (getArguments() != null) {
            title = getArguments().getString("title", "");
            content = getArguments().getString("content", "");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // With no third argument, the inflated layout is attached to container whenever container
        // is non-null.
        View rootView = inflater.inflate(R.layout.dialog_info, container);
        unbinder = ButterKnife.bind(this, rootView);

        titleTextView.setText(title);
        descriptionTextView.setText(content);

        closeDialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null check covers a view that was never created, where there are no bindings to
        // clear.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
