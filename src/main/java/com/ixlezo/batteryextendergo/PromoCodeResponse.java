/*
 * JSON body of the promotion code lookup. ErrorCode 0 means success, and Message then holds the
 * code.
 */
package com.ixlezo.batteryextendergo;

import com.google.gson.annotations.SerializedName;

public class PromoCodeResponse {

	/**
	 * The field is boxed, so an absent ErrorCode reads as null, which the fetch task treats as
	 * failure.
	 */
	@SerializedName(value = "ErrorCode")
	public Integer errorCode;
	@SerializedName(value = "Message")
	public String message;

}
