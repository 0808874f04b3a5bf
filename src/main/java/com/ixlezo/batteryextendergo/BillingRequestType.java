/*
 * Kinds of billing request, passed to BillingListener.onResult to tell which call a result belongs
 * to.
 */
package com.ixlezo.batteryextendergo;

public enum BillingRequestType {

	Purchase, GetPurchases, Consume, Init

}
