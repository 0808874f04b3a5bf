/*
 * Non-cancelable progress dialog that runs one billing purchase, or a restore, for a single
 * product and records the outcome in purchased and purchaseData. Binding the billing service in
 * onCreate starts the flow. The helper then calls onPurchasesLoaded, onReady or onResult, and each
 * final outcome ends in dismiss. In restore mode, an already-recorded purchase is settled in the
 * background by BillingQueryTask, and PurchaseResultRunnable then sets the result and dismisses on
 * the main thread. The service is unbound when the dialog leaves the window.
 */
package com.ixlezo.batteryextendergo;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.widget.Toast;

import core.AppUtils;
import core.functional.StreamOps;
import core.task.TaskRunner;

public class PurchaseProgressDialog extends ProgressDialog implements BillingListener {

    /**
     * Public result fields; purchaseData holds the matching purchase token after result code 7 and
     * stays empty otherwise.
     */
    public String productId, purchaseData = "";
    public boolean restoreMode, purchased = false;
    Activity activity;
    InAppBillingHelper billing = new InAppBillingHelper();

    public PurchaseProgressDialog() {
        super(null);
    }

    public PurchaseProgressDialog(Activity activity, String productId, boolean restoreMode) {
        super(activity);
        this.productId = productId;
        this.restoreMode = restoreMode;
        this.activity = activity;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setIndeterminate(true);
        setTitle(R.string.please_wait);
        setMessage(activity.getString(R.string.we_are_working));
        // Not cancelable, so the dialog closes only through a dismiss call.
        setCancelable(false);
        billing.bindBillingService(activity, this);
    }

    @Override
    public void onPurchasesLoaded(boolean firstRun) {
        if (firstRun) {
            // Only the firstRun case launches the purchase flow; otherwise a connection toast is
            // shown and the dialog closes unpurchased.
            billing.launchPurchaseFlow(productId, "", 5);
        } else {
            Toast.makeText(activity, R.string.check_your_connection, Toast.LENGTH_SHORT).show();
            purchased = false;
            dismiss();
        }
    }

    @Override
    public void onReady() {
        Toast.makeText(activity, R.string.play_not_supported, Toast.LENGTH_SHORT).show();
        purchased = false;
        dismiss();
    }

    @Override
    public void onResult(BillingRequestType type, int responseCode, String description, int httpCode) {
        if (type == BillingRequestType.Purchase) {
            switch (responseCode) {
                case 1:
                    purchased = false;
                    dismiss();
                    return;
                // Looks up the token of the recorded purchase for productId among the
                // queryPurchases results. In restore mode that token is consumed in the background
                // before deciding; otherwise the product counts as purchased right away.
                case 7:
                    purchaseData = StreamOps.of(billing.queryPurchases(0))
                            .findFirst(new ProductIdMatcher(this))
                            .purchaseToken;
                    if (restoreMode) {
                        startPurchaseCheck(purchaseData);
                    } else {
                        purchased = true;
                        dismiss();
                    }
                    return;
            }
        }
        // A consume result of 6 counts as purchased only for the donate product when the
        // permission check passes.
        if (type == BillingRequestType.Consume && responseCode == 6) {
            if (productId.equals("donate") && AppUtils.hasPermission(activity)) {
                purchased = true;
                dismiss();
                return;
            } else {
                purchased = false;
                dismiss();
            }
        }
        // Any result not returned above reaches this point: the description is toasted and the
        // dialog closes unpurchased.
        Toast.makeText(activity, description, Toast.LENGTH_SHORT).show();
        com.b.a.z.a("buy erCode: " + responseCode + ", desc: " + description, com.b.a.ad.Warning);
        purchased = false;
        dismiss();
    }

    /**
     * Runs the consume check off the main thread, passing the purchase token as BillingQueryTask's
     * productId.
     */
    public void startPurchaseCheck(String purchaseData) {
        TaskRunner.create()
                .runAsync(new BillingQueryTask(this, purchaseData));
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        billing.unbindBillingService();
    }
}
