/*
 * Looks up string resources by name at run time, in the package that owns BaseStrings.anchor.
 */
package play.common;

import android.content.Context;
import android.content.res.Resources;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.common.internal.g_2;

import play.res.BaseStrings;

/**
 * Provides access to string resources.
 */
public class ResourceProvider
{
	private final Resources resources;
	private final String packageName;

	public ResourceProvider(@NonNull Context context)
	{
		g_2.k(context);
		resources = context.getResources();
		// The package name comes from the anchor's resource id, so every lookup targets the
		// package that holds that resource.
		packageName = resources.getResourcePackageName(BaseStrings.anchor);
	}

	@Nullable
	public String getString(@NonNull String name)
	{
		int resource = resources.getIdentifier(name, "string", packageName);
		// getIdentifier returns 0 when no string has that name, so null is returned instead of an
		// exception.
		if (resource == 0)
		{
			return null;
		}

		return resources.getString(resource);
	}
}
