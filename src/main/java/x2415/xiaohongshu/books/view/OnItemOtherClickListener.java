package x2415.xiaohongshu.books.view;

/**
 * 图片格子的点击:点图片(或"添加"格)与点删除角标
 */
public interface OnItemOtherClickListener {
    void onItemClick(int position);

    void onItemDelete(int position);
}
