package undo;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/** Undo and redo stacks; after each change it tells whether an undo and a redo are possible. */
public class UnReManager<T> {

    private final Function2<? super Boolean, ? super Boolean, Unit> onStateChanged;
    private final List<T> undoStack = new ArrayList<>();
    private final List<T> redoStack = new ArrayList<>();

    public UnReManager(Function2<? super Boolean, ? super Boolean, Unit> onStateChanged) {
        this.onStateChanged = onStateChanged;
    }

    public void push(T item) {
        undoStack.add(item);
        redoStack.clear();
        notifyState();
    }

    /** The item undone, or null when there is none. */
    public T undo() {
        return move(undoStack, redoStack);
    }

    /** The item redone, or null when there is none. */
    public T redo() {
        return move(redoStack, undoStack);
    }

    public List<T> getItems() {
        return undoStack;
    }

    public void clear() {
        undoStack.clear();
        redoStack.clear();
        notifyState();
    }

    private T move(List<T> from, List<T> to) {
        if (from.isEmpty()) {
            return null;
        }
        T item = from.remove(from.size() - 1);
        to.add(item);
        notifyState();
        return item;
    }

    private void notifyState() {
        onStateChanged.invoke(!undoStack.isEmpty(), !redoStack.isEmpty());
    }
}
