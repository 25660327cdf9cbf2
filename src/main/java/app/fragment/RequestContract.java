/*
 * Adapts activity-result requests in two modes fixed at construction. Mode 0 asks for one
 * permission and yields a Boolean; any other mode launches an IntentSender request and yields an
 * ActivityResult. createIntent builds the launch intent, parseResult turns the returned intent and
 * code into the result, and getSynchronousResult answers up front when the permission is already
 * held. All three branch on the same mode, so an instance must get input of the matching type: a
 * String permission name for mode 0, an IntentSenderRequest otherwise.
 */
package app.fragment;

import compat.ContextHelper;

import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.util.Log;

import androidx.activity.m_2;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.IntentSenderRequest;

import checks.Preconditions;

import contract.ResultContract;

public final class RequestContract extends ResultContract {
    // 0 requests a single permission, any other value starts an intent sender
    public final int mode;

    public RequestContract(int mode) {
        this.mode = mode;
    }

    @Override
    public Intent createIntent(m_2 context, Object input) {
        switch (mode) {
            case 0:
                // The input is cast to String, so other input fails with ClassCastException; the
                // permissions extra carries an array, so the single name is wrapped in a
                // one-element array.
                String[] permissions = new String[]{(String) input};
                Preconditions.checkNotNullParameter(context, "context");
                Intent permissionIntent = new Intent("androidx.activity.result.contract.action.REQUEST_PERMISSIONS").putExtra("androidx.activity.result.contract.extra.PERMISSIONS", permissions);
                Preconditions.checkNotNullExpressionValue(permissionIntent, "Intent(ACTION_REQUEST_PE\u2026EXTRA_PERMISSIONS, input)");
                return permissionIntent;
            default:
                // Outside mode 0 the input must be an IntentSenderRequest.
                IntentSenderRequest intentSenderRequest = (IntentSenderRequest) input;
                Intent intent = new Intent("androidx.activity.result.contract.action.INTENT_SENDER_REQUEST");
                Intent fillInIntent = intentSenderRequest.x;
                if (fillInIntent != null) {
                    // An activity-options bundle found on the fill-in intent is moved to the outer
                    // launch intent and removed from the fill-in, so it is not carried twice.
                    Bundle bundleExtra = fillInIntent.getBundleExtra("androidx.activity.result.contract.extra.ACTIVITY_OPTIONS_BUNDLE");
                    if (bundleExtra != null) {
                        intent.putExtra("androidx.activity.result.contract.extra.ACTIVITY_OPTIONS_BUNDLE", bundleExtra);
                        fillInIntent.removeExtra("androidx.activity.result.contract.extra.ACTIVITY_OPTIONS_BUNDLE");
                        // When the fragment flag extra is set, the request is rebuilt with a null
                        // fill-in intent, keeping its sender and its y and z values.
                        if (fillInIntent.getBooleanExtra("androidx.fragment.extra.ACTIVITY_OPTIONS_BUNDLE", false)) {
                            IntentSender intentSender = intentSenderRequest.w;
                            Preconditions.checkNotNullParameter(intentSender, "intentSender");
                            intentSenderRequest = new IntentSenderRequest(intentSender, null, intentSenderRequest.y, intentSenderRequest.z);
                        }
                    }
                }
                intent.putExtra("androidx.activity.result.contract.extra.INTENT_SENDER_REQUEST", intentSenderRequest);
                // Level 2 is Log.VERBOSE, so the intent is only formatted when verbose logging is
                // enabled for this tag.
                if (Log.isLoggable("FragmentManager", 2)) {
                    Log.v("FragmentManager", "CreateIntent created the following intent: ".concat(String.valueOf(intent)));
                }
                return intent;
        }
    }

    @Override
    public Object parseResult(Intent intent, int resultCode) {
        switch (mode) {
            case 0:
                Boolean result;
                // -1 is RESULT_OK; any other code, or no returned intent, counts as not granted.
                if (intent == null || resultCode != -1) {
                    result = Boolean.FALSE;
                } else {
                    boolean granted = false;
                    int[] grantResults = intent.getIntArrayExtra("androidx.activity.result.contract.extra.PERMISSION_GRANT_RESULTS");
                    if (grantResults != null) {
                        // 0 is PERMISSION_GRANTED, and any granted entry yields true: {-1} gives
                        // false, {0} gives true, and an empty or missing array gives false.
                        for (int i : grantResults) {
                            if (i == 0) {
                                granted = true;
                                break;
                            }
                        }
                    }
                    result = Boolean.valueOf(granted);
                }
                return result;
            default:
                return new ActivityResult(intent, resultCode);
        }
    }

    @Override
    public ValueHolder getSynchronousResult(m_2 context, Object input) {
        int i = mode;
        ValueHolder valueHolder;
        // Only mode 0 can answer synchronously; for any other mode null is returned.
        if (i != 0) {
            Preconditions.checkNotNullParameter(context, "context");
            return null;
        }
        String str = (String) input;
        Preconditions.checkNotNullParameter(context, "context");
        // A holder with TRUE is returned only when checkPermission reports 0 (granted); otherwise
        // null.
        if (ContextHelper.checkPermission(context, str) == 0) {
            valueHolder = new ValueHolder(Boolean.TRUE);
        } else {
            valueHolder = null;
        }
        return valueHolder;
    }
}
