/*
 * Drives one store purchase through the purchase presenter and checks that a purchase the server
 * records as unpaid ends as a failure, with nothing credited. The reader is logged in through a
 * login deep link on the home presenter. The presenter then gets a billing event holding one
 * purchase, a repository stub that records consume calls, and a callback that collects the result.
 * After one result arrives, the test checks the processed summary, the device's kept tokens and
 * the newest order the test server stored.
 */
package billing.purchase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;

import app.access.AppError;
import app.access.ServiceLocator;
import app.di.PurchaseRepository;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.dorvoza.readawrite.business.users.UserService;
import com.dorvoza.readawrite.business.users.UserStatus;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import home.HomePresenterImpl;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import server.ApiServer;
import server.TestServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A store purchase the billing client hands over is refused by the server as unpaid; nothing is credited or consumed. */
@RunWith(RobolectricTestRunner.class)
public class UnpaidPurchaseTest {

    @Before
    public void startServer() throws Exception {
        TestServer.start();
    }

    @After
    public void stopServer() {
        TestServer.stop();
    }

    /**
     * Polls the condition for at most 400 passes, draining the Robolectric main looper and then
     * sleeping 50 ms each time, which is about 20 seconds in all. On timeout it returns without
     * failing, so the asserts after it report the problem.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    @Test
    public void unpaidPurchaseIsRefusedAndNothingIsGranted() throws Exception {
        UserService users = ServiceLocator.getUserService();
        // Signs out first so that the deep-link login below starts from the signed-out state.
        ServiceLocator.getUserManager().logout(null);
        HomePresenterImpl home = new HomePresenterImpl("StoreFragment");
        home.onResume();
        // Login goes through the home presenter's deep-link handling; the wait below holds until
        // the user service reports LOGGED_IN.
        home.processDeeplink(Uri.parse("readawrite://loginwithtoken/reader_one/login-token-reader-one"));
        waitFor(() -> users.getUserStatus() == UserStatus.LOGGED_IN);

        Purchase purchase = new Purchase("{\"productId\":\"coin_100\",\"purchaseToken\":\"tok-unpaid-1\","
                + "\"purchaseState\":0,\"acknowledged\":false}", "signature");
        BillingResult ok = BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build();
        List<Purchase> consumed = new ArrayList<>();
        // Stands in for the store connection: each consume call is recorded instead of sent, so
        // the test can check that a refused purchase is never consumed.
        PurchaseRepository store = new PurchaseRepository() {
            @Override
            public Object consumePurchase(Purchase p, Continuation<? super BillingResult> continuation) {
                consumed.add(p);
                return null;
            }
        };
        List<PurchasesProcessor.Processed> answers = new ArrayList<>();
        // The callback's data is the Processed summary, and adding it to the list is what ends the
        // wait below.
        ServiceLocator.getPurchasePresenter().onPurchasesUpdated(
                new PurchasesProcessor.BillingEvent.BillingPurchases(ok, Collections.singletonList(purchase), null),
                store, result -> {
                    answers.add(result.getData());
                    return Unit.INSTANCE;
                });
        waitFor(() -> !answers.isEmpty());

        PurchasesProcessor.Processed processed = answers.get(0);
        assertNotNull(processed);
        assertTrue("nothing is credited", processed.getSuccesses().isEmpty());
        assertEquals(0f, processed.getTotalValue(), 0f);
        assertEquals(1, processed.getFailures().size());
        // The failure must be a server error carrying code 20; any other error type makes the cast
        // throw ClassCastException.
        assertEquals(20, ((AppError.Server) processed.getFailures().get(0).getError()).getCode());
        assertTrue("a refused purchase is not consumed", consumed.isEmpty());
        assertTrue("it stays kept on the device", ServiceLocator.getDaoWrapper().tokens().contains("tok-unpaid-1"));

        // Takes the newest order the server stored and checks the purchase token it was sent and
        // that is_paid is 0.
        JsonObject order = ApiServer.store().list("orders").get(ApiServer.store().list("orders").size() - 1);
        assertEquals("tok-unpaid-1", order.getAsJsonObject("request").get("purchase_token").getAsString());
        assertEquals(0, order.get("is_paid").getAsInt());
    }
}
