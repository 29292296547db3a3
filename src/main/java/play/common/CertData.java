/*
 * Binder interface, served by CertDataStub and called through CertDataProxy, that returns a
 * version number and an a_2 object.
 */
package play.common;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.dynamic.a_2;

public interface CertData extends IInterface
{
	int getVersion() throws RemoteException;

	a_2 getCertificate() throws RemoteException;
}
