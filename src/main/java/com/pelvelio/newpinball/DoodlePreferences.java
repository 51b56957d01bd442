/*
 * Caches an ad-free flag in memory, read once on construction from the private preference file
 * "adFree". setAdFree writes it back with commit and only ever moves it from false to true, so the
 * flag can't be cleared.
 */
package com.pelvelio.newpinball;

import android.content.Context;
import android.content.SharedPreferences;

public class DoodlePreferences {


    private boolean adFree;
    private SharedPreferences prefs;

    public DoodlePreferences(NewPinball activity){
        prefs = activity.getSharedPreferences("adFree", Context.MODE_PRIVATE);
        adFree = prefs.getBoolean("adFree", false);
    }

    public void setAdFree(boolean adFree) {
        if(this.adFree == false && this.adFree != adFree){
            this.adFree = adFree;
            prefs.edit().putBoolean("adFree", adFree).commit();
        }
    }

    public boolean isAdFree() {
        return adFree;
    }
}
