package x2415.xiaohongshu.books.view;

/**
 * Clicks in the image grid: tapping an image (or the "add" cell) and tapping the delete badge.
 */
public interface OnItemOtherClickListener {
    void onItemClick(int position);

    void onItemDelete(int position);
}
