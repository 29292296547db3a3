/*
 * A ResultStarter that launches its Intent through a j_2 client, always with request code 2; the
 * constructor's int argument is ignored.
 */
package play.common;

import android.content.Intent;

import com.google.android.gms.common.api.internal.j_2;

/**
 * Starts activities for client calls.
 */
final class ClientResultStarter extends ResultStarter
{
	final Intent intent;
	final j_2 client;

	@Override
	public final void start()
	{
		// A null intent launches nothing.
		if (intent != null)
		{
			client.startActivityForResult(intent, 2);
		}
	}

	ClientResultStarter(Intent intent, j_2 client, int unused)
	{
		super();
		this.intent = intent;
		this.client = client;
	}
}
