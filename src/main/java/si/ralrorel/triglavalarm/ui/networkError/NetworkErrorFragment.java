/*
 * Shows the network-error content inside the container provided by ScreenFragment. Tapping the
 * settings area opens the device settings, and tapping the underlined retry text forwards to the
 * host activity through NetworkErrorListener. onAttach requires the host to implement that
 * interface and throws ClassCastException otherwise, and onDetach drops the reference again. The
 * layout is inflated into contentContainer and bound with ButterKnife, and that binding is
 * released in onDestroyView.
 */
package si.ralrorel.triglavalarm.ui.networkError;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import app.navigation.ScreenType;

import si.ralrorel.triglavalarm.R;
import si.ralrorel.triglavalarm.ui.common.fragment.ScreenFragment;

public class NetworkErrorFragment extends ScreenFragment {
    @BindView(R.id.no_network_settings_layout)
    RelativeLayout noNetworkRelativeLayout;
    @BindView(R.id.text_error_retry)
    TextView retryTextView;
    private NetworkErrorListener listener;
    private Unbinder unbinder;


    public static NetworkErrorFragment newInstance() {
        return new NetworkErrorFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The listener is taken from the hosting activity, not from the context argument.
        if (getActivity() instanceof NetworkErrorListener) {
            listener = (NetworkErrorListener) getActivity();
        } else {
            listener = null;
            throw new ClassCastException("The underlying activity must implement the NetworkErrorListener interface!");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class builds the outer view; this layout is attached into its contentContainer,
        // and inflate then returns that container, so ButterKnife searches inside it while the
        // outer view is returned.
        final View v = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, inflater.inflate(R.layout.fragment_network_error, contentContainer, true));
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The unbinder is null if onCreateView never ran, so unbind is called only after a real
        // binding.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // the whole layout acts as a button that opens the device settings
        noNetworkRelativeLayout.setOnClickListener(new View.OnClickListener() {
            // jump to default device settings
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(Settings.ACTION_SETTINGS), 0);
            }
        });

        // underline the 'RETRY' text so it displays as a link
        retryTextView.setPaintFlags(retryTextView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        // the retry itself is delegated to the parent activity
        retryTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is null after onDetach, so a late click does nothing.
                if (listener != null) listener.onRetry();
            }
        });
    }

    @Override
    public ScreenType getLocation() {
        // Reports this screen as NETWORK_ERROR to the ScreenFragment base.
        return ScreenType.NETWORK_ERROR;
    }

    @Override
    protected void onScreenActive(boolean screenAppearedAgain) {

    }

    /**
     * Implemented by the host activity; onRetry runs an immediate server check.
     */
    public interface NetworkErrorListener {
        void onRetry();
    }
}
