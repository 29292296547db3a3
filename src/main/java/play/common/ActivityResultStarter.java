/*
 * A ResultStarter that launches its stored Intent from an Activity with the given request code, so
 * the result returns to that Activity.
 */
package play.common;

import android.app.Activity;
import android.content.Intent;

/**
 * Starts activities for result.
 */
final class ActivityResultStarter extends ResultStarter
{
	final Intent intent;
	final Activity activity;
	final int requestCode;

	@Override
	public final void start()
	{
		// A null intent makes start do nothing.
		if (intent != null)
		{
			activity.startActivityForResult(intent, requestCode);
		}
	}

	ActivityResultStarter(Intent intent, Activity activity, int requestCode)
	{
		super();
		this.intent = intent;
		this.activity = activity;
		this.requestCode = requestCode;
	}
}
