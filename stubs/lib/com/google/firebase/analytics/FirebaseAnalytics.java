// Stand-in for firebase-analytics' com.google.firebase.analytics.FirebaseAnalytics: keeps the user id,
// user properties and consent it is given and sends nothing.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

public final class FirebaseAnalytics {
    private static FirebaseAnalytics instance;
    private final Map<ConsentType, ConsentStatus> consent = new EnumMap<>(ConsentType.class);
    private final Map<String, String> userProperties = new HashMap<>();
    private String userId;

    public enum ConsentType {AD_STORAGE, ANALYTICS_STORAGE, AD_USER_DATA, AD_PERSONALIZATION}

    public enum ConsentStatus {GRANTED, DENIED}

    public static class Event {
        public static final String SIGN_UP = "sign_up";
    }

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) instance = new FirebaseAnalytics();
        return instance;
    }

    public void logEvent(String name, Bundle params) {
    }

    public void setUserId(String id) {
        userId = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserProperty(String name, String value) {
        userProperties.put(name, value);
    }

    public Map<String, String> getUserProperties() {
        return userProperties;
    }

    public void setConsent(Map<ConsentType, ConsentStatus> consentSettings) {
        consent.putAll(consentSettings);
    }

    public Map<ConsentType, ConsentStatus> getConsent() {
        return consent;
    }
}
