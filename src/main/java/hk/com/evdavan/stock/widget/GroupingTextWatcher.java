/*
 * Keeps an EditText's text grouped in blocks of four characters by rebuilding it after each edit.
 * beforeTextChanged records the old length and space count and clears the buffer, onTextChanged
 * copies the new text into textBuffer and decides whether formatting is due, and afterTextChanged
 * strips the spaces, reinserts one after every four characters, writes the text back and moves the
 * cursor past any added spaces. The fields carry state across the three callbacks of one edit, so
 * those callbacks must arrive in that order.
 */
package hk.com.evdavan.stock.widget;

import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.widget.EditText;

// Reformats the input into groups of four characters separated by spaces.
public class GroupingTextWatcher implements TextWatcher {

    int previousLength = 0;
    int currentLength = 0;
    int cursorPosition = 0;
    int spaceCount = 0;
    boolean formatPending = false;

    private EditText editText;
    private char[] charBuffer;
    private StringBuffer textBuffer = new StringBuffer();

    public GroupingTextWatcher(EditText editText) {
        this.editText = editText;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        currentLength = s.length();
        textBuffer.append(s.toString());

        // Formatting is due only when the length changed, is above 3 and no pass is pending. If
        // this watcher is attached to the same EditText, the setText below re-enters here while
        // the flag is still true, which clears it, so the nested afterTextChanged does not format
        // again.
        if (currentLength != previousLength && currentLength > 3 && formatPending != true) {
            formatPending = true;
        } else {
            formatPending = false;
        }

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        previousLength = s.length();
        if (textBuffer.length() > 0) {
            textBuffer.delete(0, textBuffer.length());
        }
        spaceCount = 0;
        for (int i = 0; i < s.length(); i++) {

            if (s.charAt(i) == ' ') {
                spaceCount++;
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (formatPending) {
            cursorPosition = editText.getSelectionEnd();

            // remove all the spaces from the string
            for (int i = 0; i < textBuffer.length(); ) {
                if (textBuffer.charAt(i) == ' ') {
                    textBuffer.deleteCharAt(i);
                } else {
                    i++;
                }
            }

            // fix the grouping
            int updatedSpaceCount = 0;
            for (int i = 0; i < textBuffer.length(); i++) {

                // Indexes 4, 9, 14 and so on are separator slots. Each insert lengthens the
                // buffer, so the loop also reaches later slots: 123456789 becomes 1234 5678 9.
                if (i % 5 == 4) {
                    textBuffer.insert(i, ' ');
                    updatedSpaceCount++;
                }
            }

            int difference = updatedSpaceCount - spaceCount;
            // Typing a fifth digit after 1234 gives cursor 5 and one new space, so the cursor
            // moves to 6, just after the 5.
            if (difference > 0) {
                cursorPosition = cursorPosition + difference;
            }

            charBuffer = new char[textBuffer.length()];
            textBuffer.getChars(0, textBuffer.length(), charBuffer, 0);
            String selectedString = textBuffer.toString();

            // check if the cursor position is valid after the pushing the
            // string to text view or else set a valid cursor position
            if (cursorPosition > selectedString.length()) {
                cursorPosition = selectedString.length();
            } else if (cursorPosition < 0) {
                cursorPosition = 0;
            }

            editText.setText(selectedString);
            Selection.setSelection(editText.getText(), cursorPosition);
            formatPending = false;
        }
    }
}
