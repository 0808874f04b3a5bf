package com.ixlezo.batteryextendergo;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;

import com.google.firebase.crash.FirebaseCrash;

import core.AppUtils;
import core.media.SoundPlayer;

public class ActivityAlerts$PowerButtonAlert extends Activity
{
  AlertDialog dialog;

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    try
    {
      // A null listener means OK just dismisses the dialog.
      this.dialog = new AlertDialog.Builder(this, android.R.style.Theme_DeviceDefault_Light_Dialog).setTitle(R.string.app_name).setMessage(R.string.power_button_msg).setPositiveButton(R.string.ok, null).create();
      this.dialog.setOnDismissListener(new PowerButtonDismissListener(this));
      this.dialog.show();
      // The alarm is set to loop, so it repeats until stopped elsewhere.
      new SoundPlayer(this).setResource(R.raw.powerbutton_alarm).prepare().setLooping(true).play();
      AppUtils.vibratePattern(this, 500L, 1, 100L);
      return;
    }
    catch (Exception e)
    {
      FirebaseCrash.report(e);
    }
  }

  @Override
  protected void onDestroy()
  {
    // Dismissed here so the dialog window does not outlive the activity.
    if (this.dialog != null)
      this.dialog.dismiss();
    super.onDestroy();
  }
}
