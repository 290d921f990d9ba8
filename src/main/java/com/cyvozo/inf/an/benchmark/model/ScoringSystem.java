package com.cyvozo.inf.an.benchmark.model;

/**
 * Holds the pass marks the config service sent for the current run (null until a run asked for
 * them).
 */
public class ScoringSystem {

    private static final ScoringSystem INSTANCE = new ScoringSystem();

    private volatile ApolloConfig apolloConfig;

    private ScoringSystem() {
    }

    public static ScoringSystem getInstance() {
        return INSTANCE;
    }

    public ApolloConfig getApolloConfig() {
        return apolloConfig;
    }

    public void setApolloConfig(ApolloConfig apolloConfig) {
        this.apolloConfig = apolloConfig;
    }
}
