package com.ixlezo.batteryextendergo;

/**
 * Has no members; the alert activities are the ActivityAlerts$ classes.
 */
public class ActivityAlerts
{
}
