package com.landador.car.ui.adapter;

/**
 * 滚轮类的Adapter接口，Adapter的每个条目是一个字符串
 */
public interface WheelAdapter {
    /**
     * Gets items count
     *
     * @return the count of items
     *         取得条目的总数
     */
    public int getItemsCount();

    /**
     * Gets an item
     *
     * @param index the item index
     * @return the item string
     *            取得index位上的条目
     */
    public String getItem(int index);

    /**
     * Gets maximum item length. It is used to determine the wheel width.
     * 取得最大的条目长度，用来确定滚轮显示的宽度
     * @return the maximum item length
     */
    public int getMaximumLength();
}
