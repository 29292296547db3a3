/*
 * Server-side base for CertData. Subclasses supply getVersion and getCertificate, and
 * dispatchTransaction maps incoming transaction codes onto them and writes the reply.
 */
package play.common;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.dynamic.a_2;

import play.ipc.BaseStub;
import play.ipc.ParcelHelper;

/**
 * Binder stub that serves {@link CertData} calls.
 */
public abstract class CertDataStub extends BaseStub implements CertData
{
	public static CertData asInterface(IBinder binder)
	{
		// A CertData already present in this process is returned directly; any other binder is
		// wrapped in a CertDataProxy.
		IInterface iInterface = binder.queryLocalInterface("com.google.android.gms.common.internal.ICertData");
		if (iInterface instanceof CertData)
		{
			return (CertData) iInterface;
		}
		return new CertDataProxy(binder);
	}

	@Override
	protected final boolean dispatchTransaction(int i, Parcel parcel, Parcel parcel1, int i2) throws RemoteException
	{
		a_2 iBundle;
		switch (i)
		{
			case 2:
				int version = getVersion();
				// The no-exception marker is written before the value, the order a Binder reply is
				// read in.
				parcel1.writeNoException();
				parcel1.writeInt(version);
				return true;

			case 1:
				iBundle = getCertificate();
				parcel1.writeNoException();
				ParcelHelper.writeInterface(parcel1, iBundle);
				return true;
		}
		// Unknown codes return false and are left unhandled.
		return false;
	}

	public CertDataStub()
	{
		super("com.google.android.gms.common.internal.ICertData");
	}
}
