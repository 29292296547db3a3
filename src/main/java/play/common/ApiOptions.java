package play.common;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Represents the API client options.
 */
public class ApiOptions implements com.google.android.gms.common.api.a_2.d
{
	@Nullable
	private final String apiKey;

	/**
	 * Provides the API options as a bundle.
	 */
	@NonNull
	public final Bundle toBundle()
	{
		Bundle bundle = new Bundle();
		// The key is left out entirely when no API key is set, so the bundle is empty.
		if (apiKey != null)
		{
			bundle.putString("api", apiKey);
		}
		return bundle;
	}

	@Override
	public final boolean equals(@Nullable Object object)
	{
		if (object == this)
		{
			return true;
		}
		if (!(object instanceof ApiOptions))
		{
			return false;
		}

		ApiOptions apiOptions = (ApiOptions) object;
		// Two options are equal when their API keys are equal, both null included.
		return Objects.equal(apiKey, apiOptions.apiKey);
	}

	@Override
	public final int hashCode()
	{
		// Hashes the same field equals compares, keeping the two consistent.
		return Objects.hash(apiKey);
	}

	@NonNull
	public static Builder builder()
	{
		return new Builder(null);
	}

	ApiOptions(String apiKey, ApiOptionsAccess unused)
	{
		this.apiKey = apiKey;
	}

	/**
	 * Builder for {@link ApiOptions}.
	 */
	public static class Builder
	{
		@Nullable
		private String apiKey;

		/**
		 * Creates API options instance.
		 *
		 * @return A new {@link ApiOptions} instance.
		 */
		@NonNull
		public ApiOptions build()
		{
			return new ApiOptions(apiKey, null);
		}

		Builder(ApiOptionsBuilderAccess unused)
		{
		}
	}

	/** A common instance for clients that don't have any API options specified. */
	@NonNull
	public static final ApiOptions NO_OPTIONS = builder().build();
}
