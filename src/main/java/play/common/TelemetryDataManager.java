package play.common;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.common.internal.RootTelemetryConfiguration;

/**
 * Singleton responsible for managing the shared {@link RootTelemetryConfiguration}.
 */
public final class TelemetryDataManager
{

	/**
	 * Updates the shared root telemetry configuration. A null configuration resets it to the
	 * default; otherwise it replaces the current one only when that is absent or has a lower
	 * {@code l()} value.
	 */
	public final synchronized void updateConfiguration(@Nullable RootTelemetryConfiguration config)
	{
		if (config == null)
		{
			// Null resets to the all-zero default rather than clearing, so after any update the
			// stored config is non-null.
			this.config = defaultConfig;
			return;
		}

		// A non-null config is only taken when none is set or its l() is strictly higher; an equal
		// or lower one is ignored.
		if (this.config == null || this.config.l() < config.l())
		{
			this.config = config;
		}
	}

	private TelemetryDataManager()
	{
	}

	/**
	 * Lazily created on first use; synchronized so only one instance is ever made.
	 */
	@NonNull
	public static synchronized TelemetryDataManager getInstance()
	{
		if (instance == null)
		{
			instance = new TelemetryDataManager();
		}
		return instance;
	}

	/**
	 * @return the current shared configuration, or null if none was set.
	 */
	@Nullable
	public RootTelemetryConfiguration getConfiguration()
	{
		return config;
	}

	@Nullable
	private RootTelemetryConfiguration config;

	private static final RootTelemetryConfiguration defaultConfig = new RootTelemetryConfiguration(
			0,
			false,
			false,
			0,
			0);

	@Nullable
	private static TelemetryDataManager instance;
}
