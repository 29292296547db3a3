/*
 * Implemented by view holders that change their look during a drag and change it back afterwards.
 */
package dragdrop;

/**
 * A view holder told when it is picked up for dragging and when it is put down again.
 */
public interface DragAwareViewHolder {
    void onDragSelected();

    void onDragReset();
}
