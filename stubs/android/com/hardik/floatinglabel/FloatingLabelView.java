// Stand-in for hardik-trivedi's FloatingLabel library (com.hardik.floatinglabel.FloatingLabelView), written from the app's calls (not from the library's source).
package com.hardik.floatinglabel;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in for hardik-trivedi's FloatingLabelView (not served), written from the app's use (a
 * view in a layout found with findViewById; the tests type into getEditText()). A vertical
 * ViewGroup holding a small label over an EditText: the label shows the android:hint and appears
 * once the field holds text, while the empty field shows the hint itself.
 */
public class FloatingLabelView extends LinearLayout {
    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

    private final TextView label;
    private final EditText editText;

    public FloatingLabelView(Context context) {
        this(context, null);
    }

    public FloatingLabelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        CharSequence hint = attribute(context, attrs, "hint");
        CharSequence text = attribute(context, attrs, "text");

        label = new TextView(context);
        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        label.setText(hint);
        addView(label, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        editText = new EditText(context);
        editText.setHint(hint);
        editText.setSingleLine(true);
        if (text != null) {
            editText.setText(text);
        }
        addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateLabel();
            }
        });
        updateLabel();
    }

    private static CharSequence attribute(Context context, AttributeSet attrs, String name) {
        if (attrs == null) {
            return null;
        }
        int res = attrs.getAttributeResourceValue(ANDROID_NS, name, 0);
        if (res != 0) {
            return context.getResources().getText(res);
        }
        return attrs.getAttributeValue(ANDROID_NS, name);
    }

    private void updateLabel() {
        label.setVisibility(editText.getText().length() > 0 ? View.VISIBLE : View.INVISIBLE);
    }

    public EditText getEditText() {
        return editText;
    }

    public TextView getLabel() {
        return label;
    }

    public void setHint(CharSequence hint) {
        label.setText(hint);
        editText.setHint(hint);
    }

    public Editable getText() {
        return editText.getText();
    }

    public void setText(CharSequence text) {
        editText.setText(text);
    }
}
