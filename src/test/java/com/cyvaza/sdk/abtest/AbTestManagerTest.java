package com.cyvaza.sdk.abtest;

import static org.junit.Assert.assertTrue;

import com.cyvaza.match.ui.card.layout.DefaultCardLayoutStrategy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AbTestManagerTest {

    /** A case whose applied strategy is not registered gets the case's default; an unknown case none. */
    @Test
    public void fallsBackToTheDefaultStrategy() {
        AbTestManager.init(RuntimeEnvironment.getApplication());
        AbTestCase abTestCase = new AbTestCase();
        abTestCase.caseId = "090201";
        abTestCase.strategyId = "090201_9";
        AbTestManager.resetCases();
        AbTestManager.addCase(abTestCase);
        AbTestManager.applyCases();
        assertTrue(AbTestManager.getStrategy("090201") instanceof DefaultCardLayoutStrategy);
        assertTrue(AbTestManager.getStrategy("000000") == null);
    }
}
