/*
 * Inline editor that switches between a read-only TextView (child 0) and an EditText (child 1). A
 * click on the switcher shows the editor and focuses it. Gaining focus copies the displayed text
 * into the editor and opens the keyboard. Losing focus copies the edited text back, hides the
 * keyboard, switches back and notifies the completion listener.
 */
package com.telbevio.sdk.ui;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.telbevio.sdk.EditCompleteListener;

public class EditSwitcher extends ViewSwitcher implements View.OnClickListener, View.OnFocusChangeListener, View.OnKeyListener {
    private EditCompleteListener completeListener;

    private InputMethodManager inputMethodManager;

    public EditSwitcher(Context context) {
        super(context);
        init(context, null);
    }

    public EditSwitcher(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {

        // Both children are built from the same attributes, so styling declared on the switcher
        // applies to the display and the editor alike.
        TextView tw = new TextView(context, attrs);
        addView(tw);

        EditText edt = new EditText(context, attrs);
        edt.setOnFocusChangeListener(this);
        edt.setOnKeyListener(this);
        edt.setInputType(InputType.TYPE_CLASS_TEXT);
        addView(edt);
        setOnClickListener(this);

        inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    public void onClick(View v) {

        showNext();
        // Requesting focus on the now-visible editor triggers onFocusChange, which loads the text
        // and shows the keyboard.
        getCurrentView().requestFocus();
    }

    public void onFocusChange(View v, boolean hasFocus) {

        EditText edt = (EditText) v;
        if (!hasFocus) {

            String value = edt.getText().toString();
            TextView tw = (TextView) getChildAt(0);
            tw.setText(value);
            inputMethodManager.hideSoftInputFromWindow(edt.getWindowToken(), 0);
            // With only two children, showNext returns to the TextView.
            showNext();

            // The listener gets the editor's own Editable, read after the switch back.
            if (completeListener != null) completeListener.onComplete(edt.getText());
        } else {

            TextView tw = (TextView) getChildAt(0);
            CharSequence currentText = tw.getText();
            edt.setText(currentText);
            // The cursor goes to the end of the copied text, e.g. offset 5 for "hello".
            edt.setSelection(currentText.length());
            inputMethodManager.showSoftInput(edt, 1);
        }
    }

    /**
     * Acts only on key up. reset hides the editor, whose loss of focus notifies the listener, so
     * each press notifies once. Returns false so the key still gets its normal handling.
     */
    public boolean onKey(View v, int keyCode, KeyEvent event) {

        if ((keyCode == KeyEvent.KEYCODE_BACK ||
                keyCode == KeyEvent.KEYCODE_ENTER ||
                keyCode == KeyEvent.KEYCODE_MENU) &&
            event.getAction() == KeyEvent.ACTION_UP) {

            reset();
        }
        return false;
    }

    public void setOnCompleteListener(EditCompleteListener listener) {
        completeListener = listener;
    }

    /**
     * Only the display changes; the editor picks this text up the next time it gains focus.
     */
    public void setText(CharSequence text) {
        TextView view = (TextView) getChildAt(0);
        view.setText(text);
    }
}
