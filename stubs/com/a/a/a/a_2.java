/* Stand-in for the Play billing service's AIDL interface, under the obfuscated name the app calls. */
package com.a.a.a;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

public interface a_2 extends IInterface {

    /** Billing supported: 0 when it is. */
    int a(int apiVersion, String packageName, String type) throws RemoteException;

    /** Buy intent. */
    Bundle a(int apiVersion, String packageName, String sku, String type, String developerPayload) throws RemoteException;

    /** Owned purchases. */
    Bundle a(int apiVersion, String packageName, String type, String continuationToken) throws RemoteException;

    /** Consumes a purchase. */
    int b(int apiVersion, String packageName, String purchaseToken) throws RemoteException;
}
