/*
 * Shows the items returned by Callback.getItems as thumbnail rows and forwards user actions back
 * to the Callback. While collapsed, the list is a single column of at most four rows, normally
 * headed by a new-entry row that calls onOpen with null. The expand button switches it to a
 * two-column grid of every item with no new-entry row. Each row's more button records that row's
 * item in selected and opens a popup whose delete, rename and share actions forward the item's
 * file pair to the Callback; rename first asks for a title in a dialog. setListener must be set
 * before refreshItems can load anything.
 */
package app.picker2;

import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputType;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.caldaza.AppStrings;
import app.caldaza.Constants;
import app.caldaza.LayoutIds;
import app.caldaza.NotificationStyle;
import app.caldaza.ResId;
import logging.Logger;
import app.slideshow.SlideshowConfig;
import image.loader.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ListDialogFragment extends Fragment {

    /**
     * One listener is shared by every bound row, and the row's tag decides the action. A ListItem
     * tag opens that item; no tag means the new-entry row.
     */
    private final View.OnClickListener itemClick = view -> ListDialogFragment.this.onItemClicked(view);
    private final View.OnClickListener moreClick = ListDialogFragment.this::onMoreClicked;
    private final View.OnClickListener menuClick = ListDialogFragment.this::onMenuAction;

    public interface Callback {
        void onOpen(Pair<? extends SlideshowConfig, File> item);
        List<ListItem> getItems();

        void onDelete(Pair<? extends SlideshowConfig, File> item);

        void onRename(Pair<? extends SlideshowConfig, File> item, String title);

        void onShare(Pair<? extends SlideshowConfig, File> item);
    }

    public static class ListItem {
        public int kind;
        public String title;
        public String subtitle;
        /**
         * String form of the thumbnail location. Null leaves the thumbnail empty.
         */
        public String uri;
        /**
         * The pair handed back unchanged to onOpen, onDelete, onRename and onShare.
         */
        public Pair<? extends SlideshowConfig, File> file;
    }

    private static class ItemViewHolder extends RecyclerView.ViewHolder {
        ImageView thumb;
        TextView titleView;
        TextView subtitleView;
        ImageButton moreButton;

        public ItemViewHolder(View view) {
            super(view);
            this.thumb = view.findViewById(ResId.thumb);
            this.titleView = view.findViewById(ResId.titleView);
            this.subtitleView = view.findViewById(ResId.subtitleView);
            this.moreButton = view.findViewById(ResId.moreButton);
        }
    }

    private ListAdapter adapter;
    private List<ListItem> items;
    private PopupWindow menu;
    private Callback listener;
    private TextView expandButton;
    /**
     * When true, the adapter drops both the new-entry row and the four-row cap.
     */
    private boolean expanded;
    /**
     * The item whose more button was pressed last. Menu actions and the rename dialog act on it.
     */
    private ListItem selected;
    /**
     * When true, the collapsed list has no new-entry row and no position offset.
     */
    private boolean hideAddItem;

    private void onItemClicked(View view) {
        Logger.debug("FragListDialog", "onTextClickListener()");
        if (listener != null) {
            // The new-entry row carries a null tag, so any tag that is not a ListItem falls
            // through to creating a new item.
            if (view.getTag() instanceof ListItem) {
                ListItem item = ((ListItem) view.getTag());
                listener.onOpen(item.file);

            } else { //nuevo
                Logger.debug("FragListDialog", "createNew()");
                listener.onOpen(null);

            }
        }
    }

    private void onMoreClicked(View view) {
        Logger.debug("FragListDialog", "onMoreClickListener()");
        if (view.getTag() instanceof ListItem) {
            selected = ((ListItem) view.getTag());
            showMenu(view);
        }
    }

    /**
     * Dispatches on the clicked menu entry's id. Each action does nothing without a selected item,
     * and delete and share also need a listener. The popup is dismissed on every path, including
     * rename, whose dialog then takes over.
     */
    private void onMenuAction(View view) {
        Logger.debug("FragListDialog", "");
        if (view.getId() == ResId.deleteItem) {
            if (listener != null) {
                if (selected != null) {
                    listener.onDelete(selected.file);
                }
            }
        } else if (view.getId() == ResId.renameItem) {
            if (selected != null) {
                showRenameDialog(selected.title);
            }
        } else if (view.getId() == ResId.shareItem) {
            if (listener != null) {
                if (selected != null) {
                    listener.onShare(selected.file);
                }
            }
        }
        menu.dismiss();
    }

    /**
     * expanded is set first, so the full notify afterwards makes the adapter recount without the
     * cap and rebind every row without the new-entry offset. The layout params change so the list
     * fills its parent.
     */
    private void expandList(RecyclerView list, View root, View v) {
        expanded = true;
        ViewGroup.LayoutParams params = list.getLayoutParams();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        list.setLayoutParams(params);
        list.setLayoutManager(new GridLayoutManager(getContext(), 2));
        root.setBackgroundColor(0xff3f3f3f);
        adapter.notifyDataSetChanged();
    }

    private void onBackgroundClick(View view) {
        Logger.debug("FragListDialog", "view.onClick()");
        if (requireActivity() != null) {
            requireActivity().onBackPressed();
        }
    }

    /**
     * Reads the edited text when OK is pressed. An empty title, or a missing selection or
     * listener, drops the rename without feedback.
     */
    private void onRenameConfirmed(EditText editText, DialogInterface dialog, int W) {
        String title = editText.getText().toString();
        if(selected!=null && title.length() > 0){
            if (listener != null) {
                listener.onRename(selected.file, title);
            }
        }
    }

    private static void onRenameCancelled(DialogInterface dialog, int which) {
        dialog.cancel();
    }


    private class ListAdapter extends RecyclerView.Adapter<ItemViewHolder> {
        @Override
        public void onBindViewHolder(ItemViewHolder viewHolder, int position) {
            // Maps adapter position to list index. With the new-entry row present, position 0 is
            // that row and position p shows items[p-1]. For example, collapsed with three items,
            // positions 1, 2 and 3 show items 0, 1 and 2.
            int offset = !ListDialogFragment.this.expanded && !ListDialogFragment.this.hideAddItem ? position-1 : position;
            if(!ListDialogFragment.this.expanded && !ListDialogFragment.this.hideAddItem && position == 0){
                viewHolder.titleView.setText(AppStrings.newItemLabel);
                viewHolder.subtitleView.setText("");
                ViewGroup parent = ((ViewGroup) viewHolder.thumb.getParent());
                // The null tag marks this as the new-entry row for itemClick and clears any item
                // tag left by a recycled holder.
                parent.setTag(null);
                parent.setOnClickListener(itemClick);
                viewHolder.thumb.setImageDrawable(ListDialogFragment.this.getContext().getResources().getDrawable(NotificationStyle.newItemIcon));
                // INVISIBLE rather than GONE keeps the row's layout the same as item rows while
                // hiding a button that has no item to act on.
                viewHolder.moreButton.setVisibility(View.INVISIBLE);
            } else {
                // Restored because a recycled holder may previously have been the new-entry row.
                viewHolder.moreButton.setVisibility(View.VISIBLE);
                ListItem item = (ListItem) ListDialogFragment.this.items.get(offset);
                if(item!=null) {
                    ViewGroup parent = ((ViewGroup) viewHolder.thumb.getParent()); // thumb container
                    parent.setTag(item);
                    parent.setOnClickListener(itemClick);

                    viewHolder.titleView.setText(item.title);
                    viewHolder.subtitleView.setText(item.subtitle);
                    // Cleared before loading, so a recycled row does not show the previous item's
                    // image, and stays empty when uri is null.
                    viewHolder.thumb.setImageBitmap(null);
                    if (item.uri != null) {
                        ImageLoader.loadImageFromUri(ListDialogFragment.this.getContext(), Uri.parse(item.uri),viewHolder.thumb, null, 500,500, 0);
                    }
                    // The tag carries the item to onMoreClicked, which stores it as selected.
                    viewHolder.moreButton.setTag(item);
                    viewHolder.moreButton.setOnClickListener(moreClick);
                }
            }
        }

        @Override
        public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.itemLayout, parent, false);
            return new ItemViewHolder(itemView);
        }

        @Override
        public int getItemCount() {
            // The collapsed count is the items plus the new-entry row, capped at four: 5 items
            // give min(6, 4) = 4 rows, and 2 items give 3. Expanded shows every item and no
            // new-entry row.
            return ListDialogFragment.this.expanded ? ListDialogFragment.this.items.size() : Math.min(ListDialogFragment.this.items.size() + (!ListDialogFragment.this.hideAddItem ? 1 : 0), 4);
        }
    }

    public ListDialogFragment() {
        super();
    }

    /**
     * Resets to the collapsed state and creates the item list and adapter. onCreateView reads
     * both, and refreshItems does nothing while adapter is null.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        expanded = false;
        items = new ArrayList<>();
        adapter = new ListAdapter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(LayoutIds.dialogLayout, null);
        RecyclerView list = root.findViewById(ResId.list);
        Logger.debug("FragListDialog", "draftParamList.size:" + items.size());
        // Starts as a single column; expandList later swaps in the two-column grid.
        list.setLayoutManager(new LinearLayoutManager(requireActivity()));

        list.setAdapter(adapter);
        expandButton = root.findViewById(ResId.expandButton);
        expandButton.setOnClickListener(v -> ListDialogFragment.this.expandList(list, root, v));

        root.setOnClickListener(view -> ListDialogFragment.this.onBackgroundClick(view));

        // Called after expandButton is found, because refreshItems sets its visibility.
        refreshItems();

        return root;
    }

    /**
     * Only stores the callback. refreshItems must run afterwards for items to load.
     */
    public void setListener(Callback listener) {
        this.listener = listener;
    }

    private void showMenu(View view) {
        // The popup and its listeners are built once and reused for every more button. The
        // listeners read selected rather than a captured item, so they follow the latest row.
        if (menu == null) {
            View root = LayoutInflater.from(getContext()).inflate(LayoutIds.menuLayout, null);
            menu = new PopupWindow(root, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            menu.setFocusable(true);
            menu.setTouchable(true);
            menu.setOutsideTouchable(false);
            TextView deleteItem = (TextView) root.findViewById(ResId.deleteItem);
            TextView renameItem = (TextView) root.findViewById(ResId.renameItem);
            TextView shareItem = (TextView) root.findViewById(ResId.shareItem);
            deleteItem.setOnClickListener(menuClick);
            renameItem.setOnClickListener(menuClick);
            shareItem.setOnClickListener(menuClick);

        }
        // When the anchor's top lies within 450 pixels of the display's bottom, the popup is
        // raised by that amount. For example, with height 1920 and y 1600, which exceeds 1470, it
        // opens 450 pixels above its usual drop-down spot; with y 1000 it drops directly below the
        // anchor.
        int y[] = new int[2];
        view.getLocationInWindow(y);
        int menuHeightAprox = 450;
        int dpHeight = getResources().getDisplayMetrics().heightPixels;
        if (y[1] > dpHeight - menuHeightAprox) {
            menu.showAsDropDown(view, 0, -menuHeightAprox);
        } else {
            menu.showAsDropDown(view, 0, 0);
        }

    }

    private void showRenameDialog(String title) {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext(), Constants.dialogTheme);
        final EditText editText = new EditText(getContext());
        editText.setMaxLines(1);
        editText.setInputType(InputType.TYPE_CLASS_TEXT);
        // Prefilled with the current title. The confirm handler reads the text only when OK is
        // pressed.
        editText.setText(title);
        builder.setView(editText);
        builder.setTitle(AppStrings.renameTitle);
        builder.setPositiveButton(android.R.string.ok, (dialog, w) -> ListDialogFragment.this.onRenameConfirmed(editText, dialog, w));
        builder.setNegativeButton(android.R.string.cancel, ListDialogFragment::onRenameCancelled);
        builder.show();
    }

    /**
     * Refills the same list object the adapter reads, so a full notify is enough to show the
     * change. Needs both a listener and an adapter. If getItems returns null, the list stays empty
     * and the expand button keeps its earlier visibility.
     */
    public void refreshItems() {
        if((listener!=null)&(adapter!=null)){
            List<ListItem> newItems = listener.getItems();
            items.clear();
            if (newItems != null) {
                // The arrow appears for more than three items, which the collapsed list with its
                // new-entry row cannot show all at once. It stays hidden once the list is
                // expanded.
                boolean needArrow = newItems.size() > 3;
                if (needArrow && !expanded) {
                    expandButton.setVisibility(View.VISIBLE);
                } else {
                    expandButton.setVisibility(View.GONE);
                }
                items.addAll(newItems);
            }
            adapter.notifyDataSetChanged();
        }

    }
}
