package com.taldevio.new_ui;

/**
 * Told the new checked id of a CustomNestRadioGroup (-1 when none is checked).
 */
interface RadioGroupListener {
    void onCheckedChanged(CustomNestRadioGroup group, int checkedId);
}
