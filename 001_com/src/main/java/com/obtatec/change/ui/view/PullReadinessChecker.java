/*
 * Reports whether a pull may begin from the start edge or from the end edge.
 */
package com.obtatec.change.ui.view;

public interface PullReadinessChecker {

    boolean isReadyForPullStart();

    boolean isReadyForPullEnd();  
    
}
