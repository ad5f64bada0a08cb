/*
 * Keeps the conditional user properties that the analytics connector holds for one origin in line
 * with a list of experiment maps. replaceExperiments parses every map first. updateExperiments
 * then compares experiment ids with the names of the existing properties: stale ones are cleared,
 * unseen ones are set, and ids present on both sides are left untouched. The connector comes from
 * a provider that may yield null, and each public method checks for that first. The per-origin
 * property limit is fetched once and cached.
 */
package app.experiments;

import android.content.Context;

import com.google.firebase.abt.AbtException;
import com.google.firebase.abt.AbtExperimentInfo;
import com.google.firebase.analytics.connector.AnalyticsConnector;
import com.google.firebase.inject.Provider;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Deque;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class AbtExperimentSync {
    private final Provider<AnalyticsConnector> analyticsProvider;
    private final String origin;

    /**
     * Null until getMaxUserProperties first runs. After that it holds the connector's limit for
     * origin and is never fetched again.
     */
    private Integer maxUserProperties;

    public AbtExperimentSync(Context context, Provider<AnalyticsConnector> analyticsProvider, String origin) {
        this.analyticsProvider = analyticsProvider;
        this.origin = origin;
        this.maxUserProperties = null;
    }

    /**
     * Sets each new experiment in list order while keeping the property count for origin below the
     * limit. The deque starts from the connector's current list, and added properties go to its
     * tail, so eviction takes from the head. Example: with a limit of 3, existing [X, Y, Z] and
     * one new experiment C, X is cleared before C is set, leaving [Y, Z, C].
     */
    private void addExperiments(List<AbtExperimentInfo> maps) {
        Deque<AnalyticsConnector.ConditionalUserProperty> existingConditionalUserPropertiesDeque =
                new ArrayDeque<>(getExistingExperiments());
        int maxUserProperties = getMaxUserProperties();

        for (AbtExperimentInfo it : maps) {
            // Drop the oldest properties until there is room for a new one
            while (existingConditionalUserPropertiesDeque.size() >= maxUserProperties) {
                AnalyticsConnector.ConditionalUserProperty removedUserProperty =
                        existingConditionalUserPropertiesDeque.pollFirst();
                clearUserProperty(removedUserProperty.name);
            }
            AnalyticsConnector.ConditionalUserProperty conditionalUserProperty =
                    it.toConditionalUserProperty(origin);
            setUserProperty(conditionalUserProperty);
            // Tracked locally so that a later experiment in the same call counts this one against
            // the limit without asking the connector again.
            existingConditionalUserPropertiesDeque.offer(conditionalUserProperty);
        }
    }

    /**
     * Every map is converted before this returns. If fromMap throws AbtException for any entry,
     * the exception leaves here before any property has been changed.
     */
    private static List<AbtExperimentInfo> parseExperiments(List<Map<String, String>> maps)
            throws AbtException {
        List<AbtExperimentInfo> outputList = new ArrayList();
        for (Map<String, String> map : maps) {
            AbtExperimentInfo experimentPayload = AbtExperimentInfo.fromMap(map);
            outputList.add(experimentPayload);
        }
        return outputList;
    }

    private List<AnalyticsConnector.ConditionalUserProperty> getExistingExperiments() {
        return analyticsProvider.get().getConditionalUserProperties(origin, "");
    }

    /**
     * Keeps, in input order, the experiments whose id is not in experimentNames. The inner loop
     * skips known ids and the outer loop appends the first unknown one. Example: ids [A, B, C]
     * with names {B} give [A, C].
     */
    private ArrayList<AbtExperimentInfo> filterNewExperiments(List<AbtExperimentInfo> experiments, Set<String> experimentNames) {
        ArrayList<AbtExperimentInfo> newExperiments = new ArrayList<>();
        Iterator<AbtExperimentInfo> iterator = experiments.iterator();
        while(true) {
            AbtExperimentInfo it;
            do {
                if (!iterator.hasNext()) {
                    return newExperiments;
                }
                it = iterator.next();
            } while(experimentNames.contains(it.getExperimentId()));
            newExperiments.add(it);
        }
    }

    /**
     * Same filtering as filterNewExperiments, but over connector properties keyed by name. A
     * property whose name is not a replacement id counts as stale.
     */
    private ArrayList<AnalyticsConnector.ConditionalUserProperty> filterStaleExperiments(List<AnalyticsConnector.ConditionalUserProperty> experimentAnalyticsUserProperties, Set<String> experimentNames) {
        ArrayList<AnalyticsConnector.ConditionalUserProperty> staleExperiments = new ArrayList<>();
        Iterator<AnalyticsConnector.ConditionalUserProperty> iterator = experimentAnalyticsUserProperties.iterator();
        while(true) {
            AnalyticsConnector.ConditionalUserProperty it;
            do {
                if (!iterator.hasNext()) {
                    return staleExperiments;
                }
                it = iterator.next();
            } while(experimentNames.contains(it.name));
            staleExperiments.add(it);
        }
    }

    private int getMaxUserProperties() {
        if (maxUserProperties == null) {
            maxUserProperties = analyticsProvider.get().getMaxUserProperties(origin);
        }
        return maxUserProperties;
    }

    private void clearUserProperty(String userPropertyName) {
        analyticsProvider.get().clearConditionalUserProperty(userPropertyName, null, null);
    }

    private void clearExperiments(Collection<AnalyticsConnector.ConditionalUserProperty> experimentsToClear) {
        Iterator<AnalyticsConnector.ConditionalUserProperty> iterator = experimentsToClear.iterator();

        while (iterator.hasNext()) {
            AnalyticsConnector.ConditionalUserProperty it = iterator.next();
            clearUserProperty(it.name);
        }

    }

    /**
     * An empty list takes the clear-all path, which checks availability again. Otherwise, with
     * current {A, B} and replacements {B, C}, A is cleared, C is added and B is kept.
     */
    private void updateExperiments(List<AbtExperimentInfo> replacementExperiments) throws AbtException {
        if (replacementExperiments.isEmpty()) {
            clearAllExperiments();
        } else {
            Set<String> replacementNames = new HashSet<>();
            Iterator<AbtExperimentInfo> replacementIterator = replacementExperiments.iterator();

            while(replacementIterator.hasNext()) {
                AbtExperimentInfo it = replacementIterator.next();
                replacementNames.add(it.getExperimentId());
            }

            List<AnalyticsConnector.ConditionalUserProperty> currentExperiments = getExistingExperiments();
            Set<String> currentExperimentNames = new HashSet<>();
            Iterator<AnalyticsConnector.ConditionalUserProperty> currentIterator = currentExperiments.iterator();

            while(currentIterator.hasNext()) {
                AnalyticsConnector.ConditionalUserProperty it = currentIterator.next();
                currentExperimentNames.add(it.name);
            }

            List<AnalyticsConnector.ConditionalUserProperty> staleExperiments = filterStaleExperiments(currentExperiments, replacementNames);
            List<AbtExperimentInfo> newExperiments = filterNewExperiments(replacementExperiments, currentExperimentNames);
            // Stale properties are cleared before new ones are added, because addExperiments reads
            // the connector's list again and evicts from it when the limit is reached.
            clearExperiments(staleExperiments);
            addExperiments(newExperiments);
        }
    }

    /**
     * The private helpers call analyticsProvider.get() without a null check, so each public entry
     * point runs this first.
     */
    private void checkAnalyticsAvailable() throws AbtException {
        if (analyticsProvider.get() == null) {
            throw new AbtException("The Analytics SDK is not available. Please check that the Analytics SDK is included in your app dependencies.");
        }
    }


    public void clearAllExperiments() throws AbtException {
        checkAnalyticsAvailable();
        clearExperiments(getExistingExperiments());
    }

    /**
     * A missing connector fails first, then a null list throws IllegalArgumentException. An empty
     * list clears every property for origin.
     */
    public void replaceExperiments(List<Map<String, String>> replacementExperimentsList) throws AbtException {
        checkAnalyticsAvailable();
        if (replacementExperimentsList == null) {
            throw new IllegalArgumentException("The replacementExperiments list is null.");
        } else {
            updateExperiments(parseExperiments(replacementExperimentsList));
        }
    }

    private void setUserProperty(AnalyticsConnector.ConditionalUserProperty conditionalUserProperty) {
        analyticsProvider.get().setConditionalUserProperty(conditionalUserProperty);
    }
}
