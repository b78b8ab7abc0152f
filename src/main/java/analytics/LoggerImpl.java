/*
 * All queue and listener state is static and shared by every LoggerImpl. An instance only carries
 * its application context and package name for tagging the events it logs. initialize sets the
 * app-wide context and app id. Without it, events carry a null app id, and until some context is
 * known, activateApp events carry null ids too. Anonymous and user ids live in SharedPreferences.
 * enqueue and flushAll both run under LOCK, so delivery to listeners happens on the logging or
 * flushing thread while the lock is held.
 */
package analytics;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The work behind {@link AppEventLogger}. Logged events wait in one queue for the whole app and
 * are flushed in the order they were logged: with {@link AppEventLogger.FlushBehavior#AUTO} when
 * the queue reaches {@link #AUTO_FLUSH_THRESHOLD} events or on an explicit flush, with
 * {@link AppEventLogger.FlushBehavior#EXPLICIT_ONLY} only on flush. A flushed event is written as
 * one log line and handed to every registered {@link FlushListener}.
 */
public class LoggerImpl {
    /** Receives flushed events, one call per event, in the order they were logged. */
    public interface FlushListener {
        /**
         * Runs while LOCK is held. An event this method logs re-enters enqueue on the same thread
         * and lands in the just-cleared queue, so it waits for the next flush.
         */
        void onFlushed(Event event);
    }

    /** Pending events that make AUTO flush by itself. */
    static final int AUTO_FLUSH_THRESHOLD = 20;
    /** Name of the event that {@link #activateApp()} logs. */
    static final String ACTIVATE_APP_EVENT = "activate_app";

    private static final String TAG = "AppEventLogger";
    private static final String PREFS_NAME = "analytics.events";
    private static final String KEY_ANONYMOUS_ID = "anonymous_id";
    private static final String KEY_USER_ID = "user_id";

    /**
     * Guards the queue and the SharedPreferences read-then-write sequences.
     */
    private static final Object LOCK = new Object();
    private static final List<Event> queue = new ArrayList<>();
    /**
     * Copy-on-write makes each inner loop in flushAll iterate a snapshot. A listener added or
     * removed during a flush causes no ConcurrentModificationException and counts from the next
     * event on.
     */
    private static final List<FlushListener> listeners = new CopyOnWriteArrayList<>();
    /**
     * Declared final, so getFlushBehavior always returns AUTO.
     */
    private static final AppEventLogger.FlushBehavior flushBehavior = AppEventLogger.FlushBehavior.AUTO;
    /**
     * Volatile because it is written by initialize or a constructor and read by activateApp,
     * possibly on different threads.
     */
    private static volatile Context appContext;
    private static volatile String appId;

    private final Context context;
    private final String packageName;

    /**
     * @param context the Android context
     * @param packageName the package the events are logged for, or null for the context's own
     * @param accessToken the token of the logged-in user, or null
     */
    LoggerImpl(final Context context, final String packageName, final com.facebook.AccessToken accessToken) {
        // Keeps the application context so the logger does not hold an Activity. The first
        // instance with a context also seeds appContext if initialize has not run yet.
        this.context = context == null ? null : appContextOf(context);
        if (this.context != null && appContext == null) {
            appContext = this.context;
        }
        // A given package name wins. A null name becomes the context's package, and stays null
        // when the context is null as well.
        this.packageName = packageName != null || this.context == null ? packageName : this.context.getPackageName();
    }

    /**
     * Remembers the application and its app id (which may be null), and makes sure the install
     * has its anonymous id.
     */
    static void initialize(final Application application, final String oauthAppId) {
        // Overwrites unconditionally, replacing any context seeded by a constructor.
        appContext = appContextOf(application);
        appId = oauthAppId;
        // Called for its side effect, so the install id exists before the first event is logged.
        getAnonymousId(application);
    }

    /** One random id per app install, kept in the app's SharedPreferences. */
    static String getAnonymousId(final Context context) {
        // Holding the lock stops two threads from each generating a different UUID and one
        // overwriting the other. commit writes synchronously, so the id is stored before it is
        // returned.
        synchronized (LOCK) {
            SharedPreferences prefs = prefs(context);
            String id = prefs.getString(KEY_ANONYMOUS_ID, null);
            if (id == null) {
                id = UUID.randomUUID().toString();
                prefs.edit().putString(KEY_ANONYMOUS_ID, id).commit();
            }
            return id;
        }
    }

    static AppEventLogger.FlushBehavior getFlushBehavior() {
        return flushBehavior;
    }

    /** Keeps the user id (null clears it) for the events logged from now on. */
    static void setUserId(final Context context, final String userIdPerApp) {
        synchronized (LOCK) {
            SharedPreferences.Editor editor = prefs(context).edit();
            // Removing the key makes userIdOf return null for later events.
            if (userIdPerApp == null) {
                editor.remove(KEY_USER_ID);
            } else {
                editor.putString(KEY_USER_ID, userIdPerApp);
            }
            editor.commit();
        }
    }

    /** Logs that the app was activated, as an event named {@link #ACTIVATE_APP_EVENT}. */
    static void activateApp() {
        // A single read of the volatile field, so all three values come from the same context. If
        // no context is known yet, package, anonymous id and user id are all null.
        Context context = appContext;
        enqueue(new Event(ACTIVATE_APP_EVENT, null, appId,
                context == null ? null : context.getPackageName(),
                context == null ? null : getAnonymousId(context),
                context == null ? null : userIdOf(context)));
    }

    /** Flushes the pending events of the whole app. */
    void flush() {
        flushAll();
    }

    /** Queues an event with a copy of its parameters; an event without a name is dropped. */
    void logEvent(final String eventName, final Bundle parameters) {
        // An empty name is dropped just like a null one.
        if (eventName == null || eventName.isEmpty()) {
            Log.w(TAG, "Dropped an event without a name");
            return;
        }
        // The ids are read at log time, so setUserId changes only events logged after it.
        enqueue(new Event(eventName, parameters, appId, packageName,
                context == null ? null : getAnonymousId(context),
                context == null ? null : userIdOf(context)));
    }

    /** Registers a listener for flushed events. */
    public static void addFlushListener(final FlushListener listener) {
        // Null is ignored. Adding the same listener twice makes it receive each event twice.
        if (listener != null) {
            listeners.add(listener);
        }
    }

    public static void removeFlushListener(final FlushListener listener) {
        // Removes only one occurrence of a listener that was added twice.
        listeners.remove(listener);
    }

    private static void enqueue(final Event event) {
        synchronized (LOCK) {
            queue.add(event);
            // The flush runs inside this lock on the caller's thread. Listeners therefore run
            // before logEvent or activateApp returns.
            if (flushBehavior == AppEventLogger.FlushBehavior.AUTO && queue.size() >= AUTO_FLUSH_THRESHOLD) {
                flushAll();
            }
        }
    }

    /** Hands every pending event on, in order: a log line, then each listener. */
    private static void flushAll() {
        synchronized (LOCK) {
            // The queue is copied and cleared before delivery. If a listener throws, the remaining
            // events of this batch are neither delivered nor requeued.
            List<Event> pending = new ArrayList<>(queue);
            queue.clear();
            for (Event event : pending) {
                Log.i(TAG, "event " + event);
                for (FlushListener listener : listeners) {
                    listener.onFlushed(event);
                }
            }
        }
    }

    private static String userIdOf(final Context context) {
        return prefs(context).getString(KEY_USER_ID, null);
    }

    private static SharedPreferences prefs(final Context context) {
        // Always resolved through the application context, so every caller shares one preferences
        // file.
        return appContextOf(context).getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    private static Context appContextOf(final Context context) {
        Context application = context.getApplicationContext();
        // Falls back to the given context when getApplicationContext returns null.
        return application != null ? application : context;
    }

    /** One logged event, as it was when it was logged. */
    public static final class Event {
        private final String name;
        private final Bundle parameters;
        private final String appId;
        private final String packageName;
        private final String anonymousId;
        private final String userId;

        Event(String name, Bundle parameters, String appId, String packageName, String anonymousId, String userId) {
            this.name = name;
            // Copying means later changes to the caller's Bundle do not alter the queued event. A
            // null Bundle becomes an empty one, so toString never iterates null.
            this.parameters = parameters == null ? new Bundle() : new Bundle(parameters);
            this.appId = appId;
            this.packageName = packageName;
            this.anonymousId = anonymousId;
            this.userId = userId;
        }

        public String getName() {
            return name;
        }

        @Override
        @SuppressWarnings("deprecation")
        public String toString() {
            StringBuilder text = new StringBuilder(name).append(" {");
            String separator = "";
            // Keys are sorted for a stable line: parameters b=2 and a=1 print as "name {a=1, b=2}
            // app=...".
            for (String key : new TreeSet<>(parameters.keySet())) {
                // Bundle.get(String) returns any value type, and the suppression covers its
                // deprecation.
                text.append(separator).append(key).append('=').append(parameters.get(key));
                separator = ", ";
            }
            return text.append("} app=").append(appId)
                    .append(" package=").append(packageName)
                    .append(" anonymousId=").append(anonymousId)
                    .append(" userId=").append(userId)
                    .toString();
        }
    }
}
