/*
 * Null-tolerant equality and hashing helpers, plus a ToStringHelper that collects name=value pairs
 * and renders them after the object's simple class name.
 */
package play.common;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.common.internal.g_2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class Objects
{

	public static boolean equal(@Nullable Object a, @Nullable Object b)
	{
		// Reference equality is checked first, so two nulls are equal; otherwise a non-null a
		// decides through its own equals.
		return a == b || a != null && a.equals(b);
	}

	public static int hash(@NonNull Object... objects)
	{
		// Argument order counts: hash(a, b) and hash(b, a) generally differ, as Arrays.hashCode
		// does.
		return Arrays.hashCode(objects);
	}

	@NonNull
	public static ToStringHelper toStringHelper(@NonNull Object obj)
	{
		return new ToStringHelper(obj, null);
	}

	public static final class ToStringHelper
	{

		@Override
		@NonNull
		public String toString()
		{
			StringBuilder sb = new StringBuilder(100);
			// Example: for a Point, add("id", 3) then add("tag", null) renders Point{id=3,
			// tag=null}.
			sb.append(object.getClass().getSimpleName()).append('{');
			int size = fields.size();
			for (int i = 0; i < size; i++)
			{
				sb.append((String) fields.get(i));
				if (i < size - 1)
				{
					sb.append(", ");
				}
			}
			return sb.append('}').toString();
		}

		@NonNull
		public ToStringHelper add(@NonNull String name, @Nullable Object value)
		{
			g_2.k(name);
			// The value is converted to text at this point, so later changes to it are not
			// reflected, and a null value prints as null.
			fields.add(name + "=" + value);
			return this;
		}


		private final List fields;
		private final Object object;

		ToStringHelper(Object obj, ObjectsAccess unused)
		{
			g_2.k(obj);
			object = obj;
			fields = new ArrayList();
		}
	}


	public Objects()
	{
	}
}
