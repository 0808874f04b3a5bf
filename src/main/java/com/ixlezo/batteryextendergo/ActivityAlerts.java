/*
 * Two activities whose only content is a dialog. FloatingViewFinishAlert asks whether to turn off
 * the floating button: on confirmation it clears SETTING_FLOATING_BUTTON and broadcasts
 * FLOATINGBUTTON_CHANGED. PowerButtonAlert shows the power-button message while a looping alarm
 * sound plays and the device vibrates. Both dismiss their dialog in onDestroy so it does not
 * outlive its activity. Exceptions are reported to FirebaseCrash instead of crashing the activity.
 */
package com.ixlezo.batteryextendergo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.google.firebase.crash.FirebaseCrash;

import core.AppUtils;
import core.media.SoundPlayer;
import core.util.Preferences;

/**
 * Holds the alert activities, each of which only hosts a dialog.
 */
public class ActivityAlerts
{
  public static class FloatingViewFinishAlert extends Activity
  {
    AlertDialog dialog;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
      super.onCreate(savedInstanceState);
      try
      {
        // The buttons and the cancel action go to listener objects that are each given this
        // activity.
        this.dialog = new AlertDialog.Builder(this, android.R.style.Theme_DeviceDefault_Light_Dialog).setTitle(R.string.app_name).setMessage(R.string.do_you_want_to_deactivate).setPositiveButton(R.string.ok, new FloatingViewFinishListener(this)).setNegativeButton("No", new FloatingViewFinishClickListener(this)).setOnCancelListener(new AlertCancelListener(this)).create();
        this.dialog.setOnDismissListener(new FloatingViewDismissListener(this));
        this.dialog.show();
      }
      catch (Exception e)
      {
        FirebaseCrash.report(e);
      }
    }

    /**
     * The setting is saved and the broadcast sent before dismiss, so the dialog closes only after
     * both succeed; if either throws, the dialog stays open and the error is reported.
     */
    void onConfirmDisable(DialogInterface dialogInterface)
    {
      try
      {
        Preferences preferences = Preferences.of(this);
        preferences.putBoolean("SETTING_FLOATING_BUTTON", false);
        sendBroadcast(new Intent("batteryextendergo.action.FLOATINGBUTTON_CHANGED"));
        dialogInterface.dismiss();
      }
      catch (Exception e)
      {
        FirebaseCrash.report(e);
      }
    }

    @Override
    protected void onDestroy()
    {
      // dialog is null when onCreate threw before the builder finished, so the check prevents a
      // NullPointerException during teardown.
      if (this.dialog != null)
        this.dialog.dismiss();
      super.onDestroy();
    }
  }

  public static class PowerButtonAlert extends Activity
  {
    AlertDialog dialog;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
      super.onCreate(savedInstanceState);
      try
      {
        // The positive button has no listener, so pressing it only closes the dialog, which then
        // reaches PowerButtonDismissListener.
        this.dialog = new AlertDialog.Builder(this, android.R.style.Theme_DeviceDefault_Light_Dialog).setTitle(R.string.app_name).setMessage(R.string.power_button_msg).setPositiveButton(R.string.ok, null).create();
        this.dialog.setOnDismissListener(new PowerButtonDismissListener(this));
        this.dialog.show();
        // Sound and vibration start after show(), so an exception from building or showing the
        // dialog skips both.
        new SoundPlayer(this).setResource(R.raw.powerbutton_alarm).prepare().setLooping(true).play();
        AppUtils.vibratePattern(this, 500L, 1, 100L);
      }
      catch (Exception e)
      {
        FirebaseCrash.report(e);
      }
    }

    @Override
    protected void onDestroy()
    {
      if (this.dialog != null)
        this.dialog.dismiss();
      super.onDestroy();
    }
  }
}
