/*
 * Plain holder for one purchase's billing fields, which PremiumPurchaseListener reads from
 * queryPurchases.
 */
package com.ixlezo.batteryextendergo;

public class PurchaseRecord {

	public String productId;
	public String purchaseToken;
	public String itemType;
	public String purchaseData;
	public String signature;

}
