package play.common;

import android.content.Context;

import androidx.annotation.NonNull;

import com.google.android.gms.common.internal.h_2;

import play.client.DefaultApiClient;

/**
 * Factory for creating API client instances.
 */
public class ApiClientFactory
{
	@NonNull
	public static h_2 getDefaultClient(@NonNull Context context)
	{
		// Uses the shared empty options instance.
		return getClient(context, ApiOptions.NO_OPTIONS);
	}

	/**
	 * Creates an API client.
	 *
	 * @param context      The context passed to the client.
	 * @param apiOptions   The API options.
	 * @return The created API client.
	 */
	@NonNull
	public static h_2 getClient(@NonNull Context context, @NonNull ApiOptions apiOptions)
	{
		// Each call creates a new client; nothing is cached.
		return new DefaultApiClient(context, apiOptions);
	}
}
