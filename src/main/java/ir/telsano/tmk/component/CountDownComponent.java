/*
 * Compound LinearLayout that inflates a countdown layout, shows a start value in its counter text
 * and reports that value through getCurrentNumber. The constructor order matters: the layout is
 * inflated before initAttributes writes to text_counter, and current_number is copied only after
 * start_number has been set.
 */
package ir.telsano.tmk.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import app.device.StyleableIds;

import ir.telsano.tmk.R;

public class CountDownComponent extends LinearLayout {
    public interface CountDownCallback {
    }
    private CountDownCallback callback;
    private AppCompatTextView text_counter;

    private int current_number;
    private int start_number;

    public CountDownComponent(final Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        inflateView(context);
        initAttributes(attrs, context);
        current_number = start_number;
    }

    private void inflateView(Context context) {
        final LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.component_count_down_timer, this, true);
        text_counter = layout.findViewById(R.id.text_counter);
    }

    public void initAttributes(AttributeSet attrs, Context context) {
        final TypedArray styledAttributes = context.obtainStyledAttributes(attrs, StyleableIds.attrIdsRadio);
        // start_number is fixed at 120 whatever attrs holds, so the counter reads "120" and
        // getCurrentNumber returns 120.
        start_number = 120;
        text_counter.setText(""+start_number);
        // Each obtained TypedArray must be recycled exactly once.
        styledAttributes.recycle();
    }

    public void setCallback(CountDownCallback callback) {
    }

    public int getCurrentNumber() {
        return current_number;
    }
}
