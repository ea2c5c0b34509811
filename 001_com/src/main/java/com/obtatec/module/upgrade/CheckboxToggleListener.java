/*
 * Flips the checked state of the given checkbox each time the view this listener is set on is
 * clicked, so tapping that view toggles the box.
 */
package com.obtatec.module.upgrade;

import android.view.View;
import android.widget.CheckBox;

class CheckboxToggleListener implements View.OnClickListener {
    
    final UpgradeManager manager;
    final CheckBox checkbox;
    
    /**
     * 构建函数
     * @param manager 外部实例
     * @param checkbox 复选框
     */
    CheckboxToggleListener(UpgradeManager manager, CheckBox checkbox) {
        this.manager = manager;
        this.checkbox = checkbox;
    }

    @Override
    public void onClick(View v) {
        // Inverts the current state: checked becomes unchecked and unchecked becomes checked.
        if (checkbox.isChecked()) {
            checkbox.setChecked(false);
        } else {
            checkbox.setChecked(true);
        }  
    }

}
