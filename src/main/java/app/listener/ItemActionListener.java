/*
 * Row callbacks: selection by position, or an action code with holder and attachment.
 */
package app.listener;

import androidx.recyclerview.widget.RecyclerView;

public interface ItemActionListener {

    void onItemSelected(int position);

    void onItemAction(int action, RecyclerView.ViewHolder holder, Object attachment);
}
