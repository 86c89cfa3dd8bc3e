/*
 * LinearLayout that acts as a radio group whose buttons may sit inside nested child layouts. It
 * keeps one checked id, with -1 for none. check() unchecks the old button by id and checks the new
 * one, while addView watches for an already checked button anywhere in an added subtree.
 * Checked-change and hierarchy helpers are built in initListeners; a user hierarchy listener is
 * stored on the internal one instead of replacing it. ignoreCheckChange is raised around
 * programmatic changes during inflation and addView, but not in check().
 */
package com.taldevio.new_ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

public class CustomNestRadioGroup extends LinearLayout {
	private RadioGroupListener checkedListener;
    private RadioHierarchyListener hierarchyListener;

    CompoundButton.OnCheckedChangeListener checkChangeListener;
    /**
     * -1 means no button is checked.
     */
    int checkedId = -1;
    boolean ignoreCheckChange = false;

    public CustomNestRadioGroup(Context context) {
        super(context);
        initListeners();
    }

	public CustomNestRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        initListeners();
	}

    private void initListeners() {
        checkedId = -1;

        checkChangeListener = new RadioCheckListener(this);
        hierarchyListener = new RadioHierarchyListener(this);
        super.setOnHierarchyChangeListener(hierarchyListener);
    }

    /**
     * findViewById searches the whole subtree, so nested buttons are found; a missing id or a
     * non-CompoundButton view is ignored.
     */
    final void setChildChecked(int id, boolean checked) {
        View v = findViewById(id);
        if (v != null && v instanceof CompoundButton)
            ((CompoundButton) v).setChecked(checked);
    }

    /**
     * Depth-first in child order, returning the first match. Example: a child holding [TextView,
     * LinearLayout[RadioButton A], RadioButton B] yields A.
     */
    static CompoundButton findFirstCompoundButton(View v) {
        CompoundButton btn = null;
        if (v instanceof CompoundButton) {
            return (CompoundButton) v;
        } else if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            int count = g.getChildCount();
            for (int i = 0; i < count; i++) {
                btn = findFirstCompoundButton(g.getChildAt(i));
                if (btn != null)
                    return btn;
            }
        }
        return null;
    }

    /**
     * Always notifies, even when the id is unchanged.
     */
    final void setCheckedId(int id) {
        checkedId = id;
        if (checkedListener != null) {
            checkedListener.onCheckedChanged(this, checkedId);
        }
    }

    public int getCheckedRadioButtonId() {
        return checkedId;
    }

    protected void onFinishInflate() {
        super.onFinishInflate();

        // checks the appropriate radio button as requested in the XML file
        if (checkedId != -1) {
            ignoreCheckChange = true;
            setChildChecked(checkedId, true);
            ignoreCheckChange = false;
            setCheckedId(checkedId);
        }
    }

    /**
     * Only the first compound button in the child is inspected. If it is checked, the earlier
     * checked button is unchecked, so the last checked child wins. Example: add A checked,
     * checkedId becomes A; add B checked, A is unchecked and checkedId becomes B. This runs before
     * the child joins the tree.
     */
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        CompoundButton btn = findFirstCompoundButton(child);
        if (btn != null && btn.isChecked()) {
            ignoreCheckChange = true;
            if (checkedId != -1) {
                setChildChecked(checkedId, false);
            }
            ignoreCheckChange = false;
            setCheckedId(btn.getId());
        }

        super.addView(child, index, params);
    }


    protected LinearLayout.LayoutParams generateDefaultLayoutParams() {
        return new NestLayoutParams(NestLayoutParams.WRAP_CONTENT,
                NestLayoutParams.WRAP_CONTENT);
    }

    /**
     * Params of any other type fail this test, so ViewGroup converts them through
     * generateLayoutParams.
     */
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof NestLayoutParams;
    }

    public NestLayoutParams generateLayoutParams(AttributeSet attrs) {
        return new NestLayoutParams(getContext(), attrs);
    }


    public void setOnCheckedChangeListener(RadioGroupListener listener) {
        checkedListener = listener;
    }


    /**
     * Re-checking the current id returns without notifying. check(-1) clears the selection and
     * notifies with -1, even when nothing was checked.
     */
    public void check(int id) {
        // don't even bother
        if (id != -1 && (id == checkedId)) {
            return;
        }

        if (checkedId != -1) {
            setChildChecked(checkedId, false);
        }

        if (id != -1) {
            setChildChecked(id, true);
        }

        setCheckedId(id);
    }

    public void setOnHierarchyChangeListener(ViewGroup.OnHierarchyChangeListener listener) {
        // the user listener is delegated to our pass-through listener
        hierarchyListener.userListener = listener;
    }
}
