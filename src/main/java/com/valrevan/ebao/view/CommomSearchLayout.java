/*
 * Wires the back arrow, right image, cancel text and search box to its two listeners; mode decides
 * which of these are visible and whether the box takes typing. setDefaultMode and setFocus each
 * set the visibilities directly, and setRightDefaultImg re-applies the current mode so the image
 * appears. Keyboard searches and clears go through search(), which hides the keyboard first and
 * then reports the trimmed text.
 */
package com.valrevan.ebao.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valrevan.ebao.qiqihar.R;

/**
 * Title bar with a search box. Modes (setDefaultMode): 1 shows the title and the right image;
 * 3 is a search page: the box is editable and the right side reads "取消"; 4 shows the box in
 * place of the title, as a button (onEditClick), with the right image. setFocus() turns any mode
 * into editing. A search from the keyboard gives onSearch(text, false), an empty search or
 * "取消" while editing gives onSearch("", true).
 */
public class CommomSearchLayout extends LinearLayout {

    public interface EditListener {
        void onSearch(String text, boolean isClear);

        void onEditClick();
    }

    public interface OnClickMapListener {
        /** isMap true: the right image (the map) was clicked; false: "取消" on a search page. */
        void onClickMap(boolean isMap);
    }

    private final TextView tvTitle;
    private final EditText etSearch;
    private final ImageView imgRight;
    private final TextView tvCancel;
    private EditListener editListener;
    private OnClickMapListener mapListener;
    /**
     * Only 3 and 4 change the layout; any other value behaves as 1. The constructor does not apply
     * the mode, so the layout file's own visibilities hold until setDefaultMode or
     * setRightDefaultImg runs.
     */
    private int mode = 1;
    /**
     * Chooses between VISIBLE and INVISIBLE for the right image, so a bar with no image still
     * keeps the image's space.
     */
    private boolean hasRightImg;

    public CommomSearchLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setMinimumHeight(getResources().getDimensionPixelSize(R.dimen.view_title_height));
        // A background given in the XML attributes is kept; only a bar without one gets the
        // default title colour.
        if (getBackground() == null) {
            setBackgroundResource(R.color.view_title_bg);
        }
        LayoutInflater.from(context).inflate(R.layout.view_commom_search, this, true);
        tvTitle = (TextView) findViewById(R.id.view_search_title);
        etSearch = (EditText) findViewById(R.id.view_search_edit);
        imgRight = (ImageView) findViewById(R.id.view_search_right);
        tvCancel = (TextView) findViewById(R.id.view_search_cancel);

        findViewById(R.id.view_search_back).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back finishes the host only when the context is an Activity; otherwise the tap
                // does nothing.
                if (getContext() instanceof Activity) {
                    ((Activity) getContext()).finish();
                }
            }
        });
        imgRight.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mapListener != null) {
                    mapListener.onClickMap(true);
                }
            }
        });
        tvCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // On a search page (mode 3) 取消 goes to the map listener with false. In any other
                // mode, for instance after setFocus from mode 4, or in mode 3 with no map
                // listener, it clears the box and reports onSearch("", true).
                if (mode == 3 && mapListener != null) {
                    mapListener.onClickMap(false);
                } else {
                    etSearch.setText("");
                    search();
                }
            }
        });
        // In mode 4 the box is not focusable, so a tap arrives as a click and becomes onEditClick.
        // When the box is focusable in touch mode, a tap that only gives it focus does not fire
        // this click.
        etSearch.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (editListener != null) {
                    editListener.onEditClick();
                }
            }
        });
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Handles the IME search action, and for keyboards that send a raw Enter, only its
                // ACTION_DOWN, so one press searches once. Returning true stops the editor's
                // default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || event != null
                        && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    search();
                    return true;
                }
                return false;
            }
        });
    }

    private void search() {
        hideKeyboard();
        if (editListener == null) {
            return;
        }
        String text = etSearch.getText().toString().trim();
        // Empty text after trimming reports isClear true, so "   " searches as a clear.
        editListener.onSearch(text, text.length() == 0);
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    public void setHint(String hint) {
        etSearch.setHint(hint);
    }

    public void setRightDefaultImg(int resId) {
        imgRight.setImageResource(resId);
        hasRightImg = true;
        // Re-applies the current mode so the image turns from INVISIBLE to VISIBLE at once; in
        // mode 3 it stays hidden.
        setDefaultMode(mode);
    }

    public void setEditListenter(EditListener listener) {
        editListener = listener;
    }

    public void setOnClickMapListener(OnClickMapListener listener) {
        mapListener = listener;
    }

    public void setDefaultMode(int mode) {
        this.mode = mode;
        // E.g. for mode 4: title gone, box shown but not focusable, right image shown if one is
        // set, 取消 gone and keyboard hidden.
        boolean editing = mode == 3;
        boolean showBox = mode == 3 || mode == 4;
        tvTitle.setVisibility(showBox ? GONE : VISIBLE);
        etSearch.setVisibility(showBox ? VISIBLE : GONE);
        // Outside mode 3 the box cannot take focus, so it acts as a button.
        etSearch.setFocusable(editing);
        etSearch.setFocusableInTouchMode(editing);
        imgRight.setVisibility(editing ? GONE : hasRightImg ? VISIBLE : INVISIBLE);
        tvCancel.setVisibility(editing ? VISIBLE : GONE);
        if (!editing) {
            hideKeyboard();
        }
    }

    /** Turns the bar into the editable search box and gives it the keyboard. */
    public void setFocus() {
        // The mode is left as it was, so a later setDefaultMode call brings that mode's layout
        // back.
        tvTitle.setVisibility(GONE);
        imgRight.setVisibility(GONE);
        tvCancel.setVisibility(VISIBLE);
        etSearch.setVisibility(VISIBLE);
        etSearch.setFocusable(true);
        etSearch.setFocusableInTouchMode(true);
        etSearch.requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // SHOW_IMPLICIT is a request that the input method may decline.
            imm.showSoftInput(etSearch, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Flag 0 hides the keyboard whether it was opened explicitly or implicitly.
            imm.hideSoftInputFromWindow(etSearch.getWindowToken(), 0);
        }
    }
}
