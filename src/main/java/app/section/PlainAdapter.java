/*
 * Empty abstract adapter base that adds nothing to RecyclerView.Adapter.
 */
package app.section;

import androidx.recyclerview.widget.RecyclerView;

public abstract class PlainAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


}
