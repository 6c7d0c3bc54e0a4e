// Stand-in for SmartMaterialSpinner (com.chivorn.smartmaterialspinner), which no registry serves: a Spinner with a hint row.
package com.chivorn.smartmaterialspinner;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

// Adapter position 0 is the hint; callers see item positions (adapter position - 1), so the
// initial hint selection is never reported.
public class SmartMaterialSpinner<T> extends Spinner {
    private Typeface typeface;
    private List<T> items = new ArrayList<>();

    public SmartMaterialSpinner(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.spinnerStyle, MODE_DIALOG);
    }

    public void setTypeface(Typeface typeface) {
        this.typeface = typeface;
    }

    public void setItem(List<T> items) {
        this.items = items;
        List<Object> rows = new ArrayList<>();
        rows.add("Seçiniz");
        rows.addAll(items);
        setAdapter(new ArrayAdapter<Object>(getContext(), android.R.layout.simple_spinner_item, rows) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView view = (TextView) super.getView(position, convertView, parent);
                view.setTypeface(typeface);
                return view;
            }
        });
    }

    @Override
    public void setSelection(int position) {
        super.setSelection(position + 1);
    }

    @Override
    public void setOnItemSelectedListener(final OnItemSelectedListener listener) {
        super.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position > 0) {
                    listener.onItemSelected(parent, view, position - 1, id - 1);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                listener.onNothingSelected(parent);
            }
        });
    }

    /**
     * Never calls super, so Spinner's own dialog never opens; the list shown here leaves out the
     * hint row, and a tap goes through setSelection, which adds the hint offset back.
     */
    @Override
    public boolean performClick() {
        CharSequence[] labels = new CharSequence[items.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = String.valueOf(items.get(i));
        }
        new AlertDialog.Builder(getContext()).setItems(labels, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                setSelection(which);
            }
        }).show();
        return true;
    }
}
