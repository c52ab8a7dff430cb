/*
 * Base RecyclerView adapter that owns a list of items and attaches click handling while binding. A
 * whole-row listener receives the item, and listeners registered per child view id receive the
 * item and its position. Subclasses supply the view holders and read items through
 * getItemAtPosition. Only removeItem notifies the adapter of a change, so after any other
 * list-changing method the caller must notify it.
 */
package ru.lorrenia.ui.adapter;

import android.annotation.SuppressLint;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public abstract class ClickableAdapter<T extends RecyclerView.ViewHolder, M>
    extends RecyclerView.Adapter<T> {

  /**
   * When the list is null it is recreated on demand through clear(). clear also swaps in a new
   * list object, so a list obtained earlier from getList stops reflecting the adapter.
   */
  private List<M> list = new ArrayList<M>();
  private OnItemClickListener<M> onItemClickListener;
  @SuppressLint("UseSparseArrays") private final Map<Integer, OnItemElementClickListener<M>>
      onItemElementClickListeners = new HashMap<Integer, OnItemElementClickListener<M>>();

  @Override public void onBindViewHolder(T holder, int position) {

    final M item = getItemAtPosition(position);
    if (onItemClickListener != null) {
      // The listener field is checked again at click time, so setting it to null later silences
      // rows that are already bound. The item itself is captured at bind time.
      holder.itemView.setOnClickListener((view) -> {
        if (onItemClickListener != null) {
          onItemClickListener.onClickItem(view, item);
        }
      });
    }

    if (!onItemElementClickListeners.isEmpty()) {
      final Set<Integer> keys = onItemElementClickListeners.keySet();

      for (Integer id : keys) {
        final OnItemElementClickListener<M> listener = onItemElementClickListeners.get(id);

        if (listener != null) {
          final View clickableView = holder.itemView.findViewById(id);
          
          if (clickableView != null) {
            clickableView.setOnClickListener(
                (view) -> {
                  listener.onItemElementClick(view, item, position);
                }
            );
          } else {
            // An id missing from this item view is skipped; the other ids are still bound.
            continue;
          }
        }
      }
    }
  }

  @Override public int getItemCount() {
    return list == null ? 0 : list.size();
  }

  public void clear() {
    list = new ArrayList<M>();
  }

  public void addAll(List<M> list) {
    if (this.list == null) {
      clear();
    }
    if (list != null) {
      this.list.addAll(list);
    }
  }

  public void add(final M item) {
    if (list == null) {
      clear();
    }
    list.add(item);
  }

  public void addAtIndex(final M item, int position) {
    if (list == null) {
      clear();
    }
    list.add(position, item);
  }

  protected void addToFirst(final M item) {
    if (list == null) {
      clear();
    }
    list.add(0, item);
  }

  /**
   * The item must already be in the list: otherwise indexOf returns -1 and remove(-1) throws.
   * Example: for [a, b, c], setFirst(c) gives [c, a, b].
   */
  public void setFirst(final M item) {
    if (list != null) {
      final int position = list.indexOf(item);
      list.remove(position);
      list.add(0, item);
    }
  }

  public void setOnItemClickListener(OnItemClickListener<M> listener) {
    onItemClickListener = listener;
  }

  public void addOnItemElementClickListener(int id, OnItemElementClickListener<M> listener) {
    onItemElementClickListeners.put(id, listener);
  }

  /**
   * An empty or null list gives null for any position. A non-empty list with an out-of-range
   * position throws from List.get.
   */
  public M getItemAtPosition(int position) {
    return list == null || list.size() == 0 ? null : list.get(position);
  }

  public void removeItem(M item) {
    list.remove(item);
    notifyDataSetChanged();
  }

  public List<M> getList(){
    if (list == null){
      clear();
    }
    return list;
  }

  public interface OnItemClickListener<M> {
    void onClickItem(View view, M itemData);
  }

  public interface OnItemElementClickListener<M> {
    void onItemElementClick(View view, M itemData, int position);
  }
}
