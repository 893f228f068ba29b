/*
 * Long-click callback: row view, its position and an attachment.
 */
package app.listener;

import android.view.View;

public interface ViewItemLongClickListener {
  void onViewItemLongClick(View itemView, int position, Object attachment);
}
