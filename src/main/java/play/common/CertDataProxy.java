/*
 * Client-side CertData that forwards each call over the IBinder, using the descriptor passed to
 * BaseProxy. Transaction code 2 is getVersion and 1 is getCertificate, matching CertDataStub's
 * dispatch.
 */
package play.common;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.dynamic.a_2;

import play.ipc.BaseProxy;

/**
 * Proxy to a {@link CertData} instance.
 */
public final class CertDataProxy extends BaseProxy implements CertData
{
	@Override
	public final int getVersion() throws RemoteException
	{
		Parcel parcel = transactForReply(2, obtainData());
		int clientVersion = parcel.readInt();
		// The reply parcel is recycled only after its value has been read.
		parcel.recycle();
		return clientVersion;
	}

	@Override
	public final a_2 getCertificate() throws RemoteException
	{
		Parcel parcel = transactForReply(1, obtainData());
		a_2 iBundle = a_2.a_3.r(parcel.readStrongBinder());
		parcel.recycle();
		return iBundle;
	}


	CertDataProxy(IBinder iBinder)
	{
		super(iBinder, "com.google.android.gms.common.internal.ICertData");
	}
}
