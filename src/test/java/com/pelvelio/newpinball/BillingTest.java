package com.pelvelio.newpinball;

import static com.pelvelio.newpinball.NewPinballTest.idle;
import static com.pelvelio.newpinball.NewPinballTest.launch;
import static com.pelvelio.newpinball.NewPinballTest.log;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.doodlemobile.gamecenter.billing.Store;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BillingTest {

    @After
    public void unpaid() {
        // Store's paid flag is static and outlives a test, so a paid test could otherwise leave
        // later purchases paid.
        Store.setPaid(false);
    }

    private static NewPinball buy(int product) {
        NewPinball activity = launch().get();
        activity.internalCreateBilling();
        activity.internalBilling(product);
        idle();
        return activity;
    }

    @Test
    public void unpaidPurchaseGrantsNothing() {
        NewPinball activity = buy(1);
        assertFalse(activity.internalIsAdFree());
        assertTrue(activity.internalIsFullScreenSmallReady());
        assertEquals(List.of(), log("Unity"));
    }

    @Test
    public void paidProductTurnsAdFreeOnForGood() {
        Store.setPaid(true);
        NewPinball activity = buy(1);
        assertTrue(activity.internalIsAdFree());
        assertEquals(List.of("Platform.OnPurchaseSuccess(money_499)"), log("Unity"));
        assertEquals(List.of("consumed money_499"), log("Store"));

        // The ad-free state from a purchase is expected to stick: switching it off has no effect,
        // and a fresh launch reads it back, so it is stored beyond this activity.
        activity.setAdFree(false);
        assertTrue(activity.internalIsAdFree());
        assertTrue(launch().get().internalIsAdFree());
    }

    @Test
    public void paidFirstProductLeavesAds() {
        Store.setPaid(true);
        NewPinball activity = buy(0);
        // Only product 1 removes ads; product 0 still reports success to Unity.
        assertFalse(activity.internalIsAdFree());
        assertEquals(List.of("Platform.OnPurchaseSuccess(money_199)"), log("Unity"));
    }

    @Test
    public void endedBillingGrantsNothing() {
        Store.setPaid(true);
        NewPinball activity = launch().get();
        activity.internalCreateBilling();
        // Billing is ended before the request, so even a paid purchase must grant nothing.
        activity.internalEndBilling();
        activity.internalBilling(1);
        idle();
        assertFalse(activity.internalIsAdFree());
    }
}
