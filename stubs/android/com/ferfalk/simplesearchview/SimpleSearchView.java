/*
 * A small working replacement for the SimpleSearchView library, which is not served here: a
 * hidden bar holding a text field that reports its text to an OnQueryTextListener.
 */
package com.ferfalk.simplesearchview;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class SimpleSearchView extends FrameLayout {

  public interface OnQueryTextListener {
    boolean onQueryTextSubmit(@NonNull String query);

    boolean onQueryTextChange(@NonNull String newText);

    boolean onQueryTextCleared();
  }

  private final EditText editText;
  private OnQueryTextListener listener;

  public SimpleSearchView(@NonNull Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    editText = new EditText(context);
    editText.setSingleLine(true);
    editText.setInputType(InputType.TYPE_CLASS_TEXT);
    editText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
    addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    setVisibility(GONE);

    editText.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (listener == null) {
          return;
        }
        // Empty now after having text (the old length equals the removed count here).
        if (s.length() == 0 && before > 0) {
          listener.onQueryTextCleared();
        }
        listener.onQueryTextChange(s.toString());
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    });

    editText.setOnEditorActionListener((v, actionId, event) -> {
      boolean enter = event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
          && event.getAction() == KeyEvent.ACTION_DOWN;
      if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE
          || enter) {
        if (listener != null) {
          listener.onQueryTextSubmit(editText.getText().toString());
        }
        return true;
      }
      return false;
    });
  }

  public void setOnQueryTextListener(@Nullable OnQueryTextListener listener) {
    this.listener = listener;
  }

  public void showSearch() {
    setVisibility(VISIBLE);
    editText.requestFocus();
  }

  public boolean isSearchOpen() {
    return getVisibility() == VISIBLE;
  }

  /** The text field, so a run can type into it. */
  @NonNull
  public EditText getEditText() {
    return editText;
  }
}
