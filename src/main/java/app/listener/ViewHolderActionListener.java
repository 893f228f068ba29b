/*
 * Callback for an action code on a ViewHolder, with an attachment.
 */
package app.listener;

import androidx.recyclerview.widget.RecyclerView;

public interface ViewHolderActionListener {

  void onHolderAction(int action, RecyclerView.ViewHolder holder, Object attachment);
}
