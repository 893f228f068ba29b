/*
 * Item click callback: row view, its position and an attachment.
 */
package app.listener;

import android.view.View;

public interface ViewItemClickListener {
  void onViewItemClick(View itemView, int position, Object attachment);
}
