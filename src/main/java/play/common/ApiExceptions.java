/*
 * Wraps a Status in a ResolvableApiException when status.j() is true, and in a plain ApiException
 * otherwise; the exception is returned, not thrown.
 */
package play.common;

import androidx.annotation.NonNull;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.common.api.Status;

/**
 * Creates API exceptions from status results.
 */
public class ApiExceptions
{
	@NonNull
	public static ApiException fromStatus(@NonNull Status status)
	{
		if (status.j())
		{
			return new ResolvableApiException(status);
		}
		else
		{
			return new ApiException(status);
		}
	}
}
