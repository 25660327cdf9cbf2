// Stand-in for Firebase Cloud Messaging com.google.firebase.messaging.FirebaseMessaging: no server; it only
// remembers the topics subscribed to. The returned Task is the real play-services-tasks one, already done.
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.LinkedHashSet;
import java.util.Set;

public class FirebaseMessaging {
    private static FirebaseMessaging instance;
    private static Object instanceApp;

    private final Set<String> topics = new LinkedHashSet<>();

    /** One instance per running Application (so each Robolectric test starts with no topics). */
    public static synchronized FirebaseMessaging getInstance() {
        Object app = currentApplication();
        if (instance == null || instanceApp != app) {
            instance = new FirebaseMessaging();
            instanceApp = app;
        }
        return instance;
    }

    public synchronized Task<Void> subscribeToTopic(String topic) {
        topics.add(topic);
        return Tasks.forResult(null);
    }

    public synchronized Task<Void> unsubscribeFromTopic(String topic) {
        topics.remove(topic);
        return Tasks.forResult(null);
    }

    /** Not in the real API: the topics now subscribed to, for tests. */
    public synchronized Set<String> getSubscribedTopics() {
        return new LinkedHashSet<>(topics);
    }

    private static Object currentApplication() {
        try {
            return Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            return null;
        }
    }
}
