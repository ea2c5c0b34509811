/*
 * Hides a view subtree from accessibility and later puts it back. enable stores each visited
 * view's current importance in a map, sets it to not important, and registers itself as the
 * hierarchy listener on every group it visits, so views added later are hidden too and removed
 * ones are restored. disable walks the tree again and writes the stored values back. Exclude mode
 * stops the walk at the root, so only the view passed in is changed.
 */
package com.android.launcher2;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;

/**
 * Helper that hides a tree of views from accessibility by marking them as not important,
 * and restores the saved importance when disabled.
 */
public class AccessibilityHider
        implements ViewGroup.OnHierarchyChangeListener {
    /**
     * Maps each hidden view to its importance before hiding. Entries are added only when
     * GnUtils.isAboveIcs() holds and are removed as views are restored.
     */
    private HashMap mSavedImportance = new HashMap();

    /**
     * True between enable and disable; both hierarchy callbacks act only while it is set.
     */
    boolean mActive = false;
    boolean mExcludeMode;

    /**
     * Checks v itself first, then walks up through ViewGroup parents, using exact class equality
     * so subclasses don't match.
     */
    private boolean hasAncestorOfClass(View v, Class clazz) {
        if (v == null) {
            return false;
        }
        if (v.getClass().equals(clazz)) {
            return true;
        }
        if (v.getParent() instanceof ViewGroup) {
            return hasAncestorOfClass((ViewGroup) v.getParent(), clazz);
        }
        return false;
    }

    @SuppressLint("NewApi")
	private void hideForAccessibility(View v) {
        // The value must be saved before it is overwritten, or restoreAccessibility would have
        // nothing to put back.
        if (GnUtils.isAboveIcs()) {
            mSavedImportance.put(v, v.getImportantForAccessibility());
            v.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        }
        if (v instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) v;
            // Registering on each visited group routes later child additions and removals through
            // the two callbacks below.
            vg.setOnHierarchyChangeListener(this);
            for (int i = 0; i < vg.getChildCount(); i++) {
                View child = vg.getChildAt(i);
                if (shouldTraverse(child)) {
                    hideForAccessibility(child);
                }
            }
        }
    }

    @SuppressLint("NewApi")
	private void restoreAccessibility(View v) {
        if (GnUtils.isAboveIcs()) {
            v.setImportantForAccessibility((Integer) mSavedImportance.get(v));
        }
        mSavedImportance.remove(v);
        if (v instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) v;
            // Instead of any earlier listener, the group gets itself as listener if it implements
            // the interface, otherwise none.
            if (vg instanceof ViewGroup.OnHierarchyChangeListener) {
                vg.setOnHierarchyChangeListener((ViewGroup.OnHierarchyChangeListener) vg);
            } else {
                vg.setOnHierarchyChangeListener(null);
            }
            for (int i = 0; i < vg.getChildCount(); i++) {
                View child = vg.getChildAt(i);
                if (shouldTraverse(child)) {
                    restoreAccessibility(child);
                }
            }
        }
    }

    private boolean shouldTraverse(View v) {
        if (mExcludeMode) {
            return false;
        } else {
            return true;
        }
    }

    public void disable(View v) {
        if (mActive) {
            restoreAccessibility(v);
        }
        mActive = false;
    }

    public void enable(View v, boolean excludeHide) {
        mExcludeMode = excludeHide;
        hideForAccessibility(v);
        mActive = true;
    }

    @Override
    public void onChildViewAdded(View parent, View child) {
        if (mActive && shouldTraverse(child)) {
            hideForAccessibility(child);
        }
    }

    @Override
    public void onChildViewRemoved(View parent, View child) {
        if (mActive && shouldTraverse(child)) {
            restoreAccessibility(child);
        }
    }
}
