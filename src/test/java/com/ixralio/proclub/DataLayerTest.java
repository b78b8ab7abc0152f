/*
 * Exercises the layers below the screens: the event logger's buffering and flushing, the
 * GuardedList check that every kind of change must pass, and the login API plus SessionManager
 * storage against the test backend.
 */
package com.ixralio.proclub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;
import android.os.Bundle;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.Consumer;

import analytics.AppEventLogger;
import analytics.LoggerImpl;
import app.network.api.LoginApi;
import collect.GuardedList;
import model.AuthResponse;
import model.SubscriptionStatusResponse;
import network.ApiClient;
import session.SessionManager;

/** The data layer's own rules: event logging, the guarded list, and the sign-in data path. */
public class DataLayerTest extends AppTestBase {

    @Test
    public void loggedEventsAreFlushedInOrderAndAnonymousIdIsStable() {
        Application app = RuntimeEnvironment.getApplication();
        AppEventLogger.initialize(app, null);
        AppEventLogger logger = AppEventLogger.create(app);
        // Flushing before the listener is attached drains any events logged earlier, so only this
        // test's two events are counted.
        logger.flush();
        List<String> flushed = new ArrayList<>();
        LoggerImpl.FlushListener listener = event -> flushed.add(event.getName());
        LoggerImpl.addFlushListener(listener);
        try {
            logger.logEvent("play", new Bundle());
            logger.logEvent("pause", null);
            // Logged events wait in a buffer and reach no listener until flush, which delivers
            // them in logging order. The second flush adds nothing, so each event is sent once.
            assertTrue(flushed.isEmpty());
            logger.flush();
            assertEquals(Arrays.asList("play", "pause"), flushed);
            logger.flush();
            assertEquals(2, flushed.size());
        } finally {
            // Flush listeners are registered statically, so the listener is removed even when an
            // assertion fails and later tests stay unaffected.
            LoggerImpl.removeFlushListener(listener);
        }
        assertEquals(AppEventLogger.getAnonymousId(app), AppEventLogger.getAnonymousId(app));
    }

    @Test
    public void refusedCheckLeavesListUnchangedForEveryMutator() {
        // The flag is an array so the anonymous subclass sees the change the test makes after
        // creating it.
        boolean[] refuse = {false};
        GuardedList<String> list = new GuardedList<String>(2) {
            @Override
            public void checkModifiable() {
                if (refuse[0]) {
                    throw new IllegalStateException("refused");
                }
            }
        };
        // The list is filled while checks still pass; from here on every mutator must throw and
        // leave [a, b, c] intact.
        list.addAll(Arrays.asList("a", "b", "c"));
        refuse[0] = true;
        List<String> other = Collections.singletonList("a");
        // add at index 9, past the end, must fail on the check rather than with an index error.
        // subList clear goes through the view, and removeIf, replaceAll and sort(null) show that
        // the default methods are checked too.
        List<Consumer<GuardedList<String>>> mutators = Arrays.asList(
                l -> l.add("d"), l -> l.add(9, "d"), l -> l.addAll(other), l -> l.addAll(0, other),
                l -> l.clear(), l -> l.remove(0), l -> l.remove("a"), l -> l.removeAll(other),
                l -> l.subList(0, 2).clear(), l -> l.retainAll(other), l -> l.set(0, "d"),
                l -> l.removeIf("a"::equals), l -> l.replaceAll(String::toUpperCase), l -> l.sort(null));
        for (int i = 0; i < mutators.size(); i++) {
            try {
                mutators.get(i).accept(list);
                fail("mutator " + i + " was not checked");
            } catch (IllegalStateException expected) {
                // The index in the message names the mutator that changed the list.
                assertEquals("mutator " + i, Arrays.asList("a", "b", "c"), list);
            }
        }
    }

    @Test
    public void loginAnswersAndSessionPersistence() throws Exception {
        LoginApi api = ApiClient.getRetrofitInstance().create(LoginApi.class);
        // With password proclub123, this email is the test backend's user with id 1. A wrong
        // password still returns a body, with status error and a message.
        AuthResponse user = api.login(AppConfig.API_KEY, "test@proclub.local", "proclub123").execute().body();
        assertEquals("success", user.getStatus());
        assertEquals("1", user.getUserId());
        AuthResponse refused = api.login(AppConfig.API_KEY, "test@proclub.local", "nope").execute().body();
        assertEquals("error", refused.getStatus());
        assertEquals("Wrong password", refused.getMessage());

        Application app = RuntimeEnvironment.getApplication();
        new SessionManager(app).saveUserData(user);
        // Gson parses a small JSON object into a SubscriptionStatusResponse, the same way a
        // network reply is read.
        new SessionManager(app).saveSubscriptionData(new com.google.gson.Gson()
                .fromJson("{\"status\":\"active\",\"expire_time\":5}", SubscriptionStatusResponse.class));
        // Each step uses a new SessionManager, so the checked values must have been stored rather
        // than held in one instance.
        SessionManager later = new SessionManager(app);
        assertEquals("test@proclub.local", later.getUserData().getEmail());
        assertEquals("active", later.getSubscriptionData().getStatus());

        later.logout();
        // logout clears both the user id and the saved subscription.
        assertNull(new SessionManager(app).getUserData().getUserId());
        assertNull(new SessionManager(app).getSubscriptionData());
    }
}
