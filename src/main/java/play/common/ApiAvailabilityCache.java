/*
 * Caches availability results per key in a SparseIntArray and asks the c_2 instance only on a
 * miss. -1 marks a missing entry and 0 a cached success.
 */
package play.common;

import android.content.Context;
import android.util.SparseIntArray;

import androidx.annotation.NonNull;

import com.google.android.gms.common.c_2;
import com.google.android.gms.common.internal.g_2;

/**
 * Caches availability error codes.
 */
public final class ApiAvailabilityCache
{
	/**
	 * paramContext is ignored; only the key is looked up.
	 */
	public final int getCachedCode(Context paramContext, int paramInt)
	{
		return cache.get(paramInt, -1);
	}

	public final int getErrorCode(@NonNull Context context,
	                              @NonNull com.google.android.gms.common.api.a_2.f_2 client)
	{
		g_2.k(context);
		g_2.k(client);
		int i = 0;
		// When client.i() is false the result is 0, and nothing is cached.
		if (!client.i())
		{
			return 0;
		}
		int j = client.j();
		int cachedErrorCode = getCachedCode(context, j);
		if (cachedErrorCode == -1)
		{
			// A cached success for a higher key also counts as success here.
			int k = 0;
			int index;
			while (true) {
				// Example: if key 5 is cached as 0 and key 3 is asked for, index becomes that
				// entry's position, the c_2 call is skipped, and 0 is stored for 3.
				if (k >= cache.size())
				{
					index = -1;
					break;
				}
				int l = cache.keyAt(k);
				if (l > j && cache.get(l) == 0)
				{
					index = k;
					break;
				}
				k++;
			}
			if (index == -1) {
				i = availability.j(context, j);
			}
			// Either outcome is stored, so later calls for j are answered from the cache until
			// clear() runs.
			cache.put(j, i);
			return i;
		}
		return cachedErrorCode;
	}


	public final void clear()
	{
		cache.clear();
	}

	public ApiAvailabilityCache(@NonNull c_2 apiAvailability)
	{
		g_2.k(apiAvailability);
		availability = apiAvailability;
	}

	private c_2 availability;
	private final SparseIntArray cache = new SparseIntArray();
}
