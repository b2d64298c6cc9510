/*
 * Adds a clear mark to a text field. A text watcher and the focus callback both call updateDelete,
 * which puts the delete drawable in the right compound slot only while the field has focus and
 * holds text. onTouchEvent treats a finger lifted over the right padding area as a tap on that
 * mark and empties the text.
 */
package com.valrevan.ebao.view;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

import com.valrevan.ebao.qiqihar.R;

/**
 * EditText with a delete mark at its right end, shown while it has focus and text; a tap on the
 * mark empties the field.
 */
public class EditTextWithDelete extends EditText {

    /**
     * Loaded once in the constructor, where its bounds are also set, because setCompoundDrawables
     * draws with whatever bounds the drawable already has.
     */
    private Drawable delete;

    public EditTextWithDelete(Context context, AttributeSet attrs) {
        super(context, attrs);
        delete = getResources().getDrawable(R.drawable.view_edit_delete);
        delete.setBounds(0, 0, delete.getIntrinsicWidth(), delete.getIntrinsicHeight());
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateDelete();
            }
        });
        updateDelete();
    }

    private void updateDelete() {
        if (delete == null) {
            return;
        }
        Drawable[] d = getCompoundDrawables();
        // Keeps the left, top and bottom drawables and swaps only the right one. For example, a
        // focused field holding "ab" shows the mark, while losing focus or deleting down to length
        // 0 clears it.
        setCompoundDrawables(d[0], d[1], isFocused() && length() > 0 ? delete : null, d[3]);
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        updateDelete();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only a finger lift counts, and only while the mark is showing and the touch x lies
        // inside the total right padding, which includes the drawable's width. Any other touch
        // goes to EditText as usual.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() >= getWidth() - getTotalPaddingRight()) {
            // setText fires afterTextChanged, so the mark hides itself once the field is empty.
            setText("");
            return true;
        }
        return super.onTouchEvent(event);
    }
}
