/*
 * Asks Adjust for the Google advertising ID asynchronously and stores it in adid when the callback
 * fires; until then adid keeps its initial value.
 */
package com.brinono.cassinograndevencedor;

import android.content.Context;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.OnDeviceIdsRead;

public class GaidUtil {
    String adid = "";


    public void getGoogleAdId(Context context) {
        Adjust.getGoogleAdId(context, new OnDeviceIdsRead() {
                    @Override
                    public void onGoogleAdIdRead(String googleAdId) {
                        adid = googleAdId;
                    }
                }
        );

    }
}
