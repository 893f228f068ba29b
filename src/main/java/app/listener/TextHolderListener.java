/*
 * Callback passing a matched text string with the row's ViewHolder.
 */
package app.listener;

import androidx.recyclerview.widget.RecyclerView;

public interface TextHolderListener {
  void onTextHolderAction(String matchText, RecyclerView.ViewHolder holder);
}
