/*
 * Lays an EditText beside a drop button that opens a ListPopupWindow of the adapter's items;
 * picking one puts its string value in the text field.
 */
package org.loader.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListPopupWindow;

/**
 * Stand-in for the DropEditText widget (served by no registry): a text field with a button that
 * drops down the adapter's entries; the chosen entry becomes the text.
 */
public class DropEditText extends LinearLayout implements View.OnClickListener, AdapterView.OnItemClickListener {
    private final EditText edit;
    private final ListPopupWindow popup;
    private BaseAdapter adapter;

    public DropEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        edit = new EditText(context);
        addView(edit, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        Button drop = new Button(context);
        drop.setText("\u25BC");
        drop.setOnClickListener(this);
        addView(drop);
        popup = new ListPopupWindow(context);
        popup.setAnchorView(this);
        popup.setOnItemClickListener(this);
    }

    public void setAdapter(BaseAdapter adapter) {
        this.adapter = adapter;
        popup.setAdapter(adapter);
    }

    public String getText() {
        return edit.getText().toString();
    }

    @Override
    public void onClick(View v) {
        popup.show();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        edit.setText(String.valueOf(adapter.getItem(position)));
        popup.dismiss();
    }
}
