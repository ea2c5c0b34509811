/*
 * Guide-page module that always reports itself turned off.
 */
package com.obtatec.module.guidePage;

import com.obtatec.module.ModuleInterface;

public class GuidePageManager implements ModuleInterface {
    
    @Override
    public boolean isModuleTurnedOn() {
        return false;
    }
    
}
