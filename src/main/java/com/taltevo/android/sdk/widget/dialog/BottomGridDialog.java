/*
 * A dialog pinned to the bottom of the screen that lays out each column as a title followed by one
 * row of cells, each with an icon above its text. Tapping a cell dismisses the dialog and passes
 * the item's id, not its position, to the listener.
 */
package com.taltevo.android.sdk.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taltevo.android.sdk.widget.dialog.model.Column;
import com.taltevo.android.sdk.widget.dialog.model.Item;
import com.taltevo.android.sdk.widget.utils.WidgetUtils;

import java.util.List;

public class BottomGridDialog extends Dialog {

    public interface BottomGridItemClickListener {
        void onClick(int position);
    }

    public BottomGridDialog(Activity activity, List<Column> columns, final BottomGridItemClickListener listener) {
        super(activity);
        int pad = WidgetUtils.dp2px(activity, 12);
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(pad, pad, pad, pad);
        // Columns appear top to bottom in list order. A column with no items still shows its title
        // above an empty row.
        for (Column column : columns) {
            TextView title = new TextView(activity);
            title.setText(column.getTitle());
            content.addView(title);
            LinearLayout row = new LinearLayout(activity);
            // All items of a column sit in one horizontal row with no wrapping.
            for (final Item item : column.getItems()) {
                TextView cell = new TextView(activity);
                cell.setText(item.getText());
                cell.setGravity(Gravity.CENTER);
                cell.setPadding(pad, pad, pad, pad);
                // The icon is the top compound drawable, so getIcon must be a drawable resource
                // id, or 0 for none.
                cell.setCompoundDrawablesWithIntrinsicBounds(0, item.getIcon(), 0, 0);
                cell.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dialog is already closing when the listener runs.
                        dismiss();
                        // The listener receives the item's id even though the parameter is named
                        // position.
                        listener.onClick(item.getId());
                    }
                });
                row.addView(cell);
            }
            content.addView(row);
        }
        setContentView(content);
        // Placed after setContentView: the window sits at the bottom edge with full width and
        // wrap-content height.
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
