/*
 * Stand-in for com.michaelflisar.dragselectrecyclerview.DragSelectionProcessor of the
 * DragSelectRecyclerView library, which the package registry does not serve. It turns the range
 * changes reported by DragSelectTouchListener into selection updates for an ISelectionHandler.
 */
package com.michaelflisar.dragselectrecyclerview;

import java.util.Set;

/**
 * Forwards a drag selection to a selection handler. In Simple mode every item the drag covers is
 * selected, and items the drag leaves again are deselected.
 */
public class DragSelectionProcessor implements DragSelectTouchListener.OnDragSelectListener {

    /** How a drag changes the selection. */
    public enum Mode {
        /** Covered items are selected, uncovered ones deselected. */
        Simple
    }

    /** Reads and changes the selection of the list being dragged over. */
    public interface ISelectionHandler {
        /** The positions selected now. */
        Set<Integer> getSelection();

        /** Whether the item at index is selected now. */
        boolean isSelected(int index);

        /**
         * Selects or deselects the items from start to end, both included. calledFromOnStart is
         * true for the first item, when the drag begins.
         */
        void updateSelection(int start, int end, boolean isSelected, boolean calledFromOnStart);
    }

    private final ISelectionHandler selectionHandler;
    private Mode mode = Mode.Simple;

    public DragSelectionProcessor(ISelectionHandler selectionHandler) {
        this.selectionHandler = selectionHandler;
    }

    /** Sets the mode; returns this processor for chaining. */
    public DragSelectionProcessor withMode(Mode mode) {
        this.mode = mode;
        return this;
    }

    @Override
    public void onSelectionStarted(int start) {
        if (mode == Mode.Simple) {
            selectionHandler.updateSelection(start, start, true, true);
        }
    }

    @Override
    public void onSelectChange(int start, int end, boolean isSelected) {
        if (mode == Mode.Simple) {
            selectionHandler.updateSelection(start, end, isSelected, false);
        }
    }

    @Override
    public void onSelectionFinished(int end) {
        // Simple mode keeps whatever the drag selected.
    }
}
